/*
 * File resolved under a parent directory, carrying a timestamp that starts at -1.
 */
package app.base;

import java.io.File;

public final class CachedFile extends File {
    public long timestamp = -1L;

    public CachedFile(File file, String name) {
        super(file, name);
    }
}
