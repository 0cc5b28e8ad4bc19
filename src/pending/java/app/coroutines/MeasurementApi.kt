/*
 * Turns the callback-based calls of the platform MeasurementManager into suspend functions. Each
 * bridged call suspends the coroutine and passes the manager a ContinuationOutcomeReceiver built
 * from the continuation. The coroutine then resumes when the manager reports an outcome to that
 * receiver. A subclass supplies the concrete type, and MeasurementManagerFactory builds one around
 * MeasurementManager.get.
 */
package app.coroutines

import android.adservices.measurement.MeasurementManager
import android.net.Uri
import android.view.InputEvent

import app.concurrent.CoroutineScopeLauncher
import app.receivers.ContinuationOutcomeReceiver

import com.applovin.impl.N_2

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.suspendCancellableCoroutine

abstract class MeasurementApi(val mMeasurementManager: MeasurementManager) {

    open suspend fun registerWebSource(
        registrationRequest: WebSourceRegistrationRequest,
    ) {
        suspendCancellableCoroutine<Unit> {
            mMeasurementManager
            throw NullPointerException()
        }
    }

    /**
     * The Int returned is whatever status the manager delivers to the receiver. The coroutine
     * stays suspended until that callback arrives.
     */
    open suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine<Int> {
        mMeasurementManager.getMeasurementApiStatus(
            N_2(2),
            ContinuationOutcomeReceiver(it)
        )
    }

    /**
     * On the platform API, a non-null inputEvent registers a click-based source, and null
     * registers a view-based one.
     */
    open suspend fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ) {
        // The result type is Any because the outcome is only awaited and then dropped, so the
        // function itself returns Unit.
        suspendCancellableCoroutine<Any> {
            mMeasurementManager.registerSource(
                attributionSource,
                inputEvent,
                N_2(2),
                ContinuationOutcomeReceiver(it)
            )
        }
    }

    open suspend fun deleteRegistrations(
        deletionRequest: DeletionRequest,
    ) {
        // Runs the deletion block in its own scope with the raw continuation
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            CoroutineScopeLauncher.coroutineScope(
                CollectContinuation(this, null),
                continuation
            )
        }
    }

    /**
     * Like registerSource, this suspends until the manager reports the outcome and returns no
     * value.
     */
    open suspend fun registerTrigger(
        trigger: Uri,
    ) {
        suspendCancellableCoroutine<Any> {
            mMeasurementManager.registerTrigger(
                trigger,
                N_2(2),
                ContinuationOutcomeReceiver(it)
            )
        }
    }

    open suspend fun registerAppSource(
        registrationRequest: SourceRegistrationRequest
    ) {
        suspendCancellableCoroutine<Unit> {
            mMeasurementManager
            throw NullPointerException()
        }
    }

    open suspend fun registerWebTrigger(
        registrationRequest: WebTriggerRegistrationRequest
    ) {
        suspendCancellableCoroutine<Unit> {
            mMeasurementManager
            throw NullPointerException()
        }
    }
}
