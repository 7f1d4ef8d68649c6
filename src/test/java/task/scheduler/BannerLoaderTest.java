package task.scheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.calratec.sdk.base.MJSDK;
import com.calvonia.challenge14.AppActivity;
import com.google.firebase.FirebaseApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdManager;
import ads.max.banner.BannerAdBase;

/** The interval banner loader (ldt 1) as the game starts it through MJSDK. */
@RunWith(RobolectricTestRunner.class)
public class BannerLoaderTest {
    /**
     * Advances the main looper clock in 100 ms steps, sleeping 10 ms each so background threads
     * can post; run(20000) is 200 steps.
     */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private static int shown(int index) {
        return ((BannerAdBase) AdManager.instance.bannerAds.get(index)).getView().getVisibility();
    }

    @Test
    public void theBannersTakeTurnsAtTheGamesIntervalAndHideTogether() {
        // AdManager.instance is shared, so its banner state is reset before the activity starts.
        AdManager.instance.bannerVisible = null;
        AdManager.instance.bannerSuppressed = false;
        // What the manifest's FirebaseInitProvider does in the app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        // Lets startup work settle before the banner interval is set.
        run(3000);
        MJSDK.sBrRsSc(20);
        MJSDK.iB(new String[]{"banner_turns"}, 1, 1, 1);
        run(2000);
        assertTrue(AdManager.instance.bannerLoader instanceof DelayedTaskQueue);
        // sBrRsSc(20) gives a show interval of 20000 ms, i.e. 20 seconds.
        assertEquals(20000, ((DelayedTaskQueue) AdManager.instance.bannerLoader).showIntervalMillis);
        assertEquals(View.VISIBLE, shown(0));
        assertEquals(View.GONE, shown(1));
        // After one interval the two banners swap visibility.
        run(20000);
        assertEquals(View.GONE, shown(0));
        assertEquals(View.VISIBLE, shown(1));
        MJSDK.hdB();
        run(500);
        // Banner 1, visible before hdB, is GONE 500 ms after it.
        assertEquals(View.GONE, shown(1));
        MJSDK.rvB();
        run(500);
    }
}
