package app.premium

import android.app.Activity
import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.evvedor.rates.adapter.RatingAdapter
import com.evvedor.rates.databinding.RateDialogRateAppBinding
import com.evvedor.rates.feedback.FeedbackActivity
import com.evvedor.rates.model.RateTrackEventActions

/**
 * Asks the user to rate the app, with the rating module's star dialog (com.evvedor.rates,
 * rate_dialog_rate_app). Four or five stars rate the app: it opens the store page and stores
 * "is_rated_2" in the "APP_EDITOR" preferences, which the home screen reads to stop asking. Fewer
 * stars open the module's feedback screen. The dialog reports the module's rating events.
 */
class RateDialog(private val activity: Activity) {
    private val trackEventActions = RateTrackEventActions.Default

    fun show() {
        val binding = RateDialogRateAppBinding.inflate(LayoutInflater.from(activity))
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        val ratingAdapter = RatingAdapter()
        binding.rcvRating.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rcvRating.adapter = ratingAdapter
        // Rate stays off until a star is chosen.
        ratingAdapter.setOnRatingChangeListener { binding.btnRate.isEnabled = it > 0 }
        binding.btnDismiss.setOnClickListener {
            trackEventActions.popupRateClickClose()
            dialog.dismiss()
        }
        binding.btnRate.setOnClickListener {
            val rating = ratingAdapter.rating
            trackEventActions.popupRateClickButton(rating)
            dialog.dismiss()
            if (rating >= 4) {
                rate()
            } else {
                activity.startActivity(Intent(activity, FeedbackActivity::class.java))
            }
        }
        dialog.show()
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        trackEventActions.popupRateView()
    }

    private fun rate() {
        activity.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit().putBoolean("is_rated_2", true).apply()
        trackEventActions.rateSuccess()
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
            trackEventActions.rateGoogleView()
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, "Cannot find any application to open it !", Toast.LENGTH_SHORT).show()
        }
    }
}
