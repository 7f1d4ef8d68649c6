package coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.internal.DispatchedContinuationKt;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CoroutineUtils {
    /**
     * Reports the failure to the continuation, then rethrows the same throwable so the caller
     * still sees it.
     */
    private static final void resumeWithException(Continuation continuation, Throwable th) {
        try {
            Result.Companion companion = Result.Companion;
            continuation.resumeWith(ResultKt.createFailure(th));
            throw th;
        } catch (Throwable thrown) {
            // Rethrows unchecked, so checked throwables pass through without a throws clause.
            throw rethrow(thrown);
        }
    }

    /**
     * Resumes the intercepted continuation with NoResult; any throwable on start goes to
     * completion, not the caller.
     */
    public static final void startCoroutine(Continuation continuation, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(continuation), Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    /**
     * Builds the coroutine from the function and completion, intercepts it, and resumes it through
     * the cancellable path.
     */
    public static final void startCoroutineUnintercepted(Function1 continuation, Continuation completion) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(continuation, completion)), Unit.INSTANCE, null);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    /**
     * As above, but with a receiver and a context function passed on to the cancellable resume.
     */
    public static final void startCoroutineWithReceiver(Function2 continuation, Object receiver, Continuation completion, Function1 context) {
        try {
            DispatchedContinuationKt.resumeCancellableWith(IntrinsicsKt.intercepted(IntrinsicsKt.createCoroutineUnintercepted(continuation, receiver, completion)), Unit.INSTANCE, context);
        } catch (Throwable th) {
            resumeWithException(completion, th);
        }
    }

    // Default-argument bridge: bit 4 of the mask replaces the last argument with null.
    public static void startCoroutineWithReceiver$default(Function2 continuation, Object receiver, Continuation completion, Function1 context, int mask, Object unused) {
        startCoroutineWithReceiver(continuation, receiver, completion, (mask & 4) != 0 ? null : context);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
