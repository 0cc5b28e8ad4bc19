package listeners

import android.view.View
import androidx.fragment.app.Fragment
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity

/**
 * Click listener of the first-open pages; kind 3: the OB2 page's next button, which asks the
 * template-4 pager to move on.
 */
class ClickListener(
    private val kind: Int,
    private val view: View,
    private val target: Any,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            3 -> ((target as Fragment).requireActivity() as VslTemplate4OnboardingActivity).onButtonClick()
            else -> throw IllegalArgumentException("No click of kind $kind")
        }
    }
}
