package app.onboarding

import android.os.StatFs
import app.ads.AdCallbackList
import app.collections.ListCopies
import app.coroutines.DispatcherSet
import app.coroutines.scheduler.IoScheduler
import app.files.FileSystems
import app.firstopen.config.Template4Module
import app.firstopen.template1.Template1Module
import app.firstopen.template2.Template2Module
import app.firstopen.template2.Template2State
import app.firstopen.template3.Template3Module
import app.firstopen.template3.Template3State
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
import app.theme.ButtonSizes
import app.theme.Dimens
import app.ui.theme.ThemeDefaults
import com.elrino.firstopen.vsltemplate1.onboarding.VslFOOnboardingActivity
import com.elrino.firstopen.vsltemplate2.onboarding.VslTemplate2OnboardingActivity
import com.elrino.firstopen.vsltemplate3.onboarding.VslTemplate3OnboardingActivity
import java.util.Arrays
import java.util.ServiceConfigurationError

/** Lazily supplies the value picked by [selector]. */
class DeferredProvider(val selector: Int) : () -> Any? {
    /**
     * Each selector yields one value. Selectors 11, 18 and 26 build a new instance on every call.
     * Selectors 27, 28 and any unlisted selector yield Unit rather than failing.
     */
    override operator fun invoke(): Any? = when (selector) {
        0 -> Template1Module.config().languageConfig
        1 -> {
            // The pattern is read and discarded. Selectors 1 and 2 always yield Unit.
            TextPatterns.pattern
            Unit
        }
        2 -> {
            TextPatterns.pattern
            Unit
        }
        3 -> {
            // The field read is discarded. Only the onboarding config is returned.
            VslFOOnboardingActivity.j
            Template1Module.config().onboardingConfig
        }
        4 -> {
            val config = Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            // The config is never a VslTemplate2Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
        5 -> {
            ImageCompositionLocals.localDefault
            ImageLocalDefault.instance
        }
        6 -> ImagePreviewDefault.instance
        7 -> Template2Module.config().languageConfig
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
        9 -> {
            VslTemplate2OnboardingActivity.j
            Template2Module.config().onboardingConfig
        }
        10 -> {
            Template2Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate2.VslTemplate2Config")
            throw ClassCastException()
        }
        11 -> Template2State()
        12 -> {
            val config = Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            // The config is never a VslTemplate3Config, so the cast always fails.
            if (config != null) {
                throw ClassCastException()
            }
            null
        }
        13 -> RequestDefaults.instance
        14 -> Template3Module.config().languageConfig
        15 -> {
            // A new HttpClient is made per call, so factories from separate calls never share a
            // client.
            val client = HttpClient()
            NetworkFetcherFactory(client)
        }
        16 -> {
            VslTemplate3OnboardingActivity.j
            Template3Module.config().onboardingConfig
        }
        17 -> {
            Template3Module.config()
                ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate3.VslTemplate3Config")
            throw ClassCastException()
        }
        18 -> Template3State()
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
        // Selector 21 returns the config object itself and throws NullPointerException when it is
        // null. Selector 25 reads only its languageConfig.
        21 -> Template4Module.config()
            ?: throw NullPointerException("null cannot be cast to non-null type com.elrino.firstopen.vsltemplate4.VslTemplate4Config")
        22 -> ThemeDefaults.DEFAULT
        23 -> {
            Dimens.LocalScale
            // LocalScale is read and discarded. The scale is always 1.0f.
            1.0f
        }
        24 -> ButtonSizes.DEFAULT
        25 -> Template4Module.config().languageConfig
        26 -> AdCallbackList()
        27 -> Unit
        28 -> Unit
        else -> Unit
    }
}
