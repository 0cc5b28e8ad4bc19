package com.facebook.login

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.caltetix.photo.editor.activities.ShareActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.review.ReviewInfo

/**
 * The app's own callbacks that the minifier merged under this name, chosen by [kind].
 * 16: the splash's purchase updates, handed to the splash.
 * 21: the home's in-app update check (HomeNewActivity): an offered update is logged; the install
 *     state listener registered beside it completes a downloaded one.
 * 23: the share screen's review request: a granted review flow is launched on the share screen.
 */
class t_2(val target: Any, val kind: Int) : PurchasesUpdatedListener, OnSuccessListener<AppUpdateInfo>,
    OnCompleteListener<ReviewInfo> {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (kind) {
            16 -> if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                (target as ElrinoSplashActivity).handlePurchases(purchases)
            }
        }
    }

    override fun onSuccess(info: AppUpdateInfo) {
        when (kind) {
            21 -> if (info.updateAvailability() == AppUpdateInfo.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(0)) {
                Log.d("HomeNewActivity", "update available: " + info.availableVersionCode())
            }
        }
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        when (kind) {
            23 -> if (task.isSuccessful) {
                val activity = target as ShareActivity
                activity.reviewHelper.manager.launchReviewFlow(activity, task.result)
            } else {
                Log.e("ShareActivity", "review flow: " + task.exception)
            }
        }
    }
}
