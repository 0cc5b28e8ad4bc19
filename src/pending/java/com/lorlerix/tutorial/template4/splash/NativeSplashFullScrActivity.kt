/*
 * Shows a full-screen native splash ad whose work runs in two launched tasks. It closes with
 * RESULT_OK when the ad is dismissed, or with result 0 when the user taps skip. It keeps the
 * dismiss lambda it installed, so onDestroy clears the shared slot only if that lambda is still
 * current.
 */
package com.lorlerix.tutorial.template4.splash

import app.listeners.BaseActivity

import callbacks.AdScreenCallbacks

import concurrency.DispatcherRegistry
import concurrency.Launcher

import dispatch.MainDispatcherHolder

import language.LanguageManager

import splashtasks.NativeSplashMainTask
import splashtasks.NativeSplashTask

import template.TemplateConfig

import android.os.Bundle
import android.widget.TextView

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope

import com.caltetix.photo.editor.R

class NativeSplashFullScrActivity : BaseActivity(0) {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    private var dismissHandler: Any? = null

    override fun getLayoutId(): Int {
        // Fails before anything is inflated if the template has no native full-screen config or
        // that config has no native layout. The layout returned is fixed and is not taken from the
        // config.
        val config = TemplateConfig.instance.findNativeFullScreenConfig()
        if (config == null || config.nativeLayout == null) {
            throw Throwable("Layout native full screen is required !")
        }
        return R.layout.layout_elrino_splash_native_fullscreen
    }

    override fun getLanguageManager(): LanguageManager = LanguageManager.Companion.getInstance()

    override fun updateUI(savedInstanceState: Bundle?) {
        val scope: LifecycleCoroutineScope = lifecycleScope
        val defaultScheduler = DispatcherRegistry.defaultScheduler
        // Runs on the main dispatcher
        Launcher.launch(scope, MainDispatcherHolder.dispatcher, null, NativeSplashMainTask(this, null), 2)
        // The second task runs on the lifecycle scope without an explicit dispatcher.
        Launcher.launch(lifecycleScope, null, null, NativeSplashTask(this, null), 3)

        AdScreenCallbacks.onDismiss = {
            setResult(RESULT_OK)
            finish()
        }
        dismissHandler = AdScreenCallbacks.onDismiss

        findViewById<TextView>(R.id.txtSkipAd).setOnClickListener {
            // 0 equals RESULT_CANCELED, so the caller can tell a skip from a dismissal.
            setResult(0)
            finish()
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Leaves in place any handler that another screen installed after this one.
        if (AdScreenCallbacks.onDismiss === dismissHandler) AdScreenCallbacks.onDismiss = {}
    }
}
