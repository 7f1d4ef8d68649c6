package com.facebook.m.t.s;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.NotificationReceiver;
import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.FirebaseApp;
import com.tenjin.android.TenjinSDK;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.Locale;

/** The platform jobs of h_2, c_2, i_2 and u_2, each started from its MJSDK call. */
@RunWith(RobolectricTestRunner.class)
public class H2Test {
    private Activity activity;
    private ServerSocket server;

    @Before
    public void setUp() {
        // A real, set-up activity is needed because the SDK starts activities and asks permissions
        // through MJSDK.currentActivity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        MJSDK.currentActivity = activity;
        // As the app's FirebaseInitProvider does at its start.
        FirebaseApp.initializeApp(activity);
        // Clears both logins so every test starts signed out.
        AccessToken.setCurrentAccessToken(null);
        GoogleSignIn.chosenAccount = null;
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.close();
        }
        // Cleared so a later test does not reach this test's closed server.
        System.clearProperty("mjsdk.netTimeUrls");
        // The SDK's state is one per process, shared with the other test classes: put it back.
        h_2 h = h_2.getInstance();
        h.onAppExit();
        h_2.setNetTime(h, 0L);
        h_2.setRealNetTime(h, 0L);
        h.gamesAccount = null;
        e_2.setIsFIES(false);
        e_2.setIsTjIS(false);
        e_2.setTgMAId("");
        e_2.setTgRAId("");
        e_2.setMjApId(null);
        a_2.getInstance().fetchRequested = false;
        a_2.getInstance().gdprChecked = false;
        MJSDK.setIsInit(false);
        MJSDK.currentActivity = null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A local time server: every answer's Date header says 2001-01-01. */
    private String startTimeServer() throws Exception {
        // 2001-01-01 00:00:00 GMT is 978307200 seconds after the epoch, the value the tests
        // expect.
        return startTimeServer("204 No Content\r\nDate: Mon, 01 Jan 2001 00:00:00 GMT\r\nConnection: close\r\n\r\n");
    }

