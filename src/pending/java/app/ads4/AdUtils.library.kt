// Members of app.ads4.AdUtils moved out unchanged (the app's part, the native/banner placement flags and the members that compile, is in src/main/java/app/ads4/AdUtils.kt): reflection proxies, JS-engine function calls (measurement internals), focus search, puzzle layouts, Compose shadows and constraints, event mapping, HTTP protocol, metrics. See README, Merged classes.
package app.ads4

import content.ContentLambda
import puzzle.FreePuzzleLayout
import puzzle.GridPuzzleLayout
import puzzle.PuzzleCell
import puzzle.PuzzleConfig
import puzzle.PuzzleLayout
import puzzle.PuzzlePoint
import items.ContentState
import loader.AdLoader
import app.bridge3.AiTrendingClickListener
import app.bridge3.FontResolverAdapter
import app.bridge3.PaintCache
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import app.ads.RetryAdCallback
import app.ads.VisibilityAdCallback
import ads.actionloader.ActionAdConfig
import ads.nativeloader.NativeAdConfig
import ads.nativeloader.NativeAdController
import app.billing.BillingManager
import app.premium.PremiumManager
import android.app.Activity
import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.FrameLayout
import com.facebook.B_2
import com.facebook.D_2
import com.facebook.internal.H_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.ads.jd_2
import com.google.android.gms.internal.measurement.C1_2
import com.google.android.gms.internal.measurement.i_2
import com.google.android.gms.internal.measurement.k_2
import com.google.android.gms.internal.measurement.o
import com.google.android.gms.internal.measurement.r_2
import com.google.android.gms.internal.measurement.u_2
import com.google.firebase.messaging.AdErrorWrapper
import protocol.HttpProtocol
import adstate.AdViewState
import fragment.BaseFragment
import compose.ComposeContext
import eventmapping.EventMapping
import eventmapping.MappingEventType
import eventmapping.MappingMethod
import eventmapping.ParamSpec
import eventmapping.PathNode
import constraints.ConstraintsUtils
import sizing.ResponseUtils
import random.RandomSource
import metrics.MetricsFactory
import paint.PaintHelper
import joining.ListJoiner
import shadow.ShadowDefaults
import shapes.ShadowShape
import futures.ResultFuture
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import org.json.JSONException
import org.json.JSONObject

// companion member
        @JvmStatic
        fun callFunctionOnObject(
            scope: k_2,
            identifier: r_2,
            runtime: jd_2,
            parns: ArrayList<o>
        ): o {

            // Names are resolved in a fixed order. A name found by scope.B is fetched with scope.a
            // and must be an i_2, or IllegalArgumentException "… is not a function" is thrown.
            // Otherwise only "hasOwnProperty" is handled, and any other name throws "Object has no
            // function …".
            val identifierName = identifier.a

            // 1. Function defined in the scope
            if (scope.B(identifierName)) {
                val member = scope.a(identifierName)

                if (member !is i_2) {
                    throw IllegalArgumentException(
                        "$identifierName is not a function"
                    )
                }

                // The runtime and the full argument list are passed on unchanged, and the result
                // is returned as it is.
                return member.c(runtime, parns)
            }

            // 2. Built-in: hasOwnProperty
            when (identifierName) {
                "hasOwnProperty" -> {
                    // The argument list is checked against an expected count of 1 before parns[0]
                    // is read.
                    AdLoader.requireArgumentCount("hasOwnProperty", 1, parns)

                    // The first argument goes through (runtime.c as u_2).a and then z1() to get
                    // the name to test. If runtime.c is another type, the cast throws
                    // ClassCastException here.
                    val identifierToCheck = (runtime.c as u_2).a(runtime, parns[0]).z1()

                    // o.Z7 is returned when scope.B finds that name, and o.a8 when it does not.
                    return if (scope.B(identifierToCheck)) {
                        o.Z7
                    } else {
                        o.a8
                    }
                }
            }

            throw IllegalArgumentException(
                "Object has no function $identifierName"
            )
        }

