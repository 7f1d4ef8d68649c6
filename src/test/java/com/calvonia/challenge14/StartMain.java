package com.calvonia.challenge14;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calratec.sdk.base.MJSDK;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.TaskScheduler;

/**
 * The start (README): boots AppActivity and plays the game engine's part, making the MJSDK calls
 * given in -Dcalls ("name:arg,arg;name"; a String[] argument as "a|b"). After each call the main
 * looper runs for a few seconds of app time; the game's callbacks print as "engine <- ...".
 * Without -Dcalls it does nothing, so the normal test run skips it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartMain {
    @Test
    public void start() throws Exception {
        String calls = System.getProperty("calls");
        if (calls == null || calls.isEmpty()) {
            return;
        }
        // What the manifest's FirebaseInitProvider does on a device.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        // Ten seconds of app time for start-up before the first call.
        run(10);
        for (String call : calls.split(";")) {
            // Limit 2 keeps any further colons inside the arguments.
            String[] parts = call.trim().split(":", 2);
            // Limit -1 keeps empty arguments: "f:a," gives "a" and "". No colon gives zero
            // arguments.
            String[] args = parts.length > 1 ? parts[1].split(",", -1) : new String[0];
            // Matched by name and argument count only. Among overloads of equal count, the first
            // from getMethods wins, and that order is not defined.
            Method method = find(parts[0], args.length);
            Class<?>[] types = method.getParameterTypes();
            Object[] values = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                values[i] = value(types[i], args[i].trim());
            }
            System.out.println("game -> MJSDK." + call.trim());
            // The target is null, so only static MJSDK methods can be called.
            Object result = method.invoke(null, values);
            if (method.getReturnType() != void.class) {
                System.out.println("game <- " + result);
            }
            run(10);
        }
    }

    private static Method find(String name, int arity) {
        for (Method method : MJSDK.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arity) {
                return method;
            }
        }
        throw new IllegalArgumentException("no MJSDK." + name + " with " + arity + " arguments");
    }

    private static Object value(Class<?> type, String arg) {
        // A malformed number throws NumberFormatException. Any boolean text other than "true", in
        // any case, is false. Other parameter types get the raw string.
        if (type == int.class) return Integer.parseInt(arg);
        if (type == long.class) return Long.parseLong(arg);
        if (type == float.class) return Float.parseFloat(arg);
        if (type == double.class) return Double.parseDouble(arg);
        if (type == boolean.class) return Boolean.parseBoolean(arg);
        // split takes a regex, so the pipe is escaped: "a|b" gives {"a", "b"}.
        if (type == String[].class) return arg.split("\\|");
        return arg;
    }

    /** Runs the app for the given seconds; each step lets the background looper finish what it was given first. */
    private static void run(int seconds) throws InterruptedException {
        // seconds × 10 steps of 100 ms: run(10) is 100 steps.
        for (int i = 0; i < seconds * 10; i++) {
            CountDownLatch done = new CountDownLatch(1);
            TaskScheduler.postToLooperThread(done::countDown, 0L);
            // The wait ends after 5 s even if the looper thread never reaches the latch; the
            // result is ignored and the step goes on.
            done.await(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }
}
