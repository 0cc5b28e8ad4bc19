/*
 * Holds an AssetFileDescriptor by reference; the class itself neither opens nor closes the
 * descriptor.
 */
package app.source;

import android.content.res.AssetFileDescriptor;

/**
 * An [AssetFileDescriptor] source.
 */
public final class FileDescriptorSource extends a.a_2 {
    public final AssetFileDescriptor descriptor;

    public FileDescriptorSource(AssetFileDescriptor descriptor) {
        this.descriptor = descriptor;
    }
}
