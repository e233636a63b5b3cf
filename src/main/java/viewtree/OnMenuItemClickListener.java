/*
 * A menu provider that may consume a selected item.
 */
package viewtree;

import android.view.MenuItem;

public interface OnMenuItemClickListener {
    boolean onMenuItemClick(MenuItem item);
}
