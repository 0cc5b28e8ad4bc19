package app.billing

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import com.android.billingclient.api.ProductDetails

/**
 * The debug stand-in for the store's purchase sheet (shown only with BillingConfig.debugMode):
 * it names the product and closes without a purchase, reporting that to [errorListener].
 */
class SubscriptionDialog(activity: Activity, val kind: Int) : Dialog(activity) {
    var isDark = false
    var productDetails: ProductDetails? = null
    var mode = 0
    var errorListener: BillingInitListener? = null

    override fun show() {
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        val text = TextView(context)
        text.text = "Test purchase: ${productDetails?.productId ?: "unknown product"}"
        text.setTextColor(if (isDark) Color.WHITE else Color.BLACK)
        content.setBackgroundColor(if (isDark) Color.BLACK else Color.WHITE)
        content.addView(text)
        setContentView(content)
        setOnDismissListener { errorListener?.onError("Request Canceled") }
        super.show()
    }
}
