/*
 * Parcelable wrapper for one ad unit ID, printed as OnlyId.
 */
package ads

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdUnitId(val adUnitId: String) : Parcelable {
    override fun toString(): String = "OnlyId(adUnitId=$adUnitId)"
}
