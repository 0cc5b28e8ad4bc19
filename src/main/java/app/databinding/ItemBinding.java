package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.caltetix.photo.editor.R;

/**
 * The view binding that the decompiled code names ItemBinding (not app.billing.state.ItemBinding,
 * the paywall's state): its views are typed View and the users cast them. Two layouts use it: the
 * selectable shared item (a LinearLayout root with thumbnail, Lottie animation, badge and label;
 * ToonifyHolder) and the result screen's popup (a ConstraintLayout root with the download icon,
 * image container, main row and regenerate button; ImageResultActivity).
 */
public final class ItemBinding {
    public final View root;
    public View thumbnail;
    public View animation;
    public View badge;
    public View label;
    public View downloadIcon;
    public View imgContainer;
    public View mainLayout;
    public View regenerateButton;

    /** The result screen's popup. */
    public ItemBinding(View root, View downloadIcon, View imgContainer, View mainLayout, View regenerateButton) {
        this.root = root;
        this.downloadIcon = downloadIcon;
        this.imgContainer = imgContainer;
        this.mainLayout = mainLayout;
        this.regenerateButton = regenerateButton;
    }

    /** The selectable shared item. */
    public ItemBinding(View root, View thumbnail, View animation, View badge, View label, boolean selectable) {
        this.root = root;
        this.thumbnail = thumbnail;
        this.animation = animation;
        this.badge = badge;
        this.label = label;
    }

    /** Inflates the selectable shared item into parent's layout params, not attached. */
    public static ItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_selectable_shared, parent, false);
        return new ItemBinding(root, root.findViewById(R.id.thumbnail), root.findViewById(R.id.animation),
                root.findViewById(R.id.badge), root.findViewById(R.id.label), true);
    }
}
