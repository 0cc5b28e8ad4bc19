/*
 * Runs during splash: fetches and activates Firebase Remote Config, then copies its values into
 * static fields of AppConfig, AppUtils, AdUtils, AdHelper and RewardAdConfig. A failed fetch is
 * logged and does not stop the copy, so the fields take whatever values the config already holds.
 * After the copy it updates launch-date bookkeeping in the PHOTO_EDITOR_PRO_2019 preferences,
 * which decides when the free generation limit is reset. On API 25 and newer it then replaces the
 * app's dynamic launcher shortcuts. Both phases are timed and logged under the FirstOpenSDK tag.
 */
package app.splash2

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Icon
import android.os.Build
import android.util.Log
import app.appopen.AppOpenAdManager
import app.editor.tools.TaggedHolder
import app.config.AppConfig
import app.ads3.AdHelper
import app.ads4.AdUtils
import app.editor.tools.AppUtils
import app.rewards.RewardAdConfig
import app.shortcuts.ShortcutApiHelper
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.caltetix.photo.editor.model.ShortcutData
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.ArrayList
import kotlin.time.measureTime

/**
 * Blocks the calling thread on the fetch through Tasks.await, so it must run off the main thread;
 * on the main thread Tasks.await throws IllegalStateException, which the catch below turns into a
 * null result.
 */
