package com.calratec.sdk.base;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Messenger;
import android.util.Log;

import androidx.multidex.MultiDex;

import codec.StringDecoder;

/**
 * The application. Below Android 5 the extra dex files are installed by LoadResActivity, in its
 * own process with a loading screen, while this process waits for its message; it also tracks which
 * activity is on top, for the ad code.
 */
public class WfApp extends Application {
    private static final String DEX_FILE = "wfapp_dex";
    /**
     * Empty means no tracked activity is on top.
     */
    private String topActivity = "";

    public static void logTest(String message) {
        Log.d("WfApp", message);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The loader runs only below Android 5, only outside its own process, and only until this
        // app version's dex is recorded as installed.
        if (Build.VERSION.SDK_INT < 21 && !isLoaderProcess() && !dexInstalled(base)) {
            waitForLoader(base);
        }
        // This also runs after a wait, so this process installs the dex files itself, even when
        // the wait timed out.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Resume, not start or create, marks the activity on top.
                topActivity = activity.getClass().getName();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // The top is cleared only when the destroyed activity is the recorded one, so
                // destroying an activity in the background keeps it.
                if (activity.getClass().getName().equals(topActivity)) {
                    topActivity = "";
                }
            }
        });
    }

    /** Called by LoadResActivity once the dex files are installed: later starts skip the loader. */
    public void installFinish(Application application) {
        // commit writes before returning, so the flag is stored by the time this method ends.
        application.getSharedPreferences(DEX_FILE, MODE_PRIVATE).edit().putBoolean(versionKey(application), true)
                .commit();
    }

    private static boolean dexInstalled(Context context) {
        return context.getSharedPreferences(DEX_FILE, MODE_PRIVATE).getBoolean(versionKey(context), false);
    }

    private static String versionKey(Context context) {
        try {
            // The key follows versionCode, so versionCode 12 gives "v12". An update therefore runs
            // the loader once more.
            return "v" + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            // If the package lookup fails, the key falls back to "v0".
            return "v0";
        }
    }

    private static boolean isLoaderProcess() {
        // The process name is read from /proc/self/cmdline; the loader process's name ends in
        // ":loader".
        try (java.io.FileInputStream in = new java.io.FileInputStream("/proc/self/cmdline")) {
            byte[] name = new byte[256];
            int n = in.read(name);
            // One read of up to 256 bytes. trim drops the trailing NUL bytes before the suffix
            // check.
            return n > 0 && new String(name, 0, n).trim().endsWith(":loader");
        } catch (Exception e) {
            // Any read failure counts as the main process.
            return false;
        }
    }

    /** Starts LoadResActivity and waits (at most a minute) for the message it sends when done. */
    private static void waitForLoader(Context base) {
        Object done = new Object();
        // The calling thread blocks in wait, so the reply needs a looper of its own to arrive on.
        HandlerThread thread = new HandlerThread("WfAppLoader");
        thread.start();
        Messenger messenger = new Messenger(new Handler(thread.getLooper(), msg -> {
            synchronized (done) {
                done.notifyAll();
            }
            return true;
        }));
        Intent intent = new Intent().setComponent(new ComponentName(base, LoadResActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(StringDecoder.decode("", ""), messenger);
        // startActivity runs under the lock, so the reply's notifyAll cannot happen before wait
        // begins.
        synchronized (done) {
            base.startActivity(intent);
            try {
                // This gives up after 60 seconds, and attachBaseContext goes on either way.
                done.wait(60000L);
            } catch (InterruptedException e) {
                // Keeps the interrupt flag set instead of swallowing it.
                Thread.currentThread().interrupt();
            }
        }
        // Ends the reply thread once the wait is over, whether it was notified or timed out.
        thread.quit();
    }

    /** Whether the game's (launcher) activity is the one on top. */
    public boolean isGameActivityTop() {
        return topActivity.equals(getManifestLauncherActivity());
    }

    public String getTopActivityName() {
        return topActivity;
    }

    public String getManifestLauncherActivity() {
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // Returns an empty string when the package has no launch intent or the intent has no
        // component.
        return launch != null && launch.getComponent() != null ? launch.getComponent().getClassName() : "";
    }
}
