package dialogs

import actions.AdActionCallback
import ads.AdListener
import android.app.Dialog
import android.content.Context

/**
 * The "loading reward ad" dialog and the listener of its load. When the load fails (ads.AdLoadCallback)
 * the dialog closes and the user is offered premium instead if both premium flags are set, else the
 * action goes on.
 */
class RewardAdLoadingDialog(
    @JvmField val context: Context,
    @JvmField val dialog: Dialog,
    @JvmField val callback: AdActionCallback,
    @JvmField val premiumEnabled: Boolean,
    @JvmField val premiumAvailable: Boolean,
    @JvmField val source: String,
) : AdListener()
