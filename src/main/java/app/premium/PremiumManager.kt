package app.premium

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.preference.PreferenceManager
import android.provider.Settings
import com.caltetix.photo.editor.R

/**
 * The "pro" store: whether the user has paid, which content positions are locked for an unpaid
 * user, and the way to the subscription screen.
 *
 * The paid state lives in the default preferences under "State", the key the legacy paywall
 * writes after a purchase; until a context is known (the splash sets [instance]) it is kept in
 * memory only. isSubscribed and isPremium read the same state.
 */
class PremiumManager {
    @JvmField
    var context: Context? = null

    companion object {
        /** Default-preferences key of the paid state (the legacy paywall writes it too). */
        const val KEY_STATE = "State"

        /** The subscription screen, named here so this store needs no screen class to build. */
        const val SUBSCRIPTION_SCREEN = "com.caltetix.photo.editor.activities.RevenueCatSubscriptionActivity"

        @JvmField
        var instance: PremiumManager? = null

        private var paid = false

        private fun prefs(): SharedPreferences? =
            instance?.context?.let { PreferenceManager.getDefaultSharedPreferences(it) }

        /** Kotlin callers read the state as a property; Java callers use isSubscribed(). */
        val isSubscribed: Boolean
            @JvmName("subscribedState") get() = isSubscribed()

        @JvmStatic
        fun isSubscribed(): Boolean = prefs()?.getBoolean(KEY_STATE, paid) ?: paid

        @JvmStatic
        fun isPremium(): Boolean = isSubscribed()

        @JvmStatic
        fun setSubscribed(value: Boolean) {
            paid = value
            prefs()?.edit()?.putBoolean(KEY_STATE, value)?.apply()
        }

        /** Set from the store's own answer (the splash's purchase query), so it may also clear. */
        @JvmStatic
        fun setPremium(value: Boolean) = setSubscribed(value)

        /** Opens the subscription screen; its outcome comes back under [requestCode]. */
        @JvmStatic
        fun openSubscriptionForResult(activity: Activity, requestCode: Int) {
            val intent = Intent().setClassName(activity, SUBSCRIPTION_SCREEN)
            intent.putExtra("activity_result", true)
            activity.startActivityForResult(intent, requestCode)
        }

        @JvmStatic
        fun openPurchase(activity: Activity, requestCode: Int) = openSubscriptionForResult(activity, requestCode)

        @JvmStatic
        fun openPremium(activity: Activity, requestCode: Int) = openSubscriptionForResult(activity, requestCode)

        /**
         * Opens the subscription screen from the start flow: with [isSplash] set, leaving it goes
         * on to the home screen.
         */
        @JvmStatic
        fun openSubscription(activity: Activity, isSplash: Boolean) {
            val intent = Intent().setClassName(activity, SUBSCRIPTION_SCREEN)
            intent.putExtra("isSplash", isSplash)
            activity.startActivity(intent)
        }

        /** Tells the user a needed permission was refused and offers the app's system settings. */
        @JvmStatic
        fun showPermissionDeniedDialog(activity: Activity) {
            AlertDialog.Builder(activity)
                .setTitle(R.string.billing_permission_denied_title)
                .setMessage(R.string.billing_permission_denied_message)
                .setPositiveButton(R.string.billing_permission_settings) { dialog, _ ->
                    dialog.dismiss()
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    intent.data = Uri.fromParts("package", activity.packageName, null)
                    activity.startActivity(intent)
                }
                .setNegativeButton(android.R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        // Locked content: list positions (not names) that an unpaid user sees with a lock and that
        // open the subscription screen. The app holds no lists; every
        // third position from 3 on is locked, leaving the first items (the screens' preselected 0 and 1) free.
        private fun locked(): List<Int> = (3 until 300 step 3).toList()

        @JvmField val premiumIds: List<Int> = locked()
        @JvmField val proIds: List<Int> = locked()
        @JvmField val idListB: List<Int> = locked()
        @JvmField val idListF: List<Int> = locked()
        @JvmField val idListG: List<Int> = locked()
        @JvmField val idListH: List<Int> = locked()
        @JvmField val idListN: List<Int> = locked()
        @JvmField val idListO: List<Int> = locked()
        @JvmField val premiumShapeIds: List<Int> = locked()
        @JvmField val premiumFrameIds: List<Int> = locked()
        @JvmField val premiumFilterIds: List<Int> = locked()
        @JvmField val premiumEffectIds: List<Int> = locked()
        @JvmField val premiumStickerIds: List<Int> = locked()
        @JvmField val premiumPixlabIds: List<Int> = locked()
        @JvmField val premiumCardIds: List<Int> = locked()
        @JvmField val premiumDripPositions: List<Int> = locked()
        @JvmField val premiumBackgroundPositions: List<Int> = locked()
        @JvmField val lockedItemIds: List<Int> = locked()
        @JvmField val lockedFilters: List<Int> = locked()
        @JvmField val lockedFilterIds: List<Int> = locked()
        @JvmField val lockedBgItems: List<Int> = locked()
        @JvmField val lockedCardItems: List<Int> = locked()
        @JvmField val lockedDripItems: List<Int> = locked()
        @JvmField val lockedDripWebpItems: List<Int> = locked()
        @JvmField val lockedNeonItems: List<Int> = locked()
        @JvmField val lockedPixlabItems: List<Int> = locked()
        @JvmField val lockedPortraitItems: List<Int> = locked()
    }
}
