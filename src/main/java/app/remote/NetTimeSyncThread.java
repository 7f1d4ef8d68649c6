/*
 * Keeps a network time in the shared h_2 object current, looping until h_2.isNetTimeStopped
 * reports true. While the sync-second count is non-zero and no refresh is requested, a pass only
 * ticks the stored time and counts a second. A fetch either reads the Date header of the next URL
 * in the comma-separated urlList or asks a time API for a JSON number. The API is used when
 * c_2.getLC() is "CN", apiInfo has three '@'-separated parts and a client exists. Passes sleep 1
 * second after a success or a tick and 10 seconds after a failure.
 */
package app.remote;

import android.os.Build;

import sql.render.JsonParser;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.e_2;
import com.facebook.m.t.s.h_2;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class NetTimeSyncThread extends Thread {
    /**
     * Split on '@' as url, token and user agent. With fewer than three parts every fetch uses the
     * Date-header path.
     */
    public final String apiInfo;
    public final h_2 timeSource;
    /**
     * urlIndex walks these URLs in order and wraps to 0 after the last, e.g. with three URLs it
     * goes 0, 1, 2, 0.
     */
    public final String urlList;

    public NetTimeSyncThread(h_2 timeSource, String urlList, String apiInfo) {
        this.timeSource = timeSource;
        this.urlList = urlList;
        this.apiInfo = apiInfo;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        setName("MJRFNT");
        // split keeps an empty string as one element, so an empty urlList still yields a single
        // entry. Opening that entry throws, which lands in the outer catch.
        String[] urls = this.urlList.split(",");
        int urlIndex = 0;
        // The stop flag is checked only between passes, so a stop takes effect after the current
        // sleep of up to 10 seconds.
        while (!h_2.isNetTimeStopped(this.timeSource)) {
            long sleepMillis;
            HttpURLConnection connection = null;
            try {
                // A non-zero count with no refresh request means the stored time is advanced
                // locally instead of asking the network.
                if (h_2.getSyncSeconds(this.timeSource) != 0 && !h_2.isRefreshRequested(this.timeSource)) {
                    h_2.tickRealNetTime(this.timeSource);
                    h_2.countSyncSecond(this.timeSource);
                    // Each ticking pass sleeps 1000 ms, so counting to 180 takes about three
                    // minutes before resetSyncSeconds is called.
                    if (h_2.getSyncSeconds(this.timeSource) >= 180) {
                        h_2.resetSyncSeconds(this.timeSource);
                    }
                    sleepMillis = 1000L;
                } else {
                    OkHttpClient client = h_2.getClient(this.timeSource);
                    String[] apiParts = this.apiInfo.split("@");
                    // The API path needs all three: c_2.getLC() equal to "CN", at least three
                    // apiInfo parts, and a non-null client. Otherwise the Date header is read.
                    if (!c_2.getLC().contentEquals("CN") || (apiParts.length < 3 || client == null)) {
                        // Read the time from the Date header of the next URL in rotation
                        connection = (HttpURLConnection) new URL(urls[urlIndex]).openConnection();
                        connection.connect();
                        // The refresh request is cleared as soon as connect succeeds, even if the
                        // date turns out to be 0.
                        h_2.clearRefreshRequest(this.timeSource);
                        urlIndex++;
                        if (urlIndex >= urls.length) {
                            urlIndex = 0;
                        }
                        // getDate returns 0 when there is no Date header. Its value is in
                        // milliseconds, hence the division by 1000 for nFRNUT.
                        long date = connection.getDate();
                        if (0L != date) {
                            h_2.setRealNetTime(this.timeSource, date);
                            h_2.afterDateHeaderSync(this.timeSource);
                            h_2.countSyncSecond(this.timeSource);
                            // While c_2.getFTS() is 0, each success calls h_2.nFRNUT with the time
                            // in seconds and device and OS strings. e_2.fiTPE then gets the
                            // millisecond clock read just before that call.
                            if (0L == c_2.getFTS()) {
                                long currentTimeMillis = System.currentTimeMillis();
                                h_2.nFRNUT(date / 1000L, Build.BRAND + " " + Build.MODEL,
                                        "Android OS " + Build.VERSION.RELEASE + " / API-"
                                        + Build.VERSION.SDK_INT + " / " + Build.CPU_ABI);
                                e_2.fiTPE(currentTimeMillis, "nFRNUT");
                            }
                            LogUtil.logDebug("real get net time success!");
                            sleepMillis = 1000L;
                        } else if (0L == h_2.getRealNetTime(this.timeSource)) {
                            if (0L != h_2.getRealNetTime(this.timeSource)) {
                                h_2.tickRealNetTimeAfterFailure(this.timeSource);
                            }
                            sleepMillis = 10000L;
                        } else {
                            // With no date but a stored time, the time keeps ticking and the pass
                            // counts as a normal 1-second pass.
                            h_2.tickRealNetTime(this.timeSource);
                            h_2.countSyncSecond(this.timeSource);
                            if (h_2.getSyncSeconds(this.timeSource) >= 180) {
                                h_2.resetSyncSeconds(this.timeSource);
                            }
                            sleepMillis = 1000L;
                        }
                    } else {
                        // Ask the time API with the configured url, token and user agent
                        Call call = client.newCall(new Request.Builder().get().url(apiParts[0])
                                .header("x-mj-token", apiParts[1])
                                .header("User-Agent", apiParts[2]).build());
                        // try-with-resources closes the response on every branch, including the
                        // parse failure below.
                        try (Response response = call.execute()) {
                            // A non-200 code or a missing body counts as a failure. The URL index
                            // moves on, an existing time gets h_2's failure tick, and the pass
                            // waits 10 seconds.
                            if (200 != response.code() || response.body() == null) {
                                LogUtil.logError("real get net time failed!");
                                urlIndex++;
                                if (urlIndex >= urls.length) {
                                    urlIndex = 0;
                                }
                                if (0L != h_2.getRealNetTime(this.timeSource)) {
                                    h_2.tickRealNetTimeAfterFailure(this.timeSource);
                                }
                                sleepMillis = 10000L;
                            } else {
                                String body = response.body().string();
                                try {
                                    // The body must parse as a Long. Anything else throws into the
                                    // catch below and is handled as a failure.
                                    long serverTime = JsonParser.parse(Long.class, body);
                                    // As on the Date-header path, the refresh request is cleared
                                    // and the index advanced even when the parsed time is 0.
                                    h_2.clearRefreshRequest(this.timeSource);
                                    urlIndex++;
                                    if (urlIndex >= urls.length) {
                                        urlIndex = 0;
                                    }
                                    if (0L != serverTime) {
                                        h_2.setRealNetTime(this.timeSource, serverTime);
                                        h_2.countSyncSecond(this.timeSource);
                                        if (0L == c_2.getFTS()) {
                                            long currentTimeMillis = System.currentTimeMillis();
                                            // In milliseconds, as the Date header, so it is
                                            // divided by 1000 too.
                                            h_2.nFRNUT(serverTime / 1000L, Build.BRAND + " " + Build.MODEL,
                                                    "Android OS " + Build.VERSION.RELEASE
                                                    + " / API-" + Build.VERSION.SDK_INT
                                                    + " / " + Build.CPU_ABI);
                                            e_2.fiTPE(currentTimeMillis, "nFRNUT");
                                        }
                                        LogUtil.logDebug("real get net time success!");
                                        sleepMillis = 1000L;
                                    } else if (0L == h_2.getRealNetTime(this.timeSource)) {
                                        if (0L != h_2.getRealNetTime(this.timeSource)) {
                                            h_2.tickRealNetTimeAfterFailure(this.timeSource);
                                        }
                                        sleepMillis = 10000L;
                                    } else {
                                        h_2.tickRealNetTime(this.timeSource);
                                        h_2.countSyncSecond(this.timeSource);
                                        if (h_2.getSyncSeconds(this.timeSource) >= 180) {
                                            h_2.resetSyncSeconds(this.timeSource);
                                        }
                                        sleepMillis = 1000L;
                                    }
                                } catch (Exception e) {
                                    LogUtil.logDebug("real get net time failed! parse fail:" + e.getMessage());
                                    urlIndex++;
                                    if (urlIndex >= urls.length) {
                                        urlIndex = 0;
                                    }
                                    if (0L != h_2.getRealNetTime(this.timeSource)) {
                                        h_2.tickRealNetTimeAfterFailure(this.timeSource);
                                    }
                                    sleepMillis = 10000L;
                                }
                            }
                        } catch (Exception e) {
                            // Network or I/O errors from execute or reading the body get the same
                            // 10-second failure handling.
                            LogUtil.logDebug("real get net time failed!" + e.getMessage());
                            urlIndex++;
                            if (urlIndex >= urls.length) {
                                urlIndex = 0;
                            }
                            if (0L != h_2.getRealNetTime(this.timeSource)) {
                                h_2.tickRealNetTimeAfterFailure(this.timeSource);
                            }
                            sleepMillis = 10000L;
                        }
                    }
                }
            } catch (Exception e) {
                // Catches a bad URL, a failed connect or anything thrown by the h_2 calls, with
                // the same 10-second failure handling.
                e.printStackTrace();
                LogUtil.logError("real get net time failed!");
                urlIndex++;
                if (urlIndex >= urls.length) {
                    urlIndex = 0;
                }
                if (0L != h_2.getRealNetTime(this.timeSource)) {
                    h_2.tickRealNetTimeAfterFailure(this.timeSource);
                }
                sleepMillis = 10000L;
            } finally {
                // Runs on every pass that opened a Date-header connection, whether it succeeded or
                // threw.
                if (connection != null) {
                    connection.disconnect();
                }
            }
            try {
                // An interrupt only cuts the sleep short, and the loop goes on until the stop flag
                // is set.
                Thread.sleep(sleepMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
