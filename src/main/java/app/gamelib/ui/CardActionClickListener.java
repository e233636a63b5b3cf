/*
 * Shared click handler that branches on opcode. Opcodes 0 and 1 launch the game of the
 * GameViewHolder target. Any other opcode treats the target as a GamePathPreference and calls its
 * path listener, if one is set.
 */
package app.gamelib.ui;

import android.view.View;

import common.PathListener;

import su.xash.engine.ui.settings.GamePathPreference;

public final class CardActionClickListener implements View.OnClickListener {
    public final int opcode;
    /**
     * Its type must match the opcode; a mismatch throws ClassCastException on click.
     */
    public final Object target;

    public CardActionClickListener(int opcode, Object target) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (opcode) {
            case 0: {
                ((GameViewHolder) target).launchGame();
                return;
            }
            case 1: {
                ((GameViewHolder) target).launchGame();
                return;
            }
            default: {
                GamePathPreference preference = (GamePathPreference) target;
                PathListener watcher = preference.pathListener;
                // With no listener set, the click does nothing.
                if (watcher != null) {
                    watcher.onPathSelected();
                }
                return;
            }
        }
    }
}
