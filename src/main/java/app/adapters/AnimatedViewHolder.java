/*
 * Row holder with a Lottie animation, a badge image and a rounded thumbnail; the constructor
 * leaves all three null, so they are assigned after creation.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.makeramen.roundedimageview.RoundedImageView;

public final class AnimatedViewHolder extends RecyclerView.ViewHolder {
    public LottieAnimationView animationView;
    public ImageView   badgeView;
    public RoundedImageView   thumbnailView;

     public AnimatedViewHolder(View v) {
        super(v);
    }
}
