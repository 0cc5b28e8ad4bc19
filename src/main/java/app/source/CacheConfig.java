/*
 * Immutable pair of an enabled flag and an int limit; DEFAULT is disabled with limit 0.
 */
package app.source;

public final class CacheConfig {
    public static final CacheConfig DEFAULT = new CacheConfig(false, 0);
    public final boolean enabled;
    public final int limit;

    public CacheConfig(boolean enabled, int limit) {
        this.enabled = enabled;
        this.limit = limit;
    }
}
