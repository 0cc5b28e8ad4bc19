/*
 * FileFilter whose rule is fixed by the mode given at construction, so one instance always applies
 * the same rule.
 */
package app.listeners;

import java.io.File;
import java.io.FileFilter;

public final class DirectoryFilter implements FileFilter {
    public final int mode;

    public DirectoryFilter(int mode) {
        this.mode = mode;
    }

    // Modes 0-3 accept directories only; any other mode skips the MultiDex lock file.
    @Override
    public boolean accept(File file) {
        switch (this.mode) {
            case 0: return file.isDirectory();
            case 1: return file.isDirectory();
            case 2: return file.isDirectory();
            case 3: return file.isDirectory();
            // Matching is by exact file name, so an entry with that name is rejected in any
            // directory, and every other file or directory is accepted.
            default: return !file.getName().equals("MultiDex.lock");
        }
    }
}
