/*
 * Sends each rating and feedback event to Analytics under a fixed event name, adding the star
 * number or the feedback content where the method takes one. The class and all of its methods are
 * open, so a subclass can replace single events. Default is one shared instance that keeps the
 * standard behaviour.
 */
package com.evvedor.rates.model

import com.evvedor.rates.analytics.Analytics

open class RateTrackEventActions{
    companion object {
        val Default: RateTrackEventActions = RateTrackEventActions()
    }

    open fun popupRateClickButton(number: Int) {
        Analytics.track("popup_rate_click_button", "star" to number)
    }

    open fun popupRateView() {
        Analytics.track("popup_rate_view")
    }

    open fun popupRateClickClose() {
        Analytics.track("popup_rate_click_x")
    }

    open fun rateSuccess() {
        Analytics.track("rate_success")
    }
    open fun rateGoogleView() {
        Analytics.track("rate_google_view")
    }

    open fun feedbackScrView() {
        Analytics.track("feedback_scr_view")
    }
    open fun feedbackScrClickSubmit() {
        Analytics.track("feedback_scr_click_submit")
    }
    open fun feedbackScrClickUploadPhoto() {
        Analytics.track("feedback_scr_click_upload_photo")
    }
    open fun feedbackSuccess(content: String) {
        Analytics.track("feedback_success", "content" to content)
    }
}
