package com.solbevio.FCMMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import android.os.Looper;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FcmMessagingTest {
    private static List<ShadowLog.LogItem> events() {
        return ShadowLog.getLogsForTag("FirebaseAnalytics");
    }

    @Test
    public void initMessageEnablesServiceReportsNewTokenOnceAndLaunchAttribution() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SharedPreferences prefs = activity.getSharedPreferences("fcm", Context.MODE_PRIVATE);
        Intent fromNotification = new Intent().putExtra("", "opened");

        FirebaseRemoteMessage.getInstance().initMessage(activity.getApplicationContext(), activity, prefs, fromNotification);
        // Runs the work initMessage posted to the main looper before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        ComponentName service = new ComponentName(activity, FcmMessagService.class);
        // initMessage enables the messaging service component.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(service));
        String token = prefs.getString("", "");
        assertTrue(token.length() > 100);
        assertEquals(2, events().size());
        // The second logged event carries the token. Only its second half is matched, e.g. from
        // index 76 of a 152-character token.
        assertTrue(events().get(1).msg.contains(token.substring(token.length() / 2)));

        // same token, launched without extras: nothing more is reported
        FirebaseRemoteMessage.getInstance().initMessage(activity.getApplicationContext(), activity, prefs, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, events().size());
    }

    @Test
    public void receivedMessageRunsWorkerAndNewTokenIsHandled() throws InterruptedException {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGE).putExtra("body", "hi");
        Robolectric.buildService(FcmMessagService.class, message).create().startCommand(0, 1);

        // Delivering a message logs one analytics event. The worker runs on a background executor,
        // so the loop polls up to about 5 seconds for WorkManager's result log.
        assertEquals(1, events().size());
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("WorkManager").isEmpty(); i++) {
            Thread.sleep(10);
        }
        String result = ShadowLog.getLogsForTag("WorkManager").get(0).msg;
        assertTrue(result, result.startsWith("Worker result SUCCESS for " + MyWorker.class.getName()));

        Intent newToken = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "token-2");
        Robolectric.buildService(FcmMessagService.class, newToken).create().startCommand(0, 2);
        // A token passed through ACTION_NEW_TOKEN is logged verbatim.
        assertTrue(ShadowLog.getLogsForTag("").stream().anyMatch(item -> item.msg.equals("token-2")));
    }
}
