/*
 * Resumes a coroutine waiting for an AppState only while it is still active; any thrown error is
 * caught and dropped.
 */
package ads

import kotlinx.coroutines.CancellableContinuation
import status.AppState

object ContinuationUtils {
    @JvmStatic
    fun resumeContinuation(co: CancellableContinuation<AppState>, state: AppState) {
        try {
            // Skipping a cancelled or completed continuation avoids the IllegalStateException a
            // second resume would throw.
            if (co.isActive) {
                co.resumeWith(Result.success(state))
            }
            Result.success(Unit)
        } catch (e: Throwable) {
            Result.failure<Unit>(e)
        }
    }
}
