/*
 * Gathers static helpers in the companion of an abstract class: gating and running interstitial
 * ads, building native-ad preload requests from the preload registry and flags, writing and
 * deleting temporary bitmaps, tinting text-field icons, and parsing JSON, Facebook tokens and RSA
 * keys. Interstitials take one of two paths. showAdsSequentially opens a LoadingDialog and passes
 * control to showNextAd, which loads one id at a time through a SequentialAdCallback that carries
 * the index, dialog and list. showAdWithFallback loads one chosen id through a FallbackAdCallback
 * that holds both ids and both switches. Both paths end at once through onAdFinished for
 * subscribers, during a billing load, or when ads are off. The temp-bitmap helpers all resolve
 * their folder through getPicturesDirectory, so saving and deleting address the same files.
 */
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
import app.interstitial.DoubleIdRequest
import app.interstitial.SingleIdRequest
import app.interstitial.TripleIdRequest
import app.interstitial.AdRequest2
import app.ads.preload.AdLoadRequest
import app.preload.PreloadRegistry
import app.preload.item.PreloadItem
import app.preload.index.PreloadConfigIndex
import app.nativeads.preload.NativeAdPreloadManager
import app.preload.item.NativeAdPreloadItem
import app.preload.layout.LayoutType
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.AuthenticationToken
import com.facebook.FacebookException
import com.facebook.internal.Utility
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

abstract class AdHelper {
    companion object {
        /**
         * The master switch. Both interstitial entry points skip straight to onAdFinished when it
         * is false, and it is shared, mutable, process-wide state.
         */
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

        // show_503_inter_store_1/_2: the store screens' (and the editor's final save) ad switches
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

        // Set by the face swap list before it shows an ad on the way to its result screen.
        @JvmField
        var adPending: Boolean = false

        /**
         * Checks run in this order: a subscriber or a billing load in progress ends at once, and
         * then showAd false, a null or empty list, or adsEnabled false ends the same way. The
         * activity is unwrapped only after these checks, so a null activity is tolerated on every
         * skip path, while a null callback throws at callback!!. Example: ids [a, b] with ads on
         * opens one dialog and starts showNextAd at index 0.
         */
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
            val loadingDialog = LoadingDialog(activity!!)
            loadingDialog.show()
            // The index starts at 0. showNextAd receives it by value, and SequentialAdCallback
            // carries it from there.
            var index = 0
            showNextAd(index, callback, loadingDialog, activity, adIds)
        }

        /**
         * adsEnabled1 picks which id is tried first, and both ids and switches are handed to
         * FallbackAdCallback. Unlike showAdsSequentially, the per-slot switches are checked before
         * the master adsEnabled flag, though every skip ends the same way, with onAdFinished and
         * no dialog.
         */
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
            // Example: adsEnabled1=false and adsEnabled2=true loads ad2. A null chosen id throws
            // at adId!! inside the try below, so it lands in the catch.
            val adId = if ((adsEnabled1)) ad1 else ad2
            try {
                AdManager.getInstance().loadInterstitial(
                    activity, adId!!, FallbackAdCallback(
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
                // Any exception from starting the load closes the dialog and still reports
                // onAdFinished, so the caller's flow goes on without an ad.
                loadingDialog.dismiss()
                callback!!.onAdFinished()
            }
        }

        /**
         * Forces lenient mode for the parse and restores the caller's setting in finally, whether
         * the parse succeeds or throws. Input so deep or large that it overflows the stack or
         * memory is rethrown as JsonParseException. Other parse exceptions pass through unchanged.
         */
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

        /**
         * Tints only when the icon has a drawable and the list is stateful; otherwise the drawable
         * is left alone. The colour is looked up for the layout's states followed by the icon's
         * states. It is applied as a single-colour list to the mutated drawable, so the tint is
         * not shared with other users of the same drawable state.
         */
        @JvmStatic
        fun applyEndIconTint(
            layout: TextInputLayout,
            view: CheckableImageButton?,
            ci: ColorStateList?
        ) {
            // view!! throws on a null button before any other check runs.
            val imageDrawable = view!!.drawable
            if (view.drawable != null && ci != null && ci.isStateful()) {
                val layoutState = layout.drawableState
                val viewState = view.drawableState
                val length = layoutState.size
                // The merged array is the layout's states followed by the icon's. Example: layout
                // states [a, b] and icon states [c] give [a, b, c].
                val mergedState = Arrays.copyOf(layoutState, length + viewState.size)
                System.arraycopy(viewState, 0, mergedState, length, viewState.size)
                val color = ci.getColorForState(mergedState, ci.defaultColor)
                val mutated = imageDrawable.mutate()
                mutated.setTintList(ColorStateList.valueOf(color))
                view.setImageDrawable(mutated)
            }
        }

        /**
         * Ends the chain once index reaches the list size, by closing the dialog and firing
         * onAdFinished. Otherwise it loads adIds[index] with a SequentialAdCallback that holds the
         * same index, dialog, activity and list. Example: with two ids, index 2 ends the chain. A
         * null list, dialog or callback throws at its !!.
         */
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
            // A null entry throws at adId!! below, and there is no try around this load, unlike in
            // showAdWithFallback.
            val adId = adIds.get(index)
            AdManager.getInstance().loadInterstitial(
                activity!!,
                adId!!,
                SequentialAdCallback(index, callback, dialog, activity, adIds)
            )
        }

