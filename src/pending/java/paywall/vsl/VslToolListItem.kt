/*
 * Renders one lazy-list entry of the VSL paywall. Mode 0 treats the item as a banner config, and
 * any other mode treats it as a tool config. Each branch builds a PaywallClickAction with the
 * matching mode, passes the item, style and action to b.b or b.d, and adds a spacer below.
 */
package paywall.vsl

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.elrino.billing.model.VslBannerToolConfig
import com.elrino.billing.model.VslStyleConfig
import com.elrino.billing.model.VslToolConfig
import app.theme.Dimens
import tools.ToolClickHandler

class VslToolListItem(
    private val item: Any,
    private val style: VslStyleConfig,
    private val onItemClick: ToolClickHandler,
    private val mode: Int
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        when(mode) {
            0 -> {
                // Keying remember on the handler and item keeps the same action object across
                // recompositions until either one changes.
                val onClick = remember(onItemClick, item) {
                    PaywallClickAction(0, onItemClick, item)
                }
                com.facebook.applinks.b.b(
                    null,
                    item as VslBannerToolConfig,
                    style,
                    onClick
                )
                Spacer(modifier = Modifier.height(Dimens.scaled(30)))
            }
            else -> {
                val onClick = remember(onItemClick, item) {
                    PaywallClickAction(1, onItemClick, item)
                }
                com.facebook.applinks.b.d(
                    null,
                    item as VslToolConfig,
                    style,
                    onClick
                )
                Spacer(modifier = Modifier.height(Dimens.scaled(15)))
            }
        }
    }
}
