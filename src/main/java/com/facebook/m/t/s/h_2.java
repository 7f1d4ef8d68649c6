package com.facebook.m.t.s;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.calratec.sdk.base.Config;
import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.NotificationReceiver;
import com.calratec.sdk.other.VideoActivity;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.GraphRequest;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.Task;
import com.tenjin.android.TenjinSDK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import app.remote.FacebookLoginCallback;
import app.remote.NetTimeSyncThread;
import app.remote.NetTimeSyncThread2;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;
import codec.StringDecoder;
import okhttp3.OkHttpClient;
import util.LocalKeyValueStore;
import util.MemoryInfo;
import util.TaskScheduler;

/**
 * The SDK's platform side behind MJSDK: start-up, lifecycle, Facebook and Google accounts, Play
 * Games, local notifications, permissions, device services, network time and the local video
 * player. Results the game has no callback for in the CallBackInterfaceFor* types reach it through
 * this class's natives (the engine's library), as its other natives do.
 */
public class h_2 {
    /** The one instance. */
    public static final h_2 instance = new h_2();

    /**
     * oMJAR and oGCAR tell results apart by these codes, so no other request code of the activity
     * may use them.
     */
    public static final int RC_GOOGLE = 9001, RC_GAMES = 9002, RC_GAMES_UI = 9003, RC_PERMISSION = 9100;
    /**
     * Its "ids" entry lists every id schedule has set, so that ccANca can cancel them all.
     */
    static final String NOTIFY_FILE = "mj_notify";

    /**
     * Once true, the library is never probed again.
     */
    private boolean libLoaded;

    // Network time: the looping thread keeps realNetTime (ms) ticking between syncs; the one-shot
    // thread sets netTime (ms) at the elapsed-realtime mark netTimeAt.
    private volatile boolean netTimeStop;
    private volatile long realNetTime;
    private volatile int syncSeconds;
    private volatile boolean refreshRequested;
    private volatile long netTime;
    private volatile long netTimeAt;
    /**
     * Made once, in startNetTime, and shared with the time threads through getClient.
     */
    private OkHttpClient client;

    /**
     * Made on the first Facebook login. oMJAR then passes it every activity result.
     */
    private CallbackManager fbCallbackManager;
    private String fbUserId = "";
    private String fbUserName = "";
    private GoogleSignInAccount googleAccount;
    public GoogleSignInAccount gamesAccount;

    private MediaPlayer player;
    /**
     * The prepared listener sets this; until then swLV does nothing.
     */
    private boolean playerPrepared;
    private int videoWidth, videoHeight;

    public static h_2 getInstance() {
        return instance;
    }

    private static Context context() {
        Activity activity = MJSDK.currentActivity;
        return activity != null ? activity.getApplicationContext() : LocalKeyValueStore.getInstance().context;
    }

    /** Members whose purpose neither their names nor their callers tell: they only log the call. */
    private static void untold(String member) {
        // Each message starts with the member's name.
        LogUtil.logDebug(member + ": not told by the code");
    }

    // ---------------------------------------------------------------------------------------------
    // Natives (the engine's library)
    // ---------------------------------------------------------------------------------------------

    public static native String nGUSIo();

    public static native double ngetAsDcEp(int first, int second);

    public static native String ngetBiDid();

    public static native int ngetCLV();

    public static native int ngetPraSae();

    public static native void nFRNUT(long utcSeconds, String device, String os);

    public static native void coCPL(int level);

    public static native void setAWSMa(String key, int value);

    /** Hands the Unity method table (MJSDK.mapCallbackUnity) to the library after a change. */
    public native void iUMLpPtr();

    /** Login result: syncType is Config.SYNC_TYPE_*, result 1 signed in, 0 not. */
    public static native void nLgRt(int syncType, int result, String userId);

    public static native void nFbFdRt(String friendsJson);

    public static native void nRqPsRt(int requestCode, String[] permissions, int[] grantResults);

    /** Scores of a leaderboard (LeaderboardManager, u_2): a JSON array, "" when they can't be had. */
    public static native void nGcScRt(String leaderboardId, String scoresJson);

