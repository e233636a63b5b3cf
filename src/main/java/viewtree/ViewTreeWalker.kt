/*
 * Lazily yields the root, then all of its descendants when it is a ViewGroup; a plain View yields
 * only itself.
 */
package viewtree

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * @param root
 * Starting view
 */
private class ViewTreeWalker(
    private val root: View
) : Sequence<View> {
    override fun iterator(): Iterator<View> = sequence {
        yield(root)
        if (root is ViewGroup) {
            yieldAll(root.descendants)
        }
    }.iterator()
}
