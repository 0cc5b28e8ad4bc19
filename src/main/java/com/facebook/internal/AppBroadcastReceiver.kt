package com.facebook.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.caltetix.photo.editor.activities.StoreActivity

/**
 * A helper class of the app that the minifier merged into this package. The ad manager keeps one as its
 * Facebook helper; the other merged uses add their members here.
 * As a receiver, kind 15 is the store's STORE_BROADCAST (sent when a pack finished downloading on
 * the detail screen): the store's pages are bound again.
 */
open class AppBroadcastReceiver() : BroadcastReceiver() {
    private var owner: Any? = null
    private var kind = 0

    constructor(owner: Any?, kind: Int) : this() {
        this.owner = owner
        this.kind = kind
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        when (kind) {
            15 -> (owner as StoreActivity).refreshFragments()
            else -> {}
        }
    }
}
