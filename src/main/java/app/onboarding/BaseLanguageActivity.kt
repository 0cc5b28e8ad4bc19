/*
 * Runs a language-picker onboarding screen whose behavior is chosen by an integer type, where 0, 1
 * and 2 have their own branches and any other value takes the last one. onCreate calls initialize,
 * which runs the base onCreate, wires the native ad slot and its shimmer, attaches the list
 * adapter, starts collectors on the list and selection fields of state, and then fills state with
 * an ordered language list and a selected item. Types 0 and 1 take their languages from the lazily
 * resolved screen config. Types 2 and 3 build them from a remote comma-separated code string or a
 * default list. navigateTo passes the selection and scroll offset to the next screen through
 * intent extras, and initialize reads those same extras back.
 */
package app.onboarding

import adapters.VslLanguageAdapter
import adplacement.AdViewState
import ads.nativeloader.NativeAdController
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.BaseActivity
import app.listeners.CallbackDispatcher
import app.billing.BillingManager
import app.core3.CollectFlowAction
import com.caltetix.photo.editor.R
import com.facebook.appevents.AppHelpers
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.internal.measurement.LanguageModels
import config.LanguageScreenConfig
import prefs.ConfigHolder
import flow.FlowUtils
import flow.StateFlowView
import app.language.LanguageScreenSupplier as ActivityLazyFactory
import app.onboarding.DeferredProvider as LanguageScreenSupplier
import app.language.LanguageListCollector
import app.language.LanguageSelectionCollector
import app.language.LanguageUiState
import language.StateFieldFlow
import languageadapter.LanguageAdapter
import lazyinit.LazyRefs
import app.language.LanguageItem as LanguageModel
import app.ads.preload.AdLoadRequest
import template1.Template1Entry
import template1model.VslFOLanguageModel
import template2.Template2Entry
import template2model.VslTemplate2LanguageModel
import template4ui.Template4UiCollector as Template2UiCollector
import template3.Template3Entry
import template3data.Template3Languages
import app.template.VslTemplate3LanguageModel
import app.ads.config.ListLanguageConfig
import template3remote.Template3LanguageCodes
import template3remote.Template3RemoteConfig
import template4ui.Template4UiCollector as Template3UiCollector
import template4ui.Template4UiCollector as Template1UiCollector
import template4.Template4Entry
import template4adapter.Template4LanguageAdapter
import template4data.Template4State
import template4model.VslTemplate4LanguageModel
import app.config.flags.ListLanguageKey
import app.config.flags.RemoteFlagConfig
import template4remote.Template4RemoteConfig
import template4ui.Template4UiCollector

/**
 * Subclasses supply createViewModel and setupVariant. The constructor argument sets the starting
 * type and also picks the screen config supplier.
 */
