package logging;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import util.LocalKeyValueStore;
import util.TaskScheduler;

/** The ad code's notices: short toasts for the app's user, and load breadcrumbs in the log. */
public final class AdLog {
    private static final String TAG = "AdLog";

    private AdLog() {
    }

    /** Shows the message as a toast of the given length (Toast.LENGTH_SHORT or LENGTH_LONG). */
    public static void log(String message, int duration) {
        // The message is logged as well as shown, so it is kept even when no context is held.
        Log.i(TAG, message);
        Context context = LocalKeyValueStore.getInstance().context;
        if (context != null) {
            // The toast is shown through TaskScheduler.post rather than here, because a Toast
            // needs a thread with a looper.
            TaskScheduler.post(() -> Toast.makeText(context, message, duration).show());
        }
    }

    /** Logs a load breadcrumb built by a MessageBuilder or StringBuilder. */
    public static void log(Object breadcrumb) {
        // String.valueOf logs a null breadcrumb as "null" instead of throwing.
        Log.i(TAG, String.valueOf(breadcrumb));
    }
}