// companion member
        @JvmStatic
        fun clampMeasureConstraints(
            widthConstraints: Long,
            nativeConstraints: Float,
            measureMode: Int,
            isLiveFix: Boolean
        ): Long {
            // maxHeight stays unbounded (Int.MAX_VALUE) unless the constraints have a max height
            // and either isLiveFix is true or the measureMode check passes.
            val maxHeight =
                if ((isLiveFix || com.facebook.appevents.j_2.j(measureMode, 2)) &&
                    ConstraintsUtils.hasMaxHeight(widthConstraints)
                ) {
                    ConstraintsUtils.maxHeight(widthConstraints)
                } else {
                    Int.MAX_VALUE
                }
            // When the constraints' min height already equals maxHeight, it is used as it is.
            // Otherwise the value from nativeConstraints, the min height and maxHeight go through
            // kotlin.ranges.d_2.f.
            val minHeight =
                if (ConstraintsUtils.minHeight(widthConstraints) !=
                    maxHeight
                ) {
                    kotlin.ranges.d_2.f(
                        C1_2.k(nativeConstraints),
                        ConstraintsUtils.minHeight(widthConstraints),
                        maxHeight
                    )
                } else {
                    maxHeight
                }
            val maxWidth = ConstraintsUtils.maxWidth(widthConstraints)
            // min(0, 262142) is always 0, so minWidth is 0 on every call.
            val minWidth = Math.min(0, 262142)
            // A finite minHeight is capped at 262142, so 300000 becomes 262142 and 500 stays 500.
            // Int.MAX_VALUE passes through as unbounded.
            val limitedMinHeight =
                if (minHeight == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    Math.min(minHeight, 262142)
                }
            // clampSize receives 0 when limitedMinHeight is unbounded, and limitedMinHeight
            // otherwise.
            val firstWidth = ResponseUtils.clampSize(
                (if (limitedMinHeight == Int.MAX_VALUE) {
                    minWidth
                } else {
                    limitedMinHeight
                })
            )
            // An unbounded maxWidth stays Int.MAX_VALUE. A finite one is lowered to firstWidth
            // when firstWidth is smaller.
            val maxWidth2 =
                if (maxWidth != Int.MAX_VALUE) {
                    Math.min(firstWidth, maxWidth)
                } else {
                    Int.MAX_VALUE
                }
            val maxHeight2 =
                Math.min(firstWidth, 0)
            // packLimits receives minWidth, limitedMinHeight, maxHeight2 and maxWidth2 in that
            // order, and the position of each argument decides which limit it becomes.
            return ResponseUtils.packLimits(
                minWidth,
                limitedMinHeight,
                maxHeight2,
                maxWidth2
            )
        }

// companion member
        @JvmStatic
        fun shadowModifier(
            modifier: ComposeContext,
            elevation: Float,
            shape: ShadowShape
        ): ComposeContext {
            // clip is true exactly when elevation is positive, so the branch below depends on
            // elevation alone. An elevation of 4f adds a clipping shadow layer, while 0f or a
            // negative value returns modifier unchanged.
            val clip = elevation > 0f

            // The ambient and spot shadows both use ShadowDefaults.COLOR, and no parameter changes
            // them.
            val ambientShadowColor = ShadowDefaults.COLOR
            val spotShadowColor = ShadowDefaults.COLOR

            return if (elevation > 0f || clip) {
                modifier.then(
                    ShadowGraphicsLayerElement(
                        elevation = elevation,
                        shape = shape,
                        clip = clip,
                        ambientColor = ambientShadowColor,
                        spotColor = spotShadowColor
                    )
                )
            } else {
                modifier // no shadow
            }
        }

// companion member
        @Composable
        @JvmStatic
        fun renderContent(
            itemProvider: ContentState,
            state: Any,
            index: Int,
            contentDescription: Any?
        ) {
            (state as BaseFragment).provideContent(
                contentDescription,
                ContentLambda(index, itemProvider, contentDescription)
            )
        }

