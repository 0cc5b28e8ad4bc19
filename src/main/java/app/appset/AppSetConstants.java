package app.appset;

/**
 * Constants for the AppSet client.
 */
public abstract class AppSetConstants {
    /**
     * Assigned in the static block, so callers read it at runtime instead of inlining it.
     */
    public static final int NONE;

    static {
        NONE = 0;
        AppSetConstants.class.getClassLoader();
    }
}
