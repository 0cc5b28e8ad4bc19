/*
 * Routes callbacks from many screens through one listener object: each instance holds a target and
 * an integer kind, and each interface method casts the target to the one type it serves.
 * Language-row picks update a BaseLanguageActivity's UI state, tool-row picks set
 * RemoveBgObjectsActivity's pick mode, and segmentation success feeds NeonActivity's bitmap.
 * Retrofit responses fill PrismaActivity's style list (kind 4) or a StoreItemsFragment's items.
 * Task completion either sends the registration token (kind 0) or copies remote config into
 * AppUtils and AppConfig and leaves the splash screen. Ad callbacks rerun a tool for kind 1 or
 * move LoadingAdsActivity on.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import app.adapters.OnPositionSelectedListener
import app.onboarding.BaseLanguageActivity
import app.language.LanguageUiState
import app.language.LanguageItem
import android.view.View
import android.widget.Toast
import app.editor.fragments.TextEditorListener
import app.editor.tools.AppUtils
import com.caltetix.photo.editor.R
import sticker.StickerTextView as StickerTextInfo
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.PrismaModel
import com.caltetix.photo.editor.model.PrismaStylesModel
import android.content.Intent
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import toolbox.ToolSelectionListener
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import app.download.ApiCallTask
import app.config.AppConfig
import app.premium.PremiumManager
import app.touch.AdCallback
import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.LoadingAdsActivity
import com.caltetix.photo.editor.model.StoreListItemModel
import app.editor.fragments.StoreItemsFragment
import app.ads4.AdUtils
import com.caltetix.photo.editor.activities.OnBoardingActivity
import com.caltetix.photo.editor.activities.SplashScreenActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener

/**
 * Nothing checks that kind and target belong together: each method uses an unchecked `as` cast, so
 * a target of the wrong type throws ClassCastException on the first callback that reaches it.
 */
