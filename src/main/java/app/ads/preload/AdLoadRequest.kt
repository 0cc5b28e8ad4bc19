/*
 * Describes one ad load request and flattens it into a Parcel so it can be passed between
 * components; the short constructor leaves the size unset and turns preloading on.
 */
package app.ads.preload

import android.os.Parcel
import android.os.Parcelable
import app.interstitial.AdRequest2 as AdRequest

class AdLoadRequest(
    val adUnitId: AdRequest,
    val adFormat: Int,
    val adSize: Int?,
    val preloadEnabled: Boolean,
    val preloadKey: String,
    val isRequired: Boolean
) : Parcelable {

    constructor(
        adUnitId: AdRequest,
        adFormat: Int,
        preloadKey: String,
        isRequired: Boolean
    ) : this(adUnitId, adFormat, null, true, preloadKey, isRequired)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(adUnitId, flags)
        dest.writeInt(adFormat)
        // A nullable Int needs a presence marker: 1 followed by the size, or just 0, so a reader
        // knows whether another Int follows.
        if (adSize != null) {
            dest.writeInt(1)
            dest.writeInt(adSize)
        } else {
            dest.writeInt(0)
        }
        dest.writeInt(if (preloadEnabled) 1 else 0)
        dest.writeString(preloadKey)
        dest.writeInt(if (isRequired) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdLoadRequest> = AdLoadRequestCreator(0)
    }
}
