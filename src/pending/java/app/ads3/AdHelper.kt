package app.ads3

import app.touch.AdCallback
import app.editor.tools.LoadingDialog
import app.billing.BillingManager
import ads.AdManager
import app.premium.PremiumManager
import app.ads.FallbackAdCallback
import app.ads.SequentialAdCallback
import app.config.flags.Show302Onb2NativeHighFlag
import app.config.flags.Show304Onb4NativeHighFlag
import app.config.flags.EnableAllAdsFlag
import app.config.flags.FlagDefaults
import app.nativeads.preload.NativeAdPreloadManager
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import app.interstitial.TripleIdRequest
import app.interstitial.AdRequest2
import app.ads.preload.AdLoadRequest
import app.preload.PreloadRegistry
import app.preload.item.PreloadItem
import app.preload.item.NativeAdPreloadItem
import app.preload.index.PreloadConfigIndex
import app.preload.layout.LayoutType
import app.preload.helper.PreloadConfigHelper
import com.applovin.impl.P_2
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import com.facebook.appevents.h_2
import com.facebook.internal.Utility
import com.google.android.gms.internal.measurement.u1_2
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.LocaleList
import android.util.Base64
import android.util.Log
import android.view.View
import android.widget.ImageView
import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.ProtocolException
import java.net.URL
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject

abstract class AdHelper {
    abstract fun onEntryReplaced(entry: hc.k_2?, next: hc.k_2?)

    abstract fun onEntryAccessed(entry: hc.k_2?, thread: Thread?)

    abstract fun onCacheCleared()

    abstract fun replaceEntry(owner: hc.l_2?, expected: hc.c_2?, update: hc.c_2?): Boolean

