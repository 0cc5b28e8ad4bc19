package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.imageload.ImageLoadCallback;
import app.loaderror.ImageLoadError;

/**
 * Hides the loading animation of the holder selected by {@code type} once the image is loaded.
 */
public final class ImageLoadListener implements ImageLoadCallback {
    public final RecyclerView.ViewHolder holder;
    /**
     * type picks the holder class: 0 AnimatedViewHolder, 1 StoreItemViewHolder, 2
     * LottieViewHolder, 3 TemplateViewHolder3, 4 TemplateViewHolder4, any other value
     * ToonifyHolder. A mismatch throws ClassCastException in the callback.
     */
    public final int type;



    public ImageLoadListener(RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    /**
     * Every type hides its loading animation once the image is ready. The loaded resource itself
     * is not used.
     */
    @Override
    public void onResourceReady(Object resource) {
        switch (type) {
            case 0:
                Drawable drawable = (Drawable) resource;
                ((AnimatedViewHolder) holder).animationView.setVisibility(View.GONE);
                break;
            case 1:
                Drawable resource2 = (Drawable) resource;
                ((StoreItemViewHolder) holder).animation.setVisibility(View.GONE);
                break;
            case 2:
                Drawable resource3 = (Drawable) resource;
                ((LottieViewHolder) holder).animation.setVisibility(View.GONE);
                break;
            case 3:
                Drawable resource4 = (Drawable) resource;
                ((TemplateViewHolder3) holder).lottieView.setVisibility(View.GONE);
                break;
            case 4:
                Drawable resource5 = (Drawable) resource;
                ((TemplateViewHolder4) holder).animation.setVisibility(View.GONE);
                break;
            default:
                Drawable resource6 = (Drawable) resource;
                ((ToonifyHolder) holder).animation.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * On failure, types 1 and up also hide the animation, so it does not stay visible after an
     * error. Type 0 sets its animation visible instead.
     */
    @Override
    public void onLoadFailed(ImageLoadError e) {
        switch (type) {
            case 0:
                ((AnimatedViewHolder) holder).animationView.setVisibility(View.VISIBLE);
                break;
            case 1:
                ((StoreItemViewHolder) holder).animation.setVisibility(View.GONE);
                break;
            case 2:
                ((LottieViewHolder) holder).animation.setVisibility(View.GONE);
                break;
            case 3:
                ((TemplateViewHolder3) holder).lottieView.setVisibility(View.GONE);
                break;
            case 4:
                ((TemplateViewHolder4) holder).animation.setVisibility(View.GONE);
                break;
            default:
                ((ToonifyHolder) holder).animation.setVisibility(View.GONE);
                break;
        }
    }

}
