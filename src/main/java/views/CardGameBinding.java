/*
 * The views of layout card_game.
 */
package views;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.textview.MaterialTextView;
import com.yg.cs16.R;

/**
 * Looks up the views of one game card once, by id. Any id missing from the inflated layout leaves
 * its field null, because findViewById returns null.
 */
public final class CardGameBinding {
    public final View card;
    public final MaterialTextView title;
    public final ImageView cover;
    public final ImageView badge;
    public final View settingsButton;
    public final View launchButton;

    public CardGameBinding(View card) {
        this.card = card;
        this.title = card.findViewById(R.id.title);
        this.cover = card.findViewById(R.id.cover);
        this.badge = card.findViewById(R.id.badge);
        this.settingsButton = card.findViewById(R.id.settingsButton);
        this.launchButton = card.findViewById(R.id.launchButton);
    }

    /**
     * Same as the constructor; the view must be the root of a card_game layout.
     */
    public static CardGameBinding bind(View view) {
        return new CardGameBinding(view);
    }
}
