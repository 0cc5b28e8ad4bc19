/*
 * Suspends the splash until billing initialization is reported, making a GalleryHandler that holds
 * the continuation BillingManager's init listener.
 */
package app.splash2

import app.billing.BillingManager
import app.handlers.GalleryHandler
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun ElrinoSplashActivity.loadSplashAd(): Unit = suspendCancellableCoroutine { cont ->
    val billingManager = BillingManager.getInstance()
    // Nothing here resumes cont; only the handler can.
    val handler = GalleryHandler(25, this@loadSplashAd, cont)
    billingManager.initListener = handler
    // Si ya terminó la inicialización, se avisa en el acto
    if (billingManager.isInitialized) {
        handler.onFinished()
        billingManager.initNotified = true
    }
}
