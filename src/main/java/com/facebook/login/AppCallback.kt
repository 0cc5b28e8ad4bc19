package com.facebook.login

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity
import com.caltetix.photo.editor.activities.CollageGalleryActivity
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.caltetix.photo.editor.activities.FacesListActivity
import com.caltetix.photo.editor.activities.ShareActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.premium.PremiumManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.review.ReviewInfo

/**
 * The app's own callbacks that the minifier merged into one class in this package, chosen by [kind].
 * 16: the splash's purchase updates, handed to the splash.
 * 19: the collage picker's album tabs, titled with the album names.
 * 21: the home's in-app update check (HomeNewActivity): an offered update is logged; the install
 *     state listener registered beside it completes a downloaded one.
 * 23: the share screen's review request: a granted review flow is launched on the share screen.
 * 22: the settings screen's subscription query (ActionDispatcher 29): the subscribed state follows the answer.
 * 15: the AI trending screen's tab (DelegatingCallback 17): titled with the screen's category.
 * 20: the faces list's tab titles (target is the TaggedCallback whose target is the FacesListActivity):
 *     each tab shows the category code the pager adapter holds at its position.
 */
class AppCallback(val target: Any, val kind: Int) : PurchasesUpdatedListener, OnSuccessListener<AppUpdateInfo>,
    OnCompleteListener<ReviewInfo>, PurchasesResponseListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onQueryPurchasesResponse(result: BillingResult, purchases: MutableList<Purchase>) {
        when (kind) {
            22 -> if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                PremiumManager.setSubscribed(purchases.isNotEmpty())
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            // the screen's one page holds all the trending tiles of its category (resultItems, the
            // category list, is never filled in this version)
            15 -> tab.text = ((target as app.bridge3.DelegatingCallback).delegate as AiTrendingFiltersActivity).category
            19 -> tab.text = (target as CollageGalleryActivity).folderNames[position] as String?
            20 -> {
                val activity = (target as callbacks.TaggedCallback).target as FacesListActivity
                tab.text = activity.pagerAdapter!!.titles[position] as String?
            }
        }
    }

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
