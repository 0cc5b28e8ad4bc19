// Members of app.adapter.Adapter moved out unchanged (the app's part, the request error listener of kinds 12 and 13, is in src/main/java/app/adapter/Adapter.kt): Coil request headers (1), Glide model loaders and fetchers, ExoPlayer RTSP/loader/cue/track callbacks, Firebase Sessions transport (10, via TaggedCallback), ProfileInstaller diagnostics, androidx.webkit web view provider, node/accessibility providers, insets, cache files, Gson object factory; and the Play Billing PurchaseManager role that nothing constructs. See README, Merged classes.
package app.adapter

import accessibility.NodeInfo
import accessibility.NodeProviderApi26
import accessibility.NodeProviderBase
import android.app.ProgressDialog
import android.content.ClipDescription
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.webkit.WebView
import androidx.profileinstaller.ProfileInstallReceiver
import billing.BillingStateListener
import billing.ProductQuery
import billing.ProductSpec
import billing.SetupResult
import boundary.BoundaryCasts
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.m_2
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemsSearchActivity
import com.google.android.gms.internal.ads.uo
import com.google.android.gms.internal.play_billing.q_2
import components.ComponentSpec
import components.ComponentWrapper
import configuration.ConfigSource
import density.ScreenDensity
import di.InstanceSource
import di.SourceFactory
import extractor.SampleOutput
import extractor.SeekInfo
import extractor.TrackSink
import factories.FactoryChecks
import factories.FactoryDefaults
import factories.ObjectFactory
import factories.ScopedInstance
import filtering.ItemFilter
import fling.DecayDefaults
import fling.FlingCalculator
import fling.FrictionDefaults
import functional.Accumulator
import functional.KeyFunction
import imaging.CachedImage
import inject.DeferredProvider
import inputcontent.InputContentApi25
import insets.InsetsListener
import insets.InsetsSnapshot
import loading.LoadCallback
import loading.Loadable
import loading.RetryAction
import loading.TaskLoader
import lottiecache.CacheDirProvider
import mediasource.FormatChangeListener
import mediasource.LoadingSource
import mediasource.PlaybackFailure
import memory.CacheKey
import memory.CacheValue
import memory.StrongCache
import modelloading.DataModelLoader
import modelloading.LoaderRegistry
import modelloading.ModelLoaderProvider
import modelloading.UriFetcherFactory
import modelloading.UriModelLoader
import network.RequestError
import network.RequestErrorListener
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import panels.InsetPanel
import params.ParameterSet
import profiles.InstallDiagnostics
import purchases.ProductDetailsCallback
import purchases.PurchaseManager
import purchases.PurchasesCallback
import rtsp.LoaderWrapper
import rtsp.PeriodTask
import rtsp.RtpLoadable
import rtsp.RtspPeriod
import rtsp.UdpUnsupportedException
import sdapi.SdApiRequestHandler
import search.QueryListener
import sessions.SessionEventData
import sessions.TaggedCallback
import shared.TripleRecord
import subtitles.CueTrack
import support.QueryBuilder
import support.ValueHolder
import transforms.TaggedTransform
import transport.EventEncoding
import transport.EventPriority
import transport.EventTransportFactory
import transport.TransportEvent
import transportimpl.EventTransportFactoryImpl
import weakcache.WeakCacheStore
import webviewsupport.ProviderFactoryAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.net.BindException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.BitSet

