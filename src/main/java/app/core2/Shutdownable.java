package app.core2;

/**
 * Something that can be shut down and reports whether it is active.
 */
public interface Shutdownable {
    boolean isActive();

    /**
     * Implementations decide what repeated calls to shutdown do.
     */
    void shutdown();
}
