package coroutine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.junit.Test;

public class CoroutineUtilsTest {
    private final List<Object> results = new ArrayList<>();

    /**
     * From Java, a success reaches resumeWith as the bare value and a failure as Result.Failure,
     * because Kotlin's Result is an inline class.
     */
    private final Continuation<Object> completion = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
            results.add(result);
        }
    };

    @Test
    public void startedCoroutinesHandTheirResultOrFailureToCompletion() {
        Function1<Continuation<? super Object>, Object> body = c -> "done";
        // With EmptyCoroutineContext the bodies run at once on start, so results fills in call
        // order.
        CoroutineUtils.startCoroutineCancellable(body, completion);
        Function2<Object, Continuation<? super Object>, Object> withReceiver = (r, c) -> r + "!";
        // This calls Kotlin's default-arguments bridge: 4 is the bit mask of parameters left at
        // their defaults, and the final null is its unused marker.
        CoroutineUtils.startCoroutineCancellable$default(withReceiver, "hi", completion, null, 4, null);
        Function1<Continuation<? super Object>, Object> failing = c -> {
            throw new IllegalStateException("boom");
        };
        CoroutineUtils.startCoroutineCancellable(failing, completion);

        assertEquals("done", results.get(0));
        assertEquals("hi!", results.get(1));
        // A throw inside the body reaches completion as a Failure instead of escaping the call.
        assertTrue(((Result.Failure) results.get(2)).exception instanceof IllegalStateException);
    }
}
