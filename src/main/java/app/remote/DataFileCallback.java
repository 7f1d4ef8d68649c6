/*
 * Handles the metadata result for one keyed data file. When the reported "ver" is above
 * DownloadManager.getCachedVersion(key), it asks f_2.fiStDdFe to fetch that key's eee.dat into a
 * per-key temp file, checked against the reported md5. DataFileEntryCallback then receives the
 * key, the new version and the original start time. onResult queues all of this on TaskScheduler,
 * and a failed or null result is only logged.
 */
package app.remote;

import json.JsonMap;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.f_2;

import callback.ResultCallback;

import util.TaskScheduler;

public final class DataFileCallback implements ResultCallback {

    public final DownloadManager owner;
    public final String key;
    public final long startTime;

    public DataFileCallback(DownloadManager owner, String key, long startTime) {
        this.owner = owner;
        this.key = key;
        this.startTime = startTime;
    }

    private void downloadEntry(boolean success, String key, JsonMap result, long startTime) {
        if (!success) {
            DownloadManager.log("read meta data failed");
            return;
        }

        int cached = DownloadManager.getCachedVersion(key);
        if (result != null) {
            int version = Integer.parseInt(result.getString("ver"));
            if (version > cached) {
                f_2 bridge = f_2.getInstance();
                String platform = MJSDK.getIsAmaP() > 0 ? "amazon" : "android";
                // With key "Gold", the remote path ends in "gold/eee.dat" and the temp file is
                // "eee_gold.dat.tmp", so every casing of a key maps to the same files.
                String path = "eee/" + c_2.gPN().replace('.', '_') + "__" + platform + "/"
                        + key.toLowerCase() + "/" + "eee.dat";
                String md5 = result.getString("md5");
                bridge.fiStDdFe(path, f_2.fiStDdRtDy() + "eee_" + key.toLowerCase() + ".dat.tmp", md5,
                        new DataFileEntryCallback(this, key, version, startTime));
            }
        } else {
            DownloadManager.log("null data");
        }
    }

    @Override
    public void onResult(final boolean success, final JsonMap result) {
        TaskScheduler scheduler = TaskScheduler.scheduler;
        scheduler.schedule(() -> {
            downloadEntry(success, this.key, result, this.startTime);
        }, 0L);
    }
}
