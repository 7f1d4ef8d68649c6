/*
 * Starts coroutines so the first resume goes through the continuation's interceptor with
 * cancellation support, using Unit as the start value. Each overload either intercepts an existing
 * continuation or first builds one from a block. Any throwable from that start goes to
 * dispatcherFailure, which reports it to completion as a failed result and then rethrows it
 * unchecked to the caller.
 */
package coroutine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtils {
    /**
     * completion learns of the failure before the caller sees the throwable. The catch exists so
     * rethrow can throw it without a throws clause.
     */
    private static final void dispatcherFailure(Continuation completion, Throwable th) {
        try {
            completion.resumeWith(ResultKt.createFailure(th));
            throw th;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Used when a continuation already exists, so only interception and the cancellable resume
     * happen here.
     */
    public static final void startCoroutineCancellable(Continuation continuation, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable th) {
            dispatcherFailure(completion, th);
        }
    }

    public static final void startCoroutineCancellable(Function1 block, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            dispatcherFailure(completion, th);
        }
    }

    /**
     * As above, but with a receiver and an onCancellation handler passed on to the cancellable resume.
     */
    public static final void startCoroutineCancellable(Function2 block, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion)), Unit.INSTANCE, onCancellation);
        } catch (Throwable th) {
            dispatcherFailure(completion, th);
        }
    }

    // Default-argument bridge: bit 4 of the mask replaces the last argument with null.
    public static void startCoroutineCancellable$default(Function2 block, Object receiver, Continuation completion, Function1 onCancellation, int mask, Object unused) {
        // For example, mask 4 or 5 drops onCancellation, while mask 2 keeps it.
        startCoroutineCancellable(block, receiver, completion, (mask & 4) != 0 ? null : onCancellation);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
