// Kinds of app.billing.tools.DispatchFunction moved out unchanged: Coil memory cache (3) and bitmap decode (4, which uses the protobuf/okio adapters in com/google/protobuf/k1_2.kt), a pair-to-list helper (2) and array/iterable iterators (20, 21). The onboarding, language, billing and native-ad kinds stay. See README, Merged classes.
package app.billing.tools

import app.billing.state.BillingClickAction
import adconfig.PairedNativeAdConfig
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import animation.AnimationState
import bitmaps.BitmapConfigs
import bundles.BundleUtils
import cache.MemoryCache
import cache.MemoryPolicy
import com.elrino.billing.ui.VslBillingActivity
import com.elrino.billing.ui.tools.VslToolsActivity
import com.elrino.firstopen.vsltemplate4.onboarding.VslTemplate4OnboardingActivity
import com.google.protobuf.k1_2
import compat.BitmapOptionsHelper
import app.source.DecodeResult
import app.source.DefaultPaints
import decode.ExifInfo
import app.source.ImageSource
import app.source.LimitedInputStream
import app.source.SafeSource
import decodeoptions.DecodeKeys
import decodeoptions.SizeKeys
import errors.UnexpectedCaseException
import exif.ExifReader
import flowscreen.FlowFragment
import holders.PageHolder
import app.interstitial.InterstitialLoadCallback
import app.onboarding.BaseLanguageActivity
import language.ScreenAction
import links.AppLinks
import loader.ContextHolder
import locale.LanguageItem
import model.ScreenModel
import ads.nativeloader.NativeAdController
import navigation.Navigator
import numbers.DensityUtils
import onboarding.OnboardingPrefs
import onboardingflow.OnboardingFragment
import app.onboarding5.OnboardingNativeAdFragment
import app.onboarding5.OnboardingPageFragment
import app.onboarding5.OnboardingPagerActivity
import paints.DualPaintState
import paints.SinglePaintState
import pool.LruPool
import app.nativead.NativeAdPresenter
import requests.LazyHolder
import requests.RequestUtils
import screenconfig.OnboardingConfig
import app.onboarding2.ScreenFragment
import shared.SharedImpl
import sizing.Precision
import sizing.Size
import startscreen.StartFragment
import stream.PeekingSource
import templates.TemplateFragment
import utils.ResponseUtils
import vsltemplate.OnboardingFragment as VsltemplateOnboardingFragment