    /** Online values (u_2.gOVs): a JSON object, "" when they can't be had. */
    public static native void nOVsRt(String valuesJson);

    /** Purchase result (i_2): result 1 paid, 0 not. */
    public static native void nPaeRt(String productId, int result, String orderId);

    /** Product info (i_2.gAPI*): a JSON array of the store's products. */
    public static native void nAPIRt(String productsJson);

    /** True once the engine's library is bound: a native call no longer fails. */
    public boolean gsLdLbS() {
        if (!libLoaded) {
            try {
                // The call only tests whether the library is bound, and its value is not used.
                // Until the library is loaded it throws UnsatisfiedLinkError.
                ngetCLV();
                libLoaded = true;
            } catch (UnsatisfiedLinkError e) {
                LogUtil.logDebug("native library not loaded yet");
            }
        }
        return libLoaded;
    }

    // ---------------------------------------------------------------------------------------------
    // Start-up and lifecycle
    // ---------------------------------------------------------------------------------------------

    public void ia(String appKey, String tgMainAppId, String tgSecondaryAppId, String initAdUnitIds, String mjAppId) {
        Context context = context();
        // With neither an activity nor the store's context, nothing is started.
        if (context == null) {
            LogUtil.logError("ia: no activity");
            return;
        }
        e_2.setTgMAId(tgMainAppId);
        e_2.setTgRAId(tgSecondaryAppId);
        e_2.setMjApId(mjAppId);
        // The Facebook SDK starts with the app; Tenjin opens its session here.
        e_2.setIsFIES(MJSDK.getIsUseF());
        if (MJSDK.getIsUseT()) {
            TenjinSDK.getInstance(context, e_2.getInstance().getTjAK()).connect();
            e_2.setIsTjIS(true);
        }
        e_2.getInstance().rfiEBt();
        // Firebase is ready once f_2 has started; the MJ trackers run from here on.
        f_2.getInstance().init();
        e_2.setAaKIit(true);
        // The advertising id call blocks and throws on the main thread, so it runs in the pool.
        TaskScheduler.executeInPool(() -> c_2.loadGAID(context));
        a_2.mjitMan(MJSDK.getLocalMediationType(), appKey, false, initAdUnitIds);
        a_2.ccAdSwGPR();
        // Each call of ia starts another looping thread and another one-shot thread.
        startNetTime();
        // Set last: if anything above throws, MJSDK is not marked as started.
        MJSDK.setIsInit(true);
    }

    /** Back in the game: the network time is fetched again (the clock may have slept). */
    public void onResume() {
        // The looping thread reads this flag, and clearRefreshRequest clears it once a server
        // answers.
        refreshRequested = true;
    }

    public void onPause() {
        untold("onPause");
    }

    public void onAppExit() {
        // The looping thread ends on this flag. The video player is released as well.
        netTimeStop = true;
        sPrN();
    }

    public void oNIt(Intent intent) {
        untold("oNIt");
    }