suspend fun ElrinoSplashActivity.fetchRemoteConfig() {
    // Holds the result of fetchAndActivate, or null when anything was thrown during the fetch.
    val fetchSuccess: Boolean? = try {
        Log.d("FirstOpenSDK", "Fetch firebase started")
        val isSuccess: Boolean
        val totalTime = measureTime {
            // measureTime runs its block exactly once, in place, which is what lets the val be
            // assigned inside the lambda; fetchAndActivate yields true only when this call
            // activated newly fetched values.
            isSuccess = Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate()) as Boolean
        }
        Log.d("FirstOpenSDK", "Fetch firebase successfully in $totalTime")
        isSuccess
    } catch (e: Throwable) {
        // Any Throwable ends here, and execution still goes on to the copy below.
        Log.e("FirstOpenSDK", "fatal", e)
        null
    }
    
    // Everything from here through shortcut publishing is timed as one phase; only the fetch is
    // guarded, so an exception thrown here propagates out of fetchRemoteConfig.
    val handleRemoteConfigTime = measureTime {
        val config = FirebaseRemoteConfig.getInstance()
        val holder = TaggedHolder.getInstance()
        // Mirrors this string into the preferences held by TaggedHolder; holder.value must be a
        // SharedPreferences or the cast throws.
        val remoteValue = config.getString("KEY_YOUR_REMOTE")
        (holder.value as SharedPreferences).edit().putString("KEY_YOUR_REMOTE", remoteValue).apply()
        
        // CONFIG DATA
        AppConfig.API_KEY = config.getString("ai_api_key")
        // For keys with no fetched or default value, Remote Config returns false from getBoolean
        // and 0 from getLong.
        AppConfig.enableAiGenerate = config.getBoolean("enable_ai_generate")
        AppConfig.enableAiFilters = config.getBoolean("enable_ai_filters")
        AppConfig.enableAiTrendingGenerate = config.getBoolean("enable_ai_trending_generate")
        // toInt keeps only the low 32 bits of the long, so values outside the Int range wrap.
        AppConfig.aiTrendingCountInHome = config.getLong("ai_trending_count_in_home").toInt()
        AppConfig.homeTrendingAiTools = config.getString("home_trending_ai_tools")
        // The fallback is applied after the read: a remote value of 0 or -3 becomes 10, while 6 is
        // kept; an absent key also reads as 0 and so becomes 10.
        if (AppConfig.aiTrendingCountInHome <= 0) AppConfig.aiTrendingCountInHome = 10
        AppConfig.homeAiTools = config.getString("home_ai_tools")
        AppConfig.filtersApiUrl = config.getString("filters_api_url")
        AppConfig.faceSwapApiUrl = config.getString("faceswap_api_url")
        AppConfig.removeBgApiUrl = config.getString("remove_bg_api_url")
        AppConfig.removeObjectsApiUrl = config.getString("remove_objects_api_url")
        config.getString("text_to_image_api_url")
        AppConfig.enhanceApiUrl = config.getString("enhance_api_url")
        AppConfig.restoreApiUrl = config.getString("restore_api_url")
        AppConfig.TASK_STATUS_URL = config.getString("status_api_url")
        AppConfig.miniatureApiUrl = config.getString("miniature_api_url")
        AppConfig.imageToVideoUrl = config.getString("ai_image_to_video_url")
        AppConfig.VIDEO_STATUS_URL = config.getString("ai_image_to_video_status_url")
        // Unlike the trending count, this value gets no fallback, so an absent key leaves 0.
        AppConfig.maxRequestTime = config.getLong("max_request_time").toInt()
        AppConfig.offeringId = config.getString("offering_id")
        AppConfig.showOfferDialogHome = config.getBoolean("show_offer_dialog_home")
        AppUtils.isHapticEnabled = config.getBoolean("enable_in_app_review")
        AppUtils.isAnimationEnabled = config.getBoolean("default_dark_mode")
        AppUtils.isBannerShown = config.getBoolean("enable_watermark")
        AppConfig.billingShowVideo = config.getBoolean("billing_show_video")
        AppConfig.billingVideoUrl = config.getString("billing_video_url")
        AppUtils.isProcessing = config.getBoolean("skip_premium_with_reward_ad")
        AppUtils.isRewardShown = config.getBoolean("show_billing_screen_on_start")
        AppUtils.isNetworkAvailable = config.getBoolean("show_ask_screen")
        AppUtils.isPremiumUser = config.getBoolean("show_onboarding_old_screen")
        AppUtils.faceSwapEnabled = config.getBoolean("enable_free_face_swap")
        AppUtils.aiFiltersEnabled = config.getBoolean("enable_free_filters")
        AppUtils.enhancePhotos = config.getBoolean("enable_free_enhance")
        AppUtils.restorePhotos = config.getBoolean("enable_free_restore")
        AppUtils.colorizePhotos = config.getBoolean("enable_free_colorize")
        AppUtils.removeObjects = config.getBoolean("enable_free_remove_objects")
        AppUtils.hasNetworkAccess = config.getBoolean("elrino_filters_generate_with_reward")
        AppUtils.showRatingPrompt = config.getBoolean("free_generations_by_session")
        // retryCount and launchCount are compared against the stored open-day count further down.
        AppUtils.retryCount = config.getLong("free_generation_count").toInt()
        AppUtils.launchCount = config.getLong("free_generation_days").toInt()
        AdUtils.featureFlagM = config.getBoolean("show_401_native_home_1")
        AdUtils.featureFlagN = config.getBoolean("show_401_native_home_2")
        AdUtils.featureFlagO = config.getBoolean("show_402_native_category_1")
        AdUtils.featureFlagP = config.getBoolean("show_402_native_category_2")
        AdHelper.rewardedEnabled = config.getBoolean("inter_getstarted_1")
        AdHelper.openAdEnabled = config.getBoolean("inter_getstarted_2")
        AdHelper.nativeEnabled = config.getBoolean("show_403_inter_menu_1")
        AdHelper.splashEnabled = config.getBoolean("show_403_inter_menu_2")
        AdHelper.appOpenEnabled = config.getBoolean("show_404_inter_list_1")
        AdHelper.resumeAdEnabled = config.getBoolean("show_404_inter_list_2")
        AdHelper.exitAdEnabled = config.getBoolean("show_405_inter_picture_1")
        AdHelper.inAppReviewEnabled = config.getBoolean("show_405_inter_picture_2")
        AppConfig.showBannerSetting = config.getBoolean("show_406_banner_setting")
        AdUtils.featureFlagK = config.getBoolean("show_501_native_store_1")
        AdUtils.featureFlagL = config.getBoolean("show_501_native_store_2")
        RewardAdConfig.rewardStore1 = config.getBoolean("show_502_reward_store_1")
        RewardAdConfig.rewardStore2 = config.getBoolean("show_502_reward_store_2")
        RewardAdConfig.miniatureReward1 = config.getBoolean("show_miniature_reward_1")
        RewardAdConfig.miniatureReward2 = config.getBoolean("show_miniature_reward_2")
        AdHelper.nativeBannerEnabled = config.getBoolean("show_503_inter_store_1")
        AdHelper.nativeFullScreenEnabled = config.getBoolean("show_503_inter_store_2")
        AdUtils.showNativeOnboarding4 = config.getBoolean("show_304_onb4_n_native")
        AdUtils.showNativeOnboarding4High = config.getBoolean("show_304_onb4_n_native_high")
        AdUtils.showNativeFaceSwap1 = config.getBoolean("show_601_native_faceswap_1")
        AdUtils.showNativeFaceSwap2 = config.getBoolean("show_601_native_faceswap_2")
        AdUtils.featureFlagG = config.getBoolean("show_601_native_filter_1")
        AdUtils.featureFlagH = config.getBoolean("show_601_native_filter_2")
        AdUtils.featureFlagQ = config.getBoolean("show_601_native_template_1")
        AdUtils.featureFlagR = config.getBoolean("show_601_native_template_2")
        AdUtils.featureFlagS = config.getBoolean("show_602_native_gallery_1")
        AdUtils.featureFlagT = config.getBoolean("show_602_native_gallery_2")
        AdUtils.appExitAdEnabled = config.getBoolean("show_native_exit")
        AdUtils.creationAdEnabled = config.getBoolean("show_native_crop")
        AdUtils.editExitAdEnabled = config.getBoolean("show_native_popup_back_edit")
        AdUtils.shareAdEnabled = config.getBoolean("show_native_share")
        AdUtils.shareExitAdEnabled = config.getBoolean("show_native_popup_back_share")
        AdUtils.showNativeAsk1 = config.getBoolean("show_native_ask_1")
        AdUtils.showNativeAsk2 = config.getBoolean("show_native_ask_2")
        AdUtils.showNativeOldOnboarding1 = config.getBoolean("show_native_old_onb1_1")
        AdUtils.showNativeOldOnboarding2 = config.getBoolean("show_native_old_onb1_2")
        // These two flags must be read before the block below that blanks the app open ad unit
        // ids.
        AppUtils.showAoa1 = config.getBoolean("show_aoa_1")
        AppUtils.showAoa2 = config.getBoolean("show_aoa_2")
        config.getBoolean("flow_uninstall")
        AdUtils.featureFlagB = config.getBoolean("show_native_reason_uninstall_1")
        AdUtils.featureFlagC = config.getBoolean("show_native_reason_uninstall_2")
        
        // When a flag is off, the matching AppOpenAdManager ad unit id is blanked; when it is on,
        // this code leaves the id as it is.
        if (!AppUtils.showAoa1) {
            AppOpenAdManager.getInstance().adUnitIdAoa1 = ""
        }
        if (!AppUtils.showAoa2) {
            AppOpenAdManager.getInstance().adUnitIdAoa2 = ""
        }
        
        AdHelper.interstitialEnabled = config.getBoolean("show_inter_onb_1")
        AdHelper.bannerEnabled = config.getBoolean("show_inter_onb_2")
        AdHelper.trackingEnabled = config.getBoolean("show_603_inter_gallery_1")
        AdHelper.onboardingAdEnabled = config.getBoolean("show_603_inter_gallery_2")
        AppConfig.showBannerEdit = config.getBoolean("show_701_banner_edit")
        RewardAdConfig.rewardSticker = config.getBoolean("show_702_reward_sticker")
        AdHelper.fullScreenAdEnabled = config.getBoolean("show_703_inter_save_1")
        AdHelper.preloadEnabled = config.getBoolean("show_703_inter_save_2")
        RewardAdConfig.rewardWtm = config.getBoolean("show_704_reward_wtm")
        AdUtils.showNative801Share = config.getBoolean("show_801_native_share")
        config.getBoolean("show_802_inter_home_1")
        config.getBoolean("show_802_inter_home_2")
        AdHelper.remoteConfigEnabled = config.getBoolean("show_inter_share_back")
        config.getBoolean("show_inter_share_home")
        AdUtils.showNative803Exit = config.getBoolean("show_803_native_exit")
        
        // Launch dates are strings from AppUtils.getCurrentDate and are compared as text, not
        // parsed.
        val prefs = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE)
        val firstLaunchDate = prefs.getString("FIRST_LAUNCH_DATE", "")!!
        // A missing FIRST_LAUNCH_DATE marks the first run: hasStarted is set and today is
        // recorded, so this branch runs once until the preferences are cleared.
        if (firstLaunchDate.isEmpty()) {
            this.hasStarted = true
            val currentDate = AppUtils.getCurrentDate()
            getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit().putString("FIRST_LAUNCH_DATE", currentDate).apply()
        }
        
        val lastLaunchDate = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getString("LAST_LAUNCH_DATE", "")!!
        
        // Runs on the first call of each day, judged by text equality with getCurrentDate, or on
        // every call when showRatingPrompt is true. It records today, resets the free generation
        // limit and increments app_open_days; a stored count of 3 becomes 4.
        if (AppUtils.showRatingPrompt || lastLaunchDate.isEmpty() || !lastLaunchDate.equals(AppUtils.getCurrentDate(), ignoreCase = true)) {
            val currentDate = AppUtils.getCurrentDate()
            val editor = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit()
            editor.putString("LAST_LAUNCH_DATE", currentDate)
            editor.apply()
            TaggedHolder.resetFreeGenerationLimit(this)
            val editor2 = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit()
            getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit()
            // apply writes to disk asynchronously but updates the in-memory values at once, and
            // Context hands out one preferences instance per name, so this read and the later one
            // see the newest values.
            val currentCount = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getInt("app_open_days", 0)
            editor2.putInt("app_open_days", currentCount + 1)
            editor2.apply()
        }
        
        // Only the getInt result is kept, so openDays already includes today's increment.
        val openDays = getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).edit().let {
            getSharedPreferences("PHOTO_EDITOR_PRO_2019", Context.MODE_PRIVATE).getInt("app_open_days", 0)
        }
        // With showRatingPrompt off and a nonzero launchCount, exceeding it zeroes retryCount and
        // resets the limit again: with launchCount 7, an openDays of 8 triggers it but 7 does not.
        // Since openDays only grows, the reset repeats on every later call; a launchCount of 0
        // disables the check.
        if (!AppUtils.showRatingPrompt && AppUtils.launchCount != 0 && openDays > AppUtils.launchCount) {
            AppUtils.retryCount = 0
            TaggedHolder.resetFreeGenerationLimit(this)
        }
        
        // Dynamic shortcuts need API 25.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            // return@measureTime leaves only the timed block, so the final log line still runs
            // when no ShortcutManager is available.
            val shortcutManager = getSystemService(ShortcutManager::class.java) ?: return@measureTime
            // Each entry gives an id, a short label, a long label and a drawable resource; the id
            // serves as both the shortcut id and the source extra.
            val shortcutsData = ArrayList(
                listOf(
                    ShortcutData("EDITOR", "Editor", "Editor", R.drawable.ic_shortcut_editor),
                    ShortcutData("COLLAGE", "Collage", "Collage", R.drawable.ic_shortcut_collage),
                    ShortcutData("FACE_SWAP", "FaceSwap", "FaceSwap", R.drawable.ic_shortcut_face_swap_app)
                )
            )
            val shortcutList = ArrayList<ShortcutInfo>()
            for (shortcutData in shortcutsData) {
                // Each shortcut reopens ElrinoSplashActivity with fromShortcut set to true and
                // source set to the entry id.
                val intent = Intent(Intent.ACTION_VIEW).setClass(this, ElrinoSplashActivity::class.java)
                    .setPackage(getPackageName())
                    .putExtra("fromShortcut", true)
                    .putExtra("source", shortcutData.getId())
                ShortcutApiHelper.prepare()
                val shortcut = ShortcutApiHelper.newBuilder(this, shortcutData.getId())
                    .setShortLabel(shortcutData.getShortLabel())
                    .setLongLabel(shortcutData.getLongLabel())
                // When getDrawable returns null, the shortcut is built with a null icon.
                val loadIcon = getDrawable(shortcutData.getIconName())
                val icon = if (loadIcon == null) {
                    null
                } else {
                    loadIcon.setTint(getColor(R.color.white))
                    // The tinted drawable is rasterized at its intrinsic size; createBitmap
                    // rejects zero or negative sizes, so each drawable needs positive intrinsic
                    // dimensions.
                    val bitmap = Bitmap.createBitmap(loadIcon.intrinsicWidth, loadIcon.intrinsicHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // A drawable without bounds draws nothing, so its bounds are set to cover the
                    // whole bitmap.
                    loadIcon.setBounds(0, 0, canvas.width, canvas.height)
                    loadIcon.draw(canvas)
                    Icon.createWithBitmap(bitmap)
                }
                shortcutList.add(shortcut.setIcon(icon).setIntent(intent).build())
            }
            // Clearing first means each run publishes the fresh list onto an empty dynamic set
            // rather than adding to what earlier runs left.
            shortcutManager.removeAllDynamicShortcuts()
            ShortcutApiHelper.publish(shortcutManager, shortcutList)
        }
    }
    
    Log.d("FirstOpenSDK", "Handle remote config in $handleRemoteConfigTime")
}
