package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.caltetix.photo.editor.activities.HomeNewActivity
import android.util.Log
import com.caltetix.photo.editor.R

/**
 * Where the first-open flow goes when it ends, and the layouts of its full-screen screens.
 */
object ScreenNavigator {
    private const val TAG = "ScreenNavigator"

    /** The layouts of the template-4 full-screen native screens. */
    class LayoutConfig(
        val onboarding5LayoutId: Int,
        val reuseLayoutId: Int,
        val splashFullScrLayoutId: Int,
    )

    class UiConfig(val layout: LayoutConfig)

    private val uiConfig = UiConfig(
        LayoutConfig(
            onboarding5LayoutId = R.layout.ob5_splash_native_fullscreen,
            reuseLayoutId = R.layout.activity_vsl_native_full_scr_reuse,
            splashFullScrLayoutId = R.layout.activity_vsl_native_splash_full_scr,
        ),
    )

    @JvmStatic
    fun uiConfig(): UiConfig = uiConfig

    @JvmStatic
    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Opens home as a new task with the given extras (the selected language code among them), so
     * Back does not return to the first-open screens.
     */
    @JvmStatic
    fun openNext(activity: Activity, extras: Bundle?) {
        val intent = Intent(activity, HomeNewActivity::class.java)
        if (extras != null) intent.putExtras(extras)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        log("openNext: " + intent.component?.className)
        activity.startActivity(intent)
    }

    // The language Next action (DispatchFunction 18) reaches this as
    // Navigator.instance.navigate.
    @JvmStatic
    val instance: ScreenNavigator
        get() = this

    fun navigate(activity: Activity, extras: Bundle?) {
        openNext(activity, extras)
    }
}
