package com.facebook.analytics.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.criteo.publisher.model.AdSize;
import com.criteo.publisher.p_2;

import java.util.ArrayList;
import java.util.List;

import lifecycle.AppLifecycleListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class BridgeFragmentsTest {
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void lifecycleTrackerReportsFirstActivityForegroundAndBackground() {
        e_2 tracker = new e_2(new AppLifecycleListener() {
            public void onFirstActivityCreated() { seen.add("created"); }
            public void onForeground() { seen.add("foreground"); }
            public void onBackground() { seen.add("background"); }
            public void onLastActivityStopped() { seen.add("last stopped"); }
        }, new com.criteo.publisher.i_2());
        // The tracker gets null Activities; only the order of the callbacks is tested.
        tracker.onActivityCreated(null, null);
        tracker.onActivityStarted(null);
        tracker.onActivityResumed(null);
        // a second Activity opened on top: no new foreground, no background
        tracker.onActivityCreated(null, null);
        tracker.onActivityPaused(null);
        tracker.onActivityStarted(null);
        tracker.onActivityResumed(null);
        // The first stop still leaves one Activity started. Only the second stop reports
        // background and last stopped.
        tracker.onActivityStopped(null);
        tracker.onActivityPaused(null);
        tracker.onActivityStopped(null);
        assertEquals(List.of("created", "foreground", "background", "last stopped"), seen);
    }

    @Test
    public void interstitialReceiverPassesCloseAndClick() {
        h_2 receiver = new h_2(null, new events.AdEventListener() {
            @Override
            public void onEvent(p_2 event) {
                seen.add(event);
            }
        });
        Bundle close = new Bundle();
        // Action 201 maps to CLOSE and 202 maps to CLICK.
        close.putInt("Action", 201);
        Bundle click = new Bundle();
        click.putInt("Action", 202);
        receiver.send(100, close);
        receiver.send(100, click);
        // Only result code 100 is passed on, so the same close bundle under 99 is dropped.
        receiver.send(99, close);
        assertEquals(List.of(p_2.CLOSE, p_2.CLICK), seen);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void screenSizeOfAPhone() {
        i_2 device = new i_2(RuntimeEnvironment.getApplication());
        AdSize size = device.getScreenSize();
        assertEquals(360, size.getWidth());
        assertEquals(640, size.getHeight());
        assertFalse(device.isTablet());
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    public void aScreenOfAtLeast600dpIsATablet() {
        assertTrue(new i_2(RuntimeEnvironment.getApplication()).isTablet());
    }
}
