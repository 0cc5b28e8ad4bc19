package com.facebook.login

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.caltetix.photo.editor.activities.FacesListActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The app's own callbacks that the minifier merged under this name, chosen by [kind].
 * 16: the splash's purchase updates, handed to the splash.
 * 20: the faces list's tab titles (target is the TaggedCallback whose target is the FacesListActivity):
 * each tab shows the category code the pager adapter holds at its position.
 */
class t_2(val target: Any, val kind: Int) : PurchasesUpdatedListener,
    TabLayoutMediator.TabConfigurationStrategy {
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (kind) {
            16 -> if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                (target as ElrinoSplashActivity).handlePurchases(purchases)
            }
        }
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            20 -> {
                val activity = (target as callbacks.TaggedCallback).target as FacesListActivity
                tab.text = activity.pagerAdapter!!.titles[position] as String?
            }
        }
    }
}
