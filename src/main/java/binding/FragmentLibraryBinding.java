/*
 * The views of layout fragment_library: the swipe-refresh and the list of games inside it.
 */
package binding;

import android.view.View;

import com.yg.cs16.R;

public final class FragmentLibraryBinding {
    public final View swipeRefresh;
    public final View recyclerView;

    public FragmentLibraryBinding(View root) {
        this.swipeRefresh = root;
        this.recyclerView = root.findViewById(R.id.recyclerView);
    }
}
