package com.calratec.sdk.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvonia.challenge14.AppActivity;
import com.google.firebase.FirebaseApp;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.TaskScheduler;

/** The game's callbacks for a Unity game (listener) and a JS game (script names), from the engine's MJSDK calls. */
@RunWith(RobolectricTestRunner.class)
public class CallbackRoutesTest {
    private final List<String> received = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Records each call as the method name plus its arguments in brackets, or the name alone
        // when there are none. It returns null, so only methods with void or object results can be
        // recorded; a primitive result would throw.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            received.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    /** Runs the app for the given time; each step lets the background looper finish what it was given first. */
    private static void run(long millis) {
        for (long t = 0; t < millis; t += 100) {
            CountDownLatch done = new CountDownLatch(1);
            // The posted no-op runs only after the work queued before it, so the wait drains that
            // looper before main time moves on.
            TaskScheduler.postToLooperThread(done::countDown, 0L);
            try {
                done.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    @Before
    public void boot() {
        // What the manifest's FirebaseInitProvider does in the app.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(AppActivity.class).setup();
        run(3000);
    }

    @Test
    public void aUnityGameHearsItsListenerAndRegistersItsMethods() {
        // The call type is set before anything runs, so callbacks are routed to the Unity
        // listener.
        MJSDK.callType = Config.CALLTYPE_CALLBYUNITY;
        MJSDK.setUnityListener(recorder(CallBackInterfaceForUnity.class));
        MJSDK.iRVG(new String[]{"reward"});
        run(2000);
        MJSDK.shRVG("level");
        run(3000);
        // The loaded callback's unit name is a hidden string (empty).
        assertEquals(Arrays.asList("onFetchSuccessAdListener[]", "onShowAdListener",
                "onStartAudioListener", "onFinishRewardListener[2123456789abcdef]", "onFinishAudioListener",
                "onHideAdListener"), received.subList(0, 6));

        // A method id is bound once: a second binding keeps the first.
        MJSDK.sbUCBFns(1, "Ads", "OnReward");
        MJSDK.sbUCBFns(1, "Other", "OnOther");
        assertEquals("Ads", MJSDK.mapCallbackUnity.get(1).gameobjectName);
        assertEquals("OnReward", MJSDK.mapCallbackUnity.get(1).motholdName);
    }

    @Test
    public void aJsGameHearsItsScriptNames() {
        MJSDK.callType = Config.CALLTYPE_CALLBYJS;
        MJSDK.setJSListener(recorder(CallBackInterfaceForJS.class));
        // The third name, "onAdEvent", is the one every callback below carries.
        MJSDK.setAdShowAndHideCallBackForJS("onAdShow", "onAdHide", "onAdEvent");
        MJSDK.iBJS("banner", 0, 0);
        run(3000);
        MJSDK.shB();
        MJSDK.iIGFJS("inter");
        run(2000);
        MJSDK.shIG("level");
        run(2000);
        // The whole list is compared, so no other callback may reach the listener.
        assertEquals(Arrays.asList("onShowBanner[onAdEvent]", "onShowAd[onAdEvent]", "onHideAd[onAdEvent]"), received);
    }
}
