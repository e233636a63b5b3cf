/*
 * RecyclerView adapter for the game library list. Items are held by an ItemDiffer, whose current
 * list supplies both the item count and each bound card. The adapter itself is registered as an
 * update listener through ItemUpdateCallback. All adapters share a two-thread background pool
 * stored in ExecutorHolder. Each bound card's buttons get listeners that read their item from the
 * holder at click time. The settings button writes to the same LibraryViewModel the adapter was
 * given.
 */
package app.gamelib.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.compat.CompatWrapper;
import app.compat.ExecutorConfig;
import app.launcher.ItemData;
import app.library.LibraryViewModel;

import com.google.android.material.textview.MaterialTextView;
import com.yg.cs16.R;

import executors.ExecutorFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import recycler.ExecutorHolder;
import recycler.ItemAdapter;
import recycler.ItemDiffer;
import recycler.ItemUpdateCallback;
import recycler.ItemViewHolder;

import views.CardGameBinding;

public final class GameListAdapter extends ItemAdapter {
    /**
     * Owns the current item list; getItemCount, onBindViewHolder and GameViewHolder.getItem all
     * read its currentList.
     */
    public final ItemDiffer differ;
    /**
     * View model shared with the cards, used for the selected game and reached by each holder
     * through its adapter.
     */
    public final LibraryViewModel selectionHandler;

    public GameListAdapter(LibraryViewModel libraryViewModel) {
        ExecutorFactory executorFactory = new ExecutorFactory(9);
        ItemUpdateCallback updateCallback = new ItemUpdateCallback(this);

        CompatWrapper observer = new CompatWrapper(20, this);
        // Shared background executor, created once.
        synchronized (ExecutorHolder.LOCK) {
            if (ExecutorHolder.instance == null) {
                ExecutorHolder.instance = Executors.newFixedThreadPool(2);
            }
        }

        ExecutorService executor = ExecutorHolder.instance;
        ExecutorConfig executorConfig = new ExecutorConfig(executor, executorFactory);

        this.differ = new ItemDiffer(observer, executorConfig);
        // The update callback wraps this adapter and is registered before the adapter is used.
        this.differ.listeners.add(updateCallback);

        this.selectionHandler = libraryViewModel;
    }

    @Override
    public final int getItemCount() {
        return this.differ.readOnlyList.size();
    }

    @Override
    public final void onBindViewHolder(ItemViewHolder holder, int position) {
        GameViewHolder gameViewHolder = (GameViewHolder) holder;
        ItemData itemData = (ItemData) this.differ.readOnlyList.get(position);
        // A null cover or badge hides its image view instead of leaving an old bitmap from a
        // recycled card.
        Bitmap banner = itemData.banner;

        CardGameBinding binding = gameViewHolder.binding;
        GameListAdapter adapter = gameViewHolder.adapter;
        MaterialTextView titleTextView = binding.title;
        ImageView coverView = binding.cover;

        titleTextView.setText(itemData.title);

        Bitmap icon = itemData.icon;
        ImageView badgeView = binding.badge;
        if (icon != null) {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setImageBitmap(icon);
        } else {
            badgeView.setVisibility(View.GONE);
        }

        if (banner != null) {
            coverView.setVisibility(View.VISIBLE);
            coverView.setImageBitmap(banner);
        } else {
            coverView.setVisibility(View.GONE);
        }

        // Fresh listeners are set on each bind. They hold the holder, not the position, so a click
        // resolves the current item.
        binding.settingsButton.setOnClickListener(new SettingsClickListener(gameViewHolder, adapter));
        // Card taps and the launch button share one handler; opcodes 0 and 1 both call launchGame.
        binding.card.setOnClickListener(new CardActionClickListener(0, gameViewHolder));
        binding.launchButton.setOnClickListener(new CardActionClickListener(1, gameViewHolder));
    }

    @Override
    public final ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching to the parent, as RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.card_game, viewGroup, false);

        CardGameBinding binding = CardGameBinding.bind(view);
        return new GameViewHolder(this, binding);
    }
}
