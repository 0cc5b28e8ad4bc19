package com.facebook.login

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.caltetix.photo.editor.activities.CollageGalleryActivity
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * The app's own callbacks that the minifier merged under this name, chosen by [kind].
 * 16: the splash's purchase updates, handed to the splash.
 * 19: the collage picker's album tabs, titled with the album names.
 */
class t_2(val target: Any, val kind: Int) : PurchasesUpdatedListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        when (kind) {
            19 -> tab.text = (target as CollageGalleryActivity).folderNames[position] as String?
        }
    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        when (kind) {
            16 -> if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                (target as ElrinoSplashActivity).handlePurchases(purchases)
            }
        }
    }
}
