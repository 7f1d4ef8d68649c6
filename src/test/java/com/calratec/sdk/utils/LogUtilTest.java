package com.calratec.sdk.utils;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import com.calratec.sdk.base.Config;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {
    @After
    public void restoreLevel() {
        // LogUtil's level is static and outlives each test, so it is put back to INFO here, or a
        // later test would log at whatever level this one left.
        LogUtil.setLogLevel(Config.LOG_LEVEL_INFO);
    }

    @Test
    public void onlyMessagesAtOrAboveTheLevelAreWritten() {
        LogUtil.setLogLevel(Config.LOG_LEVEL_WARNING);
        LogUtil.logInfo("info");
        LogUtil.logDebug("debug");
        LogUtil.logWarnFormat("warn", 1);
        // The null message leaves no entry that the filter below keeps, so only the warn and error
        // calls are expected.
        LogUtil.logError(null);
        LogUtil.logErrorFormat("error", true);
        List<String> written = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("")) {
            // The app's background threads of earlier tests (e.g. the network time loop) log under the same tag.
            if (item.msg.matches("(info|debug|warn|error).*")) {
                written.add(item.type + ":" + item.msg);
            }
        }
        // The format variants write the message, then each argument followed by a space: "warn"
        // with 1 gives "warn 1 ".
        assertEquals(List.of(Log.WARN + ":warn 1 ", Log.ERROR + ":error true "), written);
    }
}
