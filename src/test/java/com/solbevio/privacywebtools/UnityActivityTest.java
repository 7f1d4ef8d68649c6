package com.solbevio.privacywebtools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityActivityTest {
    // No Unity player in this app: the reflective call reports failure and there is no activity.
    @Test
    public void callFailsAndNoActivityWithoutUnityPlayer() {
        assertFalse(UnityActivity.ins.call("type", "value", "file"));
        assertNull(UnityActivity.ins.getActivity());
    }
}
