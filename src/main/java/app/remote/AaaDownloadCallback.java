package app.remote;

import callback.ResultCallback;

import com.facebook.m.t.s.f_2;

import java.io.File;

import json.JsonMap;

import util.LocalKeyValueStore;

/** Once aaa.dat.tmp is downloaded and checked, puts it in place of aaa.dat and keeps its version. */
public final class AaaDownloadCallback implements ResultCallback {
    public final AaaUpdater updater;
    public final int version;

    public AaaDownloadCallback(AaaUpdater updater, int version) {
        this.updater = updater;
        this.version = version;
    }

    @Override
    public void onResult(boolean success, JsonMap data) {
        // renameTo returns false on failure instead of throwing. The version is stored only after
        // the new file is in place.
        if (success && new File(f_2.fiStDdRtDy() + "aaa.dat.tmp").renameTo(new File(f_2.fiStDdRtDy() + "aaa.dat"))) {
            LocalKeyValueStore.getInstance().putInt("firebase_storage", "aaa_ver", version);
        }
    }
}
