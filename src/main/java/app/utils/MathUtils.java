package app.utils;

/** Joins a base URL, an id and a suffix. */
public final class MathUtils {
    private MathUtils() {
    }

    public static String buildUrl(String base, String id, String suffix) {
        return base + id + suffix;
    }
}
