package core;

import android.content.Context;
import android.content.Intent;

import com.calratec.sdk.base.MJSDK;
import com.calratec.sdk.other.DelayedKillService;
import com.calratec.sdk.utils.LogUtil;

import java.io.File;

import util.LocalKeyValueStore;

/**
 * Clears all the game's data (preferences, files, caches, databases), then has DelayedKillService
 * end the process, so nothing still in memory writes the old state back.
 */
public final class DataCleaner {
    private static final DataCleaner instance = new DataCleaner();

    public static DataCleaner getInstance() {
        return instance;
    }

    public void clearAllData() {
        // Prefers the current activity's application context and falls back to the one the store
        // holds.
        Context context = MJSDK.currentActivity != null ? MJSDK.currentActivity.getApplicationContext()
                : LocalKeyValueStore.getInstance().context;
        if (context == null) {
            LogUtil.logError("clear data: no context");
            return;
        }
        File data = new File(context.getApplicationInfo().dataDir);
        // Only the contents are deleted. The directories themselves remain.
        for (String dir : new String[]{"shared_prefs", "files", "cache", "databases", "no_backup"}) {
            deleteContents(new File(data, dir));
        }
        // The kill service is started only after every delete has returned, so none is cut short.
        context.startService(new Intent(context, DelayedKillService.class));
    }

    private static void deleteContents(File dir) {
        // listFiles returns null for a plain file or a missing directory, which ends the
        // recursion.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are deleted first, because File.delete fails on a directory that isn't
            // empty.
            deleteContents(child);
            if (!child.delete()) {
                LogUtil.logError("clear data: can't delete " + child);
            }
        }
    }
}
