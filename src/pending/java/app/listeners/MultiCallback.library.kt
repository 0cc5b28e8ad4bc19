// Members of app.listeners.MultiCallback moved out unchanged: GMA overlay events and signal-collector webview callbacks (Hw, org.chromium.net.c_2), Tink-like crypto provider lookup, Material SwipeDismissBehavior, appcompat Toolbar menu, ParcelFileDescriptor channel, and the thread-pool constructor (Glide executor). See README, Merged classes.
package app.listeners

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.ImageResultActivity
import com.caltetix.photo.editor.activities.MotionActivity
import com.caltetix.photo.editor.activities.PhotoEditorActivity
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity
import com.caltetix.photo.editor.activities.RemoveBgActivity
import com.caltetix.photo.editor.activities.ShareActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel
import com.caltetix.photo.editor.model.AIFiltersModel
import com.elrino.firstopen.vsltemplate4.splash.VslNativeSplashFullScrActivity
import com.google.android.gms.internal.ads.Hw
import com.google.android.gms.internal.ads.It
import com.google.android.gms.internal.ads.J7_2
import com.google.android.gms.internal.ads.Rt
import com.google.android.material.behavior.SwipeDismissBehavior
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.io.IOException
import java.nio.channels.FileChannel
import java.security.GeneralSecurityException
import java.security.Provider
import java.security.Security
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import app.adapters.SplashAdapter
import app.adapters.SplashSelectionListener
import app.adapters.SplashViewHolder
import app.ads.config.AdConfig
import app.premium.PremiumState
import app.ads.init.MessageData
import app.ads.logging.ErrorLogger
import app.ads.overlay.OverlayEventHandler
import app.ads.runtime.AppContext
import app.ads.signals.SignalCollector
import app.assets.AssetUtils
import app.assets.SplashItem
import app.concurrent.PoolThreadFactory
import app.crypto.CryptoEngineFactory
import app.crypto.ProviderLookup
import app.editor.fragments.HslFragment
import app.editor.tabs.TabBinder
import app.editor.tabs.TabItem
import app.editor.tools.AppUtils
import app.menu.ToolbarHost
import app.premium.PremiumManager
import app.remote.AdRemoteConfig
import app.splash.SplashNavigator
import app.sticker.TextSticker
import app.touch.AdCallback
import app.touch.BitmapPair
import app.touch.BooleanCallback
import app.touch.StickerListener
import app.touch.StickerView2
import org.chromium.net.c_2
import org.wysaid.nativePort.CGENativeLibrary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: ProviderLookup, SignalListener, WebViewCallback, org.chromium.net.c_2, ChannelSource, Hw.

    // from lines 99-109
    constructor(threadFactory: PoolThreadFactory) : this(
        ThreadPoolExecutor(
            0, Int.MAX_VALUE, 60,
            TimeUnit.SECONDS, SynchronousQueue<Runnable>(),
            threadFactory
        ), 11
    )
    // from lines 152-189
    fun onOverlayEvent(q: Rt) {
        // Overlay events update the handler's session state. A non-empty q.b becomes
        // overlaySessionId unless flag Jb is true. The code in q.a then selects one of three named
        // events, a reset, or a failure event. Any other code is ignored.
        val u: OverlayEventHandler = target as OverlayEventHandler
        val b: String? = q.b
        if (!TextUtils.isEmpty(b) && !(AdConfig.instance.flags.getValue(J7_2.Jb) as Boolean)) {
            u.overlaySessionId = b
        }
        when (q.a) {
            8152 -> {
                // Codes 8152, 8153 and 8155 each send their event with an empty parameter map.
                u.sendEvent(HashMap(), "onLMDOverlayOpened")
            }
            8153 -> {
                u.sendEvent(HashMap(), "onLMDOverlayClicked")
            }
            8155 -> {
                u.sendEvent(HashMap(), "onLMDOverlayClose")
            }
            8157 -> {
                // Code 8157 sends no event. It clears the session id, the state and the shown flag
                // together.
                u.overlaySessionId = null
                u.overlayState = null
                u.isOverlayShown = false
            }
            8160,
            8161,
            8162 -> {
                // The failure codes are sent as text under "error". For example, 8161 is sent as
                // "8161" with event onLMDOverlayFailedToOpen.
                val map: MutableMap<String, String> = HashMap()
                val errorCode: Int = q.a
                map.put("error", errorCode.toString())
                u.sendEvent(map, "onLMDOverlayFailedToOpen")
            }
            else -> {
            }
        }
    }
    // from lines 191-219
    @Throws(GeneralSecurityException::class)
    override fun get(): Any? {
        var leastStable: Throwable? = null
        // Providers are tried in this fixed order. Any name that Security does not know is
        // skipped, and the first provider whose create call succeeds is returned.
        val cryptoProviderOrder = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL", "Conscrypt")
        val availableCryptoProviders = ArrayList<Provider>()
        for (i in 0 until 3) {
            val p: Provider? = Security.getProvider(cryptoProviderOrder[i])
            if (p != null) {
                availableCryptoProviders.add(p)
            }
        }

        for (candidate in availableCryptoProviders) {
            try {
                return (target as CryptoEngineFactory).create(candidate)
            } catch (ex: Exception) {
                // Only the first exception is kept, and it becomes the cause. If two providers are
                // present and both fail, the first provider's error is reported.
                if (leastStable == null) {
                    leastStable = ex
                }
            }
        }

        // This point is reached when no named provider is installed, in which case the cause is
        // null, or when every present provider threw.
        throw GeneralSecurityException("No good Provider found.", leastStable)
    }
    // from lines 425-448
    override fun b(obj: Any?) {

        // The success log is always written. The "sgs" event and the ready flag are set only when
        // flag V9 is true.
        ErrorLogger.debug("Initialized webview successfully for SDKCore.")

        if (AdConfig.instance.flags.getValue(J7_2.V9) as Boolean) {
            // sgi_rn records the attempt counter as it stands now. The success path does not
            // change it.
            val arr: Array<Pair<String, String>> = arrayOf(
                Pair("se", "query_g"),
                Pair("ad_format", "BANNER"),
                Pair("rtype", 6.toString()),
                Pair("scar", "true"),
                Pair("sgi_rn", (target as SignalCollector).initAttempts.get().toString())
            )
            PremiumState.logEvent(
                (target as SignalCollector).eventLogger,
                "sgs", arr
            )
            (target as SignalCollector).webViewReady.set(true)
        }

    }
    // from lines 454-474
    override fun onViewSwiped(child: View): Boolean {
        // A swipe dismisses only when canSwipeDismissView allows it. Otherwise false is returned
        // and the view is left as it is.
        return if ((target as SwipeDismissBehavior<*>).canSwipeDismissView(child)) {
            val isRtl = child.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val direction: Int = (target as SwipeDismissBehavior<*>).e
            val shiftLength: Int = child.width
            // The offset is negative, moving the view left, when direction 0 meets right-to-left
            // layout or direction 1 meets left-to-right layout. For example, width 300 with
            // direction 0 and left-to-right layout gives +300.
            val offset = if (direction == 0 && isRtl || direction == 1 && !isRtl) -shiftLength else shiftLength

            child.offsetLeftAndRight(offset)
            // The view is made invisible before the listener's onDismiss runs. Returning true
            // reports that the swipe was handled.
            child.alpha = 0f
            (target as SwipeDismissBehavior<*>).b?.onDismiss(child)
            true
        } else {
            false
        }
    }
    // from lines 564-569
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Toolbar clicks are forwarded to the action bar's window callback with feature id 0, and
        // that result is returned.
        return (target as ToolbarHost).actionBar.windowCallback.onMenuItemSelected(0, item)
    }
    // from lines 571-576
    override fun onInitializeSuccess() {
        (target as It).i()
    }
    // from lines 578-582
    override fun onMessage(data: MessageData) {
        (target as It?)!!.h(
            data.toString()
        )
    }
    // from lines 588-624
    override fun y(error: Throwable) {

        // A failure reports the crash, logs an "sgf" event that carries the message, and writes an
        // error log. Only when flag V9 is true can a retry follow.
        AppContext.instance.crashReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", error)
        val arr: Array<Pair<String, String?>> = arrayOf(
            Pair("sgf_reason", error.message),
            Pair("se", "query_g"),
            Pair("ad_format", "BANNER"),
            Pair("rtype", 6.toString()),
            Pair("scar", "true"),
            Pair("sgi_rn", (target as SignalCollector).initAttempts.get().toString())
        )
        PremiumState.logEvent(
            (target as SignalCollector).eventLogger,
            "sgf", arr
        )

        ErrorLogger.error(
            "Failed to initialize webview for loading SDKCore. ",
            error
        )

        if (AdConfig.instance.flags.getValue(J7_2.V9) as Boolean) {
            // Because of short-circuit evaluation, getAndIncrement is reached only while
            // webViewReady is false. With W9 = 3, attempts 0, 1 and 2 retry, and attempt 3 stops,
            // although the counter still increases.
            if ((target as SignalCollector).webViewReady.get() || (target as SignalCollector).initAttempts.getAndIncrement() >=
                (AdConfig.instance.flags.getValue(J7_2.W9) as Int)
            ) {
                return
            }
            (target as SignalCollector).initializeWebView()
        }

    }
    // from lines 696-709
    @Throws(IOException::class)
    override fun openChannel(): FileChannel {
        val pfd: ParcelFileDescriptor = target as ParcelFileDescriptor
        // getStatSize returns -1 when the descriptor is not a plain file. The descriptor is closed
        // before the throw so it is not left open. Otherwise the descriptor is wrapped so that
        // closing the stream also closes it.
        if (pfd.getStatSize() == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

// ---- Moved out: roles that no caller builds. The class head also named
// TabBinder, StickerListener, BillingCallback, ActionListener, ErrorCallback for them. ----
    // (ImageResultCallback builds this as kind 1; the class's onConfigureTab sets the title and fills
    // pendingList; the tab selection below waits for ImageResultActivity.selectedCode/selectedTabIndex.)
    override fun bindItem(item: TabItem, position: Int) {
        // The tab title and the category code come from the same model at position. The code is
        // inserted at that index in categoryCodes, so codes follow tab order as long as tabs are
        // bound in ascending order.
        item.setText(((target as ImageResultCallback).activity.categories[position] as AIFaceswapCategoryModel).title)
        (target as ImageResultCallback).activity.categoryCodes.add(
            position,
            ((target as ImageResultCallback).activity.categories[position] as AIFaceswapCategoryModel).code
        )
        // Comparing with "" while ignoring case is simply an empty-string test. Selection runs
        // only for a non-null, non-empty selectedCode.
        val selectedCode: String? = (target as ImageResultCallback).activity.selectedCode
        if (selectedCode != null && !selectedCode.equals(
                "",
                ignoreCase = true
            )
        ) {
            // indexOf returns the first matching code. The tab is selected only when that match is
            // the position being bound now.
            val index = (target as ImageResultCallback).activity.categoryCodes.indexOf(selectedCode)
            if (index == position) {
                (target as ImageResultCallback).activity.selectedTabIndex = index
                (target as ImageResultCallback).activity.tabLayout.selectTab(item, true)
            }
        }
    }


    // onAdClosed and onAdFinished, kinds 2 and 4 (no caller builds them: ImageResultActivity.openResult, PhotoEditorActivity.quickSave)
            2 -> {
                (target as ImageResultActivity).openResult()
            }
            /**
             * Quick save runs when the quick-save option is on and it has not been used yet on
             * this screen. Otherwise a PhotoEditorTask of kind 4 is started.
             */
            4 -> if (AppUtils.useQuickSave && !(target as PhotoEditorActivity).quickSaveUsed) {
                (target as PhotoEditorActivity).quickSave()
            } else {
                PhotoEditorTask(target as PhotoEditorActivity, 4).execute()
            }
            4 -> if (AppUtils.useQuickSave && !(target as PhotoEditorActivity).quickSaveUsed) {
                (target as PhotoEditorActivity).quickSave()
            } else {
                PhotoEditorTask(target as PhotoEditorActivity, 4).execute()
            }

    override fun onStickerSelected(view: StickerView2?) {

    }

    /**
     * Hiding the progress means hiding the secondary seek bar that shows sticker opacity.
     */
    override fun hideProgress() {
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.GONE
    }

    override fun onCancel() {

    }

    override fun onTick() {

    }

    override fun onDismiss() {

    }

    override fun onSlide(position: Int, offset: Float) {

    }

    override fun onStickerTouched(view: StickerView2?) {

    }

    override fun onStickerDeleted(view: StickerView2?) {

        // The size is read on every pass because matching stickers are removed inside the loop.
        var i = 0
        while (i < (target as PhotoEditorAllActivity).savedStickers.size) {
            // The comparison is by identity, so only the same sticker instance matches. remove
            // then drops it from savedStickers.
            if ((target as PhotoEditorAllActivity).savedStickers[i] === view) {
                (target as PhotoEditorAllActivity).savedStickers.remove(view)
            }
            i++
        }
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.GONE
    }

    /**
     * Only text stickers open the editor. The sticker becomes the handling sticker, its style is
     * passed under "ptext", and the result comes back with request code 568.
     */
    override fun onStickerEdit(sticker: StickerView2?) {
        if (sticker is TextSticker) {
            (target as PhotoEditorAllActivity).photoEditor.setHandlingSticker(sticker)
            val textEditorIntent = Intent(
                (target as PhotoEditorAllActivity),
                TextEditorActivity::class.java
            )
            textEditorIntent.putExtra("ptext", (sticker as TextSticker).style)
            (target as PhotoEditorAllActivity).startActivityForResult(
                textEditorIntent,
                568
            )
        }
    }

    override fun onStickerClicked(view: StickerView2?) {

    }

    override fun onStickerChanged(view: StickerView2?) {

        // A text sticker is updated and redrawn first. For any sticker, the seek bar is then shown
        // at its opacity. A null view throws at view!!.
        if (view is TextSticker) {
            (target as PhotoEditorAllActivity).photoEditor.updateSticker(
                view
            )
            (target as PhotoEditorAllActivity).photoEditor.invalidate()
        }
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.VISIBLE
        (target as PhotoEditorAllActivity).seekBarSecondary.setProgress(
            view!!.getOpacity()
        )
    }

    /**
     * This does the same as onStickerChanged but without updating or redrawing the sticker.
     */
    override fun onStickerProgress(view: StickerView2?) {
        (target as PhotoEditorAllActivity).seekBarSecondary.visibility = View.VISIBLE
        (target as PhotoEditorAllActivity).seekBarSecondary.setProgress(
            view!!.getOpacity()
        )
    }

    override fun onStickerReleased(view: StickerView2?) {

    }

    override fun onPageChanged(page: Int) {

    }


    /**
     * All three splash events lead to the same next screen, built from the splash activity's own
     * launch extras.
     */
    override fun onSplashAction(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }

    /**
     * Closing the splash goes on to the same next screen as the other splash events.
     */
    override fun onSplashClosed(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }

    /**
     * Finishing the splash also starts the next screen with the launch extras.
     */
    override fun onSplashDone(source: String) {
        val navigator = SplashNavigator.instance
        val activity: Activity = target as VslNativeSplashFullScrActivity
        navigator.startNextScreen(
            activity,
            activity.intent.extras
        )
    }


    override fun onValueSelected(value: Int) {

    }