// Case bodies and members moved out of the class, unchanged:

    // from line 79: return when (selector) {
            2 -> {
                // Kind 2 wraps the target pair in a one-element list; the cast only checks that
                // the target is a Pair and throws ClassCastException otherwise. The pair is not
                // split: the list holds the pair itself.
                this.target as Pair<Any, Any?>
                listOf(this.target)
            }
            /**
             * Kind 3 builds a MemoryCache from the context held by the target. Its size limit is a
             * share of the app's memory class.
             */
            3 -> {
                this.target as ContextHolder
                val context = this.target.context as Context
                // The default share is 0.2 of the memory class. Low-RAM devices get 0.15. If the
                // ActivityManager lookup throws, the default stays.
                var percent = 0.2
                try {
                    if (context.getSystemService(ActivityManager::class.java)!!.isLowRamDevice) {
                        percent = 0.15
                    }
                } catch (e: Exception) {
                    // Keep the default percentage
                }
                // Both shares set above lie in [0.0, 1.0], so this check passes for them. It only
                // guards the range if the share is changed.
                if (!(0.0 <= percent) || !(percent <= 1.0)) {
                    throw IllegalArgumentException("percent must be in the range [0.0, 1.0].")
                }
                // weakCache is passed into both the strong policy and the MemoryCache, so the two
                // share it.
                val weakCache = LruPool(1)
                // 256 MB is the fallback when the ActivityManager query fails. With
                // FLAG_LARGE_HEAP set, the large memory class is used instead of the normal one.
                var memoryClassMb = 256
                try {
                    val manager = context.getSystemService(ActivityManager::class.java)!!
                    memoryClassMb = if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) {
                        manager.largeMemoryClass
                    } else {
                        manager.memoryClass
                    }
                } catch (e: Exception) {
                    // Keep the default memory class
                }
                // The limit is in bytes. Default case: 0.2 × 256 × 1048576 = 53687091 bytes. On a
                // low-RAM device with the same class: 0.15 × 268435456 = 40265318 bytes.
                val maxSize = (percent * (memoryClassMb * 1048576L)).toLong()
                // A positive limit gives an AnimationState bounded by maxSize. A limit of zero or
                // less gives SharedImpl(weakCache, 21) instead.
                val strongCache: MemoryPolicy =
                    if (maxSize > 0L) AnimationState(maxSize, weakCache) else SharedImpl(weakCache, 21)
                MemoryCache(strongCache, weakCache)
            }
            /**
             * Kind 4 decodes the target ImageSource into a DecodeResult. It does this in several
             * steps: a bounds pass, an optional EXIF read, choosing config and sample size, the
             * real decode, then an optional flip/rotate.
             */
            4 -> {
                val options = BitmapFactory.Options()
                val imageSource = this.target as ImageSource
                // Errors from the underlying source are recorded on safeSource.exception. They are
                // rethrown at the check after each read, so a failed read surfaces even when
                // BitmapFactory only returns null.
                val safeSource = SafeSource(imageSource.input.source(), 0)
                val buffered = ResponseUtils.buffer(safeSource)
                // The first pass fills only outWidth, outHeight, outMimeType and outConfig, with
                // no pixel memory. It reads through a peeking copy, so buffered still starts at
                // the first byte for the real decode.
                options.inJustDecodeBounds = true
                // Read only the bounds from a peeked copy so the main stream stays unread
                BitmapFactory.decodeStream(k1_2(ResponseUtils.buffer(PeekingSource(buffered)), 2), null, options)
                (safeSource.exception as Exception?)?.let { throw it }
                // Bounds mode must be switched off again before the final decode, or that decode
                // would also return no bitmap.
                options.inJustDecodeBounds = false
                val mimeType = options.outMimeType
                // With exifPolicy kind 0, EXIF is read only for JPEG, WebP, HEIC and HEIF. Any
                // other kind reads it for every format. A null MIME type skips it under kind 0.
                val readExif = when (imageSource.exifPolicy.kind) {
                    0 -> mimeType != null && (mimeType == "image/jpeg" ||
                        mimeType == "image/webp" ||
                        mimeType == "image/heic" ||
                        mimeType == "image/heif")
                    else -> true
                }
                val exifInfo = if (readExif) {
                    val exif = ExifReader(
                        LimitedInputStream(k1_2(ResponseUtils.buffer(PeekingSource(buffered)), 2), 0)
                    )
                    // EXIF orientations 2, 4, 5 and 7 are mirrored. The rotation maps 3 and 4 to
                    // 180, 5 and 8 to 270, and 6 and 7 to 90. Example: orientation 7 gives
                    // isFlipped = true and 90 degrees.
                    val orientation = exif.orientation()
                    // EXIF orientations 2, 4, 5 and 7 are mirrored
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val rotationDegrees = when (exif.orientation()) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    ExifInfo(isFlipped, rotationDegrees)
                } else {
                    ExifInfo.NONE
                }
                (safeSource.exception as Exception?)?.let { throw it }
                // inMutable is false because any flip or rotate draws into a fresh bitmap further
                // down, not into the decoded one.
                options.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                val requestOptions = imageSource.options
                // The colour space option only exists from API 26, and it is only set when the
                // request carries one.
                if (sdkInt >= 26) {
                    val colorSpaceKey = DecodeKeys.colorSpace
                    if ((RequestUtils.getExtra(requestOptions, colorSpaceKey) as ColorSpace?) != null) {
                        BitmapOptionsHelper.setColorSpace(
                            options,
                            RequestUtils.getExtra(requestOptions, colorSpaceKey) as ColorSpace?
                        )
                    }
                }
                options.inPremultiplied = RequestUtils.getExtra(requestOptions, DecodeKeys.premultiplied) as Boolean
                // A null config here lets BitmapFactory choose, unless the next check replaces it.
                var config = RequestUtils.getExtra(requestOptions, DecodeKeys.bitmapConfig) as Bitmap.Config?
                val rotationDegrees = exifInfo.rotationDegrees
                val isFlipped = exifInfo.isFlipped
                // A flipped or rotated image is redrawn through a Canvas below. So a missing
                // config, or one BitmapConfigs.isHardware accepts, is replaced by ARGB_8888.
                if ((isFlipped || rotationDegrees > 0) && (config == null || BitmapConfigs.isHardware(config))) {
                    config = Bitmap.Config.ARGB_8888
                }
                // RGB_565 is used only when the request allows it, the config is ARGB_8888 and the
                // source is JPEG, which has no alpha channel.
                if ((RequestUtils.getExtra(requestOptions, DecodeKeys.allowRgb565) as Boolean) &&
                    config == Bitmap.Config.ARGB_8888 &&
                    options.outMimeType == "image/jpeg"
                ) {
                    config = Bitmap.Config.RGB_565
                }
                // A source whose bounds pass reported RGBA_F16 keeps RGBA_F16 on API 26+. The
                // exception is an explicit HARDWARE request, which wins.
                options.inPreferredConfig = if (sdkInt >= 26 &&
                    options.outConfig == Bitmap.Config.RGBA_F16 &&
                    config != Bitmap.Config.HARDWARE
                ) {
                    Bitmap.Config.RGBA_F16
                } else {
                    config
                }
                val outWidth = options.outWidth
                val outHeight = options.outHeight
                // Unknown bounds (zero or negative) skip all sizing, and the image decodes at full
                // size.
                if (outWidth > 0 && outHeight > 0) {
                    // For 90 and 270 degrees, width and height are swapped so the target size
                    // applies to the image as it will finally be shown.
                    val srcWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val srcHeight = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val maxSize = RequestUtils.getExtra(requestOptions, SizeKeys.maxBitmapSize) as Size
                    val size = requestOptions.size
                    val scale = requestOptions.scale
                    // Width in the high 32 bits, height in the low 32 bits
                    val dstSize = ResponseUtils.computeDstSize(srcWidth, srcHeight, size, scale, maxSize)
                    // The packed result is split by shifting. The high 32 bits give the width and
                    // the low 32 bits give the height.
                    val dstWidth = (dstSize shr 32).toInt()
                    val dstHeight = (dstSize and 0xffffffffL).toInt()
                    // Each sample is the largest power of two not above the integer ratio.
                    // Example: source 4000×3000 into 1000×1000 gives highestOneBit(4) = 4 and
                    // highestOneBit(3) = 2.
                    val widthSample = Integer.highestOneBit(srcWidth / dstWidth)
                    val heightSample = Integer.highestOneBit(srcHeight / dstHeight)
                    // Scale ordinal 0 takes the smaller sample (2 in the example), so the decoded
                    // image stays at least as large as the target on both sides. Ordinal 1 takes
                    // the larger (4).
                    var sampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> throw UnexpectedCaseException(0)
                    }
                    // When the target is larger than the source, the ratio is 0 and
                    // highestOneBit(0) is 0. The sample is therefore clamped to 1, meaning no
                    // subsampling.
                    if (sampleSize < 1) {
                        sampleSize = 1
                    }
                    options.inSampleSize = sampleSize
                    val sample = sampleSize.toDouble()
                    // These are the scales still needed after sampling. Ordinal 0 with sample 2
                    // gives 1000/2000 = 0.5 and 1000/1500 ≈ 0.667.
                    val widthScale = dstWidth / (srcWidth / sample)
                    val heightScale = dstHeight / (srcHeight / sample)
                    // Ordinal 0 takes the larger scale (≈0.667 above). Ordinal 1 takes the
                    // smaller: with sample 4, that is min(1000/1000, 1000/750) = 1.0.
                    var scaleFactor = when (scale.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw UnexpectedCaseException(0)
                    }
                    // INEXACT requests are never upscaled past the sampled size.
                    if (requestOptions.precision == Precision.INEXACT && scaleFactor > 1.0) {
                        scaleFactor = 1.0
                    }
                    val unscaled = scaleFactor == 1.0
                    // Density scaling is enabled only when the factor is not exactly 1.0. In that
                    // case the sample size alone gives the final size.
                    options.inScaled = !unscaled
                    if (!unscaled) {
                        // BitmapFactory scales by inTargetDensity / inDensity. Pinning one side at
                        // Int.MAX_VALUE keeps the ratio as exact as integers allow. Example: 0.5
                        // gives inDensity MAX and inTargetDensity about MAX/2.
                        if (scaleFactor > 1.0) {
                            options.inDensity = DensityUtils.roundToInt(Int.MAX_VALUE / scaleFactor)
                            options.inTargetDensity = Int.MAX_VALUE
                        } else {
                            options.inDensity = Int.MAX_VALUE
                            options.inTargetDensity = DensityUtils.roundToInt(Int.MAX_VALUE * scaleFactor)
                        }
                    }
                } else {
                    // With no bounds, decoding uses no sampling and no density scaling.
                    options.inSampleSize = 1
                    options.inScaled = false
                }
                // use closes the buffered stream even if the decode throws.
                val decoded = buffered.use {
                    BitmapFactory.decodeStream(k1_2(it, 2), null, options)
                }
                (safeSource.exception as Exception?)?.let { throw it }
                // A null bitmap here, with no recorded source error, means the data could not be
                // decoded. That is turned into an exception.
                var bitmap: Bitmap = decoded ?: throw IllegalStateException(
                    "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                )
                val context = requestOptions.context
                // The density is set to the display's, which leaves the pixel size unchanged when
                // the drawable is created later.
                bitmap.density = context.resources.displayMetrics.densityDpi
                // The flip is applied first and the rotation second, both about the bitmap centre.
                // Only then is the result moved back to the origin.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val centerX = bitmap.width / 2.0f
                    val centerY = bitmap.height / 2.0f
                    if (isFlipped) {
                        matrix.postScale(-1.0f, 1.0f, centerX, centerY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), centerX, centerY)
                    }
                    val bounds = RectF(0.0f, 0.0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(bounds)
                    // Example: a 400×300 bitmap turned 90° about (200,150) maps to left 50, top
                    // −50. Translating by (−50, 50) puts it at the origin, within a 300×400
                    // output.
                    if (bounds.left != 0.0f || bounds.top != 0.0f) {
                        matrix.postTranslate(-bounds.left, -bounds.top)
                    }
                    // For 90 and 270 degrees the output swaps width and height. A null config
                    // falls back to ARGB_8888.
                    val transformed = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, bitmap.config ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(transformed).drawBitmap(bitmap, matrix, DefaultPaints.paint)
                    // The decoded bitmap is recycled once it has been drawn into the transformed
                    // one, and only the new bitmap is kept.
                    bitmap.recycle()
                    bitmap = transformed
                }
                val image = RequestUtils.toImage(BitmapDrawable(context.resources, bitmap))
                // The result is marked sampled when subsampling or density scaling shrank or grew
                // the image. A flip or rotate alone does not count.
                val isSampled = options.inSampleSize > 1 || options.inScaled
                DecodeResult(image, isSampled)
            }
            /**
             * Kind 20 returns an iterator over the target array; a non-array target throws
             * ClassCastException.
             */
            20 -> {
                (this.target as Array<out Any?>).iterator()
            }
            /**
             * Kind 21 does the same for any Iterable target.
             */
            21 -> {
                (this.target as Iterable<Any?>).iterator()
            }
