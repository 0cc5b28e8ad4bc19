/*
 * Registers an activity-result launcher on either a fragment or an activity, so that each launch
 * can supply its own result handler. Both constructors register one fixed callback that forwards
 * to whatever lambda startForResult stored last. Registration therefore happens once, at
 * construction, while the handler can change with each launch.
 */
package com.evvedor.rates.launcher

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.appcompat.app.AppCompatActivity

internal class RequestForResultManager<I : Any, O : Any> {

    private var launcher: ActivityResultLauncher<I>? = null
    private val callback: ActivityResultCallback<O>

    // No-op until startForResult supplies a callback
    private var onCallbackResult: (O) -> Unit = {}
    private var fragment: Fragment? = null
    private var activity: AppCompatActivity? = null

    constructor(fragment: Fragment, contract: ActivityResultContract<I, O>) {
        callback = ActivityResultCallback { onCallbackResult(it) }
        this.fragment = fragment
        this.launcher = fragment.registerForActivityResult(contract, callback)
    }

    constructor(activity: AppCompatActivity, contract: ActivityResultContract<I, O>) {
        callback = ActivityResultCallback { onCallbackResult(it) }
        this.activity = activity
        this.launcher = activity.registerForActivityResult(contract, callback)
    }

    fun startForResult(input: I, callback: (O) -> Unit) {
        onCallbackResult = callback
        // A second launch before the first result arrives replaces the handler, so the earlier
        // result goes to the newer lambda.
        launcher?.launch(input)
    }
}
