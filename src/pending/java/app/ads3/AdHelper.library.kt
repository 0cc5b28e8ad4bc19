// Members of app.ads3.AdHelper moved out unchanged (the app's part, the ad flags, interstitial helpers, temp-bitmap files and the first-open preload request by key, is in src/main/java/app/ads3/AdHelper.kt): the class head's abstract atomic-helper members (hc.*), OkHttp status line and media types, Gson JSON parsing, Compose text style and font variation, shape helpers, emoji font config, Facebook token parsing; and the app's preload requests that read first-open registry items not yet written (NativeAdPreloadItem, LayoutType, PreloadConfigHelper: findPreloadConfig, loadFullScreenPreloadAd, createPreloadConfigForIndex). See README, Merged classes.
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
import androidx.core.util.Preconditions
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
import com.caltetix.photo.editor.R

// companion member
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

// companion member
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

// companion member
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

// companion member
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

// companion member
        @JvmStatic
        fun withShape(context: m0.q_2, shape: t0.Y_2?): m0.q_2 {
            return androidx.compose.ui.graphics.a_2.b(context, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)
        }

// companion member
        @JvmStatic
        fun withDefaultShape(context: m0.q_2): m0.q_2 {
            return androidx.compose.ui.graphics.a_2.b(context, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)
        }

// companion member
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
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")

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

// companion member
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

// companion member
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

// companion member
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

// class head members (abstract class AdHelper { ... })
    abstract fun onEntryReplaced(entry: hc.k_2?, next: hc.k_2?)

    abstract fun onEntryAccessed(entry: hc.k_2?, thread: Thread?)

    abstract fun onCacheCleared()

    abstract fun replaceEntry(owner: hc.l_2?, expected: hc.c_2?, update: hc.c_2?): Boolean

    abstract fun replaceValue(owner: hc.l_2?, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetEntry(owner: hc.l_2?, expected: hc.k_2?, update: hc.k_2?): Boolean

    abstract fun getCounter(owner: hc.l_2?): hc.c_2?

    abstract fun getEntry(owner: hc.l_2?): hc.k_2?

