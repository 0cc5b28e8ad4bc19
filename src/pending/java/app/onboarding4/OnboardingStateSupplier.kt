/*
 * Returns one of two values by caseId: 0 gives the intent's layout id, with a fixed fallback. Any
 * other id gives I_2 holding true when all four feature checks are off or the device counts as
 * offline.
 */
package app.onboarding4

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.I_2
import app.network.NetworkOverride
import app.config.flags.FlagDefaults
import com.elrino.firstopen.vsltemplate4.onboarding.ob5.VslTemplate4Onboarding5Activity

class OnboardingStateSupplier(
    private val activity: VslTemplate4Onboarding5Activity,
    private val caseId: Int
) : () -> Any? {
    override fun invoke(): Any? = when (caseId) {
        0 -> activity.intent.getIntExtra("ARG_LAYOUT_ID", 2131559109)
        else -> {
            val manager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // A null activeNetworkInfo also counts as offline; NetworkOverride being enabled
            // cancels offline in every case.
            val isOffline = manager.activeNetworkInfo?.isConnected != true && !NetworkOverride.isEnabled()
            val advancedEnable = FlagDefaults.defaultType.let {
                it.isFeedbackEnabled() || it.isToolEnabled() || it.isPreviewEnabled() || it.isOnboardingEnabled()
            }
            I_2(!advancedEnable || isOffline)
        }
    }
}
