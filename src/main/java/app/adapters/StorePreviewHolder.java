/*
 * Holder for a store preview with an image, a title and a Lottie animation view;
 * StorePreviewAdapter fills these fields right after constructing it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

public final class StorePreviewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public LottieAnimationView animation;
    public AppCompatTextView title;

    public StorePreviewHolder(View view) {
        super(view);
    }
}
