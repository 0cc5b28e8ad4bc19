package app.config.flags;

public abstract class FlagDefaults {
    /**
     * Assigned once, when FlagDefaults is first loaded.
     */
    public static final RemoteFlagConfig defaultType = RemoteFlagConfig.INSTANCE;

    // firstopen2: the onboarding pager reads the same holder as typeLogic.
    public static final RemoteFlagConfig typeLogic = RemoteFlagConfig.INSTANCE;

    // firstopen2: the OB1 pages read the holder through getDefaultType().
    public static RemoteFlagConfig getDefaultType() {
        return defaultType;
    }
}
