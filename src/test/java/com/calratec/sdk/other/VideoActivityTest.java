package com.calratec.sdk.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    @Test
    public void localVideoIsPreparedShownAndClosed() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        MJSDK.currentActivity = game;
        // The shadow player can prepare this path only with media info: 5000 ms long, with 0
        // delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/intro.mp4"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        MJSDK.setIsUseLV(false);
        MJSDK.itLlV("/sdcard/intro.mp4", 640, 360);
        // With local video off, the init leaves the state at 0.
        assertEquals(0, MJSDK.iScLV());

        MJSDK.setIsUseLV(true);
        MJSDK.itLlV("/sdcard/intro.mp4", 640, 360);
        // Preparation is posted to the main looper, so it has to be idled before the state becomes
        // 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MJSDK.iScLV());
        MJSDK.swLV();
        // The video screen is started from the game activity set as current above.
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), started.getComponent().getClassName());

        // The layout and view names are hidden (""), so the lookups find nothing: the screen stays
        // empty, and the player is still paused, rewound and reported on close.
        ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class, started).setup();
        VideoActivity video = controller.get();
        // The screen takes the local-video flag from the intent it was started with.
        assertTrue(video.localVideo);
        MediaPlayer player = h_2.getInstance().gPr();
        player.start();
        video.onBackPressed();
        assertTrue(video.isFinishing());
        assertFalse(player.isPlaying());
        assertEquals(0, player.getCurrentPosition());
    }
}
