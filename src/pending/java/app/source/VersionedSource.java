/*
 * Pairs a String key with an int version, both fixed at construction.
 */
package app.source;

public final class VersionedSource extends a.a_2 {
    public final String key;
    public final int version;

    public VersionedSource(String key, int version) {
        this.key = key;
        this.version = version;
    }
}
