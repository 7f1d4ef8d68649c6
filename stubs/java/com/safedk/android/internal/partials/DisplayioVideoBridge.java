package com.safedk.android.internal.partials;

import android.media.MediaPlayer;

/**
 * Stand-in for SafeDK's video wrapper (injected by its build plugin): a plain pass-through.
 */
public class DisplayioVideoBridge {
    public static void MediaPlayerStart(MediaPlayer player) {
        player.start();
    }
}
