package app.model;

/**
 * One entry of the overlay/effect catalogue (overlay_codes.json): name is the effect config that
 * the editor applies, assetPath the category (its tab), premium whether it is locked, and bitmap
 * the overlay picture's file name under assets/overlay (empty for the "none" entry).
 */
public class EffectItem {
    public final String name;
    public final String assetPath;
    public final boolean premium;
    public final String bitmap;

    public EffectItem(String name, String assetPath, boolean premium, String bitmap) {
        this.name = name;
        this.assetPath = assetPath;
        this.premium = premium;
        this.bitmap = bitmap;
    }
}
