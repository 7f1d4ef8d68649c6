package app.remote;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import util.LocalKeyValueStore;

/** Checks the version of a keyed data file (eee.dat) in Firebase Storage; DataFileCallback downloads it when it is newer. */
public final class DownloadManager {
    public void check(String key) {
        // Amazon builds read from their own folder.
        String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
        // Dots in the value become underscores, e.g. a.b.c gives a_b_c in the path.
        f_2.getInstance().readMetadata("eee/" + c_2.gPN().replace('.', '_') + "__" + platform + "/"
                + key.toLowerCase() + "/eee.dat", new DataFileCallback(this, key, System.currentTimeMillis()));
    }

    public static void log(String message) {
        LogUtil.logDebug("eee: " + message);
    }

    public static int getCachedVersion(String key) {
        // 0 when no version was stored for the key.
        return LocalKeyValueStore.getInstance().getInt("firebase_storage", "eee_ver_" + key.toLowerCase(), 0);
    }

    public static void setCachedVersion(String key, int version) {
        LocalKeyValueStore.getInstance().putInt("firebase_storage", "eee_ver_" + key.toLowerCase(), version);
    }
}
