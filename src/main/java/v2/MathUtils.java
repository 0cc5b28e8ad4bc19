package v2;

/**
 * String helpers of the app that the minifier moved here (appendAll, which the asset
 * lists use to build file paths and CDN URLs).
 */
public final class MathUtils {
    private MathUtils() {
    }

    /** Appends name and suffix to builder and returns the whole text: folder + name + suffix. */
    public static String appendAll(StringBuilder builder, String name, String suffix) {
        builder.append(name);
        builder.append(suffix);
        return builder.toString();
    }
}
