package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetix.photo.editor.R;

/**
 * View binding of the shared selectable row (item_selectable_shared: a LinearLayout root with a
 * thumbnail, a Lottie animation, a badge and a label), which the toonify list's holder wraps.
 */
public final class ItemSelectableSharedBinding {
    public final View root;
    public final View thumbnail;
    public final View animation;
    public final View badge;
    public final View label;

    private ItemSelectableSharedBinding(View root) {
        this.root = root;
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.animation = root.findViewById(R.id.animation_view);
        this.badge = root.findViewById(R.id.badge);
        this.label = root.findViewById(R.id.label);
    }

    public static ItemSelectableSharedBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ItemSelectableSharedBinding(inflater.inflate(R.layout.item_selectable_shared, parent, false));
    }
}
