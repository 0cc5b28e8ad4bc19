/*
 * Drives the splash screen's startup as one suspending pass that only awaits the activity's
 * startupJob, initJob, mainLazyJob and mainFlowJob, so the activity must have created them before
 * run is called. Remote values are first copied into the process-wide FlagRegistry and
 * ParamRegistry toggles, and the preload branch later reads EnableOnb1ScreenFlag from that same
 * toggle. Billing and the ad manager are then set up through global singletons, the resulting
 * system config is serialized into preferences, and at most one background preload is launched on
 * the activity's lifecycle scope. The pass ends by storing the interstitial result on the activity
 * and handing control to its startSplashFlow.
 */
package app.splash2

import ads.AdsConfig
import ads.AdsHolder
import adsconfig.AdUnitConfig
import adsconfig.LanguageAdsConfig
import adsconfig.NativeUiBundle
import adsconfig.OnboardingAdsConfig
import adsconfig.OnboardingNativeScreen
import adsconfig.OnboardingSimpleScreen
import adsconfig.SplashAdsConfig
import androidx.lifecycle.lifecycleScope
import appstate.AppHolder
import app.billing.BillingManager
import app.billing.PurchaseItem
import com.caltetix.photo.editor.R
import com.caltetix.photo.editor.activities.ElrinoSplashActivity
import com.google.android.gms.internal.measurement.LogAndPaywallAssets
import app.config.flags.EnableAllAdsFlag
import app.config.flags.EnableBtnLfoFlag
import app.config.flags.EnableLanguageDupFlag
import app.config.flags.EnableOnb1ScreenFlag
import app.config.flags.EnableOnb2ScreenFlag
import app.config.flags.EnableOnb3ScreenFlag
import app.config.flags.EnableOnb4ScreenFlag
import app.config.flags.EnableOnb5ScreenFlag
import configflags.FlagRegistry
import remoteconfig.BillingPlacementsKey
import app.config.flags.InterNativeChangeFlag
import app.config.flags.LayoutButtonLfoKey
import app.config.flags.LayoutNativeAdsLanguage1Key
import app.config.flags.LayoutNativeAdsLanguage2Key
import app.config.flags.LayoutNativeAdsOnb1Key
import app.config.flags.LayoutNativeAdsOnb2Key
import app.config.flags.LayoutNativeAdsOnb4Key
import app.config.flags.LayoutNativeAdsSplashKey
import app.config.flags.ListLanguageKey
import app.config.flags.NativeExitButtonDelayFlag
import app.config.flags.Ob3ShowButtonSkipFlag
import app.config.flags.Ob5ShowButtonSkipFlag
import app.config.flags.PassLfoCriteriaFlag
import app.config.flags.ShowInterSplashHomeFlag
import app.config.flags.ShowInterSplashOb1Flag
import app.config.flags.ShowLfo2NativeOnboardFlag
import app.config.flags.Show101SplABannerFlag
import app.config.flags.Show101SplABannerHighFlag
import app.config.flags.Show102SplAInterFlag
import app.config.flags.Show102SplAInterHighFlag
import app.config.flags.Show102SplNInterFlag
import app.config.flags.Show102SplNInterHigh1Flag
import app.config.flags.Show102SplNInterHighFlag
import app.config.flags.Show102SplOInterFlag
import app.config.flags.Show102SplOInterHighFlag
import app.config.flags.Show105SplNativeFlag
import app.config.flags.Show105SplNativeHighFlag
import app.config.flags.Show106SplONativeFlag
import app.config.flags.Show106SplONativeHigh1Flag
import app.config.flags.Show106SplONativeHighFlag
import app.config.flags.Show201Lfo1NativeFlag
import app.config.flags.Show201Lfo1NativeHigh1Flag
import app.config.flags.Show201Lfo1NativeHigh2Flag
import app.config.flags.Show201Lfo1NativeHighFlag
import app.config.flags.Show202Lfo2NativeFlag
import app.config.flags.Show202Lfo2NativeHigh1Flag
import app.config.flags.Show202Lfo2NativeHigh2Flag
import app.config.flags.Show202Lfo2NativeHighFlag
import app.config.flags.Show301Onb1NativeFlag
import app.config.flags.Show301Onb1NativeHigh1Flag
import app.config.flags.Show301Onb1NativeHigh2Flag
import app.config.flags.Show301Onb1NativeHighFlag
import app.config.flags.Show302Onb2NativeFlag
import app.config.flags.Show302Onb2NativeHighFlag
import app.config.flags.Show303Onb3NativeFlag
import app.config.flags.Show303Onb3NativeHigh1Flag
import app.config.flags.Show303Onb3NativeHigh2Flag
import app.config.flags.Show303Onb3NativeHighFlag
import app.config.flags.Show304Onb4NativeFlag
import app.config.flags.Show304Onb4NativeHighFlag
import app.config.flags.Show305Onb5NativeFlag
import app.config.flags.Show305Onb5NativeHighFlag
import app.config.flags.SplashBannerChangeFlag
import app.config.flags.SplashInterChangeFlag
import app.config.flags.SplashInterHigh1IdKey
import app.config.flags.SplashInterHighNIdKey
import app.config.flags.SplashInterHighOIdKey
import app.config.flags.SplashInterNIdKey
import app.config.flags.SplashInterOIdKey
import featuretoggle.AdUnitListParam
import featuretoggle.LanguageListParam
import featuretoggle.LayoutListParam
import featuretoggle.OnboardingListParam
import featuretoggle.ParamRegistry
import featuretoggle.SplashListParam
import injection.Injector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import language.Language
import remoteconfig.RemoteConfig
import app.splash.PreloadLfoCoroutine
import app.splash.PreloadObAdCoroutine
import java.util.Arrays

