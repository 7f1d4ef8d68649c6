package com.calvonia.challenge14;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.ShadowH2;
import com.google.firebase.FirebaseApp;
import com.solbevio.mmkv.MMKVHelper;
import com.solbevio.privacywebtoolsC.WebViewToolsWrapper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import util.LocalKeyValueStore;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private static void run(long millis) {
        // Steps of 100 ms, so delayed tasks run at their times. Any millis from 1 to 100 gives one
        // step; 0 gives none.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static int pages(AppActivity activity) {
        // The privacy page is added to the decor view as a direct WebView child, so only those
        // children are counted.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int pages = 0;
        for (int i = 0; i < decor.getChildCount(); i++) {
            pages += decor.getChildAt(i) instanceof WebView ? 1 : 0;
        }
        return pages;
    }

    @Test
    public void theAppStartsTheSdkAndHandsOnWhatTheActivityReceives() {
        // What the manifest's FirebaseInitProvider does in the app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();
        // Three seconds of app time let onCreate's posted start-up work finish.
        run(3000);

        // onCreate configured MJSDK for Cocos and started the SDKs, the store and FCM.
        assertSame(activity, MJSDK.currentActivity);
        assertEquals(Config.CALLTYPE_CALLBYCOCOS2DX, MJSDK.callType);
        assertEquals(Config.GDPR_FUNDING_CHOICE, MJSDK.getGDPRType());
        assertTrue(MJSDK.getIsInit());
        assertTrue(LocalKeyValueStore.getInstance().ready);
        assertTrue(activity.getSharedPreferences("", Context.MODE_PRIVATE).getString("", "").length() > 100);
        MMKVHelper.Init(activity.getApplicationInfo().nativeLibraryDir, "");
        MMKVHelper.SetInt("level", 7);
        assertEquals(7, MMKVHelper.GetInt("level", 0));

        // The notification ids it hands MJSDK name the app's icon and sound.
        assertEquals("ic_launcher", activity.getResources().getResourceEntryName(MJSDK.notifyIcon));
        assertEquals("audio_victory", activity.getResources().getResourceEntryName(MJSDK.notifyAudio));
        assertEquals("smallicon", activity.getResources().getResourceEntryName(MJSDK.notifySmallIcon));

        // A notification tap's broadcast has a receiver; permission results reach the engine.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent("")));
        // Request code 5 with result 0, which is PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(5, new String[]{"android.permission.CAMERA"}, new int[]{0});
        assertTrue(ShadowH2.received.contains("nRqPsRt(5,[android.permission.CAMERA],[0])"));
        Intent intent = new Intent("open");
        // The activity takes the new intent as its own, so getIntent returns this same object.
        controller.newIntent(intent);
        assertSame(intent, activity.getIntent());

        // The engine opens the privacy page over the game, once, and closes it.
        WebViewToolsWrapper.openPrivacyWeb("privacy", "1", "en", "");
        // The second open must not add another page while one is showing.
        WebViewToolsWrapper.openPrivacyWeb("privacy", "1", "en", "");
        run(100);
        assertEquals(1, pages(activity));
        // Closing removes the page from the decor view.
        WebViewToolsWrapper.closeHtml();
        run(100);
        assertEquals(0, pages(activity));
    }
}
