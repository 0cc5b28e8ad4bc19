package utils;

import java.io.File;

/** File helpers of the editing tools (what SplashActivity calls). */
public final class EditorUtils {
    private EditorUtils() {
    }

    /** True for a non-empty path that names an existing file. */
    public static boolean isValidPath(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
