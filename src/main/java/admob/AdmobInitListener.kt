package admob

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Logs the state of each mediation adapter once MobileAds has initialised. */
class AdmobInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("ElrinoAd", "MobileAds initialized, adapters: ${status.adapterStatusMap.keys}")
    }
}
