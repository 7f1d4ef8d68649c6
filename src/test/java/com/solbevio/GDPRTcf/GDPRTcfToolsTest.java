package com.solbevio.GDPRTcf;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GDPRTcfToolsTest {
    // The TCF keys are hidden strings: both read "" here, so only the no-consent-yet case can be set up.
    @Test
    public void tcfStringIsEmptyBeforeConsent() {
        GDPRTcfTools.setMainActivity(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals("", GDPRTcfTools.getTcfString());
    }
}
