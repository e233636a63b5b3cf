/*
 * A set of view holders, passed along with a preference set.
 */
package launcher;

public final class ViewHolderSet {
}
