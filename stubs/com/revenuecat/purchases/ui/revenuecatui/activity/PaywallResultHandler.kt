// Stand-in for RevenueCat (com.revenuecat.purchases:purchases / purchases-ui 7.x), not served here.
package com.revenuecat.purchases.ui.revenuecatui.activity

import androidx.activity.result.ActivityResultCallback

interface PaywallResultHandler : ActivityResultCallback<PaywallResult>
