// App kinds of app.listeners.CallbackDispatcher moved out unchanged until their screens are in the build (kinds 5 RemoveBgObjects onProgressStep, 3 Neon onSuccess, 9 TextEditor handleBack/returnSticker and 4 Prisma onFailure(call, error)/onResponse went back into the class with their screens; 0 and the SplashScreenActivity onComplete, 7 TemplateBgFrameActivity onFailure(exception) went back too); kind 1 (TrendingRetryClickListener) went back too, its onAdFinished as runSelectedTool(model) and onAdClosed's toast: left here is onAdClosed's state restore, which reads an ImageResultActivity of another version (isAdLoading/currentImage/originalImage/hasResult/showResult), and the empty onAdLoaded. The LoadingAdsActivity route (their else branches) went back with that screen. Kind 17 (language row pick) stays in src/main/java/app/listeners/CallbackDispatcher.kt. Each member goes back into the class, with its imports and its class-head interface, when its screen comes in. The original class head was:
// class CallbackDispatcher : OnCompleteListener<Any?>, AdCallback, OnSuccessListener<Any?>,
//     Callback<Any?>, OnPositionSelectedListener, OnFailureListener, OnItemSelectedListener2,
//     TextEditorListener, ToolSelectionListener {
// See README, Merged classes.
package app.listeners

import android.content.Intent
import android.content.SharedPreferences
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.Toast


import app.adapters.OnItemSelectedListener2
import app.adapters.OnPositionSelectedListener
import app.download.ApiCallTask
import app.editor.fragments.TextEditorListener
import app.editor.tools.AppUtils
import app.config.AppConfig
import app.premium.PremiumManager
import sticker.StickerTextView as StickerTextInfo
import app.touch.AdCallback



import com.caltetix.photo.editor.activities.HomeNewActivity
import com.caltetix.photo.editor.activities.NeonActivity
import com.caltetix.photo.editor.activities.OnBoardingActivity
import com.caltetix.photo.editor.activities.PrismaActivity
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity
import com.caltetix.photo.editor.activities.SplashScreenActivity
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity
import com.caltetix.photo.editor.activities.TextEditorActivity
import com.caltetix.photo.editor.model.PrismaModel
import com.caltetix.photo.editor.model.PrismaStylesModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation










import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response


import toolbox.ToolSelectionListener
import app.onboarding.BaseLanguageActivity
import app.language.LanguageUiState
import app.language.LanguageItem




    override fun onAdLoaded() {
    }

    override fun onAdClosed() {
        if (kind == 1) {
            val holder = target as TrendingRetryClickListener
            val activity = holder.activity

            activity.isAdLoading = false
            // With no ad available, the original image comes back. Any existing result is shown
            // again before the toast.
            activity.currentImage = activity.originalImage
            if (activity.hasResult()) {
                activity.showResult(activity.resultImage, false)
            }
        }
    }
