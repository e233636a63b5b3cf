/*
 * A callback bound to a LibraryFragment, where the mode decides what the received value drives.
 * Mode 0 takes a Boolean and sets the swipe-refresh spinner. Any other mode takes a game list and
 * feeds it into the ItemDiffer of the GameListAdapter. That path bumps the differ's generation
 * counter on every call and applies a null or first list synchronously with remove or insert
 * notifications. When both the old and new lists are non-null, it hands them to a background
 * DiffRunnable tagged with that generation. Both modes return Unit.INSTANCE.
 */
package app.library;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.gamelib.ui.GameListAdapter;

import binding.FragmentLibraryBinding;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

import listupdate.UpdateCallback;

import recycler.DiffRunnable;
import recycler.ItemDiffer;

import su.xash.engine.ui.library.LibraryFragment;

public final class LibraryObserver implements Function1 {
    public final int mode;
    public final LibraryFragment fragment;

    public LibraryObserver(LibraryFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.mode) {
            case 0:
                Boolean refreshing = (Boolean) p1;
                FragmentLibraryBinding binding = this.fragment.binding;
                // getClass serves only as a null check on binding, so a missing binding throws
                // NullPointerException here.
                binding.getClass();
                ((SwipeRefreshLayout) binding.swipeRefresh).setRefreshing(refreshing.booleanValue());
                return Unit.INSTANCE;
            default:
                List games = (List) p1;
                FragmentLibraryBinding listBinding = this.fragment.binding;
                listBinding.getClass();
                RecyclerView.Adapter adapter = ((RecyclerView) listBinding.recyclerView).getAdapter();
                adapter.getClass();
                ItemDiffer differ = ((GameListAdapter) adapter).differ;
                UpdateCallback callback = differ.updateCallback;
                // The counter rises even when the list turns out unchanged, and the new value is
                // passed to DiffRunnable together with both lists.
                int generation = ++differ.maxScheduledGeneration;
                List current = differ.list;
                // This is an identity comparison, so resubmitting the same list instance changes
                // nothing beyond the counter.
                if (games != current) {
                    if (games == null) {
                        // Clearing reports the whole old list as removed. For example, 7 current
                        // items give onRemoved(0, 7), and the read-only view becomes empty.
                        int size = current.size();
                        differ.list = null;
                        differ.readOnlyList = Collections.EMPTY_LIST;
                        callback.onRemoved(0, size);
                        differ.notifyCurrentListChanged();
                    } else if (current == null) {
                        // A first list is reported as fully inserted at position 0, so 4 games
                        // give onInserted(0, 4). The read-only view wraps the submitted list
                        // itself.
                        differ.list = games;
                        differ.readOnlyList = Collections.unmodifiableList(games);
                        callback.onInserted(0, games.size());
                        differ.notifyCurrentListChanged();
                    } else {
                        // both lists present: the difference is computed in the background
                        ((Executor) differ.config.backgroundExecutor).execute(new DiffRunnable(differ, current, games, generation));
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
