/*
 * The policy that fragment checks fall back to when no node of the tree sets its own.
 */
package app.fragment;

public final class FragmentTarget {
    public static final FragmentTarget INSTANCE = new FragmentTarget();
}
