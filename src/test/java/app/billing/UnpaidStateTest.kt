package app.billing

import android.app.Activity
import android.os.Looper
import app.premium.PremiumManager
import com.android.billingclient.api.StandInPurchases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** An unpaid user who opens the store's purchase flow and leaves it stays unpaid everywhere. */
@RunWith(RobolectricTestRunner::class)
class UnpaidStateTest {
    @After
    fun tearDown() {
        StandInPurchases.clear()
        BillingManager.instance = null
        PremiumManager.instance = null
    }

    @Test
    fun cancelledPurchaseLeavesUserUnpaidAndContentLocked() {
        val app = RuntimeEnvironment.getApplication()
        PremiumManager.instance = PremiumManager().apply { context = app }
        // 9_990_000 is $9.99 in millionths of the currency unit, the micros form that Play Billing
        // uses for prices.
        StandInPurchases.listProduct("lifetime", "inapp", "$9.99", 9_990_000)

        val billing = BillingManager.getInstance()
        // getPriceText is later called with the same 1 and the same id as the lifetime item here.
        billing.initBilling(app, listOf(PurchaseItem("weekly", "", 2), PurchaseItem("lifetime", "", 1)))
        // The connection completes on the main looper, so connected is checked only after idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(billing.connected)
        assertEquals("$9.99", billing.getPriceText(1, "lifetime"))

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        billing.purchase(activity, "lifetime")
        shadowOf(Looper.getMainLooper()).idle()

        // The gate the ad and content code applies: neither store says paid.
        assertFalse(billing.isPurchased)
        // Including isLoading means a false result also shows that billing is no longer loading,
        // not just that no purchase was seen.
        assertFalse(PremiumManager.isPremium() || billing.isLoading)
        assertFalse(PremiumManager.isSubscribed())

        // A locked position sends the user to the subscription screen.
        assertTrue(PremiumManager.premiumFilterIds.contains(3))
        PremiumManager.openSubscriptionForResult(activity, 13337)
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(13337, started.requestCode)
        assertEquals(PremiumManager.SUBSCRIPTION_SCREEN, started.intent.component!!.className)
    }
}
