package app.visibility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.calratec.sdk.base.MJSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.ads.amazon.AmazonAdBase;

@RunWith(RobolectricTestRunner.class)
public class VisibilityHandlerTest {

    /** An Amazon item that counts its loads. */
    static final class Item extends AmazonAdBase {
        int loads;

        Item(Activity activity) {
            super(3, activity, "slot");
        }

        @Override
        public void loadAd() {
            // Counts the load instead of making one.
            loads++;
        }
    }

    @Test
    public void aFailedBidOfAnItemNoLongerListedIsNotRetriedOnResume() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MJSDK.currentActivity = activity;
        Item listed = new Item(activity);
        Item dropped = new Item(activity);
        BatchVisibilityHandler batch = new BatchVisibilityHandler(new ArrayList(), new ArrayList(Arrays.asList(listed)));
        TimedVisibilityHandler timed = new TimedVisibilityHandler(new ArrayList(), new ArrayList(Arrays.asList(listed)));
        // Both handlers are paused, so the changes below arrive while paused and are only acted on
        // at resume.
        batch.pause();
        timed.pause();
        // The items were replaced while their listeners were still attached.
        batch.onItemVisibilityChanged(dropped);
        timed.onItemVisibilityChanged(dropped);
        batch.onItemVisibilityChanged(listed);
        batch.resume();
        timed.resume();
        // Seventy seconds lets any timed retry fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(70));
        // listed loads exactly once, and dropped never, since neither handler still lists it.
        assertEquals(1, listed.loads);
        assertEquals(0, dropped.loads);
    }
}
