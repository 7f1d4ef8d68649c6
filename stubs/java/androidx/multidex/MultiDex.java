package androidx.multidex;

import android.content.Context;

/**
 * Stand-in for androidx.multidex:multidex. On the JVM all classes sit on one class path, so there
 * are no secondary dex files to install, as on Android 5 and later.
 */
public final class MultiDex {
    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
