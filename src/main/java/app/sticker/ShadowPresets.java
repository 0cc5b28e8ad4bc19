package app.sticker;

import java.util.ArrayList;

/**
 * The text shadow presets that the shadow list (EditorMenuAdapter mode 2) shows and
 * ShadowViewHolder applies by adapter position: none, then soft, hard and glow shadows.
 */
public final class ShadowPresets {

    private ShadowPresets() {
    }

    public static ArrayList<Shadow> getShadows() {
        ArrayList<Shadow> shadows = new ArrayList<>();
        shadows.add(new Shadow(0, 0, 0, 0));
        shadows.add(new Shadow(8, 4, 4, 0x80000000));
        shadows.add(new Shadow(1, 4, 4, 0xFF000000));
        shadows.add(new Shadow(12, 0, 0, 0xFFFFFFFF));
        return shadows;
    }
}
