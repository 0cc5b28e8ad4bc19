/*
 * Opens RevenueCatSubscriptionActivity both ways PremiumManager starts it, for a result and with
 * the boolean flag true. Each recorded start intent is built into a real activity, which must
 * finish without leaving the user subscribed. Both managers are static singletons, so tearDown
 * clears them and their state does not carry into other tests.
 */
package com.caltetix.photo.editor.activities

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.billing.BillingManager
import app.premium.PremiumManager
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

/**
 * The RevenueCat paywall as PremiumManager opens it: the user leaves the paywall (Cancelled), stays
 * unpaid, and the caller gets RESULT_CANCELED; opened from the splash it goes on to home.
 */
@RunWith(RobolectricTestRunner::class)
class RevenueCatSubscriptionActivityTest {
    @After
    fun tearDown() {
        BillingManager.instance = null
        PremiumManager.instance = null
    }

    @Test
    fun cancelledPaywallLeavesUserUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // The manager is given the application as its context before any open call is made through
        // it.
        PremiumManager.instance = PremiumManager().apply { context = app }
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()

        // The request code is arbitrary; the shadow records the for-result start, and that intent
        // is then built into the paywall activity.
        PremiumManager.openSubscriptionForResult(caller, 13337)
        val forResult = shadowOf(caller).nextStartedActivityForResult.intent
        val paywall = Robolectric.buildActivity(RevenueCatSubscriptionActivity::class.java, forResult).setup().get()
        // Idling the main looper lets the paywall's posted work run, so it has finished and set
        // its result before the asserts.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(paywall.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paywall).resultCode)
        assertFalse(PremiumManager.isSubscribed())
        // The billing singleton must not be left in a loading state after the cancel.
        assertFalse(BillingManager.getInstance().isLoading)

        // Second path on the same caller with the flag true: here the paywall must hand off to
        // HomeNewActivity instead of only returning a result.
        PremiumManager.openSubscription(caller, true)
        val fromSplash = shadowOf(caller).nextStartedActivity
        val splashPaywall = Robolectric.buildActivity(RevenueCatSubscriptionActivity::class.java, fromSplash).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(splashPaywall.isFinishing)
        assertEquals(
            "com.caltetix.photo.editor.activities.HomeNewActivity",
            shadowOf(splashPaywall).nextStartedActivity.component!!.className
        )
        assertFalse(PremiumManager.isSubscribed())
    }
}
