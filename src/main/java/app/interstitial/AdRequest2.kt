package app.interstitial

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The ad unit ids of one placement: a single id, or a waterfall of two or three ids tried in order
 * (high floor first).
 */
sealed interface AdRequest2 : Parcelable

@Parcelize
data class SingleIdRequest(val adUnitId: String) : AdRequest2

@Parcelize
data class DoubleIdRequest(val firstId: String, val secondId: String) : AdRequest2

@Parcelize
data class TripleIdRequest(val firstId: String, val secondId: String, val thirdId: String) : AdRequest2
