/*
 * Reacts to a remote metadata result by comparing its "ver" with the version cached under
 * "firebase_storage"/"aaa_ver". When the remote version is higher, it asks f_2.fiStDdFe to
 * download aaa.dat to a temp file, checked against the reported md5, and AaaDownloadCallback
 * receives the new version. onResult only queues this work on TaskScheduler.
 */
package app.remote;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import callback.ResultCallback;

import util.LocalKeyValueStore;
import util.TaskScheduler;

public final class AaaUpdater implements ResultCallback {

    public final UpdateManager manager;

    public AaaUpdater(UpdateManager manager) {
        this.manager = manager;
    }

    private void downloadIfNewer(boolean remoteSuccess, JsonMap remoteData) {
        if (!remoteSuccess) return;

        int cachedVer = LocalKeyValueStore.getInstance().getInt("firebase_storage", "aaa_ver", 0);
        if (remoteData == null) return;

        int remoteVer = Integer.parseInt(remoteData.getString("ver"));
        // Equal versions are skipped too: with a cached 3, a remote 3 downloads nothing and a
        // remote 4 goes ahead.
        if (remoteVer <= cachedVer) return;

        f_2 bridge = f_2.getInstance();
        String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
        String path = "aaa/" + c_2.gPN().replace('.', '_') + "__" + platform + "/" + "aaa.dat";
        String md5 = remoteData.getString("md5");
        bridge.fiStDdFe(path, f_2.fiStDdRtDy() + "aaa.dat.tmp", md5,
                new AaaDownloadCallback(this, remoteVer));
    }

    @Override
    public void onResult(final boolean success, final JsonMap data) {
        TaskScheduler.scheduler.schedule(() -> downloadIfNewer(success, data), 0L);
    }

}
