package app.config.flags;

public abstract class FlagDefaults {
    /**
     * Assigned once, when FlagDefaults is first loaded.
     */
    public static final RemoteFlagConfig defaultType = RemoteFlagConfig.INSTANCE;

    // The onboarding pager reads the same holder as typeLogic.
    public static final RemoteFlagConfig typeLogic = RemoteFlagConfig.INSTANCE;

    // The OB1 pages read the holder through getDefaultType().
    public static RemoteFlagConfig getDefaultType() {
        return defaultType;
    }

    // The OB2 pages ask the holder directly.
    public static boolean isEnabled(app.config.remote.BooleanConfigKey flag) {
        return defaultType.isEnabled(flag);
    }

    /** The OB2 page's native ad: either OB2 floor placement (each ANDed with enable_all_ads). */
    public static boolean isNativeAdEnabled() {
        return defaultType.isSplashEnabled()
                || (defaultType.isEnabled(Show302Onb2NativeHighFlag.INSTANCE) && defaultType.isEnabled(EnableAllAdsFlag.INSTANCE));
    }
}
