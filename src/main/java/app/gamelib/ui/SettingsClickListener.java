/*
 * Click handler for a game card's settings button. It publishes the card's current item to the
 * view model's selectedGame, then navigates from the library screen to the game settings screen.
 */
package app.gamelib.ui;

import android.view.View;

import app.launcher.ItemData;

import com.yg.cs16.R;

import androidx.navigation.Navigation;

public final class SettingsClickListener implements View.OnClickListener {

    public final GameViewHolder card;
    public final GameListAdapter adapter;

    public SettingsClickListener(GameViewHolder card, GameListAdapter adapter) {
        this.card = card;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        ItemData data = this.card.getItem();
        // The item is read at click time; a holder not bound to a position gives null, and the
        // click is ignored.
        if (data != null) {
            // The selection is stored before navigation, so it is already set when the settings
            // screen opens.
            this.adapter.selectionHandler.selectedGame.setValue(data);
            Navigation.findNavController((View) view)
                      .navigate(R.id.action_libraryFragment_to_gameSettingsFragment);
        }
    }
}
