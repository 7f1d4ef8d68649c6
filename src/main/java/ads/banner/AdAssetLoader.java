/*
 * Copies bundled data files from the app's "ma2" asset folder into the directory given by
 * f_2.fiStDdRtDy(). It then passes one chosen file name to a_2.rMa2Da and hands the listener to
 * AdExecutor inside a LoadCallbackTask. init schedules copyDefaultAssets once. That method finds a
 * default file and, for two specific package names, up to two alternates, copying each through
 * copyAssetFile. A missing default or any failed copy ends the sequence early, so rMa2Da and the
 * listener are reached only when every copy attempted succeeded.
 */
package ads.banner;

import android.content.Context;

import com.calratec.sdk.base.MJSDK;
import com.facebook.m.t.s.a_2;
import com.facebook.m.t.s.f_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import executor.AdExecutor;
import executor.AdLoadListener;

import logging.AdLog;
import util.FileUtil;
import util.StringUtils;
import util.TaskScheduler;

public final class AdAssetLoader {
    /**
     * Set by init before the copy task runs, so a later call never schedules it again, even when
     * that copy failed.
     */
    public boolean initialized = false;
    public boolean testMode = false;

    public static final AdAssetLoader instance;

    static {
        instance = new AdAssetLoader();
    }

    public static void init(final Context context, final AdLoadListener listener) {
        if (!AdAssetLoader.instance.initialized) {
            AdAssetLoader.instance.initialized = true;
            // The lambda keeps the context and listener until the scheduled copy runs; the delay
            // argument is zero.
            TaskScheduler.instance.schedule(() -> copyDefaultAssets(context, listener), 0L);
        }
    }

    public static void copyDefaultAssets(Context context, AdLoadListener listener) {
        String defaultFile = "";
        String alternateFile1 = "";
        String alternateFile2 = "";

        try {
            // An IOException here is swallowed and leaves defaultFile empty, which ends the method
            // below without calling the listener.
            String[] assetFiles = context.getApplicationContext().getAssets().list("ma2");

            for (String name : assetFiles) {
                // Which name counts as the default depends on MJSDK.getIsAmaP(): a positive value
                // wants test_1_amazon.dat, otherwise test_1_android.dat. Matching ignores case and
                // the first hit wins.
                if (MJSDK.getIsAmaP() > 0 ? name.equalsIgnoreCase("test_1_amazon.dat")
                        : name.equalsIgnoreCase("test_1_android.dat")) {
                    defaultFile = name;
                    break;
                }
            }
        } catch (IOException e) {
        }

        if (defaultFile.isEmpty()) {
            AdLog.log("ma2 *****no default file or file error*****", 0);
        }

        // Without a default file nothing is copied, rMa2Da is not called and the listener is never
        // notified.
        if (StringUtils.isNullOrBlank(defaultFile))
        {
            AdLog.log("ma2 *****no default file or file error*****", 0);
            return;
        }

        if (!copyAssetFile(context, defaultFile, defaultFile))
        {
            AdLog.log("ma2 *****copy file error*****", 0);
            return;
        }

        // These two apps can switch to alternative default files
        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet") || context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            boolean missing = true;
            try {
                String[] assetFiles = context.getApplicationContext().getAssets().list("ma2");

                // When getIsAmaP() is positive the loop stops at the first entry and marks the
                // alternate present without picking a name, so alternateFile1 stays empty. An
                // empty folder leaves missing true, which is only logged before the method carries
                // on.
                for (String name : assetFiles) {
                    if (MJSDK.getIsAmaP() > 0) {
                        missing = false;
                        break;
                    }

                    if (name.equalsIgnoreCase("test_1_android_1.dat")) {
                        alternateFile1 = name;
                        missing = false;
                        break;
                    }
                }
            } catch (IOException e) {
            }
            if (missing) {
                AdLog.log("ma2 *****no default file or file error*****", 0);
            }
        }

        // An alternate is copied only if a name was found; a failed copy aborts just like a failed
        // default copy.
        if (!StringUtils.isNullOrBlank(alternateFile1)) {
            if (!copyAssetFile(context, alternateFile1, alternateFile1)) {
                AdLog.log("ma2 *****copy file error*****", 0);
                return;
            }
        }

        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet") || context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            try {
                String[] assetFiles = context.getApplicationContext().getAssets().list("ma2");

                // Same search for test_1_android_2.dat, but here a missing file is not logged.
                for (String name : assetFiles) {
                    if (MJSDK.getIsAmaP() > 0) {
                        break;
                    }

                    if (name.equalsIgnoreCase("test_1_android_2.dat")) {
                        alternateFile2 = name;
                        break;
                    }
                }
            } catch (IOException e) {
            }
        }

        if (!StringUtils.isNullOrBlank(alternateFile2)) {
            if (!copyAssetFile(context, alternateFile2, alternateFile2)) {
                AdLog.log("ma2 *****copy file error*****", 0);
                return;
            }
        }

        // For any other package ma3Type stays 0 and the default file is passed on.
        int ma3Type = 0;
        if (context.getPackageName().contentEquals("bp.free.puzzle.game.mahjong.onet") || context.getPackageName().contentEquals("water.sort.free.puzzle.game.relax")) {
            ma3Type = a_2.gMa3ABTtGp();
        }

        // Example: ma3Type 3 passes alternateFile2, 2 passes alternateFile1, and any other value,
        // such as 0 or 1, passes defaultFile.
        if (3 == ma3Type) {
            a_2.rMa2Da(alternateFile2);
        } else if (2 == ma3Type) {
            a_2.rMa2Da(alternateFile1);
        } else {
            a_2.rMa2Da(defaultFile);
        }

        AdExecutor.instance.execute(new LoadCallbackTask(listener));
    }

    /**
     * Copies asset ma2/<assetName> to f_2.fiStDdRtDy() + fileName; the prefix is joined with no
     * separator added. A blank name, or a fileName that fails FileUtil.isValidName, returns false
     * before anything is opened.
     */
    public static boolean copyAssetFile(Context context, String assetName, String fileName) {
        try {
            if (!StringUtils.isNullOrBlank(assetName) && !StringUtils.isNullOrBlank(fileName)) {
                if (!FileUtil.isValidName(fileName)) {
                    return false;
                } else {
                    File target = new File(f_2.fiStDdRtDy() + fileName);
                    InputStream input = context.getApplicationContext().getAssets().open("ma2/" + assetName);
                    FileOutputStream output = new FileOutputStream(target);
                    // Copies in 1024-byte chunks. For example, a 2500-byte asset is read as 1024,
                    // 1024 and 452 bytes, then read returns -1 and the streams are flushed and
                    // closed.
                    byte[] buffer = new byte[1024];

                    while(true) {
                        int read;
                        if ((read = input.read(buffer)) == -1) {
                            output.flush();
                            input.close();
                            output.close();
                            return true;
                        }

                        output.write(buffer, 0, read);
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
