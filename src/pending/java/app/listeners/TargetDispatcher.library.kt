// Members of app.listeners.TargetDispatcher moved out unchanged: concurrent/linked maps and the Picasso memory cache (constructors), service repository provider, request tracker (the measurement copy's kind 10), appcompat menu and cascading-popup hover callbacks, GMA jt/J3_2, engine supplier, Firebase Performance trace metric; and the TemplateCollageActivity tab configurator that nothing constructs. See README, Merged classes.
package app.listeners

import adjust.SelectiveColorPanel
import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.SystemClock
import android.view.Window
import billing.PurchaseHandler
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity
import com.caltetix.photo.editor.activities.TemplateBgActivity
import com.caltetix.photo.editor.activities.TemplateBorderActivity
import com.caltetix.photo.editor.activities.TemplateCollageActivity
import com.caltetix.photo.editor.model.TemplateCategoryModel
import com.elrino.billing.ui.tools.VslToolsActivity
import com.google.android.gms.internal.ads.J3_2
import com.google.android.gms.internal.ads.K3_2
import com.google.android.gms.internal.ads.Nd
import com.google.android.gms.internal.ads.jt
import com.google.android.gms.internal.play_billing.ScreenHelpers
import com.google.firebase.perf.metrics.Trace
import com.huawei.hmf.tasks.OnFailureListener
import config.ServiceConfig
import counters.Counter
import crypto.EngineFactory
import crypto.EngineSupplier
import delegate.ActivityDelegate
import filters.OnAdjustListener
import holder.ValuePair
import imagecache.CacheUtils
import imagecache.MemoryLruCache
import menu.CascadingPopup
import menu.MenuCallback
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo
import menu.SubMenuModel
import network.RequestTracker
import org.wysaid.nativePort.CGENativeLibrary
import perf.TraceMetric
import perf.TraceMetricBuilder
import provision.InstanceProvider
import repository.ServiceRepository
import selection.OnItemSelectedListener
import sessions.PerfSession
import storage.DataStore
import tabs.Tab
import tabs.TabConfigurator
import tasks.PendingTask
import template.BorderParams
import template.OnBorderChangeListener
import tools.ToolActionListener
import tracking.RequestListener
import widget.ActionMenuHelper
import widget.MenuHoverListener
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.Security
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.NoSuchPaddingException

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: InstanceProvider, TabConfigurator, EngineSupplier, MenuCallback, jt, RequestListener, J3_2,
// MenuHoverListener.

    // from lines 78-88
    constructor(kind: Int) {
        // The kind picks the map type here and, in the other methods, which role this instance
        // plays: kind 19 gets an insertion-ordered LinkedHashMap, and every other kind gets a
        // ConcurrentHashMap, which rejects null keys and values.
        this.kind = kind
        target = when (kind) {
            19 -> LinkedHashMap<Any, Any>()
            else -> ConcurrentHashMap<Any, Any>()
        }
    }
    // from lines 90-100
    constructor(context: Context) {
        // The kind is fixed at 6 for this constructor, and the target becomes a memory LRU cache
        // whose size follows the device's per-app memory limit.
        kind = 6
        val sharedBuilder: StringBuilder = CacheUtils.sharedBuilder
        // The application's large-heap flag bit chooses largeMemoryClass over memoryClass; both
        // are reported in megabytes.
        val activityManager = context.getSystemService("activity") as ActivityManager
        // One seventh of the memory class (large heap aware), in bytes
        val maxSize = ((if ((context.applicationInfo.flags and 0x100000) != 0) activityManager.largeMemoryClass
        else activityManager.memoryClass) * 1048576L / 7L).toInt()
        // Example: a memory class of 192 gives 192 * 1048576 / 7 = 28,760,941 bytes. The product
        // is formed as a Long, so it cannot overflow Int before the division.
        target = MemoryLruCache(maxSize)
    }
    // from lines 167-173
    override fun create(): Any {
        // The target must be a ValuePair whose first value is a ServiceConfig and whose second is
        // a DataStore; any other content fails with ClassCastException. Each call builds a new
        // ServiceRepository.
        val pair = target as ValuePair
        return ServiceRepository(pair.first as ServiceConfig, pair.second as DataStore)
    }
    // from lines 175-180
    override fun onResult(code: Int, startMillis: Long) {
        (target as RequestTracker).reporter.reportSuccess(code, System.currentTimeMillis() - startMillis)
    }
    // from lines 182-199
    override fun onMenuClosed(menu: MenuModel, allMenusClosed: Boolean) {
        // Kind 8 hands the closed menu to the ActivityDelegate. Every other kind treats the target
        // as an ActionMenuHelper.
        when (kind) {
            8 -> {
                (target as ActivityDelegate).closeMenu(menu)
                return
            }
            else -> {
                // Closing a submenu first closes the chain from its parent's root menu, passing
                // false, before the helper's callback hears about it.
                if (menu is SubMenuModel) {
                    menu.parentMenu.rootMenu().close(false)
                }
                val callback: MenuCallback? = (target as ActionMenuHelper).callback
                // When no callback is set, the close is not forwarded and nothing else happens.
                callback?.onMenuClosed(menu, allMenusClosed)
                return
            }
        }
    }
    // from lines 201-201
    override fun onStarted() {}
    // from lines 203-211
    override fun onError(code: Int, startMillis: Long, message: String?) {
        (target as RequestTracker).reporter.reportFailure(
            code,
            System.currentTimeMillis() - startMillis,
            null,
            null,
            message
        )
    }
    // from lines 213-215
    override fun g(value: K3_2) {
        (target as Nd).c(value)
    }
    // from lines 219-250
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    override fun createInstance(): Any? {
        // The named security providers are tried in this order. A name the platform has not
        // registered is skipped.
        val providerNames = arrayOf("GmsCore_OpenSSL", "AndroidOpenSSL")
        val providers = ArrayList<Provider>()
        for (i in 0 until 2) {
            val provider = Security.getProvider(providerNames[i])
            if (provider != null) {
                providers.add(provider)
            }
        }
        val iterator = providers.iterator()
        var firstError: Exception? = null
        // Each registered provider gets one attempt. The first one that returns an instance wins,
        // and one that throws is passed over for the next.
        while (true) {
            val hasNext = iterator.hasNext()
            val factory = target as EngineFactory
            // This branch is reached when every listed provider has failed or none was registered.
            // The factory is then called with a null provider, and exceptions from that last call
            // reach the caller, as the @Throws declares.
            if (!hasNext) {
                // Fall back to the default provider
                return factory.getInstance(null)
            }
            val provider = iterator.next()
            try {
                return factory.getInstance(provider)
            } catch (e: Exception) {
                if (firstError == null) {
                    firstError = e
                }
            }
        }
    }
    // from lines 264-301
    fun buildMetric(): TraceMetric {
        // Copies the Trace held in the target into a new metric: name, start time, duration,
        // counters, nested subtraces, attributes and sessions.
        val builder: TraceMetricBuilder = TraceMetric.newBuilder()
        builder.setName((target as Trace).d)
        builder.setStartTime((target as Trace).k.a)
        val trace = target as Trace
        builder.setDuration(trace.k.b(trace.l))
        // Each counter adds its current value under its own name.
        for (counter in (target as Trace).e.values as Collection<Counter>) {
            val name = counter.name
            builder.putCounter(counter.count.get(), name)
        }
        val subtraces = (target as Trace).h
        if (!subtraces.isEmpty()) {
            for (subtrace in subtraces as ArrayList<Trace>) {
                // Each subtrace is wrapped in a new dispatcher of kind 16 and converted
                // recursively, so nested traces become nested metrics at any depth.
                builder.addSubtrace(TargetDispatcher(subtrace, 16).buildMetric())
            }
        }
        builder.putAllAttributes((target as Trace).attributes)
        val sessionTrace = target as Trace
        // The session list is copied while its own lock is held, null entries are dropped, and the
        // copy is frozen as unmodifiable. Sessions added to the trace later do not change this
        // metric.
        val sessions: List<PerfSession> = synchronized(sessionTrace.g) {
            val copy = ArrayList<PerfSession>()
            for (session in sessionTrace.g as List<PerfSession?>) {
                if (session != null) {
                    copy.add(session)
                }
            }
            Collections.unmodifiableList(copy)
        }
        val protos = PerfSession.toProtoArray(sessions)
        // A null proto array adds no sessions to the builder.
        if (protos != null) {
            builder.addAllSessions(Arrays.asList(*protos))
        }
        return builder.build() as TraceMetric
    }
    // from lines 305-329
    override fun onSubMenuOpened(menu: MenuModel): Boolean {
        // Kind 8 passes the opened menu to the window's callback, if there is one, and always
        // returns true. Other kinds go through the ActionMenuHelper.
        when (kind) {
            8 -> {
                val callback: Window.Callback? = (target as ActivityDelegate).window.callback
                callback?.onMenuOpened(108, menu)
                return true
            }
            else -> {
                val helper = target as ActionMenuHelper
                val rootMenu = helper.menu
                var opened = false
                // Opening the root menu itself is not treated as a submenu: it returns false
                // without recording an id or calling the callback.
                if (menu !== rootMenu) {
                    // The submenu's item id is recorded before the callback is asked, so it stays
                    // set even when the callback returns false or is absent.
                    helper.openSubMenuId = (menu as SubMenuModel).item.id
                    val callback: MenuCallback? = helper.callback
                    if (callback != null) {
                        opened = callback.onSubMenuOpened(menu)
                    }
                }
                return opened
            }
        }
    }
    // from lines 331-336
    override fun onHoverExit(menu: MenuModel, item: MenuEntry) {
        (target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }
    // from lines 338-357
    override fun configureTab(tab: Tab, position: Int) {
        // Runs once per tab position. It sets the category's title on the tab and inserts the
        // category's code into categoryCodes at that same index.
        val binder = target as CollageTabBinder
        val activity = binder.activity as TemplateCollageActivity
        val categories = activity.categories
        tab.setText((categories[position] as TemplateCategoryModel).title)
        // Codes are inserted at the tab's index, so when tabs are configured in order 0, 1, 2 the
        // code list follows the tab order.
        activity.categoryCodes.add(position, (categories[position] as TemplateCategoryModel).code)
        val collage = binder.activity as TemplateCollageActivity
        val selectedCode = collage.selectedCode
        // A null or empty selected code selects nothing. Otherwise the tab whose position equals
        // the code's first index in categoryCodes is selected, and that index is remembered.
        // Example: with codes [a, b] and b selected, the index is 1, so only the call for position
        // 1 selects its tab.
        if (selectedCode != null && !selectedCode.equals("", ignoreCase = true)) {
            val index = collage.categoryCodes.indexOf(collage.selectedCode)
            if (index == position) {
                collage.selectedTabIndex = index
                collage.tabLayout.selectTab(tab, true)
            }
        }
    }
    // from lines 365-394
    override fun onHoverEnter(menu: MenuModel, item: MenuEntry) {
        // removeCallbacksAndMessages(null) clears every pending callback and message on the
        // handler, so a hover task queued for any menu is dropped first.
        val popup = target as CascadingPopup
        val handler: Handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val showingMenus = popup.showingMenus
        val size = showingMenus.size
        var index = 0
        // A linear search finds the showing popup that holds this menu. Reaching the end sets the
        // index to -1.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (showingMenus[index] as PopupInfo).menu) {
                break
            }
            index++
        }
        // A menu that no showing popup holds gets no delayed task.
        if (index == -1) {
            return
        }
        // The popup after the hovered one, if there is one, goes to the task; for the last showing
        // popup it is null. Example: with three showing popups, a match at 1 gives entry 2, and a
        // match at 2 gives null.
        index++
        val next: PopupInfo? = if (index < showingMenus.size) showingMenus[index] as PopupInfo else null
        val task = PendingTask(this, next, item, menu, 1)
        // The task runs 200 ms later on the uptime clock. It is posted with the menu as its token,
        // which lets onHoverExit cancel it by removing callbacks for that same menu.
        val time = SystemClock.uptimeMillis() + 200L
        popup.handler.postAtTime(task, menu, time)
    }

// ---- Moved out: the tools paywall's ad/purchase role (tools.ToolActionListener on VslToolsActivity), which no caller builds. ----
    override fun onShown(source: String) {}


    override fun onDismissed(source: String) {}

    override fun onAdLoaded() {}


    /**
     * An action launches the purchase flow through the activity's lazy PurchaseHandler, which is
     * created on the first read of value. The shown, dismissed and loaded callbacks above do
     * nothing.
     */
    override fun onAction(source: String) {
        ((target as VslToolsActivity).purchaseHandlerLazy.value as PurchaseHandler).launch()
    }
