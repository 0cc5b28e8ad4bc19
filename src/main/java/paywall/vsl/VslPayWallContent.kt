/*
 * Builds the VSL paywall screen as a composable function object. On each composition it reads the
 * view model's package event source and the free-state flag. From the config and the current
 * system id it derives the header image link and two colors. It then lays out a full-size column:
 * the header gets the close action, and the bottom section gets the other four actions plus the
 * view model.
 */
package paywall.vsl

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import app.billing.state.BillingClickAction
import app.billing.state.PurchaseViewModel
import app.theme.Dimens

class VslPayWallContent(
    private val viewModel: PurchaseViewModel,
    private val isFreeState: State<Boolean>,
    private val onCloseClick: BillingClickAction,
    private val onRestoreClick: BillingClickAction,
    private val onPrivacyClick: BillingClickAction,
    private val onTermsClick: BillingClickAction,
    private val onContinueClick: BillingClickAction
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val vslState = viewModel.packageEventSource
        val config = vslState.config

        // Reading the State value inside composition subscribes this screen to it, so a change to
        // the flag triggers recomposition.
        val isFreeValue = isFreeState.value
        // Falls back to an empty string when the config or its image is null.
        val imageUrl = config?.image?.link ?: ""
        val packageTypeId = vslState.system
        // A color resolves only when the system id and config both exist and the config returns a
        // value for that id. For example, a null system makes both this and the background color
        // Transparent.
        val overlayColor = packageTypeId?.let { config?.getBackgroundOverlay(it) }?.let { VslPaywallUi.hexColor(it) } ?: Color.Transparent
        val backgroundColor = packageTypeId?.let { config?.getBackgroundColor(it) }?.let { VslPaywallUi.hexColor(it) } ?: Color.Transparent

        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = MaterialTheme.colorScheme.background, shape = RectangleShape),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Weight 1f makes the header fill whatever height is left after the unweighted bottom
            // section is measured.
            VslPaywallUi.Header(
                imageUrl,
                overlayColor,
                Modifier.weight(weight = 1f).fillMaxWidth(),
                onCloseClick,
                isFreeValue
            )

            VslPaywallUi.BottomSection(
                onRestoreClick,
                onPrivacyClick,
                onTermsClick,
                onContinueClick,
                viewModel,
                Modifier
                    .background(color = backgroundColor, shape = RectangleShape)
                    .fillMaxWidth()
                    .padding(horizontal = Dimens.scaled(23))
            )
        }
    }
}
