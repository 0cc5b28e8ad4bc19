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
    val context: Context,
    val dialog: Dialog,
    val callback: AdActionCallback,
    val premiumEnabled: Boolean,
    val premiumAvailable: Boolean,
    val source: String,
) : AdListener()
