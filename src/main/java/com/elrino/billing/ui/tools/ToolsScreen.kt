/*
 * Draws the tools screen from a style read from FontReference.config: a full-size column on the
 * style's background with one row, a close control at the start and a premium control at the end
 * (SpaceBetween). Each control is an image when its style icon id is nonzero and a text otherwise.
 */
package com.elrino.billing.ui.tools

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import billingui.FontReference
import com.caltetix.photo.editor.R
import com.elrino.billing.ui.VslBillingActivity

/**
 * The tools screen's body: on the configured background, a close button (it calls
 * FontReference.listener, which finishes the screen) and the premium button, which opens the
 * paywall with the source "home". The configured icons are shown where the style names them.
 */
@Composable
fun ToolsScreen(activity: VslToolsActivity) {
    // remember has no keys, so the style is built once when this composable enters composition;
    // later changes to FontReference.config do not show until it leaves and re-enters.
    val style = remember { FontReference.config.toStyleConfigMap() }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(style.backgroundColor)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With no listener set, the safe call makes the tap do nothing.
            val close = Modifier.clickable { FontReference.listener?.invoke() }
            // A zero id means no icon is configured; painterResource is only reached with a
            // nonzero id.
            if (style.iconSetting != 0) {
                Image(painterResource(style.iconSetting), null, close)
            } else {
                Text(stringResource(R.string.ai_tools_close), close, color = style.secondaryTextColor)
            }
            // The same modifier serves the image and the text fallback.
            val premium = Modifier.clickable {
                activity.startActivity(
                    Intent(activity, VslBillingActivity::class.java).putExtra("source", "home")
                )
            }
            if (style.iconPremium != 0) {
                Image(painterResource(style.iconPremium), null, premium)
            } else {
                // clickable comes before background and padding, so the tap area covers the whole
                // padded gradient pill.
                Text(
                    stringResource(R.string.ai_tools_premium),
                    premium
                        .background(style.gradientPrimaryColorValue)
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                    color = style.primaryTextColor
                )
            }
        }
    }
}
