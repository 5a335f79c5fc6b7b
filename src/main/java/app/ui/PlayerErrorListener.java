/*
 * Returns true for every MediaPlayer error, marking it handled so the player does not go on to
 * call its completion listener.
 */
package app.ui;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final int kind;

    public PlayerErrorListener(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        // Errors are swallowed for every kind
        return true;
    }
}
