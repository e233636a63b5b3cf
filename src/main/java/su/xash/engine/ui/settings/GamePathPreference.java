/*
 * The preference of the game data location: shows the chosen folder and, when clicked, tells its
 * path listener to let the user pick another.
 */
package su.xash.engine.ui.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.gamelib.ui.CardActionClickListener;

import common.PathListener;

public class GamePathPreference extends Preference {
    public PathListener pathListener;

    public GamePathPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new CardActionClickListener(2, this));
    }
}
