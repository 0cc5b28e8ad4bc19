package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;

import app.databinding.BrushState;

/**
 * Wraps views from a BrushState binding. The template field starts null and is not set here.
 */
public final class LottieViewHolder extends RecyclerView.ViewHolder {
    public final View divider;
    public final ImageView icon;
    public final LottieAnimationView animation;
    public final ImageView badge;
    public final ImageView thumbnail;
    public TemplateModel template;

    public LottieViewHolder(BrushState brushState) {
        // The binding's root must be a LinearLayout and each view field must match its cast, or
        // construction throws ClassCastException.
        super((LinearLayout) brushState.root);
        this.thumbnail = (ImageView) brushState.imageThumbnail;
        this.animation = (LottieAnimationView) brushState.animationView;
        this.badge = (ImageView) brushState.imageBadge;
        this.divider = (View) brushState.divider;
        this.icon = (ImageView) brushState.imageIcon;
    }
}
