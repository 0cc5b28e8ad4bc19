/*
 * Glide request listener that hides a row's loading Lottie animation once its image arrives,
 * choosing the holder class from the type code given at construction. type selects the cast: 0
 * AnimatedViewHolder, 1 StoreItemViewHolder, 2 LottieViewHolder, 3 TemplateViewHolder3, 4
 * TemplateViewHolder4, any other value ToonifyHolder. TemplateAdapter2 passes 3 for its template
 * rows.
 */
package app.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the loading animation of the holder selected by {@code type} once the image is loaded.
 */
public final class ImageLoadListener implements RequestListener<Drawable> {
    public final RecyclerView.ViewHolder holder;
    /**
     * Must match the holder's real class; for example a TemplateViewHolder3 passed with type 1
     * throws ClassCastException on the first callback.
     */
    public final int type;



    public ImageLoadListener(RecyclerView.ViewHolder holder, int type) {
        this.type = type;
        this.holder = holder;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Case 3 hides lottieView, the field name TemplateViewHolder3 uses; the other holders name
        // theirs animation or animationView.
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
        // Returning false leaves Glide to put the drawable into the target as usual, so the
        // thumbnail still appears.
        return false;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The same type-to-holder mapping as in onResourceReady applies here.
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
        // False lets Glide go on with its own failure handling, such as showing an error drawable
        // if the request sets one.
        return false;
    }

}
