package com.calsavex.ads;

import android.os.Handler;
import android.os.Looper;

import com.calsavex.ads.exceptions.DioSdkInternalException;
import com.calsavex.ads.listeners.AdResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Talks to the ad server, whose address is the setting (system property) "calsavex.adServer".
 * Requests run on a worker thread; the handler is called on the main thread.
 */
public class AdRequester {
    public static final String SERVER_SETTING = "calsavex.adServer";

    public void requestConfig(String appId, AdResponseHandler handler) throws DioSdkInternalException {
        // URL-encoded so spaces or '&' in the app id stay inside the query value.
        send("config?app=" + URLEncoder.encode(appId, StandardCharsets.UTF_8), null, handler);
    }

    public void requestAds(String appId, String placementId, JSONObject requestInfo, AdResponseHandler handler) throws DioSdkInternalException {
        JSONObject body = new JSONObject();
        try {
            body.put("app", appId).put("placement", placementId).put("device", requestInfo);
        } catch (Exception e) {
            throw new DioSdkInternalException(e.toString());
        }
        // Only this call sends a body, and a non-null body is what makes send use POST.
        send("ads", body.toString(), handler);
    }

    private void send(String path, String body, AdResponseHandler handler) {
        // Read on every call. When it is unset or empty, this throws on the calling thread before
        // any worker starts.
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            throw new DioSdkInternalException("No ad server set (" + SERVER_SETTING + ")");
        }
        // Bound to the main looper, so every handler callback runs on the main thread whichever
        // thread called send.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(server.replaceAll("/$", "") + "/" + path).openConnection();
                if (body != null) {
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int code = conn.getResponseCode();
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // Status 400 and up is read from the error stream, which may be null; the text is
                // then empty.
                try (InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream()) {
                    if (in != null) in.transferTo(bytes);
                }
                String text = bytes.toString(StandardCharsets.UTF_8);
                // Any status other than 200, including other 2xx and 3xx codes, goes to onError
                // with the code as its id.
                if (code != 200) {
                    main.post(() -> handler.onError(String.valueOf(code), text));
                    return;
                }
                JSONObject data = new JSONObject(text);
                main.post(() -> handler.onSuccess(data));
            } catch (Exception e) {
                // Network failures and a 200 body that is not JSON both end here with the id "io".
                main.post(() -> handler.onError("io", e.toString()));
            }
        }).start();
    }
}
