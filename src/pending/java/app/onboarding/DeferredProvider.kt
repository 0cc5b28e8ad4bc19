package app.onboarding

import app.ads.AdCallbackList
import app.firstopen.config.Template4Module
import app.firstopen.template1.Template1Module
import app.firstopen.template2.Template2Module
import app.firstopen.template2.Template2State
import app.firstopen.template3.Template3Module
import app.firstopen.template3.Template3State
import app.theme.ButtonSizes
import app.theme.Dimens
import app.ui.theme.ThemeDefaults
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity

/** Lazily supplies the value picked by [selector]. */
class DeferredProvider(val selector: Int) : () -> Any? {
    /**
     * Each selector yields one value. Selectors 11, 18 and 26 build a new instance on every call.
     * Selectors 27, 28 and any unlisted selector yield Unit rather than failing.
     */
    override operator fun invoke(): Any? = when (selector) {
        0 -> Template1Module.config().languageConfig
        3 -> {
            // The field read is discarded. Only the onboarding config is returned.
            VslFOOnboardingActivity.j
            Template1Module.config().onboardingConfig
        }
        4 -> {
            val config = Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            // The config is never a VslTemplate2Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
        7 -> Template2Module.config().languageConfig
        9 -> {
            VslTemplate2OnboardingActivity.j
            Template2Module.config().onboardingConfig
        }
        10 -> {
            Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            throw ClassCastException()
        }
        11 -> Template2State()
        12 -> {
            val config = Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            // The config is never a VslTemplate3Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
        14 -> Template3Module.config().languageConfig
        16 -> {
            VslTemplate3OnboardingActivity.j
            Template3Module.config().onboardingConfig
        }
        17 -> {
            Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            throw ClassCastException()
        }
        18 -> Template3State()
        // Selector 21 returns the config object itself and throws NullPointerException when it is
        // null. Selector 25 reads only its languageConfig.
        21 -> Template4Module.config()
            ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate4.VslTemplate4Config")
        22 -> ThemeDefaults.DEFAULT
        23 -> {
            Dimens.LocalScale
            // LocalScale is read and discarded. The scale is always 1.0f.
            1.0f
        }
        24 -> ButtonSizes.DEFAULT
        25 -> Template4Module.config().languageConfig
        26 -> AdCallbackList()
        27 -> Unit
        28 -> Unit
        else -> Unit
    }
}
