package com.elrino.billing.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.billing.BillingManager
import app.billing.state.BillingClickAction
import app.premium.PremiumManager
import com.android.billingclient.api.StandInPurchases
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The paywall as the start flow opens it (source "after_inter_old"): it offers the bundled
 * packages that the store lists, a purchase attempt ends cancelled and leaves the user unpaid, and
 * Close goes on to home.
 */
@RunWith(RobolectricTestRunner::class)
class VslBillingActivityTest {
    /** Starts from no billing client: an earlier test's splash may have set one up with its own product query. */
    @Before
    fun setUp() {
        BillingManager.instance = null
    }

    @After
    fun tearDown() {
        StandInPurchases.clear()
        BillingManager.instance = null
        PremiumManager.instance = null
    }

    /** The texts the Compose screen shows (its semantics tree). */
    private fun shownTexts(activity: VslBillingActivity): List<String> {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        val root = find(activity.window.decorView)!!
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }
            .map { it.text }
    }

    @Test
    fun purchaseEndsCancelledAndCloseGoesHome() {
        val app = RuntimeEnvironment.getApplication()
        PremiumManager.instance = PremiumManager().apply { context = app }
        // The store lists one of the bundled packages (the weekly subscription).
        StandInPurchases.listProduct("photo_editor_weekly", "subs", "$1.99", 1_990_000)

        val intent = Intent(app, VslBillingActivity::class.java).putExtra("source", "after_inter_old")
        val activity = Robolectric.buildActivity(VslBillingActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val binding = activity.viewModel.value.packageEventSource
        assertEquals(listOf("photo_editor_weekly"), binding.plans.value.map { it.packageId })
        assertEquals("$1.99", binding.plans.value.single().price)
        assertEquals("photo_editor_weekly", activity.viewModel.value.packageStateFlow.value.packageId)
        val texts = shownTexts(activity)
        assertTrue(texts.toString(), texts.containsAll(listOf("Weekly", "$1.99", "Continue")))
        // The close button shows after the config's delay.
        assertFalse(binding.state.value)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(binding.state.value)

        // Continue: the store's flow opens and the user leaves it.
        BillingClickAction(activity, 1).invoke()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.viewModel.value.purchaseStateFlow.value.isContinueClick)
        assertFalse(BillingManager.getInstance().isPurchased)
        assertFalse(PremiumManager.isSubscribed())
        assertFalse(activity.isFinishing)

        // Close: the flow goes on to home.
        BillingClickAction(activity, 0).invoke()
        assertTrue(activity.isFinishing)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.caltetix.photo.editor.activities.HomeNewActivity", next.component!!.className)
    }
}
