package app.clock;

import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NanoClockTest {
    @Test
    public void readingsNeverGoBack() {
        long first = NanoClock.INSTANCE.currentNanos();
        SystemClock.sleep(1);
        assertTrue(NanoClock.INSTANCE.currentNanos() >= first);
    }
}
