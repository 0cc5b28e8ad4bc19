/*
 * Rebuilds an AdLoadRequest from a parcel, reading field by field; newArray gives the null-filled
 * array that Parcelable needs.
 */
package app.ads.preload

import android.os.Parcel
import android.os.Parcelable
import app.interstitial.AdRequest2

/** Reads an [AdLoadRequest] back in the order AdLoadRequest.writeToParcel wrote it. */
class AdLoadRequestCreator(private val kind: Int) : Parcelable.Creator<AdLoadRequest> {
    override fun createFromParcel(source: Parcel): AdLoadRequest {
        val adUnitId = source.readParcelable<AdRequest2>(AdRequest2::class.java.classLoader)!!
        val adFormat = source.readInt()
        // An int flag comes before the optional size: nonzero means a size int follows, while 0
        // reads as null with no further int.
        val adSize = if (source.readInt() != 0) source.readInt() else null
        val preloadEnabled = source.readInt() != 0
        val preloadKey = source.readString()!!
        val isRequired = source.readInt() != 0
        return AdLoadRequest(adUnitId, adFormat, adSize, preloadEnabled, preloadKey, isRequired)
    }

    override fun newArray(size: Int): Array<AdLoadRequest?> = arrayOfNulls(size)
}
