/*
 * Values under sorted int keys, in two parallel arrays of which the first count slots are in use.
 * A removed entry keeps its slot, marked Markers.DELETED, and garbage set, until size or valueAt
 * compacts the arrays.
 */
package sparse;

public class IntKeyedArray {
    public int[] keys;
    public Object[] values;
    public int count;
    public boolean garbage;

    public IntKeyedArray(int capacity) {
        this.keys = new int[capacity];
        this.values = new Object[capacity];
    }

    public int size() {
        compact();
        return this.count;
    }

    public Object valueAt(int index) {
        compact();
        return this.values[index];
    }

    private void compact() {
        if (!this.garbage) {
            return;
        }
        int kept = 0;
        for (int i = 0; i < this.count; i++) {
            if (this.values[i] != Markers.DELETED) {
                this.keys[kept] = this.keys[i];
                this.values[kept++] = this.values[i];
            }
        }
        for (int i = kept; i < this.count; i++) {
            this.values[i] = null;
        }
        this.count = kept;
        this.garbage = false;
    }
}