// companion member
        @JvmStatic
        fun awaitUninterruptibly(future: ResultFuture) {
            com.bumptech.glide.d_2.Y(
                future,
                "Future was expected to be done: %s",
                future.isDone
            )
            // Interruptions are swallowed and get() is tried again until it returns; this flag
            // records that at least one interruption happened.
            var interrupted = false
            try {
                while (true) {
                    try {
                        future.get()
                        return
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                // Runs on a normal return and also when get() throws something other than
                // InterruptedException. Either way, the thread ends with its interrupt status set
                // if any interruption came during the wait.
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

// companion member
        @JvmStatic
        fun applyFontVariation(
            typeFace: Typeface?,
            fontVariationSettings: AiTrendingClickListener,
            context: Context
        ): Typeface? {
            var tf: Typeface? = typeFace
            // Below API 26 (Android O), or with a null typeface or no axes, the typeface passed in
            // is returned unchanged.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                if (tf != null && !fontVariationSettings.axes.isEmpty()) {
                    // One Paint is reused through PaintCache.paints. It is created and stored on
                    // first use, and each call then replaces its typeface.
                    var cachedPaint = PaintCache.paints.get() as Paint?
                    if (cachedPaint == null) {
                        cachedPaint = Paint()
                        PaintCache.paints.set(cachedPaint)
                    }
                    cachedPaint.setTypeface(tf)
                    val fontResolver = MetricsFactory.fromContext(context)
                    // The axes are joined into one settings string by ListJoiner.join, using a
                    // FontResolverAdapter built from the MetricsFactory result for this context.
                    val varationSettings = ListJoiner.join(
                        fontVariationSettings.axes,
                        null,
                        FontResolverAdapter(fontResolver, 0),
                        31
                    )
                    PaintHelper.setFontVariationSettings(cachedPaint, varationSettings)
                    // The result is the typeface the Paint holds after the variation settings are
                    // applied, not the object that was passed in.
                    tf = cachedPaint.getTypeface()
                }
            }
            return tf
        }

// companion member
        @JvmStatic
        @Throws(JSONException::class)
        fun parseEventMapping(mapping: JSONObject): EventMapping {
            // event_name, method, event_type, app_version and path are required; a missing key
            // throws JSONException.
            val eventName = mapping.getString("event_name")
            // Uppercasing with Locale.ENGLISH keeps the enum lookup independent of the device
            // locale; under a Turkish locale an i would otherwise become a dotted capital İ. A
            // value with no matching constant makes valueOf throw IllegalArgumentException.
            val method =
                MappingMethod.valueOf(mapping.getString("method").uppercase(Locale.ENGLISH))
            val eventType =
                MappingEventType.valueOf(mapping.getString("event_type").uppercase(Locale.ENGLISH))
            val appVersion = mapping.getString("app_version")
            val pathArray = mapping.getJSONArray("path")
            val pathNodes = mutableListOf<PathNode>()
            for (i in 0 until pathArray.length()) {
                val pathJson = pathArray.getJSONObject(i)
                pathNodes.add(PathNode(pathJson))
            }
            // path_type defaults to "absolute" and a missing parameters array gives an empty list.
            // optString returns an empty string for a missing component_id or activity_name.
            val pathType = mapping.optString("path_type", "absolute")
            val paramsArray = mapping.optJSONArray("parameters")
            val params = mutableListOf<ParamSpec>()
            if (paramsArray != null) {
                for (j in 0 until paramsArray.length()) {
                    val paramJson = paramsArray.getJSONObject(j)
                    params.add(ParamSpec(paramJson))
                }
            }
            val componentId = mapping.optString("component_id")
            val activityName = mapping.optString("activity_name")
            return EventMapping(
                eventName,
                method,
                eventType,
                appVersion,
                pathNodes,
                params,
                componentId,
                pathType,
                activityName
            )
        }

// companion member
        @JvmStatic
        @Throws(IOException::class)
        fun parseProtocol(protocol: String): HttpProtocol {
            // Matching is exact and case-sensitive: "h2" maps to HTTP_2, but "H2" or "http/2"
            // throws IOException.
            return when (protocol) {
                "http/1.0" -> HttpProtocol.HTTP_1_0
                "http/1.1" -> HttpProtocol.HTTP_1_1
                "h2_prior_knowledge" -> HttpProtocol.H2_PRIOR_KNOWLEDGE
                "h2" -> HttpProtocol.HTTP_2
                "spdy/3.1" -> HttpProtocol.SPDY_3
                "quic" -> HttpProtocol.QUIC
                else -> throw IOException("Unexpected protocol: $protocol")
            }
        }

// companion member
        @JvmStatic
        @Throws(FileNotFoundException::class)
        fun createStagingResourceRequest(
            accessToken: com.facebook.a_2?,
            imageUri: Uri,
            callback: H_2?
        ): D_2 {
            val imageUrl = imageUri.path

            // The scheme comparison ignores case. A file Uri with a path is opened read-only as a
            // ParcelFileDescriptor, which throws FileNotFoundException if the file is missing. A
            // content Uri is wrapped directly. Any other scheme, or a file Uri whose path is null,
            // throws com.facebook.o.
            val stream: B_2 =
                if (!"file".equals(imageUri.scheme, ignoreCase = true) || imageUrl == null) {
                    if (!"content".equals(imageUri.scheme, ignoreCase = true)) {
                        throw com.facebook.o(
                            "The image Uri must be either a file:// or content:// Uri"
                        )
                    }
                    B_2(imageUri)
                } else {
                    val pfd = ParcelFileDescriptor.open(
                        File(imageUrl),
                        ParcelFileDescriptor.MODE_READ_ONLY
                    )
                    B_2(pfd)
                }

            // The stream is stored under the key "file", and the request posts it to the
            // "me/staging_resources" path with the given token and callback.
            val params = Bundle(1)
            params.putParcelable("file", stream)

            return D_2(
                accessToken,
                "me/staging_resources",
                params,
                com.facebook.H_2.POST,
                callback
            )
        }

// companion member
        @JvmStatic
        fun nextLongInRange(
            random: RandomSource.Default,
            range: kotlin.ranges.c_2
        ): Long {
            // An empty range throws before any random number is drawn.
            if (range.isEmpty()) throw IllegalArgumentException("Cannot get random in empty range: $range")

            val start = range.a
            val end = range.b

            // The upper argument is end + 1, which fits only when end < Long.MAX_VALUE; for
            // example 5..10 calls nextLong(5, 11). When end is Long.MAX_VALUE, the window is
            // shifted down by one and the result back up, so 5..MAX uses nextLong(4, MAX) + 1.
            // Only the full Long range falls through to plain nextLong().
            return if (end < Long.MAX_VALUE) {
                random.nextLong(start, end + 1)
            } else if (start > Long.MIN_VALUE) {
                random.nextLong(start - 1, end) + 1
            } else {
                random.nextLong()
            }
        }

// companion member
        @JvmStatic
        fun buildShape(config: PuzzleConfig): PuzzleLayout {
            // type 0 builds a FreePuzzleLayout; every other value builds a GridPuzzleLayout.
            val puzzle = if (config.type == 0) {
                FreePuzzleLayout(config)
            } else {
                GridPuzzleLayout(config)
            }
            // Bounds are set and prepare() runs before the cell loop, so cells() is read only
            // after that step.
            puzzle.setBounds(RectF(config.left, config.top, config.right, config.bottom))
            puzzle.prepare()
            puzzle.setPadding(config.padding)
            puzzle.setSpacing(config.spacing)
            puzzle.setRadius(config.radius)
            // The loop runs over config.cells, so cells() must hold at least that many entries or
            // the index throws. Each cell's two corners are overwritten from x1, y1, x2 and y2,
            // and an element of the wrong type fails a cast with ClassCastException.
            for (i in 0 until config.cells.size) {
                val basePoint = config.cells[i] as PuzzlePoint
                val cellPoint = puzzle.cells()[i] as PuzzleCell
                cellPoint.topLeft().x = basePoint.x1
                cellPoint.topLeft().y = basePoint.y1
                cellPoint.bottomRight().x = basePoint.x2
                cellPoint.bottomRight().y = basePoint.y2
            }
            // layoutCells() and finish() run only after every corner has been copied.
            puzzle.layoutCells()
            puzzle.finish()
            return puzzle
        }

