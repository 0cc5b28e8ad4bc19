// Branches of app.onboarding.DeferredProvider moved out unchanged: Coil image-loader defaults (composition locals, preview default, disk cache size, request defaults, network fetcher factory, fetcher/extension service lists) and a text-pattern touch (selectors 1, 2, 5, 6, 8, 13, 15, 19, 20; they now fall to the else branch). See README, Merged classes.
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

    // from lines 44-48
        1 -> {
            // The pattern is read and discarded. Selectors 1 and 2 always yield Unit.
            TextPatterns.pattern
            Unit
        }
    // from lines 49-52
        2 -> {
            TextPatterns.pattern
            Unit
        }
    // from lines 67-70
        5 -> {
            ImageCompositionLocals.localDefault
            ImageLocalDefault.instance
        }
    // from lines 71-71
        6 -> ImagePreviewDefault.instance
    // from lines 73-97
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
    // from lines 117-117
        13 -> RequestDefaults.instance
    // from lines 119-124
        15 -> {
            // A new HttpClient is made per call, so factories from separate calls never share a
            // client.
            val client = HttpClient()
            NetworkFetcherFactory(client)
        }
    // from lines 135-149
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
    // from lines 150-162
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
