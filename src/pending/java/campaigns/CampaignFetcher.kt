/*
 * Serves as a general callback object whose constructor arguments `kind`, `target` and `extra` are
 * cast to whatever each interface method expects. With kind 1, `apply` builds a request for
 * eligible in-app campaigns from app options, installation data and device signals. It sends that
 * request as a blocking unary call with a 30-second deadline and clamps the expiry of the
 * response. With any other kind, `apply` increments a rate-limit counter and returns updated
 * limits. The remaining callbacks do the following: attach a downloaded file to a request and
 * finish it, log banner ad revenue, fan a value provider out to two handlers, merge purchase lists
 * for the splash activity, and cache rate limits in a store.
 */
package campaigns

import ads.BannerView
import ads.PaidEventListener
import ads.Revenue
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils
import android.util.Log
import bannerads.BannerAdHelper
import com.android.billingclient.api.BillingResult as BillingResponse
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener as PurchasesQueryListener
import callbacks.PurchaseQueryCallback
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.android.gms.internal.measurement.LogAndPaywallAssets
import com.google.protobuf.ExtensionRegistryLite
import core.AdRevenueTracker
import deferred.ProviderHandler
import deferred.ValueProvider
import fetch.FileListener
import fetchtask.FileSource
import fetchtask.SlaveRequest
import flow.Action
import flow.Mapper
import playservices.ServicesNotAvailableException
import playservices.ServicesRepairableException
import proto.CampaignImpressionList
import proto.CampaignServiceMethods
import proto.ClientApp
import proto.FetchRequest
import proto.FetchResponse
import proto.FetchResponseBuilder
import protoutil.MessageMarshaller
import protoutil.ProtoMarshallers
import ratelimit.RateLimitRule
import remote.CallSettings
import remote.Channel
import remote.MethodSpec
import remote.Timeout
import remotecalls.CallKind
import remotecalls.InlineExecutor
import remotecalls.UnaryCalls
import ads2.AdFormat
import security.SecurityPatcher
import signals.ClientSignals
import streams.ValueSource
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.logging.Logger

/**
 * Every method casts `target` and `extra` to different types, so an instance only works for the
 * callback it was built for; any other call fails with ClassCastException.
 */
