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

/**
 * Fetches network time, from a token-protected URL in region "CN" and otherwise from the Date
 * header of a fallback URL.
 */
public final class NetTimeSyncThread2 extends Thread {

    public final h_2 owner;
    public final String urls;
    public final String fallbackUrl;

    public NetTimeSyncThread2(h_2 f, String s, String s2) {
        this.owner = f;
        this.urls = s;
        this.fallbackUrl = s2;
    }

    @Override
    public void run() {
        String[] urlParts;
        HttpURLConnection httpConn = null;
        try {
            this.setName("MJFNT");
            h_2 owner = NetTimeSyncThread2.this.owner;
            OkHttpClient client = h_2.getClient(owner);
            // format: url@token@userAgent
            urlParts = NetTimeSyncThread2.this.urls.split("@");
            String lc = c_2.getLC();
            // All three conditions must hold; a null client also means the fallback URL.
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
                // Try-with-resources closes the response on every path.
                try (Response resp = call.execute()) {
                    if (200 == resp.code() && resp.body() != null) {
                        String body = resp.body().string();
                        try {
                            JsonMap json = JsonParser.parse(body);
                            // Throws if the JSON has no timestamp; that is caught below.
                            long serverTime = json.getTimestamp().longValue();
                            h_2 manager = h_2.getInstance();
                            h_2.setNetTime(manager, serverTime);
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
                // Returns even when this request fails, so the fallback URL is never tried after
                // it.
                return;
            }

            HttpURLConnection httpConn2 = (HttpURLConnection) new URL(NetTimeSyncThread2.this.fallbackUrl).openConnection();
            httpConn = httpConn2;
            httpConn.connect();
            // getDate gives 0 when the Date header is missing, and 0 is still passed on.
            long date = httpConn.getDate();
            h_2 manager = h_2.getInstance();
            h_2.setNetTime(manager, date);
            h_2 manager2 = h_2.getInstance();
            // Called only on the fallback path, never after the token request.
            h_2.afterFallbackTimeKept(manager2);
            LogUtil.logDebug("get net time success!");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtil.logDebug("get net time failed!");
        } finally {
            // Cleanup only concerns the fallback connection.
            if (httpConn != null) {
                httpConn.disconnect();
            }
        }
    }

}
