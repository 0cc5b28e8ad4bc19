/*
 * Wraps a BrushState binding for one template row, exposing its thumbnail, lock icon and Lottie
 * loader; template is left null here, set by TemplateAdapter2 on each bind and read by
 * TemplateItemClickListener on tap.
 */
package app.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import bindings.BrushState;
import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;

public final class TemplateViewHolder3 extends RecyclerView.ViewHolder {
    public final ImageView thumbnailView;
    public TemplateModel   template;
    public final ImageView premiumView;
    public final LottieAnimationView lottieView;

    public TemplateViewHolder3(BrushState binding) {
        super((LinearLayout) binding.root);
        this.thumbnailView = (ImageView) binding.thumbnail;
        this.lottieView    = (LottieAnimationView) binding.animation;
        this.premiumView   = (ImageView) binding.lockIcon;
    }
}
