package screentype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The kind of a full-screen onboarding page: the layout the page inflates. */
@Parcelize
data class ScreenType(val resLayoutId: Int) : Parcelable
