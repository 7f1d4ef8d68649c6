package com.calsavex.ads.ads.components;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The surface a VideoPlayer draws on; it owns the player attached to it.
 */
public class CustomVideoView extends SurfaceView implements SurfaceHolder.Callback {
    private MediaPlayer player;
    private SurfaceHolder holder;

    public CustomVideoView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    void setPlayer(MediaPlayer player) {
        this.player = player;
        // With a surface already there, the display is set now; otherwise surfaceCreated sets it.
        if (holder != null) player.setDisplay(holder);
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            // Cleared so a second release does nothing.
            player = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        if (player != null) player.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Dropped so a later setPlayer does not target a destroyed surface.
        this.holder = null;
    }
}
