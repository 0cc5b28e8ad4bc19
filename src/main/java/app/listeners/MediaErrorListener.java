/*
 * Reports each MediaPlayer error as handled by returning true for any action, which stops the
 * player from also calling its completion listener.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final int action;

    public MediaErrorListener(int action) {
        this.action = action;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        switch (action) {
            case 0:
                return true;
            case 1:
                return true;
            default:
                return true;
        }
    }
}
