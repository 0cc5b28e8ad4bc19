package app.config.flags;

public abstract class FlagDefaults {
    /**
     * Assigned once, when FlagDefaults is first loaded.
     */
    public static final RemoteFlagConfig defaultType = RemoteFlagConfig.INSTANCE;
}
