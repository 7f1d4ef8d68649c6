/*
 * Fetches a network time on its own "MJFNT" thread and stores it through h_2.setNetTime. When
 * c_2.getLC() equals "CN", apiInfo has at least three '@' parts and h_2.getClient returns a
 * client, it sends a GET with a token header and user agent, then reads a timestamp from the JSON
 * reply. In every other case, it opens fallbackUrl, uses the HTTP Date header and then calls
 * afterFallbackTimeKept.
 */
package app.remote;

import json.JsonMap;

import com.calratec.sdk.utils.LogUtil;
import com.facebook.m.t.s.c_2;
import com.facebook.m.t.s.h_2;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import sql.render.JsonParser;

public final class NetTimeSyncThread2 extends Thread {

    public final h_2 owner;
    public final String apiInfo;
    public final String fallbackUrl;

    public NetTimeSyncThread2(h_2 owner, String apiInfo, String fallbackUrl) {
        this.owner = owner;
        this.apiInfo = apiInfo;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void run() {
        String[] urlParts;
        HttpURLConnection httpConn = null;
        try {
            this.setName("MJFNT");
            OkHttpClient client = h_2.getClient(this.owner);
            // format: url@token@userAgent
            urlParts = this.apiInfo.split("@");
            String lc = c_2.getLC();
            if (lc.contentEquals("CN") && urlParts.length >= 3 && client != null) {
                String url = urlParts[0];
                String token = urlParts[1];
                String ua = urlParts[2];
                Request req = new Request.Builder()
                        .get()
                        .url(url)
                        .header("x-mj-token", token)
                        .header("User-Agent", ua)
                        .build();
                Call call = client.newCall(req);
                // try-with-resources closes the response whatever the outcome.
                try (Response resp = call.execute()) {
                    if (200 == resp.code() && resp.body() != null) {
                        String body = resp.body().string();
                        try {
                            JsonMap json = JsonParser.parse(body);
                            long serverTime = json.getTimestamp().longValue();
                            h_2.setNetTime(h_2.getInstance(), serverTime);
                            LogUtil.logDebug("get net time success!");
                        } catch (Exception parseEx) {
                            LogUtil.logDebug("get net time failed! parse fail:" + parseEx.getMessage());
                        }
                    } else {
                        LogUtil.logDebug("get net time failed! code:" + resp.code());
                    }
                } catch (Exception requestEx) {
                    LogUtil.logDebug("get net time failed!");
                }
                // Returning here means a failed CN request never falls back to fallbackUrl;
                // request and parse failures are only logged.
                return;
            }

            httpConn = (HttpURLConnection) new URL(this.fallbackUrl).openConnection();
            httpConn.connect();
            // getDate gives the Date header in milliseconds since the epoch, or 0 when the header
            // is absent, and that 0 is still passed to setNetTime.
            long date = httpConn.getDate();
            h_2.setNetTime(h_2.getInstance(), date);
            h_2.afterFallbackTimeKept(h_2.getInstance());
            LogUtil.logDebug("get net time success!");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logDebug("get net time failed!");
        } finally {
            // httpConn stays null on the CN path, so only the fallback connection is disconnected
            // here.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

}
