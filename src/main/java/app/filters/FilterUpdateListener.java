package app.filters;

/**
 * The selective-colour slider moved (HSlActivity lightness slider; app.bridge3.DelegatingCallback kind 22). Written
 * from the merged class that implements it (merged part).
 */
public interface FilterUpdateListener {
    void applyColorFilter();
}