class CallbackDispatcher : OnCompleteListener<Any?>, AdCallback, OnPositionSelectedListener, OnSuccessListener<Any?>, Callback<Any?>,
    OnFailureListener, TextEditorListener, ToolSelectionListener {

    /**
     * Read-only after construction; it chooses the branch in the methods that serve more than one
     * screen: onPositionSelected, both onFailure/onResponse pairs, onComplete and the ad
     * callbacks.
     */
    val kind: Int
    /**
     * Holds the screen or holder that the callbacks act on; every method casts it afresh on each
     * call.
     */
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun handleCallError(call: Call<*>, error: Throwable) {
    }

    // firstopen (kind 17): a row of the language list is picked; it becomes the selection (the
    // collectors redraw the rows and enable Next) and the screen hears of it (LFO1 goes on to LFO2).
    override fun onPositionSelected(position: Int) {
        // Kind 5: RemoveBgObjects' tool row (the adapter's type-10 holder reports through this
        // interface; the step is the tapped position).
        if (kind == 5) return onProgressStep(position)
        // For any kind other than 5, the target must be a BaseLanguageActivity whose state
        // currently holds a LanguageUiState.
        val activity = target as BaseLanguageActivity
        val current = activity.state.value as LanguageUiState
        // getOrNull makes an out-of-range position, or a row that is not a LanguageItem, return
        // quietly, leaving both the state and the screen untouched.
        val language = current.listLanguage.getOrNull(position) as? LanguageItem ?: return
        // copy keeps the list and every other field and replaces only the selection, so the row
        // list itself is never rebuilt here.
        activity.state.value = current.copy(languageSelected = language)
        activity.onLanguageSelected(language)
    }

    /**
     * Maps the tapped tool row to a pick mode: steps 0 to 4 give modes 2 to 6, for example step 2
     * gives mode 4. Any other step still refreshes the preview and resets the seek bar but leaves
     * pickMode as it was.
     */
    override fun onProgressStep(step: Int) {
        val activity = target as RemoveBgObjectsActivity
        activity.refreshPreviewFromCache()
        // The strength bar is reset to the middle of its 0 to 200 range, progress 100, each time a
        // tool is picked, before the new mode is set.
        activity.strengthSeekBar.max = 200
        activity.strengthSeekBar.progress = 100
        if (step == 0) {
            activity.pickMode = 2
        } else if (step == 1) {
            activity.pickMode = 3
        } else if (step != 2) {
            if (step == 3) {
                activity.pickMode = 5
            } else if (step == 4) {
                activity.pickMode = 6
            }
        } else {
            activity.pickMode = 4
        }
    }

    override fun handleBack() {
        (target as TextEditorActivity).onBackPressed()
    }

    override fun onSuccess(result: Any?) {
        // A null result takes the toast branch; a non-null result of any other type throws at this
        // cast.
        val frameParams = result as MLImageSegmentation?
        val activity = target as NeonActivity
        if (frameParams != null) {
            // The segmentation foreground becomes the edited bitmap and is shared through
            // AppUtils.cachedBitmap before it is shown and the loading animation is hidden.
            activity.editedBitmap = frameParams.foreground
            AppUtils.cachedBitmap = activity.editedBitmap
            activity.neonImageView.setImageBitmap(activity.editedBitmap)
            activity.loadingAnimation.visibility = View.GONE
        } else {
            // On a null result the loading animation is left as it was; only the short toast is
            // shown.
            val showMessage = Toast.makeText(activity.applicationContext, "Fail", Toast.LENGTH_SHORT)
            showMessage.show()
        }
    }

    /**
     * Sends the sticker back to the screen that started TextEditorActivity: it goes into the
     * result intent under "stickerTextView" with RESULT_OK, and the activity finishes.
     */
    override fun returnSticker(sticker: StickerTextInfo) {
        val activity = target as TextEditorActivity
        val intent = Intent()
        intent.putExtra("stickerTextView", sticker)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onFailure(call: Call<Any?>, error: Throwable) {
        val host = target
        // Kind 4 ignores network failures; every other kind treats the target as a
        // StoreItemsFragment and dismisses its progress dialog, so the spinner does not stay up.
        if (this.kind == 4) {
        } else {
            Log.d("TAG", "Response = $error")
            val fragment = host as StoreItemsFragment
            fragment.progressDialog.dismiss()
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        if (this.kind == 4) {
            val activity = target as PrismaActivity
            // The list is cleared and a "none" entry always goes first, so even a missing or
            // unreadable body leaves exactly one item. Three styles give four entries.
            activity.modelList.clear()
            activity.modelList.add(PrismaModel("none", "none", "", ""))
            // The safe cast means a body of another type, or one with null styles, takes the same
            // path as an empty list: the adapter is refreshed with only the placeholder.
            val styles = (response.body() as? PrismaStylesModel)?.styles ?: run {
                activity.adapter.notifyDataSetChanged()
                return
            }
            for (i in 0 until styles.size) {
                val model = styles[i]
                activity.modelList.add(
                    PrismaModel(model.id, model.title, model.url, model.description)
                )
            }
            activity.adapter.notifyDataSetChanged()
            return
        }

        val list = response.body() as? List<*>
        val fragment = target as StoreItemsFragment
        // A null or non-list body only dismisses the dialog, so storeItems and displayedItems keep
        // their previous contents.
        if (list == null) {
            fragment.progressDialog.dismiss()
            return
        }
        fragment.storeItems = list
        fragment.displayedItems.clear()
        val adapterItems = ArrayList<Any?>()
        for (i in 0 until fragment.storeItems.size) {
            val model = fragment.storeItems[i] as StoreListItemModel
            // Each item is copied with its index in storeItems as the last argument; that index
            // stays the store position even when an ad slot shifts adapter positions.
            val copy = StoreListItemModel(
                model.title, model.subTitle, model.imageUrl, model.code,
                model.isPremium, model.isReward, model.storePreviewList, i
            )
            fragment.displayedItems.add(copy)
            adapterItems.add(copy)
            // A native ad slot follows the first item
            if (!PremiumManager.isSubscribed() && i == 0 && (AdUtils.featureFlagK || AdUtils.featureFlagL)) {
                adapterItems.add(StoreListItemModel("NATIVE_AD", "", "", "NATIVE_AD", false, false, null, 0))
            }
        }
        val adapter = fragment.adapter
        // The adapter gets its own list that includes the ad marker, while displayedItems holds
        // only real items, so the two differ in length whenever the slot is inserted.
        adapter.items = adapterItems
        adapter.notifyDataSetChanged()
        fragment.progressDialog.dismiss()
    }

    override fun onComplete(task: Task<Any?>) {
        if (this.kind == 0) {
            if (!task.isSuccessful) {
                Log.w("FCMTAG", "Fetching FCM registration token failed", task.exception)
                return
            }
            // The task result is cast to String?, so a null token is still passed on to
            // ApiCallTask together with the device's ANDROID_ID.
            val token = task.result as String?
            Log.i("FCM TOken", "Registration token received")
            ApiCallTask(0).execute(
                token,
                Settings.Secure.getString(
                    (target as HomeNewActivity).getContentResolver(),
                    "android_id"
                )
            )
            return
        }

        // Every kind other than 0 treats the target as a SplashScreenActivity whose remote config
        // has finished fetching. Values whose results are not assigned are only read.
        val remoteConfig = (target as SplashScreenActivity).remoteConfig

        remoteConfig.getString("native_ads_id")
        remoteConfig.getString("native_ads_id_app_exit")
        remoteConfig.getString("native_ads_id_edit_exit")
        remoteConfig.getString("native_ads_id_save_final")
        remoteConfig.getString("native_ads_id_grid")

        // The double is truncated toward zero by toInt, so 2.9 stores 2 in AppUtils.maxRetries.
        remoteConfig.getDouble("splash_screen_delay_seconds").toInt().let { AppUtils.maxRetries = it }
        remoteConfig.getString("native_ads_id_image")
        remoteConfig.getString("reward_ads_id")
        remoteConfig.getString("in_app_button_text").let { AppUtils.continueLabel = it }
        remoteConfig.getString("interstitial_ad_id")
        remoteConfig.getString("interstitial_ad_id_one")
        remoteConfig.getString("interstitial_ad_id_home")
        remoteConfig.getString("interstitial_ad_id_gallery")
        remoteConfig.getString("interstitial_ad_id_store")
        remoteConfig.getString("interstitial_ad_id_template")
        remoteConfig.getString("interstitial_ad_id_splash").let { AppUtils.pendingPath = it }
        remoteConfig.getString("interstitial_ad_id_edit_save")
        remoteConfig.getString("ai_api_key")
        remoteConfig.getBoolean("enable_ai_generate").let { AppConfig.enableAiGenerate = it }
        remoteConfig.getBoolean("enable_ai_filters").let { AppConfig.enableAiFilters = it }
        remoteConfig.getString("home_ai_tools").let { AppConfig.homeAiTools = it }
        remoteConfig.getString("filters_api_url").let { AppConfig.filtersApiUrl = it }
        remoteConfig.getString("faceswap_api_url").let { AppConfig.faceSwapApiUrl = it }
        remoteConfig.getString("remove_bg_api_url").let { AppConfig.removeBgApiUrl = it }
        remoteConfig.getString("remove_objects_api_url").let { AppConfig.removeObjectsApiUrl = it }
        remoteConfig.getString("text_to_image_api_url")
        remoteConfig.getString("enhance_api_url").let { AppConfig.enhanceApiUrl = it }
        remoteConfig.getString("restore_api_url").let { AppConfig.restoreApiUrl = it }
        remoteConfig.getString("ft_api_url").let { AppConfig.ftApiUrl = it }
        remoteConfig.getString("sd_api_key").let { AppConfig.sdApiKey = it }
        remoteConfig.getString("sd_api_url").let { AppConfig.sdApiUrl = it }
        remoteConfig.getString("banner_ad_id")
        remoteConfig.getString("banner_ad_id_splash")
        remoteConfig.getString("banner_ad_id_home")
        remoteConfig.getString("banner_ad_id_edit")
        remoteConfig.getString("banner_ad_id_gallery")
        remoteConfig.getString("banner_ad_id_settings")
        remoteConfig.getString("banner_ad_id_template")
        remoteConfig.getString("banner_ad_id_store")
        remoteConfig.getString("admob_app_id")

        val enableAds = remoteConfig.getBoolean("show_ads")
        // The stored flags keep their current names: show_ads goes to isSaving, show_native_ads to
        // isSharing, show_interstitial_ads to isShowingAd and enable_prisma to isCropping.
        AppUtils.isSaving = enableAds

        val enableNativeAds = remoteConfig.getBoolean("show_native_ads")
        AppUtils.isSharing = enableNativeAds

        val showInterstitial = remoteConfig.getBoolean("show_interstitial_ads")
        AppUtils.isShowingAd = showInterstitial

        remoteConfig.getBoolean("show_banner_ads")
        remoteConfig.getBoolean("show_reward_ads")
        remoteConfig.getBoolean("show_app_open_ads")

        val enablePrisma = remoteConfig.getBoolean("enable_prisma")
        AppUtils.isCropping = enablePrisma

        remoteConfig.getString("home_interstitial_ads")
        remoteConfig.getString("store_interstitial_ads")
        remoteConfig.getString("edit_save_interstitial_ads")
        remoteConfig.getString("face_swap_interstitial_ads")
        remoteConfig.getString("app_open_interstitial_ads")

        val showAppOpenInterstitial = remoteConfig.getBoolean("app_open_interstitial_ad")
        // In the same way, app_open_interstitial_ad goes to isEditing, grid_native_ads to
        // appVersionTag, enable_in_app_review to isHapticEnabled and show_billing_screen_on_start
        // to isRewardShown.
        AppUtils.isEditing = showAppOpenInterstitial

        remoteConfig.getString("template_interstitial_ads")
        remoteConfig.getString("gallery_interstitial_ads")
        AppUtils.appVersionTag = remoteConfig.getString("grid_native_ads")

        val enableInAppReview = remoteConfig.getBoolean("enable_in_app_review")
        AppUtils.isHapticEnabled = enableInAppReview

        val showBillingStart = remoteConfig.getBoolean("show_billing_screen_on_start")
        AppUtils.isRewardShown = showBillingStart

        remoteConfig.getDouble("app_launch_tab")

        val defaultDarkMode = remoteConfig.getBoolean("default_dark_mode")
        // default_dark_mode lands in isAnimationEnabled; below, this value seeds the "dark"
        // preference.
        AppUtils.isAnimationEnabled = defaultDarkMode

        val enableWatermark = remoteConfig.getBoolean("enable_watermark")
        AppUtils.isBannerShown = enableWatermark

        remoteConfig.getBoolean("show_home_page_banner")
        remoteConfig.getBoolean("show_splash_banner")
        remoteConfig.getBoolean("show_editor_banner")
        remoteConfig.getBoolean("show_gallery_banner")
        remoteConfig.getBoolean("show_store_banner")
        remoteConfig.getBoolean("show_template_banner")

        val enableContinueAds = remoteConfig.getBoolean("enable_continue_with_ads")
        AppUtils.isInterstitialShown = enableContinueAds

        remoteConfig.getBoolean("enable_processing_native")
        remoteConfig.getBoolean("enable_gallery_native")
        remoteConfig.getBoolean("enable_share_native")

        val skipRewardForPro = remoteConfig.getBoolean("skip_premium_with_reward_ad")
        AppUtils.isProcessing = skipRewardForPro

        AppConfig.billingShowVideo = remoteConfig.getBoolean("billing_show_video")
        AppConfig.showOnboardingVideos = remoteConfig.getBoolean("show_onboarding_videos")
        AppConfig.billingVideoUrl = remoteConfig.getString("billing_video_url")
        AppConfig.onboardingVideoUrl = remoteConfig.getString("onboarding_video_url")
        AppConfig.onboardingToonifyVideoUrl = remoteConfig.getString("onboarding_toonify_video_url")
        AppConfig.onboardingEnhanceVideoUrl = remoteConfig.getString("onboarding_enhance_video_url")
        AppConfig.onboardingRestoreVideoUrl = remoteConfig.getString("onboarding_restore_video_url")

        val activity = target as SplashScreenActivity
        // Resources are requested only after the AppConfig video URLs above have been assigned.
        activity.downloadResource("onboarding")
        activity.downloadResource("billing")
        activity.downloadResource("toonify")
        activity.downloadResource("enhance")
        activity.downloadResource("restore")

        // This runs after show_ads was copied, so for a subscriber it overrides the remote value
        // and isSaving ends up false.
        if (PremiumManager.isSubscribed()) {
            AppUtils.isSaving = false
        }

        val defaultPreferences: SharedPreferences = activity.getSharedPreferences("push", Context.MODE_PRIVATE)
        // "dark" is written only when absent, so the remote default applies only on the first run;
        // after that the stored choice wins over later config values.
        if (!defaultPreferences.contains("dark")) {
            val edit = activity.getSharedPreferences("push", Context.MODE_PRIVATE).edit()
            edit.putBoolean("dark", AppUtils.isAnimationEnabled)
            edit.apply()
        }

        // The onboarding path needs both a connection and is_first_open, which counts as true when
        // it was never stored. With no connection the preference is not read at all and the splash
        // path runs.
        if (AppUtils.isInternetAvailable(activity) && defaultPreferences.getBoolean("is_first_open", true)) {
            activity.startActivity(
                Intent(
                    activity.applicationContext,
                    OnBoardingActivity::class.java
                )
            )
            activity.finish()
        } else {
            AppUtils.preloadStrings(activity)
            // The runnable is built from the activity and posted on the main looper to run 15 ms
            // later, after the strings have been preloaded.
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(com.applovin.impl.sdk.ScreenRunnable(activity, 29), 15L)
            activity.applicationContext
            AppUtils.applySavedLanguage(activity)
        }
    }

    override fun onFailure(exception: Exception) {
        // Any failure of this task only shows the localized error toast; the exception itself is
        // not logged or shown.
        val activity = target as TemplateBgFrameActivity
        Toast.makeText(activity.applicationContext, activity.resources.getString(R.string.something_went_wrong_please_tr_label), Toast.LENGTH_SHORT).show()
    }

    /**
     * Kind 1 (TrendingRetryClickListener's paywall): a finished one runs the picked face again, a
     * closed one says no ad was there. Otherwise the finished and closed callbacks both route
     * LoadingAdsActivity forward, so either event ends the wait.
     */
    override fun onAdFinished() {
        if (kind == 1) {
            val holder = target as TrendingRetryClickListener
            val activity = holder.activity

            // The loading dialog is closed first, then the holder's model is passed to
            // runSelectedTool.
            activity.loadingDialog.dismiss()
            activity.runSelectedTool(holder.model)
        } else {
            (target as LoadingAdsActivity).routeNextScreen()
        }
    }

    /**
     * For kind 1 a close never reruns the tool; it only shows the toast, so the user must act
     * again. Other kinds route forward exactly as onAdFinished does, so if both callbacks fire,
     * routeNextScreen runs twice.
     */
    override fun onAdClosed() {
        if (kind == 1) {
            val holder = target as TrendingRetryClickListener
            Toast.makeText(holder.activity, "Ad not available", Toast.LENGTH_SHORT).show()
        } else {
            (target as LoadingAdsActivity).routeNextScreen()
        }
    }

}
