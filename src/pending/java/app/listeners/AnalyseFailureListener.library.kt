// Members of app.listeners.AnalyseFailureListener moved out unchanged: OkHttp idle connection pool and concurrent map (kind constructor), Picasso disk cache client, file channel, ExoPlayer data-source provider, appcompat menu presenter callbacks, Tink-like cipher supplier, GMA banner loader and ad holder (xw, c_2), the companion's Compose SVG path parser and variable-length integer decoder; and the TemplateCollageActivity template list (Retrofit) that nothing constructs. See README, Merged classes.
package app.listeners

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.os.StatFs
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import app.adclient.AdLoaderClient
import app.adevents.AdFinishedListener
import app.adsession.AdHolder
import app.banner.BannerAd
import app.billing.BillingCallback
import app.compat.CompatDelegate
import app.compat.PanelState
import app.config.AppConfig
import app.crypto.CipherFactory
import app.crypto.CipherSupplier
import app.cutout.ImageSticker
import app.data.DataSource
import app.data.Repository
import app.dispatch.Dispatcher
import app.editor.fragments.AdjustmentListener
import app.editor.fragments.SelectiveColorFragment
import app.editor.fragments.TemplateListFragment
import app.factory.Factory
import app.http.ClientBuilder
import app.http.DiskCache
import app.http.HttpClient
import app.imaging.CacheUtils
import app.menu.MenuCallback
import app.menu.MenuPresenterCallback
import app.menu.MenuTree
import app.path.ArcTo
import app.path.CloseNode
import app.path.CurveTo
import app.path.FastFloatTables
import app.path.HorizontalTo
import app.path.LineTo
import app.path.MoveTo
import app.path.QuadTo
import app.path.ReflectiveCurveTo
import app.path.ReflectiveQuadTo
import app.path.RelativeArcTo
import app.path.RelativeCurveTo
import app.path.RelativeHorizontalTo
import app.path.RelativeLineTo
import app.path.RelativeMoveTo
import app.path.RelativeQuadTo
import app.path.RelativeReflectiveCurveTo
import app.path.RelativeReflectiveQuadTo
import app.path.RelativeVerticalTo
import app.path.VerticalTo
import app.pool.IdleConnectionPool
import app.provider.InstanceProvider
import app.scheduling.TaskScheduler
import app.sticker.TextInfo
import app.sticker.TextSticker
import app.stickerevents.TextStickerListener
import app.tabs.TabPagerMediator
import app.util.BitmapCache
import app.util.StoreFlow
import app.wiring.ProviderBundle
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.caltetix.photo.editor.activities.StoreActivity
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.model.TemplateCategoryModel
import com.caltetix.photo.editor.model.TemplateModel
import com.google.android.gms.internal.ads.ff_2
import com.google.android.gms.internal.ads.xw
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hmf.tasks.OnSuccessListener
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.nio.channels.FileChannel
import java.security.NoSuchAlgorithmException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.crypto.NoSuchPaddingException
import org.chromium.net.c_2
import org.wysaid.nativePort.CGENativeLibrary
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: Callback<Any?>, CipherSupplier, MenuPresenterCallback, c_2, ff_2, MenuCallback, xw, InstanceProvider.

    // from lines 117-133
    /**
     * kind 12 stores a ConcurrentHashMap. Any other value stores an IdleConnectionPool timed in
     * minutes.
     */
    constructor(kind: Int) {
        when (kind) {
            12 -> {
                target = ConcurrentHashMap<Any, Any>()
                AtomicInteger(0)
            }
            else -> {
                val unit = TimeUnit.MINUTES
                val pool = IdleConnectionPool(TaskScheduler.shared, unit)
                target = pool
            }
        }
    }
    // from lines 135-156
    constructor(context: Context) {
        CacheUtils.keyBuilder
        val file = File(context.applicationContext.cacheDir, "picasso-cache")
        if (!file.exists()) {
            file.mkdirs()
        }
        // Starts at 5 MiB, which is kept if StatFs rejects the path.
        var size = 5242880L
        try {
            val fs = StatFs(file.absolutePath)
            // About 2% of the volume holding the cache directory.
            size = fs.blockCountLong * fs.blockSizeLong / 50L
        } catch (e: IllegalArgumentException) {
        }
        // Clamped to the range 5 MiB to 50 MiB. A 64 GB volume gives 50 MiB, and a 100 MB volume
        // gives 5 MiB.
        val max = Math.max(Math.min(size, 52428800L), 5242880L)
        val builder = ClientBuilder()
        builder.cache = DiskCache(file, max)
        val client = HttpClient(builder)
        target = client
    }
    // from lines 198-202
    @Throws(FileNotFoundException::class)
    override fun a(): FileChannel {
        // Throws FileNotFoundException when target does not name a readable file.
        return FileInputStream(target as File).channel
    }
    // from lines 204-216
    override fun provide(): Any {
        val bundle = target as ProviderBundle
        val firstFactory = bundle.firstFactory as Factory
        val firstSource = bundle.firstSource as DataSource
        val secondSource = bundle.secondSource as DataSource
        val secondFactory = bundle.secondFactory as Factory
        val thirdFactory = bundle.thirdFactory as Factory
        val fourthFactory = bundle.fourthFactory as Factory
        val dispatcher = bundle.dispatcher as Dispatcher
        // Repository takes the factories first, then the two sources, then the dispatcher, unlike
        // the bundle field order.
        return Repository(firstFactory, secondFactory, thirdFactory, fourthFactory, firstSource, secondSource, dispatcher)
    }
    // from lines 223-253
    override fun onCloseMenu(menu: MenuTree, allMenusAreClosing: Boolean) {
        var closedMenu = menu
        val rootMenu = menu.getRootMenu()
        // A submenu closing is handled through the panel that owns its root menu.
        val isSubMenu = rootMenu !== menu
        if (isSubMenu) {
            closedMenu = rootMenu
        }
        val delegate = target as CompatDelegate
        val panels = delegate.panels
        // A null panel list counts as empty, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var panel: PanelState? = null
        for (i in 0 until count) {
            val candidate = panels[i]
            if (candidate != null && candidate.menu === closedMenu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a submenu the panel is reported closed with the root menu and always closed
            // fully. Otherwise the caller's allMenusAreClosing decides.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, allMenusAreClosing)
            }
        }
    }
    // from lines 255-275
    override fun onMenuItemSelected(menu: MenuTree, item: MenuItem): Boolean {
        val itemClickListener = (target as ActionMenuView).A
        var handled = false
        if (itemClickListener != null) {
            // The listener set on the ActionMenuView must be a ToolbarMenuRelay whose target is a
            // Toolbar.
            val toolbar = (itemClickListener as ToolbarMenuRelay).target as Toolbar
            val consumed = if (toolbar.G.onMenuItemSelected(item)) {
                true
            } else {
                val toolbarListener = toolbar.I
                toolbarListener?.onMenuItemClick(item) ?: false
            }
            // True only if one of the two toolbar handlers consumed the item. The result is false
            // when the menu view has no listener.
            if (consumed) {
                handled = true
            }
        }
        return handled
    }
    // from lines 291-294
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun create(): Any? {
        return (target as CipherFactory).newInstance(null)
    }
    // from lines 296-300
    override fun k_4(): BannerAd {
        val client = target as AdLoaderClient
        return client.requestAd(client.adContext, null, "BANNER", null, null, 0, null, Bundle(), null)
            .binder.unwrap() as BannerAd
    }
    // from lines 306-319
    override fun onOpenSubMenu(subMenu: MenuTree): Boolean {
        // Only a root menu notifies the window callback. Submenus are still reported as handled.
        if (subMenu === subMenu.getRootMenu()) {
            val delegate = target as CompatDelegate
            if (delegate.hasActionBar) {
                val callback = delegate.window.callback
                // The callback is skipped once the delegate is destroyed.
                if (callback != null && !delegate.destroyed) {
                    callback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }
    // from lines 330-337
    override fun o(key: String?, code: Int, detail: String?, flag: Boolean) {
        // The key, code, detail and flag are not used. Only a pending ad, if one exists, is acted
        // on.
        val ad = (target as AdHolder).pendingAd
        if (ad != null) {
            ad.J()
        }
    }
    // from lines 352-359
    /**
     * Clears the loading state so the activity is no longer marked busy after a failed request.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        val activity = target as TemplateCollageActivity
        activity.progressDialog.dismiss()
        activity.isLoading = false
    }
    // from lines 361-418
    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        // A null body is stored as-is and ends processing before any pages are built.
        val list = response.body() as List<TemplateCategoryModel>?
        val activity = target as TemplateCollageActivity
        activity.categories = list
        if (list == null) {
            activity.progressDialog.dismiss()
            activity.isLoading = false
            return
        }
        // The intent must carry "photo_id_list", otherwise this throws. Its length is the number
        // of photos a template has to accept.
        val photoCount = activity.intent.extras!!.getLongArray("photo_id_list")!!.size
        for (i in 0 until activity.categories.size) {
            val model = activity.categories[i] as TemplateCategoryModel
            val matching = ArrayList<TemplateModel>()
            for (j in 0 until model.items.size) {
                val template = model.items[j] as TemplateModel
                // imageCount must be a numeric string, or parseInt throws NumberFormatException.
                if (template.isCollage && Integer.parseInt(template.imageCount) == photoCount) {
                    matching.add(template)
                }
            }
            // Categories with no matching collage template are dropped.
            if (matching.size != 0) {
                activity.filteredCategories.add(TemplateCategoryModel(model.title, model.code, matching))
            }
        }
        // One page per remaining category, in the same order as filteredCategories.
        for (i in 0 until activity.filteredCategories.size) {
            val items = (activity.filteredCategories[i] as TemplateCategoryModel).items
            val page = TemplateListFragment()
            val templates = items as ArrayList<TemplateModel>
            val code = (activity.filteredCategories[i] as TemplateCategoryModel).code
            page.templates = templates
            page.categoryCode = code
            activity.pagerAdapter.fragments.add(page)
        }
        activity.viewPager.setAdapter(activity.pagerAdapter)
        // Tabs are attached only with two or more categories. Otherwise the tab strip is hidden as
        // View.GONE.
        if (activity.filteredCategories.size > 1) {
            TabPagerMediator(activity.tabLayout, activity.viewPager, TabConfigurator(this, 3)).attach()
        } else {
            activity.tabLayout.visibility = 8
        }
        activity.currentTabIndex = activity.categoryCodes.indexOf(AppConfig.defaultCategoryCode)
        val selectedCode = activity.selectedCategoryCode
        // An empty selected code, in any case form, counts as no selection and leaves the default
        // index in place.
        if (selectedCode != null && !selectedCode.equals("", ignoreCase = true)) {
            val indexOf = activity.categoryCodes.indexOf(activity.selectedCategoryCode)
            val tab = activity.tabLayout.getTabAt(indexOf)
            activity.tabLayout.selectTab(tab, true)
            activity.viewPager.setCurrentItem(indexOf, true)
        }
        activity.progressDialog.dismiss()
        activity.isLoading = false
    }
    // from lines 454-460
    override fun onMenuModeChange(menu: MenuTree) {
        // Mode changes are forwarded only when a callback is set.
        val callback = (target as ActionMenuView).v
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }
    // from lines 466-935
    companion object {
        /**
         * Parses SVG path data into path nodes, using the float array held by [buffer]
         * for the command arguments and growing it when needed.
         */
        @JvmStatic
        fun parsePathNodes(buffer: AnalyseFailureListener, pathData: String): ArrayList<Any> {
            val nodes = ArrayList<Any>()
            var end = pathData.length
            var index = 0
            // Characters at or below a space, control characters included, count as whitespace at
            // both ends.
            while (index < end && pathData[index] <= ' ') {
                index++
            }
            while (end > index && pathData[end - 1] <= ' ') {
                end--
            }
            var argCount = 0
            while (index < end) {
                var command = '\u0000'
                var next = 0
                // Skip to the next command letter; 'e' belongs to a number's exponent
                while (true) {
                    next = index + 1
                    command = pathData[index]
                    val lower = command.code or 0x20
                    // The product is positive only for characters outside 'a'..'z' after
                    // lower-casing. Digits, signs, commas and dots are therefore skipped here,
                    // since they were already consumed as arguments.
                    if ((lower - 'z'.code) * (lower - 'a'.code) > 0 || lower == 'e'.code) {
                        if (next < end) {
                            index = next
                            continue
                        }
                        // The text ran out with no command letter, so the outer loop moves on
                        // without emitting a node.
                        command = '\u0000'
                    }
                    break
                }
                if (command == '\u0000') {
                    index = next
                    continue
                }
                // Close commands take no arguments. Every other command resets argCount and reads
                // numbers until one fails to parse.
                if ((command.code or 0x20) != 'z'.code) {
                    argCount = 0
                    var pos = next
                    while (true) {
                        while (pos < end && pathData[pos] <= ' ') {
                            pos++
                        }
                        // Upper 32 bits: index after the number; lower 32 bits: the float's bits (NaN if none)
                        val packed: Long = run parse@{
                            if (pos == end) {
                                return@parse (pos.toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                            }
                            var ch = pathData[pos]
                            // Only '-' is accepted as a sign, so a leading '+' yields NaN. A '-'
                            // also separates numbers without whitespace: "10-5" reads as 10 then
                            // -5.
                            val isNegative = ch == '-'
                            var start: Int
                            if (isNegative) {
                                start = pos + 1
                                if (start == end) {
                                    return@parse (start.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                                ch = pathData[start]
                                if (ch !in '0'..'9' && ch != '.') {
                                    return@parse (start.toLong() shl 32) or
                                        (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                                }
                            } else {
                                start = pos
                            }
                            val fullLength = pathData.length
                            var intEnd = start
                            var significand = 0L
                            while (intEnd != end) {
                                val digit = ch - '0'
                                if (digit !in 0..9) {
                                    break
                                }
                                significand = significand * 10L + digit
                                intEnd++
                                ch = if (intEnd < fullLength) pathData[intEnd] else '\u0000'
                            }
                            // digitCount covers the integer and fraction digits, and exponent
                            // becomes minus the number of fraction digits. For example, "12.345"
                            // gives significand 12345, exponent -3 and digitCount 5.
                            var digitCount = intEnd - start
                            var fractionEnd: Int
                            var exponent: Int
                            val fractionStart: Int
                            if (intEnd != end && ch == '.') {
                                fractionStart = intEnd + 1
                                fractionEnd = fractionStart
                                // Reads four digits at once packed as 16-bit lanes of a Long
                                while (end - fractionEnd >= 4) {
                                    val chunk = pathData[fractionEnd].code.toLong() or
                                        (pathData[fractionEnd + 1].code.toLong() shl 16) or
                                        (pathData[fractionEnd + 2].code.toLong() shl 32) or
                                        (pathData[fractionEnd + 3].code.toLong() shl 48)
                                    val offset = chunk - 13511005043687472L
                                    val fourDigits =
                                        if ((((chunk + 19703549022044230L) or offset) and 0x7f007f007f007fL.inv()) != 0L) {
                                            -1
                                        } else {
                                            ((offset * 281475406208040961L) ushr 48).toInt()
                                        }
                                    if (fourDigits < 0) {
                                        break
                                    }
                                    significand = significand * 10000L + fourDigits
                                    fractionEnd += 4
                                }
                                var fractionChar = if (fractionEnd < fullLength) pathData[fractionEnd] else '\u0000'
                                while (fractionEnd != end) {
                                    val digit = fractionChar - '0'
                                    if (digit !in 0..9) {
                                        break
                                    }
                                    significand = significand * 10L + digit
                                    fractionEnd++
                                    fractionChar = if (fractionEnd < fullLength) pathData[fractionEnd] else '\u0000'
                                }
                                exponent = fractionStart - fractionEnd
                                digitCount -= exponent
                                ch = fractionChar
                            } else {
                                fractionStart = intEnd
                                fractionEnd = fractionStart
                                exponent = 0
                            }
                            // With no digits before or after the point (as in "." or "-."), no
                            // number is produced.
                            if (digitCount == 0) {
                                return@parse (fractionEnd.toLong() shl 32) or
                                    (Float.NaN.toRawBits().toLong() and 0xffffffffL)
                            }
                            var exponentEnd: Int
                            var explicitExponent: Int
                            // An 'e' with no digits after it is still consumed, and the explicit
                            // exponent stays 0.
                            if ((ch.code or 0x20) == 'e'.code) {
                                exponentEnd = fractionEnd + 1
                                val signChar = if (exponentEnd < fullLength) pathData[exponentEnd] else '\u0000'
                                val isNegativeExponent = signChar == '-'
                                if (isNegativeExponent || signChar == '+') {
                                    exponentEnd = fractionEnd + 2
                                }
                                var digit = pathData[exponentEnd].code
                                explicitExponent = 0
                                while (exponentEnd != end) {
                                    digit -= '0'.code
                                    if (digit !in 0..9) {
                                        break
                                    }
                                    // Digits are still consumed once the value passes 1024, but it
                                    // stops growing, so the Int cannot overflow on long exponents.
                                    if (explicitExponent < 1024) {
                                        explicitExponent = explicitExponent * 10 + digit
                                    }
                                    exponentEnd++
                                    digit = if (exponentEnd < fullLength) pathData[exponentEnd].code else 0
                                }
                                if (isNegativeExponent) {
                                    explicitExponent = -explicitExponent
                                }
                                exponent += explicitExponent
                            } else {
                                exponentEnd = fractionEnd
                                explicitExponent = 0
                            }
                            var tooManyDigits = false
                            // Beyond 19 digits the significand may have overflowed Long. The
                            // digits are rescanned and kept only until the value reaches 10^18.
                            // The dropped digit count moves into exponent, and tooManyDigits rules
                            // out the exact fast path.
                            if (digitCount > 19) {
                                var leading = pathData[start]
                                var leadingIndex = start
                                // Leading zeros are not significant digits
                                while (exponentEnd != end && (leading == '0' || leading == '.')) {
                                    if (leading == '0') {
                                        digitCount--
                                    }
                                    leadingIndex++
                                    leading = if (leadingIndex < fullLength) pathData[leadingIndex] else '\u0000'
                                }
                                if (digitCount > 19) {
                                    var digitChar = pathData[start]
                                    significand = 0L
                                    while (start != intEnd) {
                                        if (significand.toULong() >= 1000000000000000000UL) {
                                            break
                                        }
                                        significand = significand * 10L + (digitChar - '0')
                                        start++
                                        digitChar = if (start < fullLength) pathData[start] else '\u0000'
                                    }
                                    if (significand.toULong() >= 1000000000000000000UL) {
                                        // Example: 25 integer digits keep 19 and exponent becomes
                                        // 6 plus any explicit exponent.
                                        exponent = intEnd - start + explicitExponent
                                        tooManyDigits = true
                                    } else {
                                        var fractionChar = pathData[fractionStart]
                                        var fractionIndex = fractionStart
                                        while (fractionIndex != fractionEnd &&
                                            significand.toULong() < 1000000000000000000UL
                                        ) {
                                            significand = significand * 10L + (fractionChar - '0')
                                            fractionIndex++
                                            fractionChar =
                                                if (fractionIndex < fullLength) pathData[fractionIndex] else '\u0000'
                                        }
                                        exponent = fractionStart - fractionIndex + explicitExponent
                                        tooManyDigits = true
                                    }
                                }
                            }
                            // Exact when both the significand and the power of ten fit in a float
                            if (-10 <= exponent && exponent < 11 && !tooManyDigits) {
                                // Every integer up to 16777216 (2^24) is exact in a float, so one
                                // multiply or divide by an exact power of ten rounds correctly.
                                // For example, "12.5" becomes 125 / 10.
                                if (significand.toULong() <= 16777216UL) {
                                    val asFloat = significand.toFloat()
                                    var result = if (exponent < 0) {
                                        asFloat / FastFloatTables.powersOfTen[-exponent]
                                    } else {
                                        asFloat * FastFloatTables.powersOfTen[exponent]
                                    }
                                    if (isNegative) {
                                        result = -result
                                    }
                                    return@parse (exponentEnd.toLong() shl 32) or
                                        (result.toRawBits().toLong() and 0xffffffffL)
                                }
                            }
                            // A zero significand keeps its sign, so "-0.0" yields -0.0f.
                            if (significand == 0L) {
                                return@parse (exponentEnd.toLong() shl 32) or
                                    ((if (isNegative) -0.0f else 0.0f).toRawBits().toLong() and 0xffffffffL)
                            }
                            // Outside this decimal exponent range the platform parser is used
                            // instead.
                            if (-126 <= exponent && exponent < 128) {
                                // The table index is offset by 325, so exponent -126 reads entry
                                // 199.
                                val factor = FastFloatTables.mantissas[exponent + 325]
                                val zeros = significand.countLeadingZeroBits()
                                // Shifting left by the leading zero count puts the significand's
                                // top bit at bit 63 before the multiplication.
                                val normalized = significand shl zeros
                                // High 64 bits of the 128-bit product of normalized and factor
                                val lowA = normalized and 0xffffffffL
                                val highA = normalized ushr 32
                                val lowB = factor and 0xffffffffL
                                val highB = factor ushr 32
                                val cross = highB * lowA
                                val product = highA * highB +
                                    ((highA * lowB + ((lowA * lowB) ushr 32) + (cross and 0xffffffffL)) ushr 32) +
                                    (cross ushr 32)
                                val upperBit = (product ushr 63).toInt()
                                val mantissa = product ushr (upperBit + 9)
                                var shift = zeros + (upperBit xor 1)
                                val lowBits = product and 0x1ffL
                                // Ambiguous rounding falls back to the platform parser
                                if (lowBits == 511L || (lowBits == 0L && (mantissa and 3L) == 1L)) {
                                    val parsed = pathData.substring(pos, exponentEnd).toFloat()
                                    return@parse (exponentEnd.toLong() shl 32) or
                                        (parsed.toRawBits().toLong() and 0xffffffffL)
                                }
                                var rounded = (mantissa + 1L) ushr 1
                                // Rounding can carry up to 2^53. The mantissa is then reset to
                                // 2^52 with one step less shift.
                                if (rounded >= 9007199254740992L) {
                                    shift--
                                    rounded = 4503599627370496L
                                }
                                val fraction = rounded and 0x10000000000000L.inv()
                                val biasedExponent = ((exponent * 217706L) shr 16) + 1024 + 63 - shift
                                // Results outside the normal double exponent range fall back to
                                // the platform parser.
                                if (biasedExponent >= 1L && biasedExponent <= 2046L) {
                                    val bits = (biasedExponent shl 52) or fraction
                                    val signBit = if (isNegative) Long.MIN_VALUE else 0L
                                    val result = Double.fromBits(bits or signBit).toFloat()
                                    return@parse (exponentEnd.toLong() shl 32) or
                                        (result.toRawBits().toLong() and 0xffffffffL)
                                }
                                val parsed = pathData.substring(pos, exponentEnd).toFloat()
                                return@parse (exponentEnd.toLong() shl 32) or
                                    (parsed.toRawBits().toLong() and 0xffffffffL)
                            }
                            val parsed = pathData.substring(pos, exponentEnd).toFloat()
                            (exponentEnd.toLong() shl 32) or (parsed.toRawBits().toLong() and 0xffffffffL)
                        }
                        // Unpack the index after the number from the high 32 bits and the float
                        // bits from the low 32.
                        pos = (packed ushr 32).toInt()
                        val value = Float.fromBits((packed and 0xffffffffL).toInt())
                        if (!value.isNaN()) {
                            // buffer.target must already hold a FloatArray with at least one slot,
                            // because the value is stored before any growth check. Only the first
                            // argCount entries belong to the current command; later slots keep
                            // values from earlier commands.
                            val args = buffer.target as FloatArray
                            val count = argCount + 1
                            args[argCount] = value
                            // The array doubles as soon as it is full, so the next write always
                            // has a free slot. For example, with size 4, the fourth value makes
                            // count 4 and the array grows to 8.
                            if (count >= args.size) {
                                val grown = FloatArray(count * 2)
                                buffer.target = grown
                                args.copyInto(grown, 0, 0, args.size)
                            }
                            argCount = count
                        }
                        // Commas are separators only, so any run of them between numbers is
                        // skipped.
                        while (pos < end && pathData[pos] == ',') {
                            pos++
                        }
                        // A NaN stops the argument loop and leaves index at the character that
                        // failed to parse, usually the next command letter.
                        if (pos >= end || value.isNaN()) {
                            index = pos
                            break
                        }
                    }
                } else {
                    index = next
                }
                // Read buffer.target again, because growth above may have replaced the array seen
                // at the start of the command.
                val args = buffer.target as FloatArray
                // Arguments that do not fill a whole group are ignored. For example, 'L' with 3
                // numbers yields one LineTo, and 'C' with 5 yields none.
                when (command) {
                    'z', 'Z' -> nodes.add(CloseNode.instance)
                    'm' -> {
                        // As in SVG path data, pairs after the first in a move command become line
                        // segments of the same kind.
                        val last = argCount - 2
                        if (last >= 0) {
                            nodes.add(RelativeMoveTo(args[0], args[1]))
                            for (i in 2..last step 2) {
                                nodes.add(RelativeLineTo(args[i], args[i + 1]))
                            }
                        }
                    }
                    'M' -> {
                        val last = argCount - 2
                        if (last >= 0) {
                            nodes.add(MoveTo(args[0], args[1]))
                            for (i in 2..last step 2) {
                                nodes.add(LineTo(args[i], args[i + 1]))
                            }
                        }
                    }
                    'l' -> {
                        for (i in 0..argCount - 2 step 2) {
                            nodes.add(RelativeLineTo(args[i], args[i + 1]))
                        }
                    }
                    'L' -> {
                        for (i in 0..argCount - 2 step 2) {
                            nodes.add(LineTo(args[i], args[i + 1]))
                        }
                    }
                    'h' -> {
                        for (i in 0 until argCount) {
                            nodes.add(RelativeHorizontalTo(args[i]))
                        }
                    }
                    'H' -> {
                        for (i in 0 until argCount) {
                            nodes.add(HorizontalTo(args[i]))
                        }
                    }
                    'v' -> {
                        for (i in 0 until argCount) {
                            nodes.add(RelativeVerticalTo(args[i]))
                        }
                    }
                    'V' -> {
                        for (i in 0 until argCount) {
                            nodes.add(VerticalTo(args[i]))
                        }
                    }
                    'c' -> {
                        for (i in 0..argCount - 6 step 6) {
                            nodes.add(
                                RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5])
                            )
                        }
                    }
                    'C' -> {
                        for (i in 0..argCount - 6 step 6) {
                            nodes.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                        }
                    }
                    's' -> {
                        for (i in 0..argCount - 4 step 4) {
                            nodes.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                    }
                    'S' -> {
                        for (i in 0..argCount - 4 step 4) {
                            nodes.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                    }
                    'q' -> {
                        for (i in 0..argCount - 4 step 4) {
                            nodes.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                    }
                    'Q' -> {
                        for (i in 0..argCount - 4 step 4) {
                            nodes.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                        }
                    }
                    't' -> {
                        for (i in 0..argCount - 2 step 2) {
                            nodes.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                        }
                    }
                    'T' -> {
                        for (i in 0..argCount - 2 step 2) {
                            nodes.add(ReflectiveQuadTo(args[i], args[i + 1]))
                        }
                    }
                    'a' -> {
                        for (i in 0..argCount - 7 step 7) {
                            // Flags are true for any nonzero value. NaN never reaches here because
                            // NaN values are not stored.
                            val arc = RelativeArcTo(
                                args[i], args[i + 1], args[i + 2],
                                args[i + 3].compareTo(0.0f) != 0,
                                args[i + 4].compareTo(0.0f) != 0,
                                args[i + 5], args[i + 6]
                            )
                            nodes.add(arc)
                        }
                    }
                    'A' -> {
                        for (i in 0..argCount - 7 step 7) {
                            val arc = ArcTo(
                                args[i], args[i + 1], args[i + 2],
                                args[i + 3].compareTo(0.0f) != 0,
                                args[i + 4].compareTo(0.0f) != 0,
                                args[i + 5], args[i + 6]
                            )
                            nodes.add(arc)
                        }
                    }
                    else -> throw IllegalArgumentException("Unknown command for: $command")
                }
            }
            return nodes
        }
    }

// ---- Moved out: the splash-ad result role (AdFinishedListener; ElrinoSplashActivity.handleAdResult/openNextScreen), which no caller builds. ----
    override fun onCompleted(source: String) {
        // Completion, failure and skip of the splash ad all move the activity on, with the first
        // two passing the reporting source along.
        ElrinoSplashActivity.handleAdResult(target as ElrinoSplashActivity, source)
    }

    override fun onFailed(source: String) {
        ElrinoSplashActivity.handleAdResult(target as ElrinoSplashActivity, source)
    }


    override fun onSkipped(source: String) {
        (target as ElrinoSplashActivity).openNextScreen()
    }
