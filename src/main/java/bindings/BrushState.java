package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetix.photo.editor.R;

/**
 * View binding of the selectable template/store row (item_brush_state): a LinearLayout root with a
 * thumbnail, a Lottie animation, a lock badge, a container and a check mark.
 */
public final class BrushState {
    public final View root;
    public final View thumbnail;
    public final View animation;
    public final View lockIcon;
    public final View container;
    public final View checkIcon;

    private BrushState(View root) {
        this.root = root;
        this.thumbnail = root.findViewById(R.id.thumbnail);
        this.animation = root.findViewById(R.id.animation_view);
        this.lockIcon = root.findViewById(R.id.lock_icon);
        this.container = root.findViewById(R.id.container);
        this.checkIcon = root.findViewById(R.id.check_icon);
    }

    public static BrushState inflate(LayoutInflater inflater, ViewGroup parent) {
        return new BrushState(inflater.inflate(R.layout.item_brush_state, parent, false));
    }
}
