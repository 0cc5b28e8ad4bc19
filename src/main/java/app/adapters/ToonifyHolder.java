/*
 * Wraps the root LinearLayout of the binding as the item view and keeps typed references to its
 * thumbnail, Lottie animation, badge image and label.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemSelectableSharedBinding;

import com.caltetix.photo.editor.model.ToonifyItemModel;
import com.airbnb.lottie.LottieAnimationView;

/**
 * Holder built from an ItemSelectableSharedBinding. item is not set here and stays null until assigned elsewhere.
 */
public final class ToonifyHolder extends RecyclerView.ViewHolder {
    public final ImageView badge;
    public ToonifyItemModel item;
    public final LottieAnimationView animation;
    public final TextView label;
    public final ImageView thumbnail;

    public ToonifyHolder(ItemSelectableSharedBinding itemSelectableSharedBinding) {
        // The binding's root must be a LinearLayout and each field must match its cast view type,
        // or construction throws ClassCastException.
        super((LinearLayout) itemSelectableSharedBinding.root);
        this.thumbnail = (ImageView) itemSelectableSharedBinding.thumbnail;
        this.animation = (LottieAnimationView) itemSelectableSharedBinding.animation;
        this.badge = (ImageView) itemSelectableSharedBinding.badge;
        this.label = (TextView) itemSelectableSharedBinding.label;
    }
}
