/*
 * Builds a row holder from a BrushState binding rather than by looking views up. The binding's
 * root becomes the item view and each field is cast to the holder's view type, so a mismatched
 * binding fails with ClassCastException here. template starts null for the binding code to fill.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;

import bindings.BrushState;

public final class LottieViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView icon;
    public final LottieAnimationView animation;
    public final ImageView badge;
    public final ImageView thumbnail;
    public TemplateModel template;

    public LottieViewHolder(BrushState brushState) {
        super((LinearLayout) brushState.root);
        this.thumbnail = (ImageView) brushState.thumbnail;
        this.animation = (LottieAnimationView) brushState.animation;
        this.badge = (ImageView) brushState.lockIcon;
        this.divider = (View) brushState.container;
        this.icon = (ImageView) brushState.checkIcon;
    }
}
