/*
 * Sends named events to Firebase Analytics and mirrors each one to a verbose log line. install
 * must run before any track call, since the lateinit instance is otherwise unset and reading it
 * throws.
 */
package com.evvedor.rates.analytics

import androidx.core.os.bundleOf

import android.app.Application
import android.util.Log

import com.google.firebase.analytics.FirebaseAnalytics

object Analytics {
    private const val TAG = "ConsoleAnalytics"
    private lateinit var firebaseAnalytics: FirebaseAnalytics
    fun install(application: Application) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(application)
    }

    @JvmStatic
    fun track(eventName: String) {
        firebaseAnalytics.logEvent(eventName,null)
        Log.v(TAG, "eventName:$eventName")
    }

    @JvmStatic
    fun track(eventName: String, params: HashMap<String, Any>) {
        val data = params.map {
            it.key to (it.value ?: it.key)
        }.toTypedArray()
        val pairs = bundleOf(*data)
        firebaseAnalytics.logEvent(eventName, pairs)
        Log.v(TAG, "eventName:$eventName, params:$pairs")
    }

    @JvmStatic
    fun track(eventName: String, vararg param: Pair<String, Any?>) {
        val data = param.map {
            // A null value is replaced by its own key, so "id" to null is logged as "id" to "id".
            it.first to (it.second ?: it.first)
        }.toTypedArray()
        val pairs = bundleOf(*data)
        firebaseAnalytics.logEvent(eventName, pairs)
        Log.v(TAG, "eventName:$eventName, params:$pairs")
    }
}
