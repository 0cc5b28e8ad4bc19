// Branches of app.onboarding.DeferredProvider moved out unchanged: Coil image-loader defaults (composition locals, preview default, disk cache size, request defaults, network fetcher factory, fetcher/extension service lists) and a text-pattern touch (selectors 1, 2, 5, 6, 8, 13, 15, 19, 20); and app selectors that nothing in the build constructs: the template 1-3 onboarding configs and states (3, 4, 9, 10, 11, 12, 16, 17, 18), the template-4 config object (21), Compose theme defaults (22, 23, 24; their caller app/theme/ToolIcons is left out) and a callback list (26). They now fall to the else branch. See README, Merged classes.
package app.onboarding

import android.os.StatFs
import app.collections.ListCopies
import app.coroutines.DispatcherSet
import app.coroutines.scheduler.IoScheduler
import app.files.FileSystems
import app.http.HttpClient
import app.image.compose.ImageCompositionLocals
import app.image.compose.ImageLocalDefault
import app.image.compose.ImagePreviewDefault
import app.image.disk.LimitedDiskCache
import app.image.extension.ExtensionProvider
import app.image.network.NetworkFetcherFactory
import app.image.network.NetworkFetcherProvider
import app.image.request.RequestDefaults
import app.sequences.IteratorSequences
import app.sequences.SequenceCollectors
import app.text.TextPatterns
import java.util.Arrays
import java.util.ServiceConfigurationError
import app.firstopen.template2.Template2State
import app.firstopen.template3.Template3State
import app.theme.ButtonSizes
import app.theme.Dimens
import app.ui.theme.ThemeDefaults
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import app.ads.AdCallbackList

    // moved selector:
        1 -> {
            // The pattern is read and discarded. Selectors 1 and 2 always yield Unit.
            TextPatterns.pattern
            Unit
        }
    // moved selector:
        2 -> {
            TextPatterns.pattern
            Unit
        }
    // moved selector:
        5 -> {
            ImageCompositionLocals.localDefault
            ImageLocalDefault.instance
        }
    // moved selector:
        6 -> ImagePreviewDefault.instance
    // moved selector:
        8 -> {
            val fileSystem = FileSystems.system
            DispatcherSet.defaultDispatcher
            val ioDispatcher = IoScheduler
            val directory = FileSystems.temporaryDirectory.resolve("coil3_disk_cache")
            // Falls back to 10 MB when the free space can't be read.
            var size = 10L * 1024L * 1024L
            try {
                val diskCacheDir = directory.toFile()
                // StatFs needs an existing path. mkdir's result is ignored, so an already existing
                // directory is fine. If StatFs throws, the catch keeps the 10 MB default.
                diskCacheDir.mkdir()
                // blockCountLong times blockSizeLong is the total size of the volume holding the
                // directory. For example, 64 GiB gives 2 % ≈ 1.3 GiB, clamped to 250 MiB, and a
                // 200 MiB volume gives 4 MiB, raised to 10 MiB.
                val stats = StatFs(diskCacheDir.absolutePath)
                val blockCount = stats.blockCountLong
                // 2 % of the volume, kept between 10 MB and 250 MB.
                size = (0.02 * (stats.blockSizeLong * blockCount))
                    .toLong()
                    .coerceIn(10L * 1024L * 1024L, 250L * 1024L * 1024L)
            } catch (e: Exception) {
            }
            LimitedDiskCache(size, ioDispatcher, fileSystem, directory)
        }
    // moved selector:
        13 -> RequestDefaults.instance
    // moved selector:
        15 -> {
            // A new HttpClient is made per call, so factories from separate calls never share a
            // client.
            val client = HttpClient()
            NetworkFetcherFactory(client)
        }
    // moved selector:
        19 -> {
            val iterator = try {
                // Selector 19 builds a fixed one-element provider list instead of a lookup. Any
                // failure while building the iterator is rethrown as ServiceConfigurationError,
                // the error type service loading uses.
                Arrays.asList(NetworkFetcherProvider()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            ListCopies.immutableCopy(
                SequenceCollectors.toList(
                    IteratorSequences.asSequence(iterator),
                ),
            )
        }
    // moved selector:
        20 -> {
            val iterator = try {
                // Selector 20 is the same shape with no providers, so it yields an empty list.
                Arrays.asList(*arrayOf<ExtensionProvider>()).iterator()
            } catch (e: Throwable) {
                throw ServiceConfigurationError(e.message, e)
            }
            ListCopies.immutableCopy(
                SequenceCollectors.toList(
                    IteratorSequences.asSequence(iterator),
                ),
            )
        }
    // moved selector:
        3 -> {
            // The field read is discarded. Only the onboarding config is returned.
            VslFOOnboardingActivity.j
            Template1Module.config().onboardingConfig
        }
    // moved selector:
        4 -> {
            val config = Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            // The config is never a VslTemplate2Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
    // moved selector:
        9 -> {
            VslTemplate2OnboardingActivity.j
            Template2Module.config().onboardingConfig
        }
    // moved selector:
        10 -> {
            Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            throw ClassCastException()
        }
    // moved selector:
        11 -> Template2State()
    // moved selector:
        12 -> {
            val config = Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            // The config is never a VslTemplate3Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
    // moved selector:
        16 -> {
            VslTemplate3OnboardingActivity.j
            Template3Module.config().onboardingConfig
        }
    // moved selector:
        17 -> {
            Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            throw ClassCastException()
        }
    // moved selector:
        18 -> Template3State()
    // moved selector:
        // Selector 21 returns the config object itself and throws NullPointerException when it is
        // null. Selector 25 reads only its languageConfig.
        21 -> Template4Module.config()
            ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate4.VslTemplate4Config")
    // moved selector:
        22 -> ThemeDefaults.DEFAULT
    // moved selector:
        23 -> {
            Dimens.LocalScale
            // LocalScale is read and discarded. The scale is always 1.0f.
            1.0f
        }
    // moved selector:
        24 -> ButtonSizes.DEFAULT
    // moved selector:
        26 -> AdCallbackList()
