package video;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.facebook.m.t.s.h_2;

/** Plays h_2's video player on the video surface while it exists. */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        MediaPlayer player = h_2.getInstance().gPr();
        if (player != null) {
            player.setDisplay(holder);
            // Playback starts every time a surface is created. With no player, nothing happens.
            player.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        MediaPlayer player = h_2.getInstance().gPr();
        if (player != null) {
            // The display is detached so the player no longer draws to a surface that is gone.
            player.setDisplay(null);
        }
    }
}