class CampaignFetcher(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val extra: Any?

) : Mapper<Any?, Any?>, Action, PurchasesQueryListener, FileListener, PaidEventListener, ProviderHandler<Any?> {

    /**
     * The callback and cache file are set before `onComplete` runs, so the completion code can
     * read both; when `onComplete` is null the request is updated but nothing runs.
     */
    override fun onFile(file: File) {
        val request = target as SlaveRequest
        request.callback = extra as FileSource
        request.cacheFile = file
        val onComplete: Runnable? = request.onComplete
        onComplete?.run()
    }

    /**
     * `slow` must be an InstallationInfo when kind is 1 and a CounterEntry otherwise.
     */
    override fun apply(slow: Any?): Any? {
        when (kind) {
            1 -> {
                // Fetches the eligible campaigns with a blocking call.
                val loader = target as CampaignLoader
                val request = extra as CampaignImpressionList
                val slim = slow as InstallationInfo
                val apiClient = loader.apiClient
                LogAndPaywallAssets.logInfo("Fetching campaigns from service.")
                val installer = apiClient.providerInstaller
                // Failures to install or update the security provider are only printed, so the
                // fetch continues regardless.
                try {
                    SecurityPatcher.installIfNeeded(installer.context)
                } catch (e1: ServicesNotAvailableException) {
                    e1.printStackTrace()
                } catch (e1: ServicesRepairableException) {
                    e1.printStackTrace()
                }
                val grpcClient = apiClient.grpcClientProvider.get() as GrpcClient
                val requestBuilder = FetchRequest.newBuilder()
                val app = apiClient.app
                app.checkNotDeleted()
                requestBuilder.setProjectId(app.options.senderId)
                requestBuilder.addAllAlreadySeen(request.seenCampaigns())
                val signals = ClientSignals.newBuilder()
                signals.setPlatformVersion(Build.VERSION.SDK_INT.toString())
                signals.setLanguageCode(Locale.getDefault().toString())
                signals.setTimeZone(TimeZone.getDefault().id)
                val context = apiClient.context
                var interrupted = false
                // A missing package is logged and yields null; TextUtils.isEmpty treats null and
                // "" alike, so the app version is set only when a real name was found.
                val versionName: String? = try {
                    context.packageManager.getPackageInfo(context.packageName, 0).versionName
                } catch (e1: PackageManager.NameNotFoundException) {
                    Log.e("FIAM.Headless", "Error finding versionName : " + e1.message)
                    null
                }
                if (!TextUtils.isEmpty(versionName)) {
                    signals.setAppVersion(versionName)
                }
                requestBuilder.setClientSignals(signals.build() as ClientSignals)
                val appBuilder = ClientApp.newBuilder()
                val clientApp = apiClient.app
                clientApp.checkNotDeleted()
                appBuilder.setAppId(clientApp.options.applicationId)
                // The installation id and its token both come from `slow`, so the request carries
                // the identity that was resolved before this call.
                appBuilder.setInstallationId(slim.id)
                appBuilder.setInstallationToken(slim.tokenResult.token)
                requestBuilder.setClientApp(appBuilder.build() as ClientApp)
                val fetchRequest = requestBuilder.build() as FetchRequest
                val stub = grpcClient.stub
                val unit: TimeUnit? = TimeUnit.MILLISECONDS
                val callSettings = stub.callOptions as CallSettings
                if (unit == null) {
                    Timeout.systemTicker
                    throw NullPointerException("units")
                }
                // 30000 ms converts to 30,000,000,000 ns, which becomes the call deadline layered
                // onto the stub's existing options.
                val timeout = Timeout(unit.toNanos(30000L))
                val settingsBuilder = CallSettings.builderFrom(callSettings)
                settingsBuilder.deadline = timeout
                val timedSettings = CallSettings(settingsBuilder)
                val channel = stub.channel as Channel
                com.bumptech.glide.d_2.V(channel, "channel")
                var method = CampaignServiceMethods.fetchMethod
                // This is double-checked lazy initialization: the unlocked read skips locking once
                // the descriptor exists, and the second read under the lock makes sure only one
                // thread builds and stores it.
                if (method == null) {
                    synchronized(CampaignServiceMethods::class.java) {
                        method = CampaignServiceMethods.fetchMethod
                        if (method == null) {
                            val name = MethodSpec.fullMethodName(
                                "google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                "FetchEligibleCampaigns"
                            )
                            val defaultRequest = FetchRequest.getDefaultInstance()
                            val registry: ExtensionRegistryLite = ProtoMarshallers.extensionRegistry
                            val requestMarshaller = MessageMarshaller(defaultRequest)
                            val defaultResponse = FetchResponse.getDefaultInstance()
                            val responseMarshaller = MessageMarshaller(defaultResponse)
                            method = MethodSpec(name, requestMarshaller, responseMarshaller)
                            CampaignServiceMethods.fetchMethod = method
                        }
                    }
                }
                val callLogger: Logger = UnaryCalls.logger
                // The inline executor runs call callbacks on this thread whenever `waitAndDrain`
                // is called, so the loop below both waits for the response and delivers it.
                val executor = InlineExecutor()
                val callKind = CallKind.BLOCKING
                val blockingBuilder = CallSettings.builderFrom(timedSettings.withOption(UnaryCalls.callTypeKey, callKind))
                blockingBuilder.executor = executor
                val call = channel.newCall(method, CallSettings(blockingBuilder))
                val result = try {
                    try {
                        val future = UnaryCalls.startUnaryCall(call, fetchRequest)
                        while (!future.isDone) {
                            try {
                                executor.waitAndDrain()
                            } catch (e2: InterruptedException) {
                                interrupted = true
                                call.cancel("Thread interrupted", e2)
                            }
                        }
                        executor.shutdown()
                        UnaryCalls.getResult(future)
                    } catch (e2: RuntimeException) {
                        UnaryCalls.cancelAndRethrow(call, e2)
                        throw NullPointerException()
                    } catch (e2: Error) {
                        UnaryCalls.cancelAndRethrow(call, e2)
                        throw NullPointerException()
                    }
                } finally {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                }
                var response = result as FetchResponse
                // The server's expiry is kept only if it lies between one minute and three days ahead.
                val expiration = response.expirationMillis()
                // Example with now = 1,000,000 ms: an expiry from 1,060,000 up to 260,200,000 is
                // returned unchanged, and anything outside that range is replaced below. Each
                // bound reads the clock separately, so the two bounds can differ by a few
                // milliseconds.
                val now = System.currentTimeMillis()
                if (expiration >= TimeUnit.MINUTES.toMillis(1L) + now) {
                    val expiration1 = response.expirationMillis()
                    val now1 = System.currentTimeMillis()
                    if (expiration1 <= TimeUnit.DAYS.toMillis(3L) + now1) {
                        return response
                    }
                }
                val responseBuilder = response.toBuilder() as FetchResponseBuilder
                val now2 = System.currentTimeMillis()
                // The fallback expiry is one day ahead, for example now + 86,400,000 ms.
                responseBuilder.setExpirationMillis(TimeUnit.DAYS.toMillis(1L) + now2)
                response = responseBuilder.build() as FetchResponse
                return response
            }
            else -> {
                // Increments the counter and puts it into the rate limits.
                val counter = slow as CounterEntry
                // The copied counter loses its timestamp and gains one, for example a value of 4
                // becomes 5.
                val builder = CounterEntry.newBuilder(counter)
                builder.clearTimestamp()
                builder.setValue(counter.value + 1L)
                val updated = builder.build() as CounterEntry
                // The result is a new RateLimits built from `target`'s contents with the updated
                // counter put in.
                val limitsBuilder = RateLimits.newBuilder(target as RateLimits)
                extra as RateLimitRule
                limitsBuilder.putCounter(updated)
                return limitsBuilder.build() as RateLimits
            }
        }
    }

    /**
     * Revenue is logged only when the banner has response info, together with its ad unit id, the
     * banner format and the helper's context.
     */
    override fun onPaidEvent(adValue: Revenue) {
        val ad = target as BannerView
        val responseInfo = ad.responseInfo
        if (responseInfo != null) {
            val helper = extra as BannerAdHelper
            val adUnitId = ad.adUnitId
            val format = AdFormat.BANNER
            AdRevenueTracker.logPaidEvent(helper.context, adValue, adUnitId, responseInfo, format)
        }
    }

    /**
     * The same provider is handed first to `target` and then to `extra`, in that order.
     */
    override fun handle(provider: ValueProvider<Any?>) {
        (target as ProviderHandler<Any?>).handle(provider)
        (extra as ProviderHandler<Any?>).handle(provider)
    }

    override fun onQueryPurchasesResponse(result: BillingResponse, mutableList: MutableList<Purchase>) {
        val callback = target as PurchaseQueryCallback
        // Purchases from `extra` come first and the query results follow; entries that appear in
        // both lists are kept twice.
        val allPurchases = ArrayList<Purchase>().apply {
            addAll(
                extra as List<Purchase>
            )
            addAll(mutableList)
        }

        (callback.activity as ElrinoSplashActivity).handlePurchases(
            allPurchases
        )
    }

    override fun run() {
        // The store's cached value is replaced with a source that holds the given limits.
        val list = target as RateLimitStore
        val callable = extra as RateLimits
        list.cached = ValueSource.of(callable)
    }
}