    /** A local server answering every request with "HTTP/1.1 " and answer. */
    private String startTimeServer(String answer) throws Exception {
        // Port 0 picks a free port. Binding to loopback keeps the server local to this machine.
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(() -> {
            // Serves one connection at a time. It reads one chunk of at most 4096 bytes without
            // parsing it, writes the fixed answer, and closes the socket. After close() the accept
            // throws and the loop ends.
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    socket.getInputStream().read(new byte[4096]);
                    socket.getOutputStream().write(("HTTP/1.1 " + answer).getBytes(StandardCharsets.US_ASCII));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        // A daemon thread so a pending accept cannot keep the JVM running.
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + server.getLocalPort() + "/";
    }

    /**
     * Polls at most 50 x 100 ms, 5 s in all, and returns 0 if no time arrived.
     */
    private static long waitForNetTime() throws InterruptedException {
        for (int i = 0; i < 50 && h_2.getNtUTS() == 0L; i++) {
            Thread.sleep(100L);
        }
        return h_2.getNtUTS();
    }

    @Test
    public void initSdkStartsTrackersAdsAndNetTime() throws Exception {
        // Must be set before initSDK, which starts the time fetch.
        System.setProperty("mjsdk.netTimeUrls", startTimeServer());
        MJSDK.setLocalMediationType(Config.MEDIATION_APPLOVIN_MAX);
        MJSDK.initSDK(activity, Config.CALLTYPE_CALLBYCOCOS2DX, "tg1", "mj1");
        assertEquals("tg1", e_2.getInstance().getTgMAId());
        assertEquals("mj1", e_2.getInstance().getMjApId());
        assertTrue(e_2.getIsFIES() && e_2.getIsTjIS() && MJSDK.getIsInit());
        assertTrue(TenjinSDK.logged.toString().contains("connect"));
        // The MAX start sets the consent gate a while after the SDK is up: loads stop waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(a_2.getInstance().gdprChecked);
        // The network time comes from the server the setting names, not from this machine's clock.
        assertEquals(978307200L, waitForNetTime(), 60L);
        for (int i = 0; i < 50 && h_2.getRNtUTS() == 0L; i++) {
            Thread.sleep(100L);
        }
        // The real net time must fall in [978307200, 978307200 + 600).
        assertTrue(h_2.getRNtUTS() >= 978307200L && h_2.getRNtUTS() < 978307200L + 600L);
    }

    @Test
    public void netTimeFromTheTokenApiInRegionCnReachesTheGameInSeconds() throws Exception {
        Locale locale = Locale.getDefault();
        // Region CN makes initSDK use the token API. The old default is restored in finally so
        // other tests keep their locale.
        Locale.setDefault(Locale.CHINA);
        try {
            // The body "978307200000" is 12 characters, matching Content-Length, and is in
            // milliseconds. The game receives it divided by 1000.
            System.setProperty("mjsdk.netTimeApi", startTimeServer("200 OK\r\nContent-Length: 12\r\nConnection: close\r\n\r\n978307200000")
                    + "@token@agent");
            MJSDK.initSDK(activity, Config.CALLTYPE_CALLBYCOCOS2DX, "tg1", "mj1");
            for (int i = 0; i < 50 && ShadowH2.received.stream().noneMatch(c -> c.startsWith("nFRNUT(")); i++) {
                Thread.sleep(100L);
            }
            assertTrue(ShadowH2.received.toString(), ShadowH2.received.stream().anyMatch(c -> c.startsWith("nFRNUT(978307200,")));
        } finally {
            Locale.setDefault(locale);
            System.clearProperty("mjsdk.netTimeApi");
        }
    }

    @Test
    public void netTimeStaysUnknownWithoutAServerUrl() throws Exception {
        // No netTimeUrls property is set here, so the time must stay 0 even after waiting.
        MJSDK.rfNTm();
        Thread.sleep(500L);
        assertEquals(0L, MJSDK.getNtUTS());
    }

    @Test
    public void lifecycleForwardsPermissionResultsAndActivityResults() {
        MJSDK.MJSDKOnResume();
        MJSDK.MJSDKOnPause();
        MJSDK.oMJRPR(h_2.RC_PERMISSION, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        assertTrue(ShadowH2.received.contains("nRqPsRt(9100,[android.permission.CAMERA],[0])"));
        // A Google sign-in the user cancelled comes back through the activity result.
        MJSDK.oMJAR(h_2.RC_GOOGLE, Activity.RESULT_CANCELED, new Intent());
        // In nLgRt the first value is 1 for Facebook, 2 for Play Games and 3 for Google. Then
        // comes 1 or 0 for success, then the user id.
        assertTrue(ShadowH2.received.contains("nLgRt(3,0,)"));
    }

    @Test
    public void accountsLogInAndOutAndResultsReachTheGame() throws Exception {
        // setUp cleared the access token, so this Facebook login fails with nLgRt(1,0,).
        MJSDK.MJLgFb();
        idle();
        assertTrue(ShadowH2.received.contains("nLgRt(1,0,)"));
        assertEquals(0, MJSDK.iFAlL());

        // Token and profile are set before login, so it succeeds as u1.
        AccessToken.setCurrentAccessToken(new AccessToken("u1"));
        Profile.setCurrentProfile(new Profile("u1", "Ann"));
        GraphRequest.friends = new JSONArray("[{\"id\":\"u2\",\"name\":\"Bea\"}]");
        MJSDK.MJLgFbWFd();
        idle();
        assertTrue(ShadowH2.received.contains("nLgRt(1,1,u1)"));
        assertEquals("Ann", MJSDK.gFbUNa());
        assertEquals(1, MJSDK.iFAlL());
        MJSDK.gFBUGFd();
        idle();
        assertTrue(ShadowH2.received.contains("nFbFdRt([{\"id\":\"u2\",\"name\":\"Bea\"}])"));
        MJSDK.MJLtFb();
        assertEquals(0, MJSDK.iFAlL());
        assertEquals("", MJSDK.gFbUId());

        MJSDK.MJLgGg();
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(h_2.RC_GOOGLE, signIn.requestCode);
        GoogleSignIn.chosenAccount = new GoogleSignInAccount("g1", "Bo");
        MJSDK.oMJAR(h_2.RC_GOOGLE, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowH2.received.contains("nLgRt(3,1,g1)"));
        assertEquals("Bo", MJSDK.gGgUNa());
        MJSDK.MJLtGg();
        assertEquals(0, MJSDK.iGgAlL());
    }

    @Test
    public void notificationsAreScheduledShownAndCancelled() {
        MJSDK.notifySmallIcon = android.R.drawable.star_on;
        // Notification id 7 at 9:30 on weekday 2, which is Calendar.MONDAY, repeating every 7
        // days.
        MJSDK.MJStNcaWk(7, 9, 30, 0, new String[]{"Come back"}, new String[]{"Your reward waits"}, 2);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(Calendar.MONDAY, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(9 * 60 + 30, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));

        // Delivers the alarm's saved intent by hand, as firing the alarm would.
        new NotificationReceiver().onReceive(activity, shadowOf(alarm.operation).getSavedIntent());
        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(android.R.drawable.star_on, shown.getSmallIcon().getResId());

        MJSDK.ccANca();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertNull(shadowOf(manager).getNotification(7));
        // No text: nothing is scheduled.
        MJSDK.MJStNcaN(8, 9, 30, 0, new String[0], new String[0]);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void permissionsAndDeviceServices() {
        MJSDK.MJRqCa();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity).getNextStartedActivity();
        assertEquals(0, MJSDK.MJIPCG());
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(1, MJSDK.MJIPCG());

        // An empty link starts no activity.
        MJSDK.MJOLk("");
        assertNull(shadowOf(activity).getNextStartedActivity());
        MJSDK.MJOnU("https://example.org/help");
        assertEquals("https://example.org/help", shadowOf(activity).getNextStartedActivity().getDataString());
        MJSDK.MJOpSoA("com.example.game");
        assertEquals("market://details?id=com.example.game", shadowOf(activity).getNextStartedActivity().getDataString());

        MJSDK.cpTCbd("code-42");
        idle();
        assertEquals("code-42", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(activity.getPackageName(), c_2.gPN());
        assertEquals(0, MJSDK.iIlS("com.example.absent"));
        // Same ThinkingData user properties twice: the second time there is nothing to send.
        assertFalse(c_2.getInstance().casTaP("{\"level\":3}"));
        assertTrue(c_2.getInstance().casTaP("{\"level\":3}"));
        // A changed value has something new to send, so the result is false again.
        assertFalse(c_2.getInstance().casTaP("{\"level\":4}"));
    }

    @Test
    public void memoryAndDiskAreTheDevicesInMegabytes() {
        // Values are in megabytes. Total is never below available.
        assertTrue(MJSDK.gtAMy() > 0);
        assertTrue(MJSDK.gtTMy() >= MJSDK.gtAMy());
        assertTrue(h_2.getInstance().gtADk() > 0);
        assertTrue(h_2.getInstance().gtTDk() >= h_2.getInstance().gtADk());
    }

    @Test
    public void purchaseIsNotPaidAndTheGameGetsTheFailure() {
        MJSDK.setIsAmaP(0);
        // An empty product id fails at once, with no looper idle needed.
        MJSDK.MJpae("", 0);
        assertTrue(ShadowH2.received.contains("nPaeRt(,0,)"));
        MJSDK.MJpae("gem_pack", 0);
        idle();
        assertTrue(ShadowH2.received.contains("nPaeRt(gem_pack,0,)"));
        // A product the store has: the flow opens, and no payment is taken.
        BillingClient.catalogue.add(new ProductDetails("coins", "inapp", "Coins", "$1.00", 1000000L, "USD"));
        // "absent" is not in the catalogue, so only "coins" comes back. 1000000 micros is $1.00.
        MJSDK.gAPI(new String[]{"coins", "absent"}, 0);
        MJSDK.MJpae("coins", 0);
        idle();
        assertTrue(ShadowH2.received.contains(
                "nAPIRt([{\"id\":\"coins\",\"title\":\"Coins\",\"price\":\"$1.00\",\"priceMicros\":1000000,\"currency\":\"USD\"}])"));
        // One "nPaeRt(,0,)" comes from the empty id above and the other from the "coins" flow,
        // which ends with no payment.
        assertEquals(2, java.util.Collections.frequency(ShadowH2.received, "nPaeRt(,0,)"));
        // The catalogue is static, so clear it before other tests run.
        BillingClient.catalogue.clear();
    }

    @Test
    public void leaderboardScoresGoThroughPlayGames() {
        // An empty leaderboard id answers at once with an empty id and no data.
        MJSDK.gGCTSc("");
        assertTrue(ShadowH2.received.contains("nGcScRt(,)"));
        // Not signed in to Play Games: submitting starts the sign-in first.
        h_2.getInstance().gamesAccount = null;
        MJSDK.sbScTC(50, "lb_score");
        assertEquals(h_2.RC_GAMES, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        GoogleSignIn.chosenAccount = new GoogleSignInAccount("g1", "Bo");
        MJSDK.oMJAR(h_2.RC_GAMES, Activity.RESULT_OK, new Intent());
        assertTrue(ShadowH2.received.contains("nLgRt(2,1,g1)"));

        // Of the two submissions only the higher, 50, shows up as rank 1.
        MJSDK.sbScTC(50, "lb_score");
        MJSDK.sbScTC(40, "lb_score");
        MJSDK.gGCTSc("lb_score");
        MJSDK.sMJLBSs(1);
        MJSDK.gMJGLBd(new String[]{"lb_score"}, 2);
        idle();
        assertTrue(ShadowH2.received.contains("nGcScRt(lb_score,[{\"rank\":1,\"score\":50,\"name\":\"Bo\"}])"));
        MJSDK.shLb("lb_score");
        idle();
        assertEquals(h_2.RC_GAMES_UI, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }
}
