/*
 * Enumerates six ad formats, one constant per kind of ad.
 */
package ads2;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    NATIVE,
    REWARDED,
    APP_OPEN,
    REWARDED_INTERSTITIAL,
}
