/*
 * Hosts the tools screen as a Compose activity: Content wraps ToolsScreen, handed this activity,
 * in CustomTheme with light mode forced and a font family drawn from FontReference's config.
 * onCreate registers FontReference.listener so that invoking it finishes this activity, and
 * onDestroy clears that shared listener again. The start-time accessors required by
 * BaseComposeActivity just read and write the private startTime field.
 */
package com.elrino.billing.ui.tools

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import app.theme.CustomTheme
import base.BaseComposeActivity
import billingui.FontReference
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.graphics.Color
import toolsviewmodel.ToolsViewModel
import androidx.compose.ui.text.font.FontFamily

class VslToolsActivity : BaseComposeActivity() {

    private val viewModel: ToolsViewModel by viewModels()

    private var startTime: Long = Color.Unspecified.value.toLong()

    @Composable
    override fun Content() {
        // Resolves the view model so it exists while the screen is shown
        viewModel

        // Each weight maps to one configured font resource, W700 to bold down to W400 to regular,
        // so text styles that ask for these weights resolve to the matching file.
        CustomTheme.ProvideCustomTheme(
            isDarkTheme = false,
            localCustomTypography = FontFamily(
                Font(
                    resId = FontReference.config.fontFamily.bold,
                    weight = FontWeight.W700
                ),
                Font(
                    resId = FontReference.config.fontFamily.semiBold,
                    weight = FontWeight.W600
                ),
                Font(
                    resId = FontReference.config.fontFamily.medium,
                    weight = FontWeight.W500
                ),
                Font(
                    resId = FontReference.config.fontFamily.regular,
                    weight = FontWeight.W400
                )
            )
        ) {
            ToolsScreen(this@VslToolsActivity)
        }
    }

    override fun getStartTime(): Long {
        return startTime
    }

    override fun setStartTime(startTime: Long) {
        this.startTime = startTime
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra("source")
        // The listener lives on a shared object that outlives this activity, which is why
        // onDestroy resets it to null.
        FontReference.listener = { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        FontReference.listener = null
    }
}
