/*
 * Holds one category tab's icon, premium badge and selection frame. The whole row is clickable and
 * hands taps to ItemClickListener, which updates the owning StickerCategoryAdapter and its
 * ViewPager.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

public final class StickerViewHolder extends RecyclerView.ViewHolder {

    public final StickerCategoryAdapter adapter;
    public final ImageView icon, premiumBadge;
    public final View selectedFrame;


    public StickerViewHolder(StickerCategoryAdapter stickerCategoryAdapter, View view) {
        super(view);
        this.adapter = stickerCategoryAdapter;
        icon             = view.findViewById(R.id.iv_s1);
        selectedFrame    = view.findViewById(R.id.frame_selected);
        premiumBadge     = view.findViewById(R.id.iv_p1);
        view.setOnClickListener(new ItemClickListener(this));
    }

}
