package admodel

import com.google.android.gms.ads.nativead.NativeAd

/** A loaded native ad and the layout it is shown with. */
class AdLoadInfo(var layoutId: Int, val nativeAd: NativeAd?) : AdWrapper() {
    override fun toString(): String = "AdLoadInfo(layoutId=$layoutId, nativeAd=$nativeAd)"
}
