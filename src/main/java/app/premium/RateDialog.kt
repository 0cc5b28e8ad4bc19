package app.premium

import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import com.caltetix.photo.editor.R

/**
 * Asks the user to rate the app. Rating opens the store page and stores "is_rated_2" in the
 * "APP_EDITOR" preferences, which the home screen reads to stop asking.
 */
class RateDialog(private val activity: Activity) {
    fun show() {
        AlertDialog.Builder(activity)
            .setTitle(R.string.billing_rate_title)
            .setMessage(R.string.billing_rate_message)
            .setPositiveButton(R.string.billing_rate_now) { dialog, _ ->
                activity.getSharedPreferences("APP_EDITOR", 0).edit().putBoolean("is_rated_2", true).apply()
                dialog.dismiss()
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(activity, "Cannot find any application to open it !", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton(R.string.billing_rate_later) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
