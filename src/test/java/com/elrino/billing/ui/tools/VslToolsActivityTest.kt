/*
 * Starts VslToolsActivity with source "home" and a PremiumManager bound to the application. It
 * taps Compose elements by running the OnClick semantics action of the node showing a given text.
 * PRO must open VslBillingActivity, forward the source and leave the user unsubscribed; Close must
 * finish the screen.
 */
package com.elrino.billing.ui.tools

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import app.premium.PremiumManager
import com.elrino.billing.ui.VslBillingActivity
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

/** The tools list of another version, started directly: PRO opens the paywall unpaid, Close closes it. */
@RunWith(RobolectricTestRunner::class)
class VslToolsActivityTest {
    @After
    fun tearDown() {
        // Clears the singleton so later tests do not inherit this test's manager.
        PremiumManager.instance = null
    }

    /**
     * Searches depth-first from the decor view for the first Compose root, then takes the first
     * merged semantics node whose texts include an exact match. The !! throws if no Compose root
     * exists, and first throws if no node matches.
     */
    private fun node(activity: VslToolsActivity, text: String): SemanticsNode {
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        // With merging on, a clickable container and its text child form one node carrying both
        // the text and OnClick.
        return find(activity.window.decorView)!!.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
    }

    @Test
    fun premiumOpensThePaywallAndCloseFinishes() {
        val app = RuntimeEnvironment.getApplication()
        PremiumManager.instance = PremiumManager().apply { context = app }
        val intent = Intent(app, VslToolsActivity::class.java).putExtra("source", "home")
        val activity = Robolectric.buildActivity(VslToolsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        // Invokes the click action directly instead of sending touch events.
        node(activity, "PRO").config[SemanticsActions.OnClick].action!!.invoke()
        val paywall = shadowOf(activity).nextStartedActivity
        assertEquals(VslBillingActivity::class.java.name, paywall.component!!.className)
        // The paywall receives the same source this screen was opened with.
        assertEquals("home", paywall.getStringExtra("source"))
        assertFalse(PremiumManager.isSubscribed())
        // Opening the paywall leaves the tools screen open beneath it.
        assertFalse(activity.isFinishing)

        node(activity, "Close").config[SemanticsActions.OnClick].action!!.invoke()
        assertTrue(activity.isFinishing)
    }
}
