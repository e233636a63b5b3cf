/*
 * Applies window insets to a view.
 */
package viewtree;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface ContentInfoDelegate {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets);
}
