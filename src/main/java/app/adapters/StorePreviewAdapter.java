/*
 * Shows store preview images from a list of models. Binding loads each model's URL with Glide into
 * the holder's image and attaches a PreviewLoadListener that receives the adapter, holder and
 * model. The animated flag is fixed at construction and is read only when views are created.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StorePreviewItemModel;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class StorePreviewAdapter extends RecyclerView.Adapter<StorePreviewHolder> {
    public final boolean animated;
    public final StoreItemDetailActivity activity;
    public final ArrayList items;

    public StorePreviewAdapter(ArrayList<StorePreviewItemModel> items, StoreItemDetailActivity activity, boolean animated) {
        this.activity = activity;
        // The list is kept by reference, so the item count follows later changes to it once the
        // adapter is notified.
        this.items = items;
        this.animated = animated;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(StorePreviewHolder viewHolder, int i2) {
        StorePreviewHolder holder = viewHolder;
        StorePreviewItemModel model = (StorePreviewItemModel) this.items.get(i2);
        // Each bind starts a new Glide request tied to the activity's lifecycle. Loading into the
        // same ImageView replaces any earlier request on it, so a recycled holder drops its
        // previous load.
        Glide.with(this.activity).load(model.getUrl()).listener(new PreviewLoadListener(this, holder, model)).into(holder.image);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final StorePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        StorePreviewHolder normalViewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Both branches inflate item_preview_store_pro and bind the same image, title and
        // animation views.
        if (this.animated) {
            View view = inflater.inflate(R.layout.item_preview_store_pro, parent, false);
            StorePreviewHolder animViewHolder = new StorePreviewHolder(view);
            animViewHolder.image = (ImageView) view.findViewById(R.id.multiTypeImage);
            animViewHolder.title = (AppCompatTextView) view.findViewById(R.id.title);
            animViewHolder.animation = (LottieAnimationView) view.findViewById(R.id.animationView);
            return animViewHolder;
        }
        View view2 = inflater.inflate(R.layout.item_preview_store_pro, parent, false);
        normalViewHolder = new StorePreviewHolder(view2);
        normalViewHolder.image = (ImageView) view2.findViewById(R.id.multiTypeImage);
        normalViewHolder.title = (AppCompatTextView) view2.findViewById(R.id.title);
        normalViewHolder.animation = (LottieAnimationView) view2.findViewById(R.id.animationView);
        return normalViewHolder;
    }
}
