package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.DelayedKillService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DataCleanerTest {
    @Test
    public void threadHelpersRunAndClearAllDataEndsInTheKillService() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MJSDK.currentActivity = activity;
        // The latch needs both EwTdPl and EwLopTd to run their Runnable within 5 seconds, on
        // whatever thread each uses.
        CountDownLatch ran = new CountDownLatch(2);
        MJSDK.EwTdPl(ran::countDown);
        MJSDK.EwLopTd(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));

        // commit writes the prefs file synchronously, so it exists before crAlDt runs.
        activity.getSharedPreferences("save", Context.MODE_PRIVATE).edit().putInt("level", 9).commit();
        File saved = new File(activity.getFilesDir(), "slot1.dat");
        saved.createNewFile();
        // crAlDt deletes files and shared prefs, then starts DelayedKillService.
        MJSDK.crAlDt();
        assertFalse(saved.exists());
        assertFalse(new File(activity.getApplicationInfo().dataDir, "shared_prefs/save.xml").exists());
        assertEquals(DelayedKillService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }
}
