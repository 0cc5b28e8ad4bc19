/*
 * Holds the views of one template row, cast from a BrushState binding whose root is a
 * LinearLayout, together with the TemplateModel bound to it, which TemplateClickListener3 reads at
 * click time.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;

import bindings.BrushState;

public final class TemplateViewHolder4 extends RecyclerView.ViewHolder {
    public final ImageView checkIcon;
    public final View container;
    public final ImageView lockIcon;
    public final LottieAnimationView animation;
    public final ImageView thumbnail;
    /**
     * Left non-final so it can change when the holder is rebound; click handlers read it at click
     * time.
     */
    public TemplateModel template;

    /**
     * Each binding field is cast to its view type, so the binding must hold views of those types.
     */
    public TemplateViewHolder4(BrushState binding) {
        super((LinearLayout) binding.root);
        thumbnail = (ImageView) binding.thumbnail;
        animation = (LottieAnimationView) binding.animation;
        lockIcon = (ImageView) binding.lockIcon;
        container = (View) binding.container;
        checkIcon = (ImageView) binding.checkIcon;
    }
}
