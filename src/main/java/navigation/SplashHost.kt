package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.caltetix.photo.editor.activities.HomeNewActivity
import adsconfig.SplashAdsConfig
import ads.AdsHolder
import com.google.android.gms.ads.AdListener

/**
 * The start flow's host: where the splash hands over to home, and the splash's ad set-up.
 * [adCallback] hears the splash ads' events while the splash runs.
 */
class SplashHost private constructor() {

    var adCallback: AdListener? = null

    /** The splash's ad set-up, built by the splash from the remote config. */
    fun getAdConfig(): SplashAdsConfig = AdsHolder.manager.requireConfig().splash

    /**
     * Opens home with the extras the app was started with (a launcher shortcut's `fromShortcut`
     * and `source`, which home acts on).
     */
    fun openHome(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, HomeNewActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        activity.startActivity(intent)
    }

    companion object {
        @JvmStatic
        val instance = SplashHost()

        /** Set once the splash screen has its views. */
        @JvmStatic
        @Volatile
        var splashStarted = false
    }
}