        @JvmStatic
        fun deleteTempCroppedBitmap(activity: Activity?) {
            // Removes the cropped bitmap from getPicturesDirectory when it exists, through
            // deleteTempFile.
            deleteTempFile(activity, "temp_croped_bitmap.png")
        }

        @JvmStatic
        fun deleteTempCroppedMaskBitmap(activity: Activity?) {
            deleteTempFile(activity, "temp_croped_mask_bitmap.png")
        }

        /**
         * A null bitmap deletes the existing file instead of writing one. Otherwise the directory
         * is created if missing and the bitmap is written as PNG, overwriting any earlier file of
         * that name. Write failures are printed and swallowed and close failures are ignored, so
         * the caller gets no signal when saving fails.
         */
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
                    // PNG is lossless, so the quality argument of 100 does not change the output.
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
        // pressable only with a click listener. An icon with no listeners is hidden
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
            // Accessibility importance follows the combined flag, so a long-click-only icon is
            // still reported to accessibility services.
            view.setImportantForAccessibility(if (clickable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }

        /**
         * Rejects null, the exact text "null", and strings made only of characters at or below
         * space. The "null" comparison happens before trimming. Example: "  " and "null" give
         * false, while " a " and " null " give true.
         */
        @JvmStatic
        fun isValidString(value: String?): Boolean {
            // Same whitespace rule as java.lang.String.trim()
            return value != null && value != "null" && value.trim { it <= ' ' } != ""
        }

        // A picked image's path under the name the template screens call: the same rule as
        // isValidString.
        @JvmStatic
        fun isValidPath(path: String?): Boolean = isValidString(path)

        // The screen's size in pixels, as the template screens size their decode target by it.
        @JvmStatic
        fun getScreenWidth(activity: Activity): Int = activity.resources.displayMetrics.widthPixels

        /**
         * The height counterpart of getScreenWidth, read from the same display metrics, in pixels.
         */
        @JvmStatic
        fun getScreenHeight(activity: Activity): Int = activity.resources.displayMetrics.heightPixels

        /**
         * Checks a URL-safe Base64 signature with SHA256withRSA over the UTF-8 bytes of data. Any
         * failure, such as bad Base64, an unavailable algorithm or an unusable key, returns false
         * instead of throwing, so false does not tell a mismatch from an error.
         */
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

        /**
         * Scans the table for the element whose value minus one equals index, so index 0 through 5
         * returns index + 1 and any other index returns 1. Example: index 3 matches element 4,
         * while index 9 and index -1 both fall through to 1.
         */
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

        /**
         * Unlike applyEndIconTint, a non-stateful or null list is applied directly, so passing
         * null clears the tint. An optional PorterDuff mode is set as well. A null drawable skips
         * all tinting but still reaches the identity check below.
         */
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

            // mutate() can return the same object; in that case the image is not reset, which
            // avoids an extra setImageDrawable.
            if (view.drawable !== imageDrawable) {
                view.setImageDrawable(imageDrawable)
            }
        }

