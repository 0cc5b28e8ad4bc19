/*
 * Hosts the tools Compose screen in a fixed light ToolsTheme, and either the screen's close
 * callback or a global Theme listener can finish it. The listener is installed in onCreate and
 * cleared in onDestroy, so it refers to this activity only while the activity is alive.
 */
package com.evvedor.billing.ui.tools

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.listeners.BaseActivity
import fonts.FontSet
import s0.w_2
import theme.Theme
import toolsmodel.ToolsViewModel
import toolstheme.ToolsTheme
import typography.FontSpec

class ToolsActivity : BaseActivity() {

    private var lastShown = w_2.f
    private val toolsViewModel: ToolsViewModel by viewModels()

    @Composable
    override fun Content() {
        ToolsTheme(
            fontSet = FontSet(
                FontSpec(Theme.config.fontFamily.bold, FontWeight.W700, 0, 12),
                FontSpec(Theme.config.fontFamily.semiBold, FontWeight.W600, 0, 12),
                FontSpec(Theme.config.fontFamily.medium, FontWeight.W500, 0, 12),
                FontSpec(Theme.config.fontFamily.regular, FontWeight.W400, 0, 12),
            ),
            darkTheme = false,
        ) {
            ToolsBody( toolsViewModel) { finish() }
        }
    }

    override fun getLastShown(): Long = lastShown
    override fun setLastShown(value: Long) { lastShown = value }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("source")
        Theme.toolsEventListener = { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        Theme.toolsEventListener = null
    }
}
