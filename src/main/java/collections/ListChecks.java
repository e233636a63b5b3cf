/*
 * Index checks of the lists.
 */
package collections;

public final class ListChecks {
    /**
     * Always throws; the message is the four arguments joined with nothing between them.
     */
    public static void reportIndexOutOfBounds(String indexLabel, int index, String sizeLabel, int size) {
        throw new IndexOutOfBoundsException(indexLabel + index + sizeLabel + size);
    }
}
