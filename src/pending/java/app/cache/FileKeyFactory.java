/*
 * Builds a cache key from a File's path. When includeModified is set it adds the last-modified
 * time, so an edited file gets a new key.
 */
package app.cache;

import app.coil.request.AppState;

import java.io.File;

public final class FileKeyFactory implements KeyFactory2 {
    public final boolean includeModified;

    public FileKeyFactory(boolean z) {
        this.includeModified = z;
    }

    @Override
    public final String keyFor(Object data, AppState state) {
        // data must be a File, and state is not used. A missing file has a lastModified of 0,
        // which gives a key such as /x/a.jpg:0.
        File file = (File) data;
        if (!this.includeModified) {
            return file.getPath();
        }
        String path = file.getPath();
        return path + ":" + file.lastModified();
    }
}