abstract class BaseLanguageActivity(
    initialType: Int
) : BaseActivity(1) {

    companion object {
        /**
         * Equals the value that selects the first branch of setupContent.
         */
        const val KIND_DEFAULT = 0
    }

    // ====== Data holders ======
    val adapterLazy = LazyRefs.of(ActivityLazyFactory(this, 0))
    /**
     * Resolved only in initialize, and only for users without a purchase. A null value hides both
     * the ad container and the shimmer.
     */
    val nativeAdLazy = LazyRefs.of(ActivityLazyFactory(this, 1))
    /**
     * Holds the language list and the selected item, starting as an empty list with no selection.
     * In this class it is written only by the compare-and-set loop in initialize and read by
     * navigateTo.
     */
    val state = FlowUtils.stateOf(LanguageUiState(emptyList<Any?>(), null))
    /**
     * Read-only wrapper handed to the setupContent projections, so those flows can observe state
     * but cannot write it.
     */
    val readonlyState = StateFlowView(state)

    // ====== biến thể màn hình ======
    var type: Int = initialType

    /**
     * Chosen from initialType at construction, not from type, so assigning type later does not
     * change which supplier backs the config.
     */
    var screenConfigLazy = LazyRefs.of(
        when (initialType) {
            1 -> LanguageScreenSupplier(7)
            2 -> LanguageScreenSupplier(14)
            3 -> LanguageScreenSupplier(25)
            else -> LanguageScreenSupplier(0)
        }
    )

    /**
     * Every branch returns the same layout. Reading screenConfigLazy.value forces the lazy config
     * and its cast, so a config of the wrong class fails here with ClassCastException before the
     * layout is used.
     */
    override fun getLayoutResId(): Int {
        return when (type) {
            0 -> {
                screenConfigLazy.value as LanguageScreenConfig
                R.layout.activity_language
            }
            1 -> {
                screenConfigLazy.value as LanguageScreenConfig
                R.layout.activity_language
            }
            2 -> {
                screenConfigLazy.value as LanguageScreenConfig
                R.layout.activity_language
            }
            else -> {
                screenConfigLazy.value as LanguageScreenConfig
                R.layout.activity_language
            }
        }
    }

    /**
     * Picks the holder by the current type. Any value other than 0, 1 or 2 goes to Template4Entry.
     */
    fun getConfigHolder(): ConfigHolder {
        return when (type) {
            0 -> Template1Entry.holder.get()
            1 -> Template2Entry.holder.obtain()
            2 -> Template3Entry.holder.resolve()
            else -> Template4Entry.holder.obtain()
        }
    }

    // ====== Lifecycle ======
    override fun setupContent(savedInstanceState: Bundle?) {
       // The four branches differ only in the click dispatcher code and the projection index. All
       // of them use the same collector class, because Template1, 2 and 3UiCollector are import
       // aliases of Template4UiCollector.
       when(type){
           KIND_DEFAULT->{
               // Each required view is checked before use, so a layout missing an id fails with a
               // message naming that id rather than a NullPointerException at setOnClickListener
               // or at the casts in initialize.
               if (findViewById<View>(R.id.recyclerViewLanguageList) == null) {
                   throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
               }
               if (findViewById<View>(R.id.buttonLanguageNext) == null) {
                   throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
               }
               if (findViewById<View>(R.id.nativeAdView) == null) {
                   throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
               }
               if (findViewById<View>(R.id.shimmer_container_native) == null) {
                   throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
               }
               findViewById<View>(R.id.buttonLanguageNext).setOnClickListener(ClickDispatcher(this, 0))
               // distinctUntilChanged lets the collector run only when the projected value
               // changes. The flow is launched in lifecycleScope, so it stops when the activity is
               // destroyed.
               val selectionFlow = FlowUtils.distinctUntilChanged(StateProjectionFlow(readonlyState, 1))
               FlowUtils.launchIn(CollectFlowAction(selectionFlow, Template1UiCollector(this), 2), lifecycleScope)
           }
           1->{
               if (findViewById<View>(R.id.recyclerViewLanguageList) == null) {
                   throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
               }
               if (findViewById<View>(R.id.buttonLanguageNext) == null) {
                   throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
               }
               if (findViewById<View>(R.id.nativeAdView) == null) {
                   throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
               }
               if (findViewById<View>(R.id.shimmer_container_native) == null) {
                   throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
               }
               findViewById<View>(R.id.buttonLanguageNext).setOnClickListener(ClickDispatcher(this, 3))
               val selectionFlow = FlowUtils.distinctUntilChanged(StateProjectionFlow(readonlyState, 3))
               FlowUtils.launchIn(CollectFlowAction(selectionFlow, Template2UiCollector(this), 2), lifecycleScope)
           }
           2->{
               if (findViewById<View>(R.id.recyclerViewLanguageList) == null) {
                   throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
               }
               if (findViewById<View>(R.id.buttonLanguageNext) == null) {
                   throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
               }
               if (findViewById<View>(R.id.nativeAdView) == null) {
                   throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
               }
               if (findViewById<View>(R.id.shimmer_container_native) == null) {
                   throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
               }
               findViewById<View>(R.id.buttonLanguageNext).setOnClickListener(ClickDispatcher(this, 9))
               val selectionFlow = FlowUtils.distinctUntilChanged(StateProjectionFlow(readonlyState, 5))
               FlowUtils.launchIn(CollectFlowAction(selectionFlow, Template3UiCollector(this), 2), lifecycleScope)
           }
           else->{
               if (findViewById<View>(R.id.recyclerViewLanguageList) == null) {
                   throw IllegalArgumentException("Require id recyclerViewLanguageList as RecyclerView for activity_language.xml")
               }
               if (findViewById<View>(R.id.buttonLanguageNext) == null) {
                   throw IllegalArgumentException("Require id buttonLanguageNext as View for activity_language.xml")
               }
               if (findViewById<View>(R.id.nativeAdView) == null) {
                   throw IllegalArgumentException("Require id nativeAdView as FrameLayout for activity_language.xml")
               }
               if (findViewById<View>(R.id.shimmer_container_native) == null) {
                   throw IllegalArgumentException("Require id shimmer_container_native as ShimmerFrameLayout for activity_language.xml")
               }
               findViewById<View>(R.id.buttonLanguageNext).setOnClickListener(ClickDispatcher(this, 18))
               val selectionFlow = FlowUtils.distinctUntilChanged(StateProjectionFlow(readonlyState, 7))
               FlowUtils.launchIn(CollectFlowAction(selectionFlow, Template4UiCollector(this), 2), lifecycleScope)
           }
       }
    }

    fun getLanguageAdapter(): LanguageAdapter {
        // Casts whatever the lazy supplier produced, so a value that is not a LanguageAdapter
        // throws ClassCastException on first use.
        return adapterLazy.value as LanguageAdapter
    }

    open fun setNextEnabled(enabled: Boolean) {
        findViewById<View>(R.id.buttonLanguageNext).apply {
            isEnabled = enabled
            // A disabled button is drawn at half opacity and, because isEnabled is false, does not
            // fire its click listener.
            alpha = if (enabled) 1.0f else 0.5f
        }
    }

    /** Adapter theo type */
    open fun createAdapter(): LanguageAdapter {
        // Types 0 to 2 pass their own number to VslLanguageAdapter. Any other type gets
        // Template4LanguageAdapter.
        return when (type) {
            0 -> VslLanguageAdapter(0)
            1 -> VslLanguageAdapter(1)
            2 -> VslLanguageAdapter(2)
            else -> Template4LanguageAdapter(true)
        }
    }

    abstract fun createViewModel(): AdLoadRequest?

    /** RecyclerView theo type */
    fun getRecyclerView(): RecyclerView {
        // Every branch does the same lookup. The cast throws if the view is not a RecyclerView,
        // which is why navigateTo wraps this call in runCatching.
        return when (type) {
            0 -> findViewByName(R.id.recyclerViewLanguageList, "recyclerViewLanguageList") as RecyclerView
            1 -> findViewByName(R.id.recyclerViewLanguageList, "recyclerViewLanguageList") as RecyclerView
            2 -> findViewByName(R.id.recyclerViewLanguageList, "recyclerViewLanguageList") as RecyclerView
            else -> findViewByName(R.id.recyclerViewLanguageList, "recyclerViewLanguageList") as RecyclerView
        }
    }

    abstract fun setupVariant()

    /**
     * This is the only place in this class where super.onCreate runs, so it must be called exactly
     * once, from onCreate. The steps run in a fixed order: base creation, then ads, then the list,
     * then collectors, then the state fill. Because the collectors start before the state is
     * written, they also receive the filled state.
     */
    fun initialize(savedInstanceState: Bundle?){
        super.onCreate(savedInstanceState)
        // ads container & shimmer
        val container = when(type){
            0->{
                findViewById<FrameLayout?>(R.id.nativeAdView)
            }
            1->{
                findViewById<FrameLayout?>(R.id.nativeAdView)
            }
            2->{
                findViewById<FrameLayout?>(R.id.nativeAdView)
            }
            else->{
                findViewById<FrameLayout?>(R.id.nativeAdView)
            }
        }
        // With no container the whole ad setup is skipped, and the shimmer is left untouched.
        if(container != null){
            val shimmer = when(type){
                0->{
                    findViewByName(R.id.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?
                }
                1->{
                    findViewByName(R.id.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?
                }
                2->{
                    findViewByName(R.id.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?
                }
                else->{
                    findViewByName(R.id.shimmer_container_native, "shimmer_container_native") as ShimmerFrameLayout?
                }
            }
            if(shimmer != null){
                // Purchasers only get the shimmer hidden. The ad controller is never resolved for
                // them.
                if (BillingManager.getInstance().isPurchased){
                    shimmer.visibility= View.GONE
                }else{
                    // This is the first read of nativeAdLazy, so the controller is created only on
                    // this non-purchase path. The cast is to a nullable type, which allows the
                    // null case below.
                    val adController = nativeAdLazy.value as NativeAdController?
                    if(adController == null){
                        container.visibility= View.GONE
                        shimmer.visibility= View.GONE
                    }else{
                        // Both views are attached before requestLoad, so they are in place when
                        // loading starts.
                        adController.attachNativeContentView(container)
                        adController.attachShimmerLayout(shimmer)
                        adController.requestLoad(AdViewState.LANGUAGE)
                    }
                }
            }
        }

        // RecyclerView chung

        val recyclerView = getRecyclerView()
        val layoutManager = LinearLayoutManager(this)
        // A missing extra yields the NO_POSITION sentinel, which is -1. takeIf turns it into null,
        // so no scroll is restored. A stored offset of exactly -1 would also be treated as
        // missing.
        val offset: Int? =
            intent.getIntExtra("ARG_OFFSET_RECYCLER_VIEW",RecyclerView.NO_POSITION).takeIf { it != RecyclerView.NO_POSITION }

        offset?.let {
            // A negative offset places item 0 that many pixels above the top. For example, an
            // offset of 240 puts item 0's top at -240, which reproduces the pixel scroll that
            // navigateTo read with computeVerticalScrollOffset.
            layoutManager.scrollToPositionWithOffset(0, it * -1)
        }
        recyclerView.layoutManager= layoutManager
        // Tells the RecyclerView that changes to its items will not change its own size.
        recyclerView.setHasFixedSize(true)

        recyclerView.setAdapter(getLanguageAdapter())

        // The callback is set after the adapter is attached to the list. Both calls return
        // adapterLazy.value.
        getLanguageAdapter().callback = CallbackDispatcher(this, 17)
        // Field index 0 feeds LanguageListCollector, and index 1 below feeds
        // LanguageSelectionCollector. Each flow drops repeats of an equal value.
        val listFlow = FlowUtils.distinctUntilChanged(StateFieldFlow(state, 0))
        FlowUtils.launchIn(CollectFlowAction(listFlow, LanguageListCollector(this), 2), lifecycleScope)
        val selectedFlow = FlowUtils.distinctUntilChanged(StateFieldFlow(state, 1))
        FlowUtils.launchIn(CollectFlowAction(selectedFlow, LanguageSelectionCollector(this), 2), lifecycleScope)

        // Cập nhật state, thử lại nếu state đã bị thay đổi trong lúc tính
        do {
            // Takes a snapshot, computes from it, and writes only if state still equals the
            // snapshot. Otherwise the whole computation repeats. For types 2 and 3, each pass
            // clears and refills the shared codes collection.
            val current = state.value as LanguageUiState
            val computed = when (type) {
                0 -> {
                    // Resources.getSystem() reports the device locale, not the app's own
                    // configuration. getLanguage gives a bare code such as fr.
                    val currentLang = Resources.getSystem().configuration.getLocales().get(0).getLanguage()
                    val models = (screenConfigLazy.value as LanguageScreenConfig).languages.map { it as VslFOLanguageModel }
                    val list = models.toMutableList()
                    var orderedList: List<VslFOLanguageModel> = list
                    // Example: with [en, fr, hi, de] on a French device, the result is [hi, en,
                    // fr, de]. Each !! throws a NullPointerException if fr, en or hi is missing
                    // from the config.
                    if (currentLang == "fr") {
                        // Thiết bị tiếng Pháp: hi, en, fr lên đầu danh sách
                        val fr = list.firstOrNull { it.languageCode == "fr" }!!
                        val en = list.firstOrNull { it.languageCode == "en" }!!
                        val hi = list.firstOrNull { it.languageCode == "hi" }!!
                        orderedList = arrayListOf(hi,en,fr) + list.filter {
                            it.languageCode !in listOf("fr", "en","hi")
                        }
                    } else if(currentLang != "en"){
                        // Đưa ngôn ngữ của thiết bị lên vị trí thứ ba
                        val currentLocaleItem = list.firstOrNull { it.languageCode == currentLang }
                        // Example on a Spanish device: [en, hi, fr, de, es] becomes [en, hi, fr,
                        // de] after removal, then [en, hi, es, fr, de] after insertion. A device
                        // language that is not in the list leaves the order unchanged.
                        if (currentLocaleItem != null) {
                            list.remove(currentLocaleItem)
                            // Index 2 needs at least two entries left after the removal, otherwise
                            // add throws IndexOutOfBoundsException.
                            list.add(2, currentLocaleItem)
                        }
                    }
                    // distinct drops later equal duplicates. The default selection is the first
                    // element, so an empty list throws here.
                    LanguageUiState(orderedList.distinct(), orderedList[0])
                }
                // Same steps as type 0, using VslTemplate2LanguageModel items.
                1 -> {
                    val currentLang = Resources.getSystem().configuration.getLocales().get(0).getLanguage()
                    val models = (screenConfigLazy.value as LanguageScreenConfig).languages.map { it as VslTemplate2LanguageModel }
                    val list = models.toMutableList()
                    var orderedList: List<VslTemplate2LanguageModel> = list
                    if (currentLang == "fr") {
                        // Thiết bị tiếng Pháp: hi, en, fr lên đầu danh sách
                        val fr = list.firstOrNull { it.languageCode == "fr" }!!
                        val en = list.firstOrNull { it.languageCode == "en" }!!
                        val hi = list.firstOrNull { it.languageCode == "hi" }!!
                        orderedList = arrayListOf(hi,en,fr) + list.filter {
                            it.languageCode !in listOf("fr", "en","hi")
                        }
                    } else if(currentLang != "en"){
                        // Đưa ngôn ngữ của thiết bị lên vị trí thứ ba
                        val currentLocaleItem = list.firstOrNull { it.languageCode == currentLang }
                        if (currentLocaleItem != null) {
                            list.remove(currentLocaleItem)
                            list.add(2, currentLocaleItem)
                        }
                    }
                    LanguageUiState(orderedList.distinct(), orderedList[0])
                }
                2 -> {
                    val currentLang = Resources.getSystem().configuration.getLocales().get(0).getLanguage()
                    val reader = Template3RemoteConfig.reader
                    val string = reader.getString(ListLanguageConfig.flag.key)
                    // Removes all whitespace, so a value such as fr, en-US, hi becomes
                    // fr,en-US,hi.
                    val compact = Regex("\\s").replace(string, "")
                    val codes = Template3LanguageCodes.codes
                    // codes is cleared before refilling so it holds only this run's codes when it
                    // is passed to LanguageModels.forTags below.
                    codes.clear()
                    // Mã ngôn ngữ từ remote config, không hợp lệ thì dùng danh sách mặc định
                    val codeList = if (compact.length == 0 || !compact.startsWith("fr,en-US,hi", false)) {
                        // The fallback is used when the remote value is empty or does not begin
                        // with the exact, case-sensitive prefix fr,en-US,hi. For example,
                        // en-US,fr,hi falls back to this default list.
                        Template3Languages.holder.get().languageConfig.languages.map { it.toLanguageCode() }
                    } else {
                        // Example: fr,en-US,hi,de becomes [fr, en-US, hi, de]. A trailing comma
                        // leaves an empty last entry.
                        compact.split(",").map { it.trim() }
                    }
                    codes.addAll(codeList)
                    val list = LanguageModels.forTags(this, codes, VslTemplate3LanguageModel::class).toMutableList()

                    var orderedList: List<VslTemplate3LanguageModel> = list
                    if (currentLang == "fr") {
                        // Thiết bị tiếng Pháp: hi, en-US, fr lên đầu danh sách
                        val fr = list.firstOrNull { it.languageCode == "fr" }!!
                        // In types 2 and 3, English is matched as en-US. Example: [fr, en-US, hi,
                        // de] on a French device gives [hi, en-US, fr, de].
                        val en = list.firstOrNull { it.languageCode == "en-US" }!!
                        val hi = list.firstOrNull { it.languageCode == "hi" }!!
                        orderedList = arrayListOf(hi,en,fr) + list.filter {
                            it.languageCode !in listOf("fr", "en-US","hi")
                        }
                    } else if(currentLang != "en-US") {
                        // Đưa ngôn ngữ của thiết bị lên vị trí thứ ba
                        val currentLocaleItem = list.firstOrNull { it.languageCode == currentLang }
                        if (currentLocaleItem != null) {
                            list.remove(currentLocaleItem)
                            // list is the same object as orderedList, so this move shows up in
                            // the result. At least two entries must remain after the removal.
                            list.add(2, currentLocaleItem)
                        }
                    }
                    // As in the other branches, the first element becomes the default selection,
                    // and an empty list throws.
                    LanguageUiState(orderedList.distinct(), orderedList[0])
                }
                else -> {
                    // Mirrors type 2, but reads Template4RemoteConfig, fills
                    // RemoteFlagConfig.codes and falls back to Template4State.holder.
                    val currentLang = Resources.getSystem().configuration.getLocales().get(0).getLanguage()
                    val reader = Template4RemoteConfig.reader
                    val string = reader.getString(ListLanguageKey.INSTANCE.key)
                    val compact = Regex("\\s").replace(string, "")
                    val codes = RemoteFlagConfig.codes
                    codes.clear()
                    // Mã ngôn ngữ từ remote config, không hợp lệ thì dùng danh sách mặc định
                    val codeList = if (compact.length == 0 || !compact.startsWith("fr,en-US,hi", false)) {
                        Template4State.holder.get().languageConfig.languages.map { it.toLanguageCode() }
                    } else {
                        compact.split(",").map { it.trim() }
                    }
                    codes.addAll(codeList)
                    val list = LanguageModels.forTags(this, codes, VslTemplate4LanguageModel::class).toMutableList()

                    var orderedList: List<VslTemplate4LanguageModel> = list
                    if (currentLang == "fr") {
                        // Thiết bị tiếng Pháp: hi, en-US, fr lên đầu danh sách
                        val fr = list.firstOrNull { it.languageCode == "fr" }!!
                        val en = list.firstOrNull { it.languageCode == "en-US" }!!
                        val hi = list.firstOrNull { it.languageCode == "hi" }!!
                        orderedList = arrayListOf(hi,en,fr) + list.filter {
                            it.languageCode !in listOf("fr", "en-US","hi")
                        }
                    } else if(currentLang != "en-US") {
                        // Đưa ngôn ngữ của thiết bị lên vị trí thứ ba
                        val currentLocaleItem = list.firstOrNull { it.languageCode == currentLang }
                        if (currentLocaleItem != null) {
                            list.remove(currentLocaleItem)
                            // Same index rule as above: at least two entries must remain after the
                            // removal.
                            list.add(2, currentLocaleItem)
                        }
                    }
                    LanguageUiState(orderedList.distinct(), orderedList[0])
                }
            }
            // A language passed in the intent overrides the computed default. For example, a
            // screen opened through navigateTo keeps the user's earlier pick instead of the first
            // list item.
            var selectedLanguage = intent.getParcelableExtra<LanguageModel>("ARG_LFO_ITEM")
            if (selectedLanguage == null) {
                selectedLanguage = computed.languageSelected
            }
            // copy carries over everything in current except these two fields. If state changed
            // after the snapshot, compareAndSet returns false and the loop runs again.
            val listLanguage = computed.listLanguage
        } while (!state.compareAndSet(current, current.copy(listLanguage = listLanguage, languageSelected = selectedLanguage)))
    }

    /**
     * No-op by default. Subclasses override it to react to a chosen language.
     */
    open fun onLanguageSelected(language: LanguageModel) {  }

    // ====== Navigation ======
    fun navigateTo(clazz: Class<*>) {
        val intent = Intent(this, clazz)
        // Extras from the intent that started this screen are forwarded too. They go in first, so
        // the selection and offset put below replace stale copies of them.
        intent.putExtras(getIntent())
        // Read from state at call time, so it is null if the state has not been filled yet.
        intent.putExtra("ARG_LFO_ITEM", (state.value as LanguageUiState).languageSelected)
        // The value is in pixels and is read back in initialize. If the list lookup or its cast
        // throws, null is passed instead.
        intent.putExtra("ARG_OFFSET_RECYCLER_VIEW", runCatching{getRecyclerView().computeVerticalScrollOffset()}.getOrNull())
        startActivity(intent)
        // finish drops this screen. overridePendingTransition(0, 0) then turns off the transition
        // animation, so the switch to the next screen appears instant.
        finish()
        overridePendingTransition(0, 0)
    }

    /**
     * super.onCreate is not called here directly. initialize calls it in both branches.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        when(type) {
            // For type 3, AppHelpers.restoreFirstOpenConfig(this) runs first when Template4State isn't ready. This happens
            // before initialize reads Template4State.holder while building the list.
            3->{
                val holder = Template4State.holder
                // Restores the config if either check fails: the state is not marked initialized,
                // or the holder has no instance.
                if (!Template4State.initialized || holder.instance == null){
                    AppHelpers.restoreFirstOpenConfig(this)
                }
                initialize(savedInstanceState)
            }
            else->{
                // The other types need no preparation and go straight to initialize.
                initialize(savedInstanceState)
            }
        }
    }
}
