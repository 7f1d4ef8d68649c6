package app.remote;

import callback.ResultCallback;

import com.facebook.m.t.s.f_2;

import java.io.File;

import json.JsonMap;

/**
 * Once the key's eee_<key>.dat.tmp is downloaded and checked, keeps it as the key's data file
 * (eee_<key>.dat in the data directory) with its version.
 */
public final class DataFileEntryCallback implements ResultCallback {
    public final DataFileCallback check;
    public final String key;
    public final int version;
    public final long startTime;

    public DataFileEntryCallback(DataFileCallback check, String key, int version, long startTime) {
        this.check = check;
        this.key = key;
        this.version = version;
        this.startTime = startTime;
    }

    @Override
    public void onResult(boolean success, JsonMap data) {
        // The key is lowercased as in DownloadManager, so keys differing only in case share one
        // file and version.
        if (success && new File(f_2.fiStDdRtDy() + "eee_" + key.toLowerCase() + ".dat.tmp").renameTo(new File(f_2.fiStDdRtDy() + "eee_" + key.toLowerCase() + ".dat"))) {
            DownloadManager.setCachedVersion(key, version);
            // Elapsed time runs from the version check, e.g. a start of 1000 and a now of 3500
            // logs 2500 ms.
            DownloadManager.log(key + " v" + version + " in " + (System.currentTimeMillis() - startTime) + " ms");
        } else {
            DownloadManager.log(key + " download failed");
        }
    }
}
