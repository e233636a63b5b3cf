/*
 * Compares the items of an old and a new list by position.
 */
package recycler;

public interface DiffCallback {
    int getOldListSize();

    int getNewListSize();

    boolean areItemsTheSame(int oldPosition, int newPosition);

    boolean areContentsTheSame(int oldPosition, int newPosition);
}