        /**
         * Maps 0, 1, 2, 3, 5 and 6 to specific scale types; 4 and every other value give CENTER.
         * Example: 5 gives CENTER_CROP, and -1 gives CENTER.
         */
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
            // A missing expiry or data-access expiry falls back to Date(0), the epoch, not to the
            // current time.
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
            // A missing or empty token, and then a missing or empty user id, each return null.
            // Tokens built on this path never carry declined or expired permission lists.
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
            // When expires_in is absent, the default is the current time, unlike the epoch default
            // used for data access expiry just below.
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
            // Granted scopes are split on commas. A missing or empty granted_scopes falls back to
            // requestedPermissions, which may itself be null. Example: "email,public_profile"
            // gives [email, public_profile].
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

            // token cannot be null here because of the return above, so only an empty token is
            // rejected, before the signed request is read.
            if (Utility.isNullOrEmpty(token)) {
                return null
            }
            val graphDomain = bundle.getString("graph_domain")
            val signedRequest = bundle.getString("signed_request")
            // Unlike a missing token, a missing or empty signed_request throws FacebookException
            // instead of returning null.
            if (signedRequest == null || signedRequest.length == 0) {
                throw FacebookException("Authorization response does not contain the signed_request")
            }

            val userId: String? = try {
                // The signed request must split into exactly two dot-separated parts. The second
                // part is decoded from Base64 and read as JSON for user_id. Any other part count,
                // unreadable JSON or a missing user_id leaves null and leads to the throw below.
                val parts = signedRequest.split(".").toTypedArray()
                if (parts.size == 2) {
                    val data = Base64.decode(parts[1], Base64.DEFAULT)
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

        /**
         * Returns null when id_token or the expected nonce is missing or empty. Otherwise any
         * failure building the AuthenticationToken is rethrown as FacebookException, with the
         * original exception as its cause.
         */
        @JvmStatic
        fun createAuthTokenFromBundle(
            bundle: Bundle,
            expectedNonce: String?
        ): AuthenticationToken? {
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

        /**
         * The path is getPicturesDirectory, then "/", then the name. A missing file is a no-op and
         * a failed delete is ignored. A null fileName becomes the text "null" in the path.
         */
        @JvmStatic
        fun deleteTempFile(activity: Activity?, fileName: String?) {
            val file = File(getPicturesDirectory(activity) + "/" + fileName)
            if (file.exists()) {
                file.delete()
            }
        }

        /**
         * Reads the native ad list of the registry's first item, which must be a PreloadItem or
         * the cast throws, and builds a single-id request with layout index 0. The three OB1 keys
         * pick list entries 0, 1 and 2, each with its own FlagDefaults switch as the show flag.
         * Any other key takes the last entry and isOnboardingShown. Example: the key ending _1
         * uses nativeAdList[1] with isSubscriptionEnabled.
         */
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
                        FlagDefaults.defaultType.isSettingsEnabled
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
                        FlagDefaults.defaultType.isSubscriptionEnabled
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
                        FlagDefaults.defaultType.isHomeEnabled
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
                FlagDefaults.defaultType.isOnboardingShown
            )
        }

        /**
         * Takes the first NativeAdPreloadItem in the registry, and first throws
         * NoSuchElementException when there is none. It then maps the key to one of the item's
         * first four ad unit ids, paired with a show flag. Unknown keys, including the ALL_PRICE
         * key used below, fall to index 3 with isRateDialogEnabled. The layout always comes from
         * LAYOUT_1.
         */
        @JvmStatic
        fun findPreloadConfig(preloadKey: String): AdLoadRequest {
            val config = PreloadRegistry.getInstance().config.items
                .first { it is NativeAdPreloadItem } as NativeAdPreloadItem

            val adIdsWithFlag = when (preloadKey) {
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"   -> config.nativeConfig.adUnitIds[0] to FlagDefaults.defaultType.isOnboardingEnabled
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1" -> config.nativeConfig.adUnitIds[1] to FlagDefaults.defaultType.isLanguageEnabled
                "PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2" -> config.nativeConfig.adUnitIds[2] to FlagDefaults.defaultType.isRewardEnabled
                else -> config.nativeConfig.adUnitIds[3] to FlagDefaults.defaultType.isRateDialogEnabled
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

        /**
         * full1 comes from the first floor key that PreloadConfigIndex knows. Failing that, it
         * comes from the first key the preload manager reports as loading, and it stays null if
         * none matches. full3 is always the index-3 config. The format and preload key come from
         * full1 when present, else from full3.
         */
        @JvmStatic
        fun loadFullScreenPreloadAd(): AdLoadRequest {
            val full1 = if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR")
            else if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_1")
            else if (PreloadConfigIndex.hasPreloadKey("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2"))
                findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR_2")
            else NativeAdPreloadManager.LOCK.getPreloadManager().run {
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

            val full3 = findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_ALL_PRICE")

            // There are four cases. With full1 and isRateDialogEnabled, full1's id is paired with
            // full3's. With full1 alone, full1's id is used. Without full1 but with
            // isOnboardingEnabled, the index-0 id is paired with full3's. Otherwise full3's id is
            // used alone. The casts hold because findPreloadConfig always builds a
            // SingleIdRequest.
            var ad: AdRequest2 = full3.adUnitId
            if (full1 != null) {
                val isAll = FlagDefaults.defaultType.isRateDialogEnabled
                ad = if (isAll) {
                    DoubleIdRequest(
                        (full1.adUnitId as SingleIdRequest).adUnitId,
                        (ad as SingleIdRequest).adUnitId
                    )
                } else full1.adUnitId
            } else if (FlagDefaults.defaultType.isOnboardingEnabled) {
                ad = DoubleIdRequest(
                    (findPreloadConfig("PRELOAD_KEY_NATIVE_OB_FULL_SCR_2FLOOR").adUnitId as SingleIdRequest).adUnitId,
                    (ad as SingleIdRequest).adUnitId
                )
            }

            return AdLoadRequest(
                ad,
                full1?.adFormat ?: full3.adFormat,
                full1?.preloadKey ?: full3.preloadKey,
                FlagDefaults.defaultType.let {
                    // The show flag is true when any of the four floor flags is on, whichever id
                    // combination was chosen.
                    it.isOnboardingEnabled || it.isLanguageEnabled || it.isRewardEnabled || it.isRateDialogEnabled
                }
            )
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
        fun parsePublicKey(key: String): PublicKey {
            // Strips newlines and the PEM header and footer, then decodes the rest as standard
            // Base64, where flag 0 is DEFAULT. Key bytes that are not a valid X.509 RSA key
            // surface as InvalidKeySpecException.
            val keyBytes = Base64.decode(
                key.replace("\n", "").replace("-----BEGIN PUBLIC KEY-----", "")
                    .replace("-----END PUBLIC KEY-----", ""), 0
            )
            return KeyFactory.getInstance("RSA")
                .generatePublic(X509EncodedKeySpec(keyBytes)) as PublicKey
        }

        /**
         * Draws the source through a scale matrix into a new ARGB_8888 bitmap of exactly the
         * target size, so the aspect ratio is not kept. Example: 200x100 to 100x100 scales x by
         * 0.5 and y by 1.0. The source is recycled, so callers must not use it afterwards.
         */
        @JvmStatic
        fun scaleBitmap(bitmap: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
            val scaledBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888)
            val scaleX: Float = newWidth.toFloat() / bitmap.width
            val scaleY: Float = newHeight.toFloat() / bitmap.height
            val matrix = Matrix()
            matrix.setScale(scaleX, scaleY, 0.0f, 0.0f)
            val canvas = Canvas(scaledBitmap)
            canvas.setMatrix(matrix)
            // FILTER_BITMAP_FLAG smooths the scaled pixels.
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, Paint(Paint.FILTER_BITMAP_FLAG))
            bitmap.recycle()
            return scaledBitmap
        }

        @JvmStatic
        fun getPicturesDirectory(activity: Activity?): String {
            // Below Android Q, the folder is named after the app, under the external storage root.
            // From Q on, it is the app-specific Pictures directory. A null activity throws on both
            // branches, and a null from getExternalFilesDir throws at its !!.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Environment.getExternalStorageDirectory().absolutePath + "/" + activity!!.resources.getString(
                    R.string.app_name
                )
            } else {
                activity!!.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
                    .getAbsolutePath()
            }
        }

        @JvmStatic
        fun isMediaContentUri(uri: Uri?): Boolean {
            // True only for the content scheme with the authority exactly "media". A null URI, a
            // file URI or a content URI from another provider gives false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

    }
}