    abstract fun replaceValue(owner: hc.l_2?, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetEntry(owner: hc.l_2?, expected: hc.k_2?, update: hc.k_2?): Boolean

    abstract fun getCounter(owner: hc.l_2?): hc.c_2?

    abstract fun getEntry(owner: hc.l_2?): hc.k_2?

    companion object {
        // Global switch read by both show functions; false makes them finish at once.
        @JvmField
        var adsEnabled: Boolean = true

        @JvmField
        var interstitialEnabled: Boolean = false

        @JvmField
        var bannerEnabled: Boolean = false

        @JvmField
        var nativeEnabled: Boolean = false

        @JvmField
        var rewardedEnabled: Boolean = false

        @JvmField
        var openAdEnabled: Boolean = false

        @JvmField
        var splashEnabled: Boolean = false

        @JvmField
        var appOpenEnabled: Boolean = false

        @JvmField
        var resumeAdEnabled: Boolean = false

        @JvmField
        var exitAdEnabled: Boolean = false

        @JvmField
        var inAppReviewEnabled: Boolean = false

        @JvmField
        var nativeBannerEnabled: Boolean = true

        @JvmField
        var nativeFullScreenEnabled: Boolean = true

        @JvmField
        var trackingEnabled: Boolean = true

        @JvmField
        var onboardingAdEnabled: Boolean = true

        @JvmField
        var fullScreenAdEnabled: Boolean = true

        @JvmField
        var preloadEnabled: Boolean = true

        @JvmField
        var remoteConfigEnabled: Boolean = true

        // The callback finishes at once, without the dialog, in any of these cases: a premium
        // user, a billing load in progress, showAd false, a null or empty id list, or adsEnabled
        // false. On those paths the callback must be non-null.
        @JvmStatic
        fun showAdsSequentially(
            activity: Activity?,
            adIds: ArrayList<String?>?,
            showAd: Boolean,
            callback: AdCallback?
        ) {
            if (PremiumManager.isSubscribed() || BillingManager.getInstance().loading) {
                callback!!.onAdFinished()
                return
            }
            if (!showAd || adIds == null || adIds.isEmpty() || !adsEnabled) {
                callback!!.onAdFinished()
                return
            }
            // The dialog stays up across the whole sequence; showNextAd dismisses it once the
            // index passes the last id.
            val loadingDialog = LoadingDialog(activity!!)
            loadingDialog.show()
            var index = 0
            showNextAd(index, callback, loadingDialog, activity, adIds)
        }

        // Uses the same early exits as showAdsSequentially, checked in this order: premium, then
        // both flags off, then adsEnabled. ad1 is tried when adsEnabled1 is set, otherwise ad2.
        // Both ids and both flags go to FallbackAdCallback.
        @JvmStatic
        fun showAdWithFallback(
            activity: Activity?,
            callback: AdCallback?,
            ad1: String?,
            ad2: String?,
            adsEnabled1: Boolean,
            adsEnabled2: Boolean
        ) {
            if (PremiumManager.isSubscribed() || BillingManager.getInstance().loading) {
                callback!!.onAdFinished()
                return
            }
            if (!adsEnabled1 && !adsEnabled2) {
                callback!!.onAdFinished()
                return
            }
            if (!adsEnabled) {
                callback!!.onAdFinished()
                return
            }
            val loadingDialog = LoadingDialog(activity!!)
            loadingDialog.show()
            val adId = if ((adsEnabled1)) ad1 else ad2
            try {
                AdManager.getInstance().loadInterstitial(
                    activity, adId, FallbackAdCallback(
                        activity,
                        callback,
                        loadingDialog,
                        adsEnabled1,
                        adsEnabled2,
                        ad1,
                        ad2
                    )
                )
            } catch (e: Exception) {
                // If loadInterstitial fails synchronously, the dialog closes and the callback
                // finishes, so the caller is not left waiting.
                loadingDialog.dismiss()
                callback!!.onAdFinished()
            }
        }

        // Accepts "HTTP/1.0", "HTTP/1.1" and "ICY" status lines. "HTTP/1.1 200 OK" gives HTTP_1_1,
        // 200 and "OK". "ICY 200 OK" keeps the HTTP_1_0 default, with the code starting at index 4
        // instead of 9. Every malformed line throws ProtocolException rather than returning a
        // partial result.
        @JvmStatic
        fun parseStatusLine(statusLine: String): D1.d_2 {
            var protocol = fh.E_2.HTTP_1_0
            val codeStart: Int
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // Index 8 must be the space after "HTTP/1.x", so the line needs at least 9
                // characters. The startsWith check alone only guarantees 7.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }

                // Only minor versions 0 and 1 are accepted, so "HTTP/1.2 200 OK" throws.
                val httpMinorVersion = statusLine[7] - '0'
                if (httpMinorVersion != 0) {
                    if (httpMinorVersion != 1) {
                        throw ProtocolException("Unexpected status line: " + statusLine)
                    }
                    protocol = fh.E_2.HTTP_1_1
                }
            } else if (statusLine.startsWith("ICY ")) {
                codeStart = 4
            } else {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }

            // The code is exactly three characters, so "HTTP/1.1 20" fails here before any
            // parsing.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }
            val code: Int
            try {
                code = statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: " + statusLine)
            }

            val message: String
            // Anything after the code must start with a space. "HTTP/1.1 200" gives an empty
            // message, while "HTTP/1.1 200OK" throws.
            if (statusLine.length > codeStart + 3) {
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: " + statusLine)
                }
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return D1.d_2(protocol, code, message)
        }

        // Only IllegalArgumentException is mapped to null; any other failure still propagates.
        @JvmStatic
        fun parseMediaTypeOrNull(mediaType: String): fh.y_2? {
            var data: fh.y_2?
            try {
                data = parseMediaType(mediaType)
                return data
            } catch (e: IllegalArgumentException) {
                data = null
            }

            return data
        }

        // Parses with lenient mode forced on, and restores the caller's setting in finally, even
        // when parsing fails. Stack overflow and out-of-memory errors from deep or huge input are
        // rethrown as JsonParseException. Other exceptions pass through unchanged.
        @JvmStatic
        fun parseJsonElement(reader: JsonReader): JsonElement {
            val lenient: Boolean = reader.isLenient
            reader.isLenient = true

            val element: JsonElement
            try {
                element = Streams.parse(reader)
            } catch (e: StackOverflowError) {
                throw JsonParseException("Failed parsing JSON source: " + reader + " to Json", e)
            } catch (e: OutOfMemoryError) {
                throw JsonParseException("Failed parsing JSON source: " + reader + " to Json", e)
            } finally {
                reader.isLenient = lenient
            }

            return element
        }

        // Only a stateful colour list changes the icon; otherwise the drawable is left as it is.
        // The layout's state comes first and the view's state is appended, so the colour reflects
        // both, for example a focused layout with a checked icon.
        @JvmStatic
        fun applyEndIconTint(
            layout: TextInputLayout,
            view: CheckableImageButton?,
            ci: ColorStateList?
        ) {
            val imageDrawable = view!!.drawable
            if (view.drawable != null && ci != null && ci.isStateful()) {
                val layoutState = layout.drawableState
                val viewState = view.drawableState
                val length = layoutState.size
                val mergedState = Arrays.copyOf(layoutState, length + viewState.size)
                System.arraycopy(viewState, 0, mergedState, length, viewState.size)
                val color = ci.getColorForState(mergedState, ci.defaultColor)
                // mutate() keeps the tint from spreading to other drawables that share the same
                // constant state.
                val mutated = imageDrawable.mutate()
                mutated.setTintList(ColorStateList.valueOf(color))
                view.setImageDrawable(mutated)
            }
        }

        // Fills every unset span and paragraph field with a default, so the result has no
        // unspecified values. Paragraph fields e and f pass through unchanged.
        @JvmStatic
        fun mergeTextStyle(textStyle: T0.E_2, primaryDirection: g1.j_2): T0.E_2 {
            val spanStyle = textStyle.a
            val foreground = spanStyle.a
            val resolvedForeground =
                if (foreground == e1.i_2.a) T0.y_2.a.invoke() as e1.k_2 else foreground
            val fontSize = if (h_2.W(spanStyle.b)) T0.z_2.a else spanStyle.b
            val fontWeight = spanStyle.c ?: X0.H_2.h
            val fontStyle = X0.B_2(spanStyle.d?.a ?: 0)
            val fontSynthesis = X0.C_2(spanStyle.e?.a ?: 1)
            val fontFamily = spanStyle.f ?: X0.v_2.a
            val fontFeatureSettings = spanStyle.g ?: ""
            val letterSpacing = if (h_2.W(spanStyle.h)) T0.z_2.b else spanStyle.h
            val baselineShift = e1.a_2(spanStyle.i?.a ?: 0.0f)
            val textGeometricTransform = spanStyle.j ?: e1.l_2.c
            val localeList: a1.b = spanStyle.k ?: run {
                // Locale list built from the platform default, cached until the default changes
                val localeCache = a1.c_2.a
                val platformLocales = LocaleList.getDefault()
                // The cached list is reused only while LocaleList.getDefault() returns the same
                // instance. A new default instance rebuilds the list under the lock.
                synchronized(localeCache.d) {
                    val cached = localeCache.c as a1.b?
                    if (cached != null && platformLocales === localeCache.b_3) {
                        cached
                    } else {
                        val size = platformLocales.size()
                        val locales = ArrayList<a1.a_2>(size)
                        for (i in 0 until size) {
                            locales.add(a1.a_2(platformLocales.get(i)))
                        }
                        val created = a1.b(locales)
                        localeCache.b_3 = platformLocales
                        localeCache.c = created
                        created
                    }
                }
            }
            val background = if (spanStyle.l == 16L) T0.z_2.c else spanStyle.l
            val textDecoration = spanStyle.m ?: e1.g_2.b
            val shadow = spanStyle.n ?: t0.X_2.d
            val drawStyle = spanStyle.o ?: v0.g_2.b
            val resolvedSpanStyle = T0.x_2(
                resolvedForeground,
                fontSize,
                fontWeight,
                fontStyle,
                fontSynthesis,
                fontFamily,
                fontFeatureSettings,
                letterSpacing,
                baselineShift,
                textGeometricTransform,
                localeList,
                background,
                textDecoration,
                shadow,
                drawStyle
            )

            val paragraphStyle = textStyle.b
            val textAlign = if (e1.f_2.a(paragraphStyle.a, Int.MIN_VALUE)) 5 else paragraphStyle.a
            var textDirection = paragraphStyle.b
            // Both 3 and Int.MIN_VALUE are resolved from primaryDirection. For ordinal 0 or 1, 3
            // becomes 4 or 5, and Int.MIN_VALUE becomes 1 or 2. Any other ordinal throws.
            if (e1.h_2.a(textDirection, 3)) {
                textDirection = when (primaryDirection.ordinal) {
                    0 -> 4
                    1 -> 5
                    else -> throw NoWhenBranchMatchedException()
                }
            } else if (e1.h_2.a(textDirection, Int.MIN_VALUE)) {
                textDirection = when (primaryDirection.ordinal) {
                    0 -> 1
                    1 -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            val lineHeight = if (h_2.W(paragraphStyle.c)) T0.q_2.a else paragraphStyle.c
            val textIndent = paragraphStyle.d ?: e1.m_2.c
            val lineBreak = if (paragraphStyle.g == 0) com.bumptech.glide.d_2.b_3 else paragraphStyle.g
            val hyphens = if (a8.j_2.j(paragraphStyle.h, Int.MIN_VALUE)) 1 else paragraphStyle.h
            val textMotion = paragraphStyle.i ?: e1.n.c
            val resolvedParagraphStyle = T0.p_2(
                textAlign,
                textDirection,
                lineHeight,
                textIndent,
                paragraphStyle.e,
                paragraphStyle.f,
                lineBreak,
                hyphens,
                textMotion
            )
            return T0.E_2(resolvedSpanStyle, resolvedParagraphStyle, textStyle.c)
        }

        // Past the last id, it dismisses the dialog and finishes. Otherwise it loads the ad at
        // index and passes index, list and dialog to SequentialAdCallback. adIds must be non-null,
        // and so must dialog and callback at the end.
        @JvmStatic
        fun showNextAd(
            index: Int,
            callback: AdCallback?,
            dialog: LoadingDialog?,
            activity: Activity?,
            adIds: ArrayList<String?>?
        ) {
            if (index >= adIds!!.size) {
                dialog!!.dismiss()
                callback!!.onAdFinished()
                return
            }
            val adId = adIds.get(index)
            AdManager.getInstance().loadInterstitial(
                activity,
                adId,
                SequentialAdCallback(index, callback, dialog, activity, adIds)
            )
        }

        @JvmStatic
        fun deleteTempCroppedBitmap(activity: Activity?) {
            deleteTempFile(activity, "temp_croped_bitmap.png")
        }

        @JvmStatic
        fun deleteTempCroppedMaskBitmap(activity: Activity?) {
            deleteTempFile(activity, "temp_croped_mask_bitmap.png")
        }

        // A null bitmap deletes the stored temp_original_bitmap.png; a non-null one overwrites it.
        // Write failures are only printed, so the caller gets no signal.
        @JvmStatic
        fun saveTempOriginalBitmap(activity: Activity?, bitmap: Bitmap?) {
            if (bitmap == null) {
                deleteTempFile(activity, "temp_original_bitmap.png")
            }

            if (bitmap != null) {
                val directoryPath: String = getPicturesDirectory(activity)
                val directory = File(directoryPath)
                if (!directory.exists()) {
                    directory.mkdirs()
                }

                val file = File(directory, "temp_original_bitmap.png")
                var out: FileOutputStream? = null

                try {
                    out = FileOutputStream(file)
                    // PNG is lossless, so the quality value 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    out.flush()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    try {
                        if (out != null) {
                            out.close()
                        }
                    } catch (e: Exception) {
                    }
                }
            }
        }

        // The icon is focusable when it has a click or a long-click listener, but clickable and
        // pressable only with a click listener. Accessibility importance 1 is
        // IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is _NO, so an icon with no listeners is hidden
        // from accessibility services.
        @JvmStatic
        fun updateClickableState(view: CheckableImageButton, listener: View.OnLongClickListener?) {
            val hasClickListeners = view.hasOnClickListeners()
            val hasLongClickListener = listener != null
            val clickable = hasClickListeners || hasLongClickListener

            view.isFocusable = clickable
            view.isClickable = hasClickListeners
            view.setPressable(hasClickListeners)
            view.isLongClickable = hasLongClickListener
            view.setImportantForAccessibility(if (clickable) 1 else 2)
        }

        // Rejects null, the literal "null" and blank text. " null " passes, because the "null"
        // comparison happens before trimming.
        @JvmStatic
        fun isValidString(value: String?): Boolean {
            // Same whitespace rule as java.lang.String.trim()
            return value != null && value != "null" && value.trim { it <= ' ' } != ""
        }

        // Checks an SHA256withRSA signature over the UTF-8 bytes of data, with the signature given
        // in URL-safe Base64. Any failure, including bad Base64 or an unusable key, returns false
        // instead of throwing.
        @JvmStatic
        fun verifySignature(data: String, signature: String, publicKey: PublicKey): Boolean {
            return try {
                val verifier = Signature.getInstance("SHA256withRSA")
                verifier.initVerify(publicKey)
                verifier.update(data.toByteArray(Charsets.UTF_8))
                val signatureBytes = Base64.decode(signature, Base64.URL_SAFE)
                verifier.verify(signatureBytes)
            } catch (e: Exception) {
                false
            }
        }

        // Returns index + 1 for index 0 to 5, and 1 otherwise: 2 gives 3, 6 gives 1, -1 gives 1.
        @JvmStatic
        fun mapIndexToValue(index: Int): Int {
            val values = intArrayOf(1, 2, 3, 4, 5, 6)

            for (i in 0 until 6) {
                val element = values[i]
                if (element == 0) {
                    throw NullPointerException()
                }

                if (element - 1 == index) {
                    return element
                }
            }

            return 1
        }

        // The weight must be between 1 and 1000 inclusive. italic is an Int, so only 0 and 1 pass
        // the range check. Settings are ordered weight, italic, then the extra ones.
        @JvmStatic
        fun createFontVariation(
            weight: X0.H_2,
            italic: Int,
            vararg settings: X0.D_2
        ): X0.G_2 {
            val weightValue = weight.a
            require(1 <= weightValue && weightValue < 1001) {
                "'wght' value must be in [1, 1000]. Actual: $weightValue"
            }
            val weightSetting = X0.F_2(weightValue)
            val italicValue = italic.toFloat()
            require(0.0f <= italicValue && italicValue <= 1.0f) {
                "'ital' must be in 0.0f..1.0f. Actual: $italicValue"
            }
            return X0.G_2(arrayOf<X0.D_2>(weightSetting, X0.E_2(italicValue), *settings))
        }

        // Unlike applyEndIconTint, a non-stateful list is applied as it is. This includes null,
        // which clears the tint. The mode is set only when one is given.
        @JvmStatic
        fun applyIconTint(
            layout: TextInputLayout,
            view: CheckableImageButton?,
            ci: ColorStateList?,
            mode: PorterDuff.Mode?
        ) {
            var imageDrawable = view!!.drawable
            if (imageDrawable != null) {
                imageDrawable = imageDrawable.mutate()
                if (ci != null && ci.isStateful()) {
                    val layoutState = layout.drawableState
                    val viewState = view.drawableState
                    val length = layoutState.size
                    val mergedState = Arrays.copyOf(layoutState, length + viewState.size)
                    System.arraycopy(viewState, 0, mergedState, length, viewState.size)
                    imageDrawable.setTintList(ColorStateList.valueOf(ci.getColorForState(mergedState, ci.defaultColor)))
                } else {
                    imageDrawable.setTintList(ci)
                }

                if (mode != null) {
                    imageDrawable.setTintMode(mode)
                }
            }

            // The drawable is re-set only when mutate() returned a new instance.
            if (view.drawable !== imageDrawable) {
                view.setImageDrawable(imageDrawable)
            }
        }

        @JvmStatic
        fun withShape(context: m0.q_2, shape: t0.Y_2?): m0.q_2 {
            return androidx.compose.ui.graphics.a_2.b(context, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
        }

        @JvmStatic
        fun withDefaultShape(context: m0.q_2): m0.q_2 {
            return androidx.compose.ui.graphics.a_2.b(context, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

        // 0 to 3 map to FIT_XY, FIT_START, FIT_CENTER and FIT_END, and 5 and 6 map to CENTER_CROP
        // and CENTER_INSIDE. 4 and any unknown value give CENTER.
        @JvmStatic
        fun toScaleType(index: Int): ImageView.ScaleType {
            return when (index) {
                1 -> {
                    ImageView.ScaleType.FIT_START
                }

                2 -> {
                    ImageView.ScaleType.FIT_CENTER
                }

                3 -> {
                    ImageView.ScaleType.FIT_END
                }

                5 -> {
                    ImageView.ScaleType.CENTER_CROP
                }

                6 -> {
                    ImageView.ScaleType.CENTER_INSIDE
                }

                0 -> {
                    ImageView.ScaleType.FIT_XY
                }

                else -> {
                    ImageView.ScaleType.CENTER
                }
            }
        }

        // Returns null when no system-app provider answers LOAD_EMOJI_FONT or when its package
        // cannot be found. API 28 and above use a different signature helper.
        @JvmStatic
        fun createEmojiFontConfig(context: Context): a2.o? {
            val signatureHelper: Wb.c_2 = if (Build.VERSION.SDK_INT >= 28) {
                a2.c_2(4)
            } else {
                Wb.c_2(4)
            }

            val packageManager = context.packageManager
            u1_2.n(packageManager, "Package manager required to locate emoji font provider")

            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            // First content provider that belongs to a system app
            var provider: ProviderInfo? = null
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                // Only providers from system apps are accepted, so a user-installed app cannot
                // supply the emoji font.
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    provider = info
                    break
                }
            }

            val fontRequest: J1.c_2? = if (provider != null) {
                try {
                    val authority = provider.authority
                    val packageName = provider.packageName
                    val signatures = signatureHelper.c(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    // All certificates of the provider package form one set, wrapped as a single
                    // list.
                    J1.c_2(authority, Collections.singletonList(certificates), packageName, "emojicompat-emoji-font")
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }

            return if (fontRequest != null) a2.o(a2.n(context, fontRequest)) else null
        }

        /**
         * Creates access token instance from the bundle received from the Facebook application.
         *
         * @param bundle bundle of parameters received from Facebook application.
         * @param applicationId Facebook application id.
         * @return new [AccessToken] instance or null if sufficient data was not included in the bundle.
         */
        @JvmStatic
        fun createAccessTokenFromBundle(
            bundle: Bundle,
            applicationId: String
        ): AccessToken? {
            val source = AccessTokenSource.FACEBOOK_APPLICATION_SERVICE
            // A missing expiry defaults to the epoch, Date(0).
            val expires = Utility.getBundleLongAsDate(
                bundle,
                "com.facebook.platform.extra.EXPIRES_SECONDS_SINCE_EPOCH",
                Date(0L)
            )
            val permissionsList = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            val token = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
            val dataAccessExpirationTime = Utility.getBundleLongAsDate(
                bundle,
                "com.facebook.platform.extra.EXTRA_DATA_ACCESS_EXPIRATION_TIME",
                Date(0L)
            )
            // A missing or empty token or user id yields null. Declined and expired permissions
            // are always null on this path, and the refresh time is now.
            return if (token.isNullOrEmpty()) {
                null
            } else {
                val userId = bundle.getString("com.facebook.platform.extra.USER_ID")
                if (userId.isNullOrEmpty()) {
                    null
                } else {
                    val graphDomain = bundle.getString("graph_domain")
                    AccessToken(
                        token,
                        applicationId,
                        userId,
                        permissionsList,
                        null,
                        null,
                        source,
                        expires,
                        Date(),
                        dataAccessExpirationTime,
                        graphDomain
                    )
                }
            }
        }

        /**
         * Creates a new AccessToken using the supplied response from a network request.
         *
         * @param requestedPermissions permissions used when the response contains no granted scopes
         * @param bundle bundle of parameters from network response
         * @param source [AccessTokenSource] of the new token
         * @param applicationId Facebook application id
         * @return new [AccessToken] instance or null if sufficient data was not included in the
         * response.
         */
        @JvmStatic
        fun createAccessTokenFromResponse(
            requestedPermissions: HashSet<String?>?,
            bundle: Bundle,
            source: AccessTokenSource?,
            applicationId: String
        ): AccessToken? {
            // A missing expires_in falls back to the default passed here, the current time.
            val expires = Utility.getBundleLongAsDate(bundle, "expires_in", Date())
            val token = bundle.getString("access_token")
            if (token == null) {
                return null
            }
            val dataAccessExpirationTime = Utility.getBundleLongAsDate(
                bundle,
                "data_access_expiration_time",
                Date(0L)
            )
            val permissionsStr = bundle.getString("granted_scopes")
            // granted_scopes is split on commas, so "email,public_profile" gives two entries. An
            // absent or empty value falls back to requestedPermissions.
            val permissionsList: Collection<String?>? =
                if (permissionsStr != null && permissionsStr.length > 0) {
                    arrayListOf(*permissionsStr.split(",").toTypedArray())
                } else {
                    requestedPermissions
                }

            val declinedStr = bundle.getString("denied_scopes")
            val declinedPermissions: ArrayList<String>? =
                if (declinedStr != null && declinedStr.length > 0) {
                    arrayListOf(*declinedStr.split(",").toTypedArray())
                } else {
                    null
                }

            val expiredStr = bundle.getString("expired_scopes")
            val expiredPermissions: ArrayList<String>? =
                if (expiredStr != null && expiredStr.length > 0) {
                    arrayListOf(*expiredStr.split(",").toTypedArray())
                } else {
                    null
                }

            // An empty token also gives null; a null token has already returned above.
            if (Utility.isNullOrEmpty(token)) {
                return null
            }
            val graphDomain = bundle.getString("graph_domain")
            val signedRequest = bundle.getString("signed_request")
            // Unlike a missing token, a missing signed_request throws instead of returning null.
            if (signedRequest == null || signedRequest.length == 0) {
                throw FacebookException("Authorization response does not contain the signed_request")
            }

            val userId: String? = try {
                // signed_request must be exactly "signature.payload", where the payload is
                // standard Base64 JSON containing user_id. Any other shape, bad JSON or a missing
                // user_id ends in the FacebookException below.
                val parts = signedRequest.split(".").toTypedArray()
                if (parts.size == 2) {
                    val data = Base64.decode(parts[1], 0)
                    JSONObject(String(data, Charsets.UTF_8)).getString("user_id")
                } else {
                    null
                }
            } catch (e: UnsupportedEncodingException) {
                null
            } catch (e: JSONException) {
                null
            }
            if (userId == null) {
                throw FacebookException("Failed to retrieve user_id from signed_request")
            }

            return AccessToken(
                token,
                applicationId,
                userId,
                permissionsList,
                declinedPermissions,
                expiredPermissions,
                source,
                expires,
                Date(),
                dataAccessExpirationTime,
                graphDomain
            )
        }

        @JvmStatic
        fun createAuthTokenFromBundle(
            bundle: Bundle,
            expectedNonce: String?
        ): AuthenticationToken? {
            // Returns null when id_token or the expected nonce is missing or empty. Any
            // constructor failure is rethrown as FacebookException, with the cause kept.
            val authenticationTokenString = bundle.getString("id_token")
            return if (authenticationTokenString.isNullOrEmpty()) {
                null
            } else if (expectedNonce.isNullOrEmpty()) {
                null
            } else {
                try {
                    AuthenticationToken(authenticationTokenString, expectedNonce)
                } catch (e: Exception) {
                    throw FacebookException(e.message, e)
                }
            }
        }

        // A missing file is ignored, and the result of delete() is not checked.
        @JvmStatic
        fun deleteTempFile(activity: Activity?, fileName: String?) {
            val file = File(getPicturesDirectory(activity) + "/" + fileName)
            if (file.exists()) {
                file.delete()
            }
        }

        // Reads the type/subtype prefix, then parameters one at a time, each starting where the
        // previous match ended. Any stretch that does not match throws IllegalArgumentException
        // through require, which parseMediaTypeOrNull turns into null.
        @JvmStatic
        fun parseMediaType(mediaType: String): fh.y_2 {
            val typeSubtype = fh.y_2.d.matcher(mediaType)
            require(typeSubtype.lookingAt()) { "No subtype found for: \"$mediaType\"" }
            // Locale.US keeps the lowercasing independent of the device locale.
            val type = typeSubtype.group(1).lowercase(Locale.US)
            // The subtype is lowercased but not kept
            typeSubtype.group(2).lowercase(Locale.US)

            val parameterNamesAndValues = ArrayList<String>()
            val parameter = fh.y_2.e.matcher(mediaType)
            var start = typeSubtype.end()
            while (start < mediaType.length) {
                parameter.region(start, mediaType.length)
                require(parameter.lookingAt()) {
                    "Parameter is not formatted correctly: \"${mediaType.substring(start)}\" for: \"$mediaType\""
                }

                // A match without a name only moves start forward and adds nothing to the list.
                val name = parameter.group(1)
                if (name == null) {
                    start = parameter.end()
                    continue
                }

                val token = parameter.group(2)
                // The value comes from group 2, or from group 3 when group 2 is absent. A
                // single-quoted group 2 value longer than two characters loses its quotes, so
                // "'abc'" becomes "abc", while "''" is kept as it is.
                val value = when {
                    token == null -> parameter.group(3)
                    token.startsWith("'") && token.endsWith("'") && token.length > 2 ->
                        token.substring(1, token.length - 1)
                    else -> token
                }

                // Names and values are appended in pairs, so the array is always even-length, with
                // names at even indices.
                parameterNamesAndValues.add(name)
                parameterNamesAndValues.add(value)
                start = parameter.end()
            }

            return fh.y_2(mediaType, type, parameterNamesAndValues.toTypedArray())
        }

        // Reads the first registry item, which must be a PreloadItem or the cast throws. The three
        // named keys take list entries 0, 1 and 2, each gated by its own flag. Any other key takes
        // the last entry.
        @JvmStatic
        fun createPreloadConfigForKey(preloadKey: String): AdLoadRequest {
            val nativeAd =
                (PreloadRegistry.getInstance().config.items.get(0) as PreloadItem).nativeAd

            when (preloadKey) {
                "PRELOAD_KEY_NATIVE_OB1_2FLOOR" -> {
                    val ss = arrayOf(nativeAd.nativeAdList[0])
                    return AdLoadRequest(
                        SingleIdRequest(ss[0]),
                        PreloadConfigIndex.getLayoutIndex(0),
                        null,
                        true,
                        preloadKey,
                        FlagDefaults.defaultType.isSettingsEnabled()
                    )
                }

                "PRELOAD_KEY_NATIVE_OB1_2FLOOR_1" -> {
                    val ss = arrayOf(nativeAd.nativeAdList[1])
                    return AdLoadRequest(
                        SingleIdRequest(ss[0]),
                        PreloadConfigIndex.getLayoutIndex(0),
                        null,
                        true,
                        preloadKey,
                        FlagDefaults.defaultType.isSubscriptionEnabled()
                    )
                }

                "PRELOAD_KEY_NATIVE_OB1_2FLOOR_2" -> {
                    val ss = arrayOf(nativeAd.nativeAdList[2])
                    return AdLoadRequest(
                        SingleIdRequest(ss[0]),
                        PreloadConfigIndex.getLayoutIndex(0),
                        null,
                        true,
                        preloadKey,
                        FlagDefaults.defaultType.isHomeEnabled()
                    )
                }
            }
            val ss = arrayOf(nativeAd.nativeAdList.last())
            return AdLoadRequest(
                SingleIdRequest(ss[0]),
                PreloadConfigIndex.getLayoutIndex(0),
                null,
                true,
                preloadKey,
                FlagDefaults.defaultType.isOnboardingShown()
            )
        }

        // Uses the first NativeAdPreloadItem in the registry; first() throws
        // NoSuchElementException when there is none. The three floor keys take ids 0 to 2 and any
        // other key takes id 3, so the id list needs at least four entries for the default branch.
        @JvmStatic
        fun findPreloadConfig(preloadKey: String): AdLoadRequest {
            val config = PreloadRegistry.getInstance().config.items
                .first { it is NativeAdPreloadItem } as NativeAdPreloadItem

            val adIdsWithFlag = when (preloadKey) {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"   -> config.nativeConfig.adUnitIds[0] to FlagDefaults.defaultType.isOnboardingEnabled()
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" -> config.nativeConfig.adUnitIds[1] to FlagDefaults.defaultType.isLanguageEnabled()
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" -> config.nativeConfig.adUnitIds[2] to FlagDefaults.defaultType.isRewardEnabled()
                else -> config.nativeConfig.adUnitIds[3] to FlagDefaults.defaultType.isRateDialogEnabled()
            }

            return AdLoadRequest(
                SingleIdRequest(arrayOf(adIdsWithFlag.first as String)[0]),
                config.nativeConfig.getLayoutRes(LayoutType.LAYOUT_1),
                null,
                true,
                preloadKey,
                adIdsWithFlag.second
            )
        }

        // The primary config is the first floor key present in PreloadConfigIndex, checked in the
        // order 2FLOOR, _1, _2. Failing that, it is the first of those keys still loading;
        // otherwise there is none. The ALL_PRICE config always supplies the fallback id, format
        // and key.
        @JvmStatic
        fun loadFullScreenPreloadAd(): AdLoadRequest {
            val full1 = if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            else if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            else if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
            else NativeAdPreloadManager.LOCK.getInstance().run {
                when {
                    isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR") ->
                        findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
                    isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1") ->
                        findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
                    isLoading("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2") -> {
                        Log.d("NativeAd","KEY[PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2] getLoadingAd2FloorOB3Config")
                        findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
                    }
                    else -> null
                }
            }

            // ALL_PRICE matches no named key in findPreloadConfig, so it takes the fourth id and
            // the rate-dialog flag.
            val full3 = findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")

            var ad: AdRequest2 = full3.adUnitId
            if (full1 != null) {
                val isAll = FlagDefaults.defaultType.isRateDialogEnabled()
                // With the rate-dialog flag on, the primary id and the ALL_PRICE id are combined
                // into one DoubleIdRequest; otherwise only the primary id is used.
                ad = if (isAll) {
                    // These casts hold because findPreloadConfig always builds a SingleIdRequest.
                    DoubleIdRequest(
                        (full1.adUnitId as SingleIdRequest).id,
                        (ad as SingleIdRequest).id
                    )
                } else full1.adUnitId
            } else if (FlagDefaults.defaultType.isOnboardingEnabled()) {
                // With no primary config, the onboarding flag still pairs the 2FLOOR id with the
                // ALL_PRICE id.
                ad = DoubleIdRequest(
                    (findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").adUnitId as SingleIdRequest).id,
                    (ad as SingleIdRequest).id
                )
            }

            return AdLoadRequest(
                ad,
                full1?.adFormat ?: full3.adFormat,
                full1?.preloadKey ?: full3.preloadKey,
                FlagDefaults.defaultType.let {
                    // The ad shows when any of the four floor flags is on, whichever config was
                    // picked.
                    it.isOnboardingEnabled() || it.isLanguageEnabled() || it.isRewardEnabled() || it.isRateDialogEnabled()
                }
            )
        }

        // Builds the request for an onboarding content slot. Only index 1 and index 3 read flags;
        // any other index uses every id and never shows. If an ad is already preloaded under an
        // LFO2 key, that config wins and the ids computed here are not used.
        @JvmStatic
        fun createPreloadConfigForIndex(
            index: Int,
            layoutIndex: Int,
            adUnitIds: List<String>
        ): AdLoadRequest {
            // BƯỚC 1: Tính toán adIds và isShow
            val adIds: List<String>
            val isShow: Boolean

            when (index) {
                1 -> {
                    val nativeEnabled = FlagDefaults.defaultType.isFlagEnabled(Show302Onb2NativeHighFlag)
                    val allEnabled = FlagDefaults.defaultType.isFlagEnabled(EnableAllAdsFlag)

                    adIds = if (nativeEnabled && allEnabled) {
                        adUnitIds  // Tất cả IDs
                    } else {
                        // adUnitIds.last() throws NoSuchElementException on an empty list, before
                        // the size check further down is reached.
                        listOf(adUnitIds.last())  // Chỉ ID cuối
                    }
                    isShow = FlagDefaults.defaultType.isSplashEnabled()
                }
                3 -> {
                    val nativeEnabled = FlagDefaults.defaultType.isFlagEnabled(Show304Onb4NativeHighFlag)
                    val allEnabled = FlagDefaults.defaultType.isFlagEnabled(EnableAllAdsFlag)

                    adIds = if (nativeEnabled && allEnabled) {
                        adUnitIds
                    } else {
                        listOf(adUnitIds.last())
                    }
                    isShow = FlagDefaults.defaultType.isOnb4NativeEnabled()
                }
                else -> {
                    adIds = adUnitIds
                    isShow = false
                }
            }

            // BƯỚC 2: Xác định cấu hình dựa trên priority
            val adLoadRequest: AdLoadRequest

            when {
                // Ưu tiên 1: 2FLOOR
                NativeAdPreloadManager.LOCK.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR").isNotEmpty() -> {
                    adLoadRequest = PreloadConfigHelper.getLfo2Config(isShow)
                }

                // Ưu tiên 2: 2FLOOR_1
                NativeAdPreloadManager.LOCK.getInstance().getPreloadedAds("PRELOAD_KEY_NATIVE_LFO2_2FLOOR_1").isNotEmpty() -> {
                    adLoadRequest = PreloadConfigHelper.getLfo2Floor1Config(isShow)
                }

                // Ưu tiên 3: Tạo AdUnitId từ adIds
                else -> {
                    // Tạo AdUnitId dựa trên số lượng adIds
                    val adUnitId: AdRequest2 = when (adIds.size) {
                        // One to three ids map to Single, Double and Triple requests. Four or more
                        // keep only the first id, and none throws.
                        1 -> SingleIdRequest(adIds[0])
                        2 -> DoubleIdRequest(adIds[0], adIds[1])
                        3 -> TripleIdRequest(adIds[0], adIds[1], adIds[2])
                        // This throws a Throwable, not an Exception, so a catch (e: Exception)
                        // around the call does not catch it.
                        0 -> throw Throwable("No ad unit id provided")
                        else -> SingleIdRequest(adIds[0])  // Fallback
                    }

                    // The key is one-based: index 1 gives "PRELOAD_KEY_OB_CONTENT_BY_INDEX_2".
                    val preloadKey = "PRELOAD_KEY_OB_CONTENT_BY_INDEX_${index + 1}"

                    adLoadRequest = AdLoadRequest(
                        adUnitId,
                        layoutIndex,
                        null,
                        true,
                        preloadKey,
                        isShow
                    )
                }
            }
            return adLoadRequest
        }

        // Strips the PEM header, footer and newlines. What remains must be the Base64 of an X.509
        // SubjectPublicKeyInfo RSA key.
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(key: String): PublicKey {
            val keyBytes = Base64.decode(
                key.replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""), 0
            )
            return KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(keyBytes)) as PublicKey
        }

        // The fetch runs on the shared executor while this thread waits on the condition for at
        // most 5000 ms. A timeout throws nothing: the method returns whatever result holds, which
        // is null if nothing was stored. An interrupt while waiting propagates as
        // InterruptedException. Because the calling thread blocks, calling this on the main thread
        // can stall the UI for up to 5 s.
        @JvmStatic
        @Throws(InterruptedException::class, MalformedURLException::class)
        fun fetchPublicKey(kid: String): String? {
            val url: URL = URL(
                "https",
                "www." + com.facebook.u_2.q,
                "/.well-known/oauth/openid/keys/"
            )
            val lock = ReentrantLock()
            val condition = lock.newCondition()
            val result = Ref.ObjectRef<String?>()
            com.facebook.u_2.d().execute(P_2(url, result, kid, lock, condition, 4))
            // The lock is taken after the task is submitted, and it is released in finally even if
            // await is interrupted.
            lock.lock()

            try {
                condition.await(5000, TimeUnit.MILLISECONDS)
            } finally {
                lock.unlock()
            }

            return result.element
        }

        // Each axis is scaled separately, so the aspect ratio is not kept: 200x100 to 100x100
        // gives scaleX 0.5 and scaleY 1.0. The input bitmap is recycled, so callers must not use
        // it afterwards.
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val scaleX: Float = newWidth.toFloat() / bitmap.width
            val scaleY: Float = newHeight.toFloat() / bitmap.height
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY, 0.0f, 0.0f)
            val canvas = Canvas(scaledBitmap)
            canvas.setMatrix(matrix)
            // Paint flag 2 is Paint.FILTER_BITMAP_FLAG, which smooths the scaled pixels.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, Paint(2))
            bitmap.recycle()
            return scaledBitmap
        }

        // From API 29 on, this is the app-specific Pictures directory, which needs no storage
        // permission. Below that, the path is the external storage root followed by the app_name
        // string. activity must be non-null, and a null getExternalFilesDir result throws.
        @JvmStatic
        fun getPicturesDirectory(activity: Activity?): String {
            return if (Build.VERSION.SDK_INT < 29) {
                Environment.getExternalStorageDirectory().absolutePath + activity!!.resources.getString(
                    R.string.app_name
                )
            } else {
                activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                    .getAbsolutePath()
            }
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }
    }
}