// Case bodies and members moved out of the class, unchanged. The class head also named these interfaces, for
// the moved roles: ProviderFactoryAdapter, ModelLoaderProvider, UriFetcherFactory, LoadingSource, QueryListener,
// TrackSink, LoadCallback, FormatChangeListener, InsetsListener, StrongCache, InstallDiagnostics, CueTrack,
// Accumulator, BillingStateListener, ObjectFactory, InstanceSource.

    // from lines 146-562
    constructor(value: Int) {
        // Kind 22 leaves target null so that setProductList can fill it before buildProductQuery
        // runs. Any other value installs an accessibility node provider picked by SDK level:
        // NodeProviderApi26 on API 26 and up, NodeProviderBase below. Each provider is handed this
        // adapter.
        this.kind = value
        when (value) {
            22 -> {} // No special initialization needed here
            else -> {
                target = if (Build.VERSION.SDK_INT >= 26) {
                    NodeProviderApi26(this)
                } else {
                    NodeProviderBase(this)
                }
            }
        }
    }

    /**
     * Kind 4 keeps the holder's value cast to BitSet, and a value of another type throws
     * ClassCastException here; copyBitSetHolder later hands out clones of it.
     */
    constructor(bitSetHolder: ValueHolder) {
        this.kind = 4
        target = bitSetHolder.value as BitSet
    }
    /**
     * Kind 5 stores a new mutable map built from the parameter values, so later puts into target
     * do not write through to the ParameterSet.
     */
    constructor(parameters: ParameterSet) {
        this.kind = 5
        target = parameters.values.toMutableMap()
    }
    /**
     * Kind 15 wraps a GestureDetector built with a null handler, which the platform resolves to
     * the constructing thread's Looper, so this must run on a thread that has one.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener) {
        this.kind = 15
        target = GestureDetector(context, listener, null)
    }
    /**
     * Kind 19 keeps the URI, description and link URI in InputContentApi25 on API 25 and up, and
     * otherwise in a TripleRecord tagged 17.
     */
    constructor(uri: Uri, description: ClipDescription, linkUri: Uri) {
        this.kind = 19
        target = if (Build.VERSION.SDK_INT >= 25) {
            InputContentApi25(uri, description, linkUri)
        } else {
            TripleRecord(uri, description, linkUri, 17)
        }
    }
    /**
     * Kind 3 builds a FlingCalculator from the default friction and a coefficient scaled by screen
     * density: density 2.0 gives 2 × 386.0878 × 160 × 0.84 ≈ 103780.4, and density 1.0 gives half
     * that.
     */
    constructor(density: ScreenDensity) {
        this.kind = 3
        val friction = FrictionDefaults.friction
        val calculator = FlingCalculator(0)
        calculator.friction = friction
        val screenDensity = density.density()
        val decelerationRate = DecayDefaults.decelerationRate
        calculator.physicalCoefficient = screenDensity * 386.0878f * 160.0f * 0.84f
        target = calculator
    }
    constructor(loader: ClassLoader) {
        this.kind = 24
        target = loader
    }
    /**
     * Kind 11's provider is not resolved here; logSessionEvent calls get() on it each time it
     * logs.
     */
    constructor(transportFactoryProvider: DeferredProvider) {
        this.kind = 11
        target = transportFactoryProvider
    }

    companion object {
        @JvmStatic
        fun createEmptyBitSetHolder(): ValueHolder {
            return ValueHolder(BitSet(), 3)
        }

        @JvmStatic
        fun buildCacheFileName(fileName: String, fileExtension: CacheFileExtension, temp: Boolean): String {
            val prefix = if (temp) ".temp" else ""
            val extension = fileExtension.extension
            val appendix = "$prefix$extension"
            val baseFileName = "lottie_cache_"
            var cleanName: String = fileName.replace("\\W+".toRegex(), "")
            val MAX_FILE_NAME_LENGTH = 242
            val maxLength: Int = MAX_FILE_NAME_LENGTH - appendix.length
            if (cleanName.length > maxLength) {
                try {
                    val md = MessageDigest.getInstance("MD5")
                    val messageDigest: ByteArray = md.digest(cleanName.toByteArray())
                    val hexString = StringBuilder()
                    for (i in messageDigest.indices) {
                        // A Byte formatted with %02x prints its unsigned value, so each of the 16
                        // digest bytes gives exactly two hex digits, for example -1 as ff.
                        hexString.append(String.format("%02x", messageDigest[i]))
                    }
                    cleanName = hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    cleanName = cleanName.substring(0, maxLength)
                }
            }
            return "$baseFileName$cleanName$appendix"
        }
    }

    fun copyBitSetHolder(): ValueHolder {
        // BitSet.clone copies the bits, so changes to the returned holder's set leave target
        // unchanged.
        return ValueHolder((target as BitSet).clone() as BitSet, 3)
    }

    fun getFragmentOrNull(i: Int): NodeInfo? {
        return null
    }

    fun getPageAt(i: Int): NodeInfo? {
        return null
    }

    fun logSessionEvent(sessionEvent: SessionEventData) {
        // Requires the kind 11 constructor: target resolves to the transport factory, which must
        // be EventTransportFactoryImpl. The event is scheduled on the FIREBASE_APPQUALITY_SESSION
        // transport with JSON encoding, a TaggedTransform over this adapter with tag 6, default
        // priority and a TaggedCallback tagged 10.
        val transportFactory = (target as DeferredProvider).get() as EventTransportFactory
        val factoryImpl = transportFactory as EventTransportFactoryImpl
        val encoding = EventEncoding("json")
        val transform = TaggedTransform(this, 6)
        val lotteryStatus = factoryImpl.getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transform)
        lotteryStatus.schedule(TransportEvent(sessionEvent, EventPriority.DEFAULT, null), TaggedCallback(10))
    }
    fun setPlaybackError(k: PlaybackFailure) {
        // A UdpUnsupportedException while still on UDP triggers a TCP retry instead of an error.
        // On TCP, or for any other failure, the failure is stored as the period's playbackError.
        val isBehindLiveWindowException = k is UdpUnsupportedException
        val period = target as RtspPeriod

        if (!isBehindLiveWindowException || period.usingTcp) {
            period.playbackError = k
        } else {
            RtspPeriod.retryWithTcp(period)
        }
    }

    fun setLoadException(message: String, e: IOException?) {
        // The message is always kept, and e, when given, becomes the cause of the stored
        // preparationError.
        val exception = if (e == null) IOException(message) else IOException(message, e)
        (target as RtspPeriod).preparationError = exception
    }
    fun getNetworkCacheDir(): File {
        // A plain file named lottie_network_cache under the cache dir is deleted first, since
        // mkdirs cannot create a directory over it; the folder is then created if absent and
        // returned.
        val provider = target as CacheDirProvider
        val cachedFolder = File(provider.context.cacheDir, "lottie_network_cache")
        if (cachedFolder.isFile) {
            cachedFolder.delete()
        }
        if (!cachedFolder.exists()) {
            cachedFolder.mkdirs()
        }
        return cachedFolder
    }

    fun onExtraCallback(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    @Throws(IOException::class)
    fun writeCacheFile(url: String, fileInputStream: InputStream, extension: CacheFileExtension): File {
        val isTemp = true
        val fileName = buildCacheFileName(url, extension, isTemp)
        val file = File(getNetworkCacheDir(), fileName)
        fileInputStream.use { inputStream ->
            FileOutputStream(file).use { fileOutputStream ->
                val buffer = ByteArray(1024)
                var bytesRead: Int
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    fileOutputStream.write(buffer, 0, bytesRead)
                }
                fileOutputStream.flush()
            }
        }
        return file
    }

    fun onSessionCallback(virtualViewId: Int, info: NodeInfo?, string: String?, bundle: Bundle?) {
    }
    fun setProductList(productList: ArrayList<*>?) {
        // isNullOrEmpty rejects both null and empty lists with IllegalArgumentException, which
        // also makes the later !! on productList safe to reach.
        require(!productList.isNullOrEmpty()) { "Product list cannot be empty." }
        val productTypes: MutableSet<String> = HashSet()
        for (item in productList!!) {
            val product = item as ProductSpec
            // play_pass_subs products are left out of the type check, so [inapp, inapp,
            // play_pass_subs] passes while [inapp, subs] fails the next require.
            if ("play_pass_subs" != product.productType) {
                productTypes.add(product.productType)
            }
        }
        require(productTypes.size <= 1) { "All products should be of the same product type." }
        // target is set only after both checks pass, so a rejected list leaves any earlier value
        // in place.
        target = q_2.n(productList)
    }
    fun buildProductQuery(): ProductQuery {
        // target is null for a kind 22 adapter until setProductList succeeds, so calling this
        // first throws IllegalArgumentException.
        require(target as q_2? != null) { "Product list must be set to a non empty list." }
        return ProductQuery(this)
    }

    override fun provide(): Any {
        // Target must be a SourceFactory whose product is a ComponentSpec; a new ComponentWrapper
        // is made on every call.
        val codingKeyCache = (target as SourceFactory).provide()
        return ComponentWrapper(codingKeyCache as ComponentSpec)
    }

    override fun accept(map: Any?, value: Any?) {
        // Stores value in the map under the key computed by the KeyFunction in target; because
        // MutableMap.put is used, a later value with the same key replaces the earlier one.
        val dbMap = map as MutableMap<Any?, Any?>
        dbMap.put((target as KeyFunction).apply(value), value)
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Codes 1 to 8, 10 and 11 get a name, while 9 and any other code log an empty message.
        val resultMessage = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        when (code) {
            // Only codes 6, 7 and 8 log as errors with data as the Throwable, so data must be a
            // Throwable or null for those codes. The code is then handed to the
            // ProfileInstallReceiver either way.
            6, 7, 8 -> Log.e("ProfileInstaller", resultMessage, data as Throwable?)
            else -> Log.d("ProfileInstaller", resultMessage)
        }

        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun clear() {
    }

    override fun continueLoading(positionUs: Long): Boolean {
        // Repeats rounds until one makes no progress or nothing is left to load. In each round a
        // child is loaded when its next load position equals the overall earliest one or is
        // already at or before positionUs. With children at 5000 and 8000 and positionUs 6000,
        // only the first loads. The non-short-circuit or lets every qualifying child run even
        // after one has made progress.
        var madeProgress = false
        while (true) {
            // Long.MIN_VALUE from getNextLoadPositionUs means no child has more to load, which
            // ends the loop.
            val nextLoadPositionUs = getNextLoadPositionUs()
            if (nextLoadPositionUs == Long.MIN_VALUE) {
                return madeProgress
            }
            var madeProgressThisIteration = false
            for (loadingPeriod in target as Array<LoadingSource>) {
                val loadingPeriodNextLoadPositionUs = loadingPeriod.getNextLoadPositionUs()
                if (loadingPeriodNextLoadPositionUs == nextLoadPositionUs
                    || (loadingPeriodNextLoadPositionUs != Long.MIN_VALUE
                            && loadingPeriodNextLoadPositionUs <= positionUs)
                ) {
                    madeProgressThisIteration = (loadingPeriod.continueLoading(positionUs)
                            or madeProgressThisIteration)
                }
            }
            madeProgress = madeProgress or madeProgressThisIteration
            if (!madeProgressThisIteration) {
                return madeProgress
            }
        }
    }
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface {
        // The factory's raw result is turned into the boundary interface with
        // BoundaryCasts.castTo; getStatics and getWebkitToCompatConverter follow the same pattern.
        return BoundaryCasts.castTo(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView),
        ) as WebViewProviderBoundaryInterface
    }

    /**
     * remove and get never find anything and getSize reports 0, while set forwards entries to the
     * WeakCacheStore in target.
     */
    override fun remove(key: CacheKey?): Boolean {
        return false;
    }

    override fun get(key: CacheKey?): CacheValue? {
        return null;
    }

    override fun endTracks() {
        // The period work is posted to its handler with tag 0 instead of running inline, so it
        // happens later on that handler's thread.
        val period = target as RtspPeriod
        period.handler.post(PeriodTask(period, 0))
    }

    override fun build(registry: LoaderRegistry?): DataModelLoader {
        // The registry is ignored. The UriModelLoader wraps this adapter, whose buildFetcher then
        // supplies fetchers using the ContentResolver in target.
        return UriModelLoader(this)
    }

    override fun onQueryChanged(word: String?) {
        // Typing and submitting both run the same filter over the activity's adapter, building a
        // new ItemFilter each time.
        val resultsPrefData = (target as ConfigurationItemsSearchActivity).g.adapter
        val stringCacheManager = ItemFilter(resultsPrefData)
        stringCacheManager.filter(word)
    }

    override fun getBufferedPositionUs(): Long {
        // Takes the smallest buffered position across children, skipping those at Long.MIN_VALUE:
        // children at 3000, MIN_VALUE and 7000 give 3000. If every child reports MIN_VALUE, or the
        // array is empty, the result is MIN_VALUE.
        var bufferedPositionUs = Long.MAX_VALUE
        for (loadingPeriod in target as Array<LoadingSource>) {
            val rendererBufferedPositionUs = loadingPeriod.getBufferedPositionUs()
            if (rendererBufferedPositionUs != Long.MIN_VALUE) {
                bufferedPositionUs = Math.min(bufferedPositionUs, rendererBufferedPositionUs)
            }
        }
        return if (bufferedPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else bufferedPositionUs
    }

    override fun getCues(timeUs: Long): List<*> {
        // The whole stored list is returned for any time, and the event-time methods report one
        // event at 0 with no next index, so the cues do not depend on time.
        return target as List<*>
    }

    override fun getEventTime(index: Int): Long {
        return 0;
    }

    override fun getEventTimeCount(): Int {
        return 1
    }

    override fun getNextEventTimeIndex(timeUs: Long): Int {
        return -1
    }

    override fun getNextLoadPositionUs(): Long {
        // Follows the same rule as getBufferedPositionUs: the earliest next load position over
        // children that have one, or Long.MIN_VALUE when none does; continueLoading relies on this
        // value.
        var nextLoadPositionUs = Long.MAX_VALUE
        for (loadingPeriod in target as Array<LoadingSource>) {
            val rendererNextLoadPositionUs = loadingPeriod.getNextLoadPositionUs()
            if (rendererNextLoadPositionUs != Long.MIN_VALUE) {
                nextLoadPositionUs = Math.min(nextLoadPositionUs, rendererNextLoadPositionUs)
            }
        }
        return if (nextLoadPositionUs == Long.MAX_VALUE) Long.MIN_VALUE else nextLoadPositionUs
    }

    override fun getSize(): Long {
        return 0;
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return BoundaryCasts.castTo(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getStatics(),
        ) as StaticsBoundaryInterface
    }

    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryCasts.castTo(
            WebkitToCompatConverterBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).getWebkitToCompatConverter()
        ) as WebkitToCompatConverterBoundaryInterface
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun set(key: CacheKey?, image: CachedImage?, map: Map<*, *>?, size: Long) {
        val weakCache = target as WeakCacheStore
        weakCache.set(key, image, map, size);
    }

    override fun isLoading(): Boolean {
        // Returns true as soon as any child is loading, and an empty array gives false.
        for (loadingPeriod in target as Array<LoadingSource>) {
            if (loadingPeriod.isLoading()) {
                return true
            }
        }
        return false
    }

    override fun onQuerySubmitted(word: String?) {
        val resultsPrefData = (target as ConfigurationItemsSearchActivity).g.adapter
        val stringCacheManager = ItemFilter(resultsPrefData)
        stringCacheManager.filter(word)
    }

    override fun create(): Any {
        // FactoryChecks.ensureReady runs on the default context before the ScopedInstance is built
        // from the ConfigSource in target and that same context.
        val defaultContext = FactoryDefaults.context
        FactoryChecks.ensureReady(defaultContext)

        val codingKeyCache_ = (target as ConfigSource)
        return ScopedInstance(codingKeyCache_, defaultContext)
    }
    override fun buildFetcher(uri: Uri?): e_2 {
        return m_2(1, uri, (target as ContentResolver));
    }


    // from lines 585-744
    override fun onBillingServiceDisconnected() {
        // Only clears the connected flag; onBillingSetupFinished sets it again when setup returns
        // code 0.
        val purchaseManager = target as PurchaseManager
        purchaseManager.isConnected = false
    }

    override fun onBillingSetupFinished(billingResult: SetupResult) {
        // Existing purchases are queried only on the first setup result, because isInitialized is
        // set true right after: inapp uses PurchasesCallback tag 0 and subs uses tag 1. Product
        // details are requested only for code 0 and only for non-empty lists. Codes 2 and 6 just
        // log, and other codes do nothing more.
        Log.d("PurchaseEG", "onBillingSetupFinished:  " + billingResult.responseCode)
        val purchaseManager = target as PurchaseManager

        if (!purchaseManager.isInitialized) {
            Log.d("PurchaseEG", "isPurchased : " + purchaseManager.subscriptionProducts.size)
            if ((purchaseManager.inAppProducts != null)) {
                val billingClient = purchaseManager.billingClient;
                val builderPurchaseRequest = QueryBuilder(0);
                val productType: String = "inapp";
                builderPurchaseRequest.productType = productType;
                billingClient.queryPurchases(builderPurchaseRequest.build(), PurchasesCallback(
                    purchaseManager,
                    0,
                ));
            }
            if ((purchaseManager.subscriptionProducts != null)) {
                val billingClient = purchaseManager.billingClient;
                val builderPurchaseRequest = QueryBuilder(0);
                val productType: String = "subs";
                builderPurchaseRequest.productType = productType;
                billingClient.queryPurchases(builderPurchaseRequest.build(), PurchasesCallback(
                    purchaseManager,
                    1,
                ));
            }
        }
        purchaseManager.isInitialized = true
        when (billingResult.responseCode) {
            0 -> {
                purchaseManager.isConnected = true;
                if ((purchaseManager.inAppProducts.isNotEmpty())) {
                    // A kind 22 adapter starts with a null target, so setProductList must run
                    // before buildProductQuery, and a list mixing product types throws here.
                    val queryAdapter = Adapter(22);
                    queryAdapter.setProductList(purchaseManager.inAppProducts);
                    val query = (queryAdapter.buildProductQuery());
                    val billingClient = purchaseManager.billingClient;
                    // Tag 0 marks the in-app details callback and tag 1 the subscription one; both
                    // receive this adapter.
                    val callback = ProductDetailsCallback(this, 0);
                    billingClient.queryProductDetails(query, callback);
                }
                if ((purchaseManager.subscriptionProducts.isNotEmpty())) {
                    val queryAdapter = Adapter(22);
                    queryAdapter.setProductList(purchaseManager.subscriptionProducts);
                    val query = (queryAdapter.buildProductQuery());
                    for (s in purchaseManager.subscriptionProducts) {
                        Log.d("PurchaseEG", "onBillingSetupFinished: " + (s as ProductSpec).productId)
                    }
                    val billingClient = purchaseManager.billingClient;
                    val callback = ProductDetailsCallback(this, 1);
                    billingClient.queryProductDetails(query, callback);
                } else {
                    // list empty
                    Log.d("PurchaseEG", "onBillingSetupFinished: listSubscriptionId empty")
                }
            }

            2 -> {
                Log.e("PurchaseEG", "onBillingSetupFinished:ERROR ")
            }

            6 -> {
                Log.e("PurchaseEG", "onBillingSetupFinished:ERROR ")
            }
        }
    }

    override fun onApplyInsets(view: View?, insets: InsetsSnapshot?): InsetsSnapshot {
        // insets must not be null. The left, top and right system insets are copied to the panel
        // before updateInsets runs, and the same insets are returned unchanged.
        val left = insets!!.systemInsetLeft();
        val panel = target as InsetPanel;
        panel.insetLeft = left;
        panel.insetTop = insets.systemInsetTop();
        panel.insetRight = insets.systemInsetRight();
        panel.updateInsets();
        return insets
    }

    override fun trimToSize(size: Long) {
    }

    override fun onLoadError(loadable: Loadable?, error: IOException, errorCount: Int): RetryAction {
        val rtpLoadable = loadable as RtpLoadable;
        val period = target as RtspPeriod;
        // Before preparation, any error becomes the preparationError. After it, a BindException
        // cause is retried while the count is below 3: counts 0, 1 and 2 retry, and the fourth
        // such failure stops. Other errors become a playbackError naming the track's URI.
        if (!period.prepared) {
            period.preparationError = error;
        } else if (error.cause is BindException) {
            if (period.portBindingRetryCount++ < 3) {
                return TaskLoader.RETRY;
            }
        } else {
            period.playbackError = PlaybackFailure(rtpLoadable.track.uri.toString(), error);
        }
        return TaskLoader.DONT_RETRY
    }

    override fun reevaluateBuffer(positionUs: Long) {
        for (loadingPeriod in target as Array<LoadingSource>)
            loadingPeriod.reevaluateBuffer(positionUs)
    }

    override fun onLoadCompleted(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val rtpLoadable = loadable as RtpLoadable;
        val period = target as RtspPeriod;
        // A buffered position of 0 means nothing arrived, so a UDP session switches to TCP and a
        // TCP one does nothing. Otherwise the first wrapper owning this loadable is cancelled and
        // client.state is set to 1.
        if (period.getBufferedPositionUs() == 0L) {
            if (!period.usingTcp) {
                RtspPeriod.retryWithTcp(period);
            }
        } else {
            for (i in 0 until period.loaderWrappers.size) {
                val loaderWrapper = period.loaderWrappers[i] as LoaderWrapper;
                if (loaderWrapper.loadInfo.loadable == rtpLoadable) {
                    loaderWrapper.cancelLoad();
                    break
                }
            }
            period.client.state = 1;
        }
    }

    override fun track(id: Int, type: Int): SampleOutput {
        // id indexes loaderWrappers directly and type is ignored, so an id past the end of the
        // list throws.
        val loaderWrapper = (target as RtspPeriod).loaderWrappers.get(id) as LoaderWrapper
        return loaderWrapper.sampleQueue;
    }

    override fun supportedFeatures(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).getSupportedFeatures();
    }

    override fun onLoadCanceled(loadable: Loadable?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    override fun setSeekInfo(seekInfo: SeekInfo?) {
    }

    override fun onUpstreamFormatChanged() {
        // Posted with tag 1, unlike the tag 0 used by endTracks, so the work runs later on the
        // period's handler.
        val period = target as RtspPeriod
        period.handler.post(PeriodTask(period, 1))
    }
