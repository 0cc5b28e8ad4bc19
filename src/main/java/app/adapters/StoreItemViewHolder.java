package app.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * One pack row of the store list (store_item_card). The views are null until StoreAdapter assigns
 * them after construction.
 */
public final class StoreItemViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public LottieAnimationView animation;
    public TextView title;
    public Button freeButton;
    public RelativeLayout premiumButton;
    public RelativeLayout lockIcon;
    public Button actionButton;
    public CircularProgressIndicator progressIndicator;

    public StoreItemViewHolder(View view) {
        super(view);
    }
}
