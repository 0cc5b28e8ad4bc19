/*
 * Shows a RevenueCat paywall and routes the user by its outcome. onCreate reads the launch flags
 * from the intent, then either launches the default paywall or fetches offerings and launches the
 * "otp" offering. The launcher reports back through onActivityResult. Purchases and restores mark
 * the user premium. A caller that started this screen for a result gets RESULT_OK or
 * RESULT_CANCELED; otherwise the screen moves on to HomeNewActivity or just closes.
 */
package com.caltetix.photo.editor.activities

import app.billing.BillingManager
import app.premium.PremiumManager
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.caltetix.photo.editor.R
import com.revenuecat.purchases.Offerings
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesError
import com.revenuecat.purchases.interfaces.ReceiveOfferingsCallback
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallActivityLauncher
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResult
import com.revenuecat.purchases.ui.revenuecatui.activity.PaywallResultHandler

class RevenueCatSubscriptionActivity : AppCompatActivity(), PaywallResultHandler {
    private lateinit var paywallLauncher: PaywallActivityLauncher

    /**
     * These flags are set once in onCreate from intent extras. In every result branch,
     * isActivityResult is checked before isSplash.
     */
    private var isSplash = false
    private var isOffer = false
    private var isActivityResult = false

    /**
     * Cancelled and Error take the same path: a result caller gets RESULT_CANCELED, a splash
     * launch continues to HomeNewActivity, and any other launch just closes.
     */
    override fun onActivityResult(result: PaywallResult) {
        when (result) {
            is PaywallResult.Cancelled -> {
                if (isActivityResult) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else if (isSplash) {
                    startActivity(Intent(this, HomeNewActivity::class.java))
                    finish()

                } else {
                    finish()

                }
            }

            is PaywallResult.Error -> {
                if (isActivityResult) {
                    setResult(Activity.RESULT_CANCELED)
                    finish()
                } else if (isSplash) {
                    startActivity(Intent(this, HomeNewActivity::class.java))
                    finish()

                } else {
                    finish()

                }
            }

            is PaywallResult.Purchased -> {
                // Premium is marked and the billing loading flag is set before leaving, for result
                // callers and normal launches alike.
                PremiumManager.setSubscribed(true)
                BillingManager.getInstance().loading = true
                if (isActivityResult) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    // Without a result caller, a purchase always goes to HomeNewActivity, whether
                    // or not the launch came from the splash.
                    startActivity(Intent(this, HomeNewActivity::class.java))
                    finish()

                }
            }

            is PaywallResult.Restored -> {
                // Restored is handled exactly like Purchased.
                PremiumManager.setSubscribed(true)
                BillingManager.getInstance().loading = true
                if (isActivityResult) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    startActivity(Intent(this, HomeNewActivity::class.java))
                    finish()

                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(R.layout.activity_revenucat_subscription)
        // This activity is both the host and the result handler, so every paywall outcome arrives
        // in onActivityResult.
        paywallLauncher = PaywallActivityLauncher(this, this)
        isSplash = intent.getBooleanExtra("isSplash", false)
        val isResult = intent.getBooleanExtra("isResult", false)
        isOffer = intent.getBooleanExtra("isOffer", false)
        isActivityResult = intent.getBooleanExtra("activity_result", false)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        if (isOffer) {
            Purchases.sharedInstance.getOfferings(object : ReceiveOfferingsCallback {
                override fun onReceived(offerings: Offerings) {
                    // The offering is shown only when the current offering's identifier is "otp".
                    // Any other current offering, or none, closes the screen with no result set.
                    if (offerings.current?.identifier == "otp") {
                        paywallLauncher.launch(offerings["otp"])
                    } else {
                        finish()
                    }
                }

                // A failed offerings fetch also closes without setting a result.
                override fun onError(error: PurchasesError) {
                    finish()
                }
            })
        } else {
            // Without isOffer, the launcher is called with no offering argument.
            paywallLauncher.launch()
        }
    }
}
