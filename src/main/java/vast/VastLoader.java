package vast;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Xml;

import java.io.InputStream;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;

/**
 * Fetches a VAST document on a worker thread and picks its first MediaFile, following Wrapper
 * redirects (VASTAdTagURI) up to five deep. The listener is called on the main thread.
 */
public class VastLoader {
    public interface LoadListener {
        void onFailure();

        void onSuccess();
    }

    private final String vastUrl;
    private LoadListener listener;
    private Uri mediaUri;

    public VastLoader(String vastUrl) {
        this.vastUrl = vastUrl;
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }

    public void load() {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String url = vastUrl;
            String media = null;
            try {
                // At most five documents are fetched. The loop stops at the first one with a
                // MediaFile or without a wrapper URL, and a longer chain fails.
                for (int depth = 0; depth < 5 && media == null && url != null; depth++) {
                    String[] found = parse(url);
                    media = found[0];
                    url = found[1];
                }
            } catch (Exception e) {
                // Any network or XML error fails the whole load, even deep in the chain.
                media = null;
            }
            String result = media;
            // The listener is read on the main thread when the result arrives, so one set after
            // load() is still told.
            main.post(() -> {
                if (result == null) {
                    if (listener != null) listener.onFailure();
                } else {
                    // Set before onSuccess so the listener can read getMediaUri().
                    mediaUri = Uri.parse(result);
                    if (listener != null) listener.onSuccess();
                }
            });
        }).start();
    }

    /**
     * Returns {first MediaFile, wrapped VAST URL}.
     */
    private static String[] parse(String url) throws Exception {
        String[] found = new String[2];
        try (InputStream in = new URL(url).openStream()) {
            XmlPullParser parser = Xml.newPullParser();
            // A null encoding lets the parser take it from the document.
            parser.setInput(in, null);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) continue;
                String name = parser.getName();
                // Only the first tag of each kind counts. When a document has both, the MediaFile
                // ends the chain.
                if ("MediaFile".equals(name) && found[0] == null) {
                    found[0] = parser.nextText().trim();
                } else if ("VASTAdTagURI".equals(name) && found[1] == null) {
                    found[1] = parser.nextText().trim();
                }
            }
        }
        return found;
    }
}