    public void oMJAR(int requestCode, int resultCode, Intent data) {
        // Every result goes to Facebook's manager, which takes only its own request codes.
        if (fbCallbackManager != null) {
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_GOOGLE) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled sign-in clears the account, so the user counts as signed out.
            googleAccount = task.isSuccessful() ? task.getResult() : null;
            nLgRt(Config.SYNC_TYPE_GOOGLE, googleAccount != null ? 1 : 0, gGgUId());
        }
    }

    public void oGCAR(int requestCode, int resultCode, Intent data) {
        if (requestCode == RC_GAMES) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            gamesAccount = task.isSuccessful() ? task.getResult() : null;
            // Play Games results are reported under SYNC_TYPE_GAMECENTER.
            nLgRt(Config.SYNC_TYPE_GAMECENTER, gamesAccount != null ? 1 : 0,
                    gamesAccount != null ? gamesAccount.getId() : "");
        }
    }

    public void oMJRPR(int requestCode, String[] permissions, int[] grantResults) {
        nRqPsRt(requestCode, permissions, grantResults);
    }

    /** Play Games: the account signed in while the game was away. */
    public void oGCRs() {
        Context context = context();
        if (context != null) {
            // This gives null when no account is signed in, and leaderboards() then starts the
            // sign-in.
            gamesAccount = GoogleSignIn.getLastSignedInAccount(context);
        }
    }

    public void oGCSa() {
        untold("oGCSa");
    }

    public void oGCSp() {
        untold("oGCSp");
    }

    public void onLowMemory() {
        untold("onLowMemory");
    }

    public void onTrimMemory(int level) {
        untold("onTrimMemory");
    }

    // Ad events a_2 reports (what is done with them is not told by the code)
    public static void oRVStd() {
        untold("oRVStd");
    }

    public static void oBL(int value) {
        untold("oBL");
    }

    public static void oRVCs(boolean success) {
        untold("oRVCs");
    }

    public static void oID() {
        untold("oID");
    }

    public static void oIS() {
        untold("oIS");
    }

    public static void oIC() {
        untold("oIC");
    }

    public static void oRVCk() {
        untold("oRVCk");
    }

    public static void oBC() {
        untold("oBC");
    }

    public static void sRAR(String name, long delay) {
        untold("sRAR");
    }

    // ---------------------------------------------------------------------------------------------
    // Consent
    // ---------------------------------------------------------------------------------------------

    /** The preferences file of the user's state (the GDPR status a_2 and MaxInitListener keep). */
    public String gUILFN() {
        return "mj_user_info";
    }

    /** The GDPR answer the game's own dialog got: kept, then applied. */
    public void sGRRlt(int result) {
        // Stored before handleGdprResult runs, so the preferences already hold the new answer.
        c_2.setSPI(gUILFN(), "gdprStatus", result);
        a_2.handleGdprResult();
    }

    /** The user's GDPR answer, handed to the ad network. */
    public void sAdnGRRt(boolean granted) {
        Context context = context();
        if (context != null) {
            // With no context the answer is dropped.
            AppLovinPrivacySettings.setHasUserConsent(granted, context);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Facebook
    // ---------------------------------------------------------------------------------------------

    private void loginFacebook(String... permissions) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return;
        }
        // Made and registered only once; later logins reuse the same manager.
        if (fbCallbackManager == null) {
            fbCallbackManager = CallbackManager.Factory.create();
            LoginManager.getInstance().registerCallback(fbCallbackManager, new FacebookLoginCallback(this));
        }
        // The result comes back through oMJAR to FacebookLoginCallback.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(permissions));
    }

    public void MJLgFb() {
        loginFacebook("public_profile");
    }

    public void MJLgFbWFd() {
        loginFacebook("public_profile", "user_friends");
    }

    public void MJLtFb() {
        LoginManager.getInstance().logOut();
        // Cleared at once, so iFAlL reports 0 straight after logout.
        fbUserId = "";
        fbUserName = "";
    }

    public int iFAlL() {
        // Both a current token and a user id from this session are needed. A token left over from
        // an earlier run gives 0 on its own.
        return AccessToken.getCurrentAccessToken() != null && !fbUserId.isEmpty() ? 1 : 0;
    }

    public String gFbUId() {
        return fbUserId;
    }

    public String gFbUNa() {
        return fbUserName;
    }

    /** The signed-in user's friends who play the game, to the game as JSON ("" on failure). */
    public void gFBUGFd() {
        // When the request fails the list is null, and the game gets "".
        GraphRequest.newMyFriendsRequest(AccessToken.getCurrentAccessToken(),
                (friends, response) -> nFbFdRt(friends != null ? friends.toString() : "")).executeAsync();
    }

    // Login results from FacebookLoginCallback*: the user id, then the profile name, then the game
    // is told; a failure or cancel tells the game at once.
    public static void setFbUserId(h_2 manager, String userId) {
        manager.fbUserId = userId;
    }

    public static void readFbUserName(h_2 manager) {
        Profile profile = Profile.getCurrentProfile();
        // The name is "" while no profile is loaded.
        manager.fbUserName = profile != null ? profile.getName() : "";
    }

    public static void reportFbLoginSuccess(h_2 manager) {
        nLgRt(Config.SYNC_TYPE_FACEBOOK, 1, manager.fbUserId);
    }

    public static void reportFbLoginFailure(h_2 manager) {
        nLgRt(Config.SYNC_TYPE_FACEBOOK, 0, "");
    }

    public static void reportFbLoginFailure() {
        reportFbLoginFailure(instance);
    }

    /** Shares text through the apps that take it (the Facebook app among them). */
    private void share(String subject, String text) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text);
        // The subject also titles the chooser. MJSFB passes "", so its chooser has no title.
        activity.startActivity(Intent.createChooser(send, subject));
    }

    public void MJSFB(String link) {
        share("", link);
    }

    public void MJSaFb(String title, String description, String link) {
        // The description and the link are joined by one space.
        share(title, description + " " + link);
    }

    public void MJIvFb(String title, String message) {
        share(title, message);
    }

    public void MJFB(String key, String value) {
        untold("MJFB");
    }

    public void gFbFdIg(String friendId) {
        untold("gFbFdIg");
    }

    // ---------------------------------------------------------------------------------------------
    // Google sign-in and Play Games
    // ---------------------------------------------------------------------------------------------

    public void MJLgGg() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            // The result comes back in oMJAR under RC_GOOGLE.
            activity.startActivityForResult(
                    GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), RC_GOOGLE);
        }
    }

    public void MJLtGg() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        }
        // Cleared even without an activity, so the SDK treats the user as signed out.
        googleAccount = null;
    }

    public String gGgUId() {
        return googleAccount != null ? googleAccount.getId() : "";
    }

    public String gGgUNa() {
        return googleAccount != null ? googleAccount.getDisplayName() : "";
    }

    public int iGgAlL() {
        return googleAccount != null ? 1 : 0;
    }

    /** The Play Games leaderboards of the signed-in player; null (and sign-in started) without one. */
    public LeaderboardsClient leaderboards() {
        Activity activity = MJSDK.currentActivity;
        if (activity == null) {
            return null;
        }
        if (gamesAccount == null) {
            // The caller's action is dropped. It has to be asked for again once oGCAR has set
            // gamesAccount.
            activity.startActivityForResult(GoogleSignIn.getClient(activity,
                    GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN).getSignInIntent(), RC_GAMES);
            return null;
        }
        return Games.getLeaderboardsClient(activity, gamesAccount);
    }

    private void showLeaderboardScreen(Task<Intent> intent) {
        // The activity is looked up only when the intent arrives, since the current one may have
        // changed by then. A failed task shows nothing.
        intent.addOnSuccessListener(screen -> {
            Activity activity = MJSDK.currentActivity;
            if (activity != null) {
                activity.startActivityForResult(screen, RC_GAMES_UI);
            }
        });
    }

    public void shGC() {
        LeaderboardsClient leaderboards = leaderboards();
        if (leaderboards != null) {
            showLeaderboardScreen(leaderboards.getAllLeaderboardsIntent());
        }
    }

    public void shLb(String leaderboardId) {
        LeaderboardsClient leaderboards = leaderboards();
        if (leaderboards != null) {
            showLeaderboardScreen(leaderboards.getLeaderboardIntent(leaderboardId));
        }
    }

    public void sbScTC(int score, String leaderboardId) {
        LeaderboardsClient leaderboards = leaderboards();
        // An empty or null leaderboard id submits nothing.
        if (leaderboards != null && leaderboardId != null && !leaderboardId.isEmpty()) {
            leaderboards.submitScore(leaderboardId, score);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Local notifications (ids, hour, minute, second of the day; MJStNcaWk: that weekday each week)
    // ---------------------------------------------------------------------------------------------

    public void MJStNca(int id, int hour, int minute, int second, String title, String content) {
        schedule(id, hour, minute, second, new String[]{title}, new String[]{content}, 0);
    }

    public void MJStNcaN(int id, int hour, int minute, int second, String[] titles, String[] contents) {
        schedule(id, hour, minute, second, titles, contents, 0);
    }

    public void MJStNcaWk(int id, int hour, int minute, int second, String[] titles, String[] contents,
            int weekday) {
        schedule(id, hour, minute, second, titles, contents, weekday);
    }

    /** Daily (weekday 0) or weekly alarm; each time one of the texts, picked at random, is shown. */
    private void schedule(int id, int hour, int minute, int second, String[] titles, String[] contents, int weekday) {
        Context context = context();
        if (context == null || titles == null || contents == null || titles.length == 0 || contents.length == 0) {
            LogUtil.logError("notification " + id + ": no text");
            return;
        }
        Calendar at = Calendar.getInstance();
        // The time is set on today's date first.
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, minute);
        at.set(Calendar.SECOND, second);
        at.set(Calendar.MILLISECOND, 0);
        if (weekday > 0) {
            // Weekdays use Calendar's numbers, 1 Sunday to 7 Saturday, so 0 means every day. For
            // example, 2 is each Monday. The day is set within the current week and may fall in
            // the past.
            at.set(Calendar.DAY_OF_WEEK, weekday);
        }
        long interval = weekday > 0 ? AlarmManager.INTERVAL_DAY * 7 : AlarmManager.INTERVAL_DAY;
        // This moves the first alarm into the future; a time equal to now also moves. For example,
        // 08:00 asked for at 09:30 goes to tomorrow at 08:00.
        while (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.setTimeInMillis(at.getTimeInMillis() + interval);
        }
        // The text is picked once, here. The repeating alarm delivers this same intent every time.
        // The pick stays within the shorter array: 3 titles and 2 contents give index 0 or 1.
        int pick = new Random().nextInt(Math.min(titles.length, contents.length));
        Intent intent = new Intent(context, NotificationReceiver.class)
                .putExtra(NotificationReceiver.EXTRA_ID, id)
                .putExtra(NotificationReceiver.EXTRA_TITLE, titles[pick])
                .putExtra(NotificationReceiver.EXTRA_CONTENT, contents[pick]);
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Repeating alarms are inexact on current Android, so a notification may arrive late.
        alarms.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), interval, pending(context, id, intent));
        // The set returned by getStringSet must not be changed, so a copy is edited instead.
        Set<String> ids = new HashSet<>(context.getSharedPreferences(NOTIFY_FILE, 0).getStringSet("ids", new HashSet<>()));
        ids.add(String.valueOf(id));
        context.getSharedPreferences(NOTIFY_FILE, 0).edit().putStringSet("ids", ids).apply();
    }

    private static PendingIntent pending(Context context, int id, Intent intent) {
        // The request code is the id, so each id has its own alarm. Scheduling the same id again
        // replaces its alarm and its extras.
        return PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Cancel matches on the request code and the receiver, not on extras, so a bare intent finds
     * the alarm. Any shown notification with this id is removed too.
     */
    public void ccNcaBI(int id) {
        Context context = context();
        if (context == null) {
            return;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE))
                .cancel(pending(context, id, new Intent(context, NotificationReceiver.class)));
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }

    public void ccANca() {
        Context context = context();
        if (context == null) {
            return;
        }
        for (String id : context.getSharedPreferences(NOTIFY_FILE, 0).getStringSet("ids", new HashSet<>())) {
            // schedule wrote these ids with String.valueOf, so parseInt reads them back.
            ccNcaBI(Integer.parseInt(id));
        }
        // The list goes only after every id in it has been cancelled.
        context.getSharedPreferences(NOTIFY_FILE, 0).edit().remove("ids").apply();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    public int MJINcaE() {
        Context context = context();
        return context != null && ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .areNotificationsEnabled() ? 1 : 0;
    }

    public void rqPshPs() {
        // POST_NOTIFICATIONS exists from API 33. Before that, notifications need no runtime
        // permission.
        if (Build.VERSION.SDK_INT >= 33) {
            MJRqP(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Permissions (Am: photo album, Ca: camera, ES: external storage, MP: microphone)
    // ---------------------------------------------------------------------------------------------

    private static String albumPermission() {
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    public void MJRqP(String permission) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null && permission != null && !permission.isEmpty()) {
            // The answer comes back through oMJRPR to nRqPsRt under RC_PERMISSION.
            activity.requestPermissions(new String[]{permission}, RC_PERMISSION);
        }
    }

    public void MJRqAm() {
        MJRqP(albumPermission());
    }

    public void MJRqCa() {
        MJRqP(Manifest.permission.CAMERA);
    }

    public void MJRqES() {
        MJRqP(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public void MJRqMP() {
        MJRqP(Manifest.permission.RECORD_AUDIO);
    }

    public int MJIPG(String permission) {
        Context context = context();
        // A null permission gives 0.
        return context != null && permission != null
                && context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
    }

    public int MJIPAG() {
        return MJIPG(albumPermission());
    }

    public int MJIPCG() {
        return MJIPG(Manifest.permission.CAMERA);
    }

    public int MJIHMP() {
        Context context = context();
        return context != null && context.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_MICROPHONE) ? 1 : 0;
    }

    // ---------------------------------------------------------------------------------------------
    // Device services
    // ---------------------------------------------------------------------------------------------

    public void MJTt(String message) {
        // Posted, because a Toast must be made on a thread that has a Looper.
        TaskScheduler.post(() -> {
            Context context = context();
            if (context != null) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void MJVba(long duration) {
        Context context = context();
        if (context != null) {
            ((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(duration);
        }
    }

    /** Opens the link in the app that shows it (the browser for web pages). */
    public void MJOLk(String url) {
        Activity activity = MJSDK.currentActivity;
        if (activity == null || url == null || url.isEmpty()) {
            LogUtil.logError("open link: no link");
            return;
        }
        try {
            // Without an app for the link, the failure is only logged.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            LogUtil.logError("open link: no app for " + url);
        }
    }

    public void MJOnU(String url) {
        MJOLk(url);
    }

    public void MJGTSe() {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null)));
        }
    }

    public void cpTCbd(String text) {
        TaskScheduler.post(() -> {
            Context context = context();
            if (context != null) {
                ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE))
                        .setPrimaryClip(ClipData.newPlainText("text", text));
            }
        });
    }

    private static PackageInfo packageInfo() {
        Context context = context();
        try {
            // A null context throws here, and the exception is caught, so this gives null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public int MJgVe() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    public String MJgVeN() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    public String gCnCd() {
        return c_2.getCny();
    }

    public String GInPth() {
        Context context = context();
        return context != null ? context.getApplicationInfo().sourceDir : "";
    }

    /** Rating prompt: a dialog whose first button opens the game's store page. */
    public void sRaAp(String title, String message) {
        Activity activity = MJSDK.currentActivity;
        if (activity != null) {
            activity.runOnUiThread(() -> new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> c_2.getInstance().MJOpSoAAp())
                    .setNegativeButton(android.R.string.cancel, null).show());
        }
    }

    public void sRaApN() {
        c_2.getInstance().MJOpSoAAp();
    }

    public static String getNC() {
        return c_2.getNetworkCountry();
    }

    /** The network country as MAX reports it (upper case). */
    public static String getNCMx() {
        // For example, "us" becomes "US".
        return c_2.getNetworkCountry().toUpperCase();
    }

    /** The ThinkingData distinct id of the main app. */
    public static String tgMDID() {
        Context context = context();
        return context != null ? ThinkingAnalyticsSDK.sharedInstance(context, e_2.getInstance().getTgMAId())
                .getDistinctId() : "";
    }

    public boolean cpFUFC(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // read gives -1 at the end of the stream and never 0 with this buffer, so the loop
            // stops at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // Both streams close even on failure. A failed copy can leave part of the data in
            // "to".
            return true;
        } catch (Exception e) {
            LogUtil.logError("copy " + from + " failed: " + e.getMessage());
            return false;
        }
    }

    // Members whose purpose is not told by the code
    public void MJDZn() {
        untold("MJDZn");
    }

    public void MJHaT() {
        untold("MJHaT");
    }

    public void MJIg(String value) {
        untold("MJIg");
    }

    public void addESC(String value) {
        untold("addESC");
    }

    public void cAPDg() {
        untold("cAPDg");
    }

    public void cFFATSDC(String key, String value) {
        untold("cFFATSDC");
    }

    public void gcahLP() {
        untold("gcahLP");
    }

    public void heVPEil(String value) {
        untold("heVPEil");
    }

    public void rqImU(String url) {
        untold("rqImU");
    }

    public void rtAm(String value) {
        untold("rtAm");
    }

    public void rtAmI(String value, int index) {
        untold("rtAmI");
    }

    public void sIgTPhAm(String value) {
        untold("sIgTPhAm");
    }

    public void sctFAm() {
        untold("sctFAm");
    }

    public void shAm() {
        untold("shAm");
    }

    public void mlWA(String first, String second, String third, String fourth) {
        untold("mlWA");
    }

    public void mlWMA(String first, String second, String third, String[] extras) {
        untold("mlWMA");
    }

    public void sdMaU(String first, String second, String third, String fourth) {
        untold("sdMaU");
    }

    public void saA(String first, String second, String third, String fourth) {
        untold("saA");
    }

    public void saAAU(String first, String second, String third, String fourth) {
        untold("saAAU");
    }

    public void saAF(String first, String second, String third, String fourth) {
        untold("saAF");
    }

    public void saAI(String first, String second, String third, String fourth) {
        untold("saAI");
    }

    public void saAT(String first, String second, String third, String fourth) {
        untold("saAT");
    }

    public String gElBd() {
        untold("gElBd");
        return "";
    }

    public String gtALLua() {
        untold("gtALLua");
        return "";
    }

    public String gtLLua() {
        untold("gtLLua");
        return "";
    }

    /** Available memory, in MB. */
    public long gtAMy() {
        return MemoryInfo.getFreeMemoryMb(context());
    }

    /** Total memory, in MB. */
    public long gtTMy() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        // Whole megabytes, rounded down. For example, 3,221,225,472 bytes give 3072.
        return info.totalMem / (1024 * 1024);
    }

    /** Available space of the app's data storage, in MB. */
    public long gtADk() {
        // Usable space is what this app may write, which can be less than the free space.
        return context().getFilesDir().getUsableSpace() / (1024 * 1024);
    }

    /** Total space of the app's data storage, in MB. */
    public long gtTDk() {
        return context().getFilesDir().getTotalSpace() / (1024 * 1024);
    }

    public int gIGROK() {
        untold("gIGROK");
        return 0;
    }

    public int isTestTmp() {
        untold("isTestTmp");
        return 0;
    }

    public int reF(String key, String value) {
        untold("reF");
        return 0;
    }

    public int sdShArDg() {
        untold("sdShArDg");
        return 0;
    }

    public static String gEtDeTeSFRV() {
        untold("gEtDeTeSFRV");
        return "";
    }

    public static String sdSCPL() {
        untold("sdSCPL");
        return "";
    }

    // ---------------------------------------------------------------------------------------------
    // Local video (LV): itLlV prepares it, swLV shows it in VideoActivity
    // ---------------------------------------------------------------------------------------------

    public void itLlV(String path, int width, int height) {
        if (!MJSDK.getIsUseLV() || path == null || path.isEmpty()) {
            LogUtil.logError("local video: off or no path");
            return;
        }
        // Releases any earlier player first, so only one is held.
        sPrN();
        videoWidth = width;
        videoHeight = height;
        MediaPlayer created = new MediaPlayer();
        try {
            created.setDataSource(path);
            created.setOnPreparedListener(mp -> playerPrepared = true);
            // Preparing runs in the background, and playerPrepared turns true only when it ends.
            created.prepareAsync();
            // Kept only when preparing has started. After a failure player stays null, because
            // sPrN already cleared it.
            player = created;
        } catch (Exception e) {
            created.release();
            LogUtil.logError("local video " + path + ": " + e.getMessage());
        }
    }

    public boolean iScLV() {
        return playerPrepared;
    }

    public void swLV() {
        Activity activity = MJSDK.currentActivity;
        // Nothing is shown until preparing has finished.
        if (activity == null || !playerPrepared) {
            return;
        }
        // VideoActivity reads its extras under hidden names ("" here), so each put replaces the one
        // before: the local flag goes last, and the size falls back to its default.
        String key = StringDecoder.decode("", "");
        activity.startActivity(new Intent(activity, VideoActivity.class)
                .putExtra(key, videoWidth).putExtra(key, videoHeight).putExtra(key, true));
    }

    public MediaPlayer gPr() {
        return player;
    }

    public void sPrN() {
        if (player != null) {
            player.release();
        }
        // A second call finds nothing to release.
        player = null;
        playerPrepared = false;
    }

    // ---------------------------------------------------------------------------------------------
    // Network time. The servers come from the settings mjsdk.netTimeUrls (comma-separated URLs
    // whose Date header is read) and mjsdk.netTimeApi ("url@token@userAgent", used in region CN).
    // ---------------------------------------------------------------------------------------------

    private void startNetTime() {
        // System properties, when set, take the place of the built-in servers.
        String urls = System.getProperty("mjsdk.netTimeUrls", StringDecoder.decode("", ""));
        String api = System.getProperty("mjsdk.netTimeApi", StringDecoder.decode("", ""));
        if (client == null) {
            client = new OkHttpClient();
        }
        // Cleared so that a new looping thread runs after an earlier stop.
        netTimeStop = false;
        NetTimeSyncThread loop = new NetTimeSyncThread(this, urls, api);
        // A daemon thread does not keep the process alive.
        loop.setDaemon(true);
        loop.start();
        // Only the first URL goes to the one-shot thread. For example, "a,b" gives "a". Splitting
        // "" gives [""], so index 0 always exists.
        new NetTimeSyncThread2(this, api, urls.split(",")[0]).start();
    }

    /** Fetches the network time again: once now, and on the looping thread's next second. */
    public void rfNTm() {
        // The looping thread picks up this flag at its next second.
        refreshRequested = true;
        String urls = System.getProperty("mjsdk.netTimeUrls", StringDecoder.decode("", ""));
        new NetTimeSyncThread2(this, System.getProperty("mjsdk.netTimeApi", StringDecoder.decode("", "")),
                urls.split(",")[0]).start();
    }

    /** The network time in UTC seconds, 0 until it is known. */
    public static long getNtUTS() {
        h_2 h = instance;
        // Counts forward from the mark with elapsedRealtime, which keeps running in deep sleep and
        // ignores changes to the wall clock. For example, netTime 1,000,000 ms taken at mark
        // 50,000 and read at 80,000 gives 1030 s.
        return h.netTime == 0L ? 0L : (h.netTime + SystemClock.elapsedRealtime() - h.netTimeAt) / 1000L;
    }

    /** The looping thread's network time in UTC seconds, 0 until it is known. */
    public static long getRNtUTS() {
        // Milliseconds become seconds, rounded down.
        return instance.realNetTime / 1000L;
    }

    // The threads' accessors (NetTimeSyncThread, NetTimeSyncThread2)
    public static boolean isNetTimeStopped(h_2 h) {
        return h.netTimeStop;
    }

    public static int getSyncSeconds(h_2 h) {
        return h.syncSeconds;
    }

    public static boolean isRefreshRequested(h_2 h) {
        return h.refreshRequested;
    }

    /** One second passed since the last sync. */
    public static void tickRealNetTime(h_2 h) {
        h.realNetTime += 1000L;
    }

    public static void countSyncSecond(h_2 h) {
        h.syncSeconds++;
    }

    /** 180 seconds after a sync the time is fetched again. */
    public static void resetSyncSeconds(h_2 h) {
        h.syncSeconds = 0;
    }

    public static OkHttpClient getClient(h_2 h) {
        return h.client;
    }

    /** A server answered: a pending refresh is done. */
    public static void clearRefreshRequest(h_2 h) {
        h.refreshRequested = false;
    }

    public static void setRealNetTime(h_2 h, long time) {
        h.realNetTime = time;
    }

    /** Called after a Date-header sync; what it did is not told by the code. */
    public static void afterDateHeaderSync(h_2 h) {
    }

    public static long getRealNetTime(h_2 h) {
        return h.realNetTime;
    }

    /** Ten seconds passed while waiting after a failed fetch. */
    public static void tickRealNetTimeAfterFailure(h_2 h) {
        // Adds the 10000 ms that passed while waiting after the failure.
        h.realNetTime += 10000L;
    }

    public static void setNetTime(h_2 h, long time) {
        h.netTime = time;
        // The mark is taken together with the time, so getNtUTS can count on from it.
        h.netTimeAt = SystemClock.elapsedRealtime();
    }

    /** Called after the fallback URL's time is kept; what it did is not told by the code. */
    public static void afterFallbackTimeKept(h_2 h) {
    }
}
