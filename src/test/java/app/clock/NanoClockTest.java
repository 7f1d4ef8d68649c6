package app.clock;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NanoClockTest {
    @Test
    public void readingsNeverGoBack() throws InterruptedException {
        long first = NanoClock.INSTANCE.currentNanos();
        // The 1 ms sleep is why a strictly greater reading, not just an equal one, is required.
        Thread.sleep(1);
        assertTrue(NanoClock.INSTANCE.currentNanos() > first);
    }
}
