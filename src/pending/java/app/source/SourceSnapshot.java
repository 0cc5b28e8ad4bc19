package app.source;

/**
 * A source with associated metadata that must be [close]d after use.
 */
public interface SourceSnapshot extends AutoCloseable {
    th.k_2 getFileMetadata();
    th.w_2 getPath();
    a.a_2 getMetadata();
    /**
     * The implementation throws IllegalStateException if this is called after close.
     */
    th.h_2 source();

}
