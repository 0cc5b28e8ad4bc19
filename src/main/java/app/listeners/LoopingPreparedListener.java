/*
 * Makes each prepared MediaPlayer loop: every action value, matched or not, leads to
 * setLooping(true), so the stored action does not change the outcome.
 */
package app.listeners;

import android.media.MediaPlayer;

public final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    public final int action;

    public LoopingPreparedListener(int action) {
        this.action = action;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        switch (action) {
            case 0:
                mediaPlayer.setLooping(true);
                return;
            case 1:
                mediaPlayer.setLooping(true);
                return;
            default:
                mediaPlayer.setLooping(true);
                return;
        }
    }
}
