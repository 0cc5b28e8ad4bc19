/*
 * Compose pieces of a paywall screen: a header, a bottom section and a plan list, which callers
 * arrange. The bottom section and the plan list both read the purchase view model. Its package
 * event source supplies the remote config, the design system and the plans. Its package state flow
 * holds the selected package id. Tapping a plan writes that id back, which enables Continue and
 * moves the highlighted border to the tapped row.
 */
package paywall.vsl

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing.state.PurchaseViewModel

/**
 * The elrino paywall's composables: [Header] the header with its close button, [BottomSection] the plans
 * with the Continue button and the links, [PlanList] the plan list, [hexColor] a hex colour.
 */
object VslPaywallUi {

    /** "#RRGGBB" or "#AARRGGBB" as a colour; an unreadable value is transparent. */
    @JvmStatic
    fun hexColor(hex: String): Color = try {
        // Trimming lets padded values such as " #FF112233 " parse; parseColor returns an ARGB int,
        // which Compose's Color(Int) takes as is.
        Color(android.graphics.Color.parseColor(hex.trim()))
    } catch (e: IllegalArgumentException) {
        // A value parseColor rejects gives a transparent colour instead of an exception, so a
        // malformed remote colour hides its text rather than failing composition.
        Color.Transparent
    }

    /**
     * The header: the premium title over the overlay colour (the remote image link is not loaded:
     * this build has no image loader for Compose), and the close button once [showClose] is set.
     */
    @Composable
    fun Header(imageUrl: String, overlay: Color, modifier: Modifier, onCloseClick: () -> Unit, showClose: Boolean) {
        // The overlay colour is painted as the box background, and the centred title column and
        // the close glyph are stacked over it.
        Box(modifier = modifier.background(overlay)) {
            Column(
                modifier = Modifier.align(Alignment.Center).padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text("Premium", fontSize = 32.sp, fontWeight = FontWeight.Bold, color = Color.White)
                Spacer(Modifier.height(8.dp))
                Text("Unlock the whole editor", fontSize = 16.sp, color = Color.White)
            }
            // Without showClose the header draws no close control at all.
            if (showClose) {
                // A plain text glyph serves as the button: the semantics label names it for screen
                // readers, and clickable forwards taps to onCloseClick.
                Text(
                    "✕",
                    fontSize = 22.sp,
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(16.dp)
                        .semantics { contentDescription = "Close" }
                        .clickable { onCloseClick() }
                )
            }
        }
    }

    /**
     * The lower part: the benefits, the plans ([PlanList]), Continue (enabled once a plan is selected)
     * and the row of Not now / Privacy policy / Terms of use.
     */
    @Composable
    fun BottomSection(
        onRestoreClick: () -> Unit,
        onPrivacyClick: () -> Unit,
        onTermsClick: () -> Unit,
        onContinueClick: () -> Unit,
        viewModel: PurchaseViewModel,
        modifier: Modifier
    ) {
        // The config and the design system may each be null. Each styled text below falls back to
        // the theme's onBackground colour when there is no system, and is skipped when its config
        // part is missing.
        val binding = viewModel.packageEventSource
        val config = binding.config
        val system = binding.payWallSystem
        // Collected as Compose state, so this section recomposes when PlanList changes the
        // selected package.
        val packageState by viewModel.packageStateFlowView.collectAsState()
        Column(modifier = modifier.padding(vertical = 16.dp)) {
            config?.benefitTitle?.let { title ->
                val color = system?.let { hexColor(title.getTextColor(it)) } ?: MaterialTheme.colorScheme.onBackground
                // A null title text draws an empty string rather than dropping the row.
                Text(title.benefitTitleContent ?: "", fontSize = 20.sp, fontWeight = FontWeight.Bold, color = color)
            }
            config?.benefit?.let { benefit ->
                val color = system?.let { hexColor(benefit.getTextColor(it)) } ?: MaterialTheme.colorScheme.onBackground
                // Each benefit line gets a check-mark prefix; a null list draws nothing.
                benefit.benefitContent.orEmpty().forEach { Text("✓ $it", color = color) }
            }
            Spacer(Modifier.height(12.dp))
            PlanList(viewModel)
            Spacer(Modifier.height(12.dp))
            // Enabled only while the selected package id is non-empty, so Continue cannot fire
            // before a plan is chosen.
            Button(
                onClick = onContinueClick,
                enabled = packageState.packageId.isNotEmpty(),
                modifier = Modifier.fillMaxWidth()
            ) { Text("Continue") }
            // The cancel text itself is fixed; the config entry only has to be present and
            // supplies its colour.
            config?.cancelAnytime?.let { cancel ->
                val color = system?.let { hexColor(cancel.getTextColor(it)) } ?: MaterialTheme.colorScheme.onBackground
                Text("Cancel anytime", color = color, fontSize = 12.sp, modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            // Not now is wired to onRestoreClick, and SpaceBetween spreads the three links across
            // the full width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                TextButton(onClick = onRestoreClick) { Text("Not now") }
                TextButton(onClick = onPrivacyClick) { Text("Privacy policy") }
                TextButton(onClick = onTermsClick) { Text("Terms of use") }
            }
        }
    }

    /** The plans the store lists; a tap selects one. With none listed, says so. */
    @Composable
    fun PlanList(viewModel: PurchaseViewModel) {
        // Read by delegation, so plans is Compose state and a change to the list recomposes it.
        val plans by viewModel.packageEventSource.plans
        val packageState by viewModel.packageStateFlowView.collectAsState()
        // With no plans the message replaces the rows, and the early return skips the loop.
        if (plans.isEmpty()) {
            Text("No plans are available right now.", modifier = Modifier.padding(vertical = 8.dp))
            return
        }
        plans.forEach { plan ->
            val selected = plan.packageId == packageState.packageId
            val border = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline
            // Modifier order matters here. The outer padding spaces the rows outside the border.
            // The border and clickable cover the same box, and the inner 12dp padding sits inside
            // them, so the whole bordered area is tappable. A tap stores the plan's type and
            // packageId.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp)
                    .border(if (selected) 2.dp else 1.dp, border, RoundedCornerShape(12.dp))
                    .clickable { viewModel.setPackageState(plan.type, plan.packageId) }
                    .padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(plan.title, fontWeight = FontWeight.Bold)
                    // An empty subtitle is left out, so the title sits alone.
                    if (plan.subtitle.isNotEmpty()) Text(plan.subtitle, fontSize = 12.sp)
                }
                // SpaceBetween pushes the price to the row's right edge.
                Text(plan.price, fontWeight = FontWeight.Bold)
            }
        }
    }
}