/**
 * Splash init routine.
 * Sequence: wait for the activity's startup jobs -> sync remote config flags and params
 *  -> set up billing products -> set up ad configuration and store the system config
 *  -> start the LFO or onboarding ad preload -> wait for the splash interstitial -> load splash assets.
 */
class SplashInitRoutine(private val activity: ElrinoSplashActivity) {
    /**
     * Suspends at each await, so it must run inside a coroutine that can wait that long. If an
     * awaited job completes with an exception, await rethrows it and run stops there, which skips
     * every later step including startSplashFlow.
     */
    suspend fun run() {
        val startTime = System.currentTimeMillis()
        // These two jobs are awaited, in this order, before RemoteConfig is read, so the flag sync
        // below only sees state as it stands after both have finished.
        activity.startupJob.await()
        activity.initJob.await()

        // The same singleton is fetched again for the params sync further down; both syncs read
        // from it.
        val config = RemoteConfig.getInstance()

        // Every syncFlag writes one remote key into the shared toggle. The preload branch near the
        // end of run reads EnableOnb1ScreenFlag from this toggle, so that key has to stay synced
        // somewhere above that branch.
        val featureToggle = FlagRegistry.toggle
        featureToggle.syncFlag(config, Show101SplABannerFlag.INSTANCE)
        featureToggle.syncFlag(config, Show101SplABannerHighFlag.INSTANCE)
        featureToggle.syncFlag(config, SplashBannerChangeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show105SplNativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show105SplNativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsSplashKey.INSTANCE)
        featureToggle.syncFlag(config, Show102SplAInterFlag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplAInterHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplNInterHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplNInterHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplNInterFlag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplOInterHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show102SplOInterFlag.INSTANCE)
        featureToggle.syncFlag(config, ListLanguageKey.INSTANCE)
        featureToggle.syncFlag(config, Show201Lfo1NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show201Lfo1NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show201Lfo1NativeHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show201Lfo1NativeHigh2Flag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsLanguage1Key.INSTANCE)
        featureToggle.syncFlag(config, EnableLanguageDupFlag.INSTANCE)
        featureToggle.syncFlag(config, Show202Lfo2NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show202Lfo2NativeHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show202Lfo2NativeHigh2Flag.INSTANCE)
        featureToggle.syncFlag(config, Show202Lfo2NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsLanguage2Key.INSTANCE)
        featureToggle.syncFlag(config, Show301Onb1NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show301Onb1NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show301Onb1NativeHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show301Onb1NativeHigh2Flag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsOnb1Key.INSTANCE)
        featureToggle.syncFlag(config, Show302Onb2NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show302Onb2NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsOnb2Key.INSTANCE)
        featureToggle.syncFlag(config, Show303Onb3NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show303Onb3NativeHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show303Onb3NativeHigh2Flag.INSTANCE)
        featureToggle.syncFlag(config, Show303Onb3NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show304Onb4NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show304Onb4NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, LayoutNativeAdsOnb4Key.INSTANCE)
        featureToggle.syncFlag(config, EnableOnb1ScreenFlag.INSTANCE)
        featureToggle.syncFlag(config, EnableOnb2ScreenFlag.INSTANCE)
        featureToggle.syncFlag(config, EnableOnb3ScreenFlag.INSTANCE)
        featureToggle.syncFlag(config, EnableOnb4ScreenFlag.INSTANCE)
        featureToggle.syncFlag(config, PassLfoCriteriaFlag.INSTANCE)
        featureToggle.syncFlag(config, SplashInterChangeFlag.INSTANCE)
        featureToggle.syncFlag(config, SplashInterNIdKey.INSTANCE)
        featureToggle.syncFlag(config, SplashInterHighNIdKey.INSTANCE)
        featureToggle.syncFlag(config, SplashInterHigh1IdKey.INSTANCE)
        featureToggle.syncFlag(config, SplashInterOIdKey.INSTANCE)
        featureToggle.syncFlag(config, SplashInterHighOIdKey.INSTANCE)
        featureToggle.syncFlag(config, InterNativeChangeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show106SplONativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Show106SplONativeHigh1Flag.INSTANCE)
        featureToggle.syncFlag(config, Show106SplONativeFlag.INSTANCE)
        // Passed as the object itself rather than through an INSTANCE field, unlike most
        // neighbours; keep this form if the line moves.
        featureToggle.syncFlag(config, NativeExitButtonDelayFlag)
        featureToggle.syncFlag(config, ShowInterSplashHomeFlag.INSTANCE)
        featureToggle.syncFlag(config, ShowInterSplashOb1Flag.INSTANCE)
        featureToggle.syncFlag(config, EnableAllAdsFlag.INSTANCE)
        featureToggle.syncFlag(config, EnableOnb5ScreenFlag.INSTANCE)
        featureToggle.syncFlag(config, ShowLfo2NativeOnboardFlag.INSTANCE)
        featureToggle.syncFlag(config, EnableBtnLfoFlag.INSTANCE)
        featureToggle.syncFlag(config, LayoutButtonLfoKey.INSTANCE)
        featureToggle.syncFlag(config, Show305Onb5NativeFlag.INSTANCE)
        featureToggle.syncFlag(config, Show305Onb5NativeHighFlag.INSTANCE)
        featureToggle.syncFlag(config, Ob3ShowButtonSkipFlag.INSTANCE)
        featureToggle.syncFlag(config, Ob5ShowButtonSkipFlag.INSTANCE)
        // Imported from the remoteconfig package rather than the flags package, yet synced through
        // the same flag toggle as the others.
        featureToggle.syncFlag(config, BillingPlacementsKey)

        // Parameter lists go to a separate ParamRegistry toggle through syncParam and are synced
        // only after every flag has been synced.
        val paramsConfig = RemoteConfig.getInstance()
        val paramToggle = ParamRegistry.toggle
        paramToggle.syncParam(paramsConfig, AdUnitListParam)
        paramToggle.syncParam(paramsConfig, LayoutListParam)
        paramToggle.syncParam(paramsConfig, LanguageListParam)
        paramToggle.syncParam(paramsConfig, OnboardingListParam)
        paramToggle.syncParam(paramsConfig, SplashListParam)

        // When AppHolder holds no application, billing setup is skipped entirely, so
        // BillingManager is neither given products nor marked initialized.
        if (AppHolder.application != null) {
            // The holder is read a second time here; if this read yields null, the ?.let below
            // falls back to an empty product list.
            val application = AppHolder.application
            // Periodic packages are registered with type 2, the lifetime package with type 1.
            val billingItems = application?.let { pictyle ->
                val models = LogAndPaywallAssets.readPaywallConfig(pictyle.applicationContext)
                // listOfNotNull drops each plan whose package or idPackage is missing. For
                // example, a paywall config with only weekly and lifetime ids gives two items,
                // weekly with type 2 followed by lifetime with type 1, and a null config gives an
                // empty list. A missing trialId does not drop its plan; it becomes an empty
                // string.
                listOfNotNull(
                    models?.packages?.weekly?.idPackage?.let { idPackage -> PurchaseItem(idPackage, models.packages.weekly.trialId ?: "", 2) },
                    models?.packages?.monthly?.idPackage?.let { idPackage -> PurchaseItem(idPackage, models.packages.monthly.trialId ?: "", 2) },
                    models?.packages?.quarterly?.idPackage?.let { idPackage -> PurchaseItem(idPackage, models.packages.quarterly.trialId ?: "", 2) },
                    models?.packages?.yearly?.idPackage?.let { idPackage -> PurchaseItem(idPackage, models.packages.yearly.trialId ?: "", 2) },
                    models?.packages?.lifetime?.idPackage?.let { idPackage -> PurchaseItem(idPackage, models.packages.lifetime.trialId ?: "", 1) }
                )
            } ?: emptyList()
            // initBilling is called even with an empty list. The initialized flag is set on the
            // same singleton only after initBilling has returned, so anything checking it cannot
            // see true before that call.
            BillingManager.getInstance().initBilling(application, billingItems)
            BillingManager.getInstance().initialized = true
        }

        // The same manager receives the config built below and logs the splash result at the end
        // of run.
        val adManager = AdsHolder.manager
        // Four groups in constructor order: a list of two ids, an AdUnitConfig of two ids with two
        // layouts, a list of five ids, and an AdUnitConfig of three ids whose two layout slots
        // both use layout_onboarding_native_11. The SplashAdsConfig parameter order fixes which
        // group plays which role, so the groups must not be reordered.
        val splashAdsConfig = SplashAdsConfig(
            listOf(
                "ca-app-pub-0000000000000000/0000000001",
                "ca-app-pub-0000000000000000/0000000002"
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004"
                ),
                R.layout.layout_onboarding_native_9, R.layout.layout_onboarding_native_10
            ),
            listOf(
                "ca-app-pub-0000000000000000/0000000005",
                "ca-app-pub-0000000000000000/0000000006",
                "ca-app-pub-0000000000000000/0000000007",
                "ca-app-pub-0000000000000000/0000000008",
                "ca-app-pub-0000000000000000/0000000009"
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000010",
                    "ca-app-pub-0000000000000000/0000000011",
                    "ca-app-pub-0000000000000000/0000000012"
                ),
                R.layout.layout_onboarding_native_11, R.layout.layout_onboarding_native_11
            )
        )
        // Two native units of four ids each share the same pair of layouts. They are followed by
        // seventeen Language entries, handed to LanguageAdsConfig in exactly the order written.
        val languageAdsConfig = LanguageAdsConfig(
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000013",
                    "ca-app-pub-0000000000000000/0000000014",
                    "ca-app-pub-0000000000000000/0000000015",
                    "ca-app-pub-0000000000000000/0000000016"
                ),
                R.layout.layout_onboarding_native_9,
                R.layout.layout_onboarding_native_10
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000017",
                    "ca-app-pub-0000000000000000/0000000018",
                    "ca-app-pub-0000000000000000/0000000019",
                    "ca-app-pub-0000000000000000/0000000020"
                ),
                R.layout.layout_onboarding_native_9,
                R.layout.layout_onboarding_native_10
            ),
            listOf(
                Language("fr"),
                Language("en-US"),
                Language("hi"),
                Language("es"),
                Language("zh"),
                Language("pt-PT"),
                Language("ru"),
                Language("in"),
                Language("en-PH"),
                Language("bn"),
                Language("pt-BR"),
                Language("af-ZA"),
                Language("de"),
                Language("en-CA"),
                Language("en-GB"),
                Language("ko"),
                Language("nl")
            )
        )
        // A main layout, then a list of five alternative layouts in which
        // layout_onboarding_native_7 appears twice, then a unit of four ids. Arrays.asList gives a
        // fixed-size list backed by its array, so a receiver cannot add or remove entries.
        val firstOnboardingScreen = OnboardingNativeScreen(
            R.layout.layout_onboarding_native,
            Arrays.asList<kotlin.Int?>(
                R.layout.layout_onboarding_native_4,
                R.layout.layout_onboarding_native_5,
                R.layout.layout_onboarding_native_6,
                R.layout.layout_onboarding_native_7,
                R.layout.layout_onboarding_native_7
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000021",
                    "ca-app-pub-0000000000000000/0000000022",
                    "ca-app-pub-0000000000000000/0000000023",
                    "ca-app-pub-0000000000000000/0000000024"
                ),
                R.layout.layout_onboarding_native_9,
                R.layout.layout_onboarding_native_10
            )
        )
        // Both list entries repeat the screen's own main layout, so any index into this list
        // resolves to layout_onboarding_native_2; the unit carries two ids.
        val secondOnboardingScreen = OnboardingNativeScreen(
            R.layout.layout_onboarding_native_2,
            Arrays.asList<kotlin.Int?>(
                R.layout.layout_onboarding_native_2,
                R.layout.layout_onboarding_native_2
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000025",
                    "ca-app-pub-0000000000000000/0000000026"
                ),
                R.layout.layout_onboarding_native_9,
                R.layout.layout_onboarding_native_10
            )
        )
        // Unlike the native screens, this screen takes a single layout plus a unit. Both of the
        // unit's layout slots are layout_onboarding_native_11, as in the splash config's last
        // unit.
        val simpleOnboardingScreen = OnboardingSimpleScreen(
            R.layout.layout_onboarding_native_8,
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000027",
                    "ca-app-pub-0000000000000000/0000000028",
                    "ca-app-pub-0000000000000000/0000000029",
                    "ca-app-pub-0000000000000000/0000000030"
                ),
                R.layout.layout_onboarding_native_11, R.layout.layout_onboarding_native_11
            )
        )
        // Mirrors the second screen: layout_onboarding_native_3 serves as the main layout and
        // fills both list entries, with two ids.
        val lastOnboardingScreen = OnboardingNativeScreen(
            R.layout.layout_onboarding_native_3,
            Arrays.asList<kotlin.Int?>(
                R.layout.layout_onboarding_native_3,
                R.layout.layout_onboarding_native_3
            ),
            AdUnitConfig(
                listOf(
                    "ca-app-pub-0000000000000000/0000000031",
                    "ca-app-pub-0000000000000000/0000000032"
                ),
                R.layout.layout_onboarding_native_9,
                R.layout.layout_onboarding_native_10
            )
        )
        // Screen order is first, second, simple, last. Both screen kinds fit in one list through
        // their shared NativeUiBundle type, so any code that picks a screen by position depends on
        // this order.
        val onboardingAdsConfig = OnboardingAdsConfig(
            Arrays.asList<NativeUiBundle?>(
                firstOnboardingScreen,
                secondOnboardingScreen,
                simpleOnboardingScreen,
                lastOnboardingScreen
            )
        )

        // The splash, language and onboarding parts replace the manager's config in a single
        // assignment, and the next line reads the config straight back through requireConfig.
        adManager.config = AdsConfig(
            splashAdsConfig,
            languageAdsConfig,
            onboardingAdsConfig
        )

        // systemConfig comes from the config assigned just above, so this must stay after that
        // assignment.
        val systemConfig = adManager.requireConfig().systemConfig
        val locator = Injector.locator
        val pref = locator.adManager()
        // The value is serialized with the locator manager's gson and stored under
        // ARG_KEY_SYSTEM_CONFIG. apply updates the in-memory preferences at once and writes to
        // disk in the background, so a reader in this process sees the new value immediately.
        val editor = pref.preferences().edit()
        editor.putString("ARG_KEY_SYSTEM_CONFIG", pref.gson.toJson(systemConfig)).apply()

        // Preload the next screen's ads in the background: LFO first, otherwise onboarding when its first screen is enabled.
        if (locator.adManager().shouldShowLfo()) {
            // Launched on Dispatchers.IO in the activity's lifecycleScope, so the preload is
            // cancelled with the activity. run does not wait for it and moves straight on to the
            // awaits below.
            activity.lifecycleScope.launch(Dispatchers.IO, block = PreloadLfoCoroutine(activity))
        } else if (locator.adManager().shouldShowOnboarding() && featureToggle.isEnabled(EnableOnb1ScreenFlag.INSTANCE)) {
            // Reached only when LFO is not shown. If onboarding is not shown either, or
            // EnableOnb1ScreenFlag is off, no preload starts at all.
            activity.lifecycleScope.launch(Dispatchers.IO, block = PreloadObAdCoroutine(activity))
        }

        // Awaited only for completion; its value is not used. Because this wait comes after the
        // launch above, the preload runs while run is suspended here.
        activity.mainLazyJob.await()

        // The awaited result is stored on the activity first and then read back from it, so the
        // branch below and anything reached from startSplashFlow see the same value.
        activity.adResult = activity.mainFlowJob.await()
        val interSplashAd = activity.adResult
        // Both branches set adShownFlag to true and call startSplashFlow, and a non-null result
        // only adds a log line. Since startSplashFlow takes no argument, it can tell the two cases
        // apart only through activity state such as adResult.
        if (interSplashAd == null) {
            // The flag is set before startSplashFlow in both branches, so it is already true when
            // that flow begins.
            activity.adShownFlag.set(true)
            activity.startSplashFlow()
        } else {
            AdsHolder.manager.log("Inter splash loaded")
            activity.adShownFlag.set(true)
            activity.startSplashFlow()
        }
    }
}
