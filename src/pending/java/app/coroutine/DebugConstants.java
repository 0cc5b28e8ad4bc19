/*
 * The static initializer builds a stack trace element named with a _COROUTINE. prefix, using the
 * file name and line of the frame that creates the exception. It then looks up two class canonical
 * names, each wrapped in a kotlin Result. When exceptionOrNull reports a failure, the name is
 * replaced by a fixed string. debugMode is the constant 0.
 */
package app.coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;

public abstract class DebugConstants {
    public static final int debugMode = 0;

    static {
        Throwable exception = new Exception();
        // Element 0 of a freshly created exception's trace is this static initializer, so the file
        // and line point into this class.
        new StackTraceElement("_COROUTINE." + a.a_2.class.getSimpleName(), "_", exception.getStackTrace()[0].getFileName(), exception.getStackTrace()[0].getLineNumber());
        // Class names fall back to fixed strings when they cannot be resolved.
        Object obj;
        try {
            Result.Companion companion = Result.Companion;
            obj = Result.constructor_impl(BaseContinuationImpl.class.getCanonicalName());
        } catch (Throwable th) {
            Result.Companion companion2 = Result.Companion;
            obj = Result.constructor_impl(ResultKt.createFailure(th));
        }
        if (Result.exceptionOrNull_impl(obj) != null) {
            obj = "kotlin.coroutines.jvm.internal.BaseContinuationImpl";
        }
        Object obj2;
        try {
            obj2 = Result.constructor_impl(DebugConstants.class.getCanonicalName());
        } catch (Throwable th2) {
            Result.Companion companion4 = Result.Companion;
            obj2 = Result.constructor_impl(ResultKt.createFailure(th2));
        }
        if (Result.exceptionOrNull_impl(obj2) != null) {
            obj2 = "kotlinx.coroutines.internal.StackTraceRecoveryKt";
        }
    }
}
