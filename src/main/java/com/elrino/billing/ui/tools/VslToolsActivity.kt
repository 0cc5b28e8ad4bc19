package com.elrino.billing.ui.tools

import android.os.Bundle
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import X0.H_2
import app.theme.CustomTheme
import billingbase.BaseComposeActivity
import billingui.FontReference
import fonts.FontLoader
import t0.x_2
import toolsviewmodel.ToolsViewModel
import typography.CellDecor

class VslToolsActivity : BaseComposeActivity() {

    private val viewModel: ToolsViewModel by viewModels()

    /**
     * Read and written only through the getStartTime and setStartTime overrides below.
     */
    private var startTime: Long = x_2.f

    @Composable
    override fun Content() {
        // Resolves the view model so it exists while the screen is shown
        viewModel

        // Always light theme; the four text styles are built from the configured font family on
        // every composition.
        CustomTheme.ProvideCustomTheme(
            isDarkTheme = false,
            localCustomTypography = CellDecor.create(
                extraLargeBoldStyle = FontLoader.load(
                    fontRes = FontReference.config.fontFamily.bold,
                    destWidth = H_2.k
                ),
                lagerSemiBoldStyle = FontLoader.load(
                    fontRes = FontReference.config.fontFamily.semiBold,
                    destWidth = H_2.j
                ),
                baseSemiBoldStyle = FontLoader.load(
                    fontRes = FontReference.config.fontFamily.medium,
                    destWidth = H_2.i
                ),
                baseRegularStyle = FontLoader.load(
                    fontRes = FontReference.config.fontFamily.regular,
                    destWidth = H_2.h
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
        // Any code that invokes FontReference.listener closes this screen.
        FontReference.listener = { finish() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared listener so it no longer refers to this destroyed activity.
        FontReference.listener = null
    }
}
