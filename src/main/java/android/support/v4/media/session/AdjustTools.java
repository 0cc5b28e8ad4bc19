package android.support.v4.media.session;

import android.content.Context;

import java.util.ArrayList;

import app.tools.ToolItem;
import com.caltetix.photo.editor.R;

/**
 * The app's helper that the minifier moved into this package: the adjust tools of the background
 * screens (RemoveBgActivity, RemoveBgObjectsActivity and the template background screens).
 */
public final class AdjustTools {
    private AdjustTools() {
    }

    /**
     * The adjust tools in the order the screens' position callbacks expect: brightness, contrast,
     * warmth, exposure, hue (RemoveBg's picker modes 2 to 6).
     */
    public static ArrayList items(Context context) {
        ArrayList<ToolItem> items = new ArrayList<>();
        items.add(new ToolItem(context.getString(R.string.brightness_label), R.drawable.ic_adjust_brightness));
        items.add(new ToolItem(context.getString(R.string.contrast_label), R.drawable.ic_adjust_contrast));
        items.add(new ToolItem(context.getString(R.string.warmth_label), R.drawable.ic_adjust_warmth));
        items.add(new ToolItem(context.getString(R.string.exposure_label), R.drawable.ic_adjust_exposure));
        items.add(new ToolItem(context.getString(R.string.hue_label), R.drawable.ic_adjust_saturation));
        return items;
    }
}
