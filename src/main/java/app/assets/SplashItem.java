package app.assets;

/**
 * One colour-splash shape of the splash list (res/raw/splash.json): its mask and frame files under
 * assets "splash/" (or the CDN), its display name, and whether it ends its group.
 */
public final class SplashItem {
    public String maskName;
    public String frameName;
    public String name;
    public boolean isLast;
}
