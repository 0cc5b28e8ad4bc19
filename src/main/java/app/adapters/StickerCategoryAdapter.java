/*
 * Fills the category tab strip above a sticker ViewPager, with one row per pager page showing an
 * icon, a premium badge and a selection frame. Rows read ShareItem entries from stickers by
 * position, so that list needs at least as many entries as the pager has pages. A tap, handled by
 * ItemClickListener through StickerViewHolder, moves selectedPos and switches the pager to the
 * same index.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.palette.ColorPalette;
import app.data.ShareItem;
import app.premium.PremiumManager;
import app.imaging.BitmapDecoder;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public final class StickerCategoryAdapter extends BaseCategoryAdapter {

    public final Context context;
    public final PagerAdapter pagerAdapter;
    public final ArrayList stickers;
    public  int selectedPos = 0;
    
    public StickerCategoryAdapter(ViewPager vp, Context ctx, ArrayList stickers) {
        this.viewPager = vp;
        // The pager's adapter is read once here, so it must be set on the ViewPager before this
        // adapter is built.
        pagerAdapter = vp.getAdapter();
        this.context = ctx;
        this.stickers = stickers;
        String stickersPath = new File(ctx.getExternalFilesDir(null), "assets").getAbsolutePath();       
    }
    @NonNull
    @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        return new StickerViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_category_buttons, parent, false));
    }

    @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder raw, int pos) {
        StickerViewHolder vh = (StickerViewHolder) raw;
        String path = ((ShareItem)stickers.get(pos)).url;
        // The pack named "Stickers" uses the first stored sticker path as its icon, decoded with
        // createOptions(3). A null bitmap falls back to the default sticker icon. With no stored
        // paths, the icon keeps whatever the recycled view last showed.
        boolean stickerCategory = ((ShareItem)stickers.get(pos)).packId.equals("Stickers");
        if (stickerCategory) {
            if(ColorPalette.getStickerPaths().size() > 0){
                String stickerPath = (String) ColorPalette.getStickerPaths().get(0);
                Bitmap bmp = BitmapDecoder.decode(BitmapDecoder.createOptions(3), stickerPath, false);
                Glide.with(context).load(bmp).into(vh.icon);
                if(bmp == null)vh.icon.setImageResource(R.drawable.ic_sticker);
            }
        }else{
            // Other packs load their url through Glide, center-cropped.
            Glide.with(context).load(path).centerCrop() .into(vh.icon);
        }
        // currentItem is inherited from BaseCategoryAdapter and drives the icon's selected state
        // separately from selectedPos.
        vh.icon.setSelected(pos == currentItem);

        // The premium badge shows only for premium packs when the user is not subscribed.
        if (!PremiumManager.isSubscribed() && ((ShareItem)stickers.get(pos)).isPremium) {
            vh.premiumBadge.setVisibility(View.VISIBLE);
        } else {
            vh.premiumBadge.setVisibility(View.GONE);
        }

        // The frame under the selected row is shown and filled with the theme's colorPrimary.
        if (selectedPos == pos) {
            vh.selectedFrame.setVisibility(View.VISIBLE);
            vh.selectedFrame.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary,context.getTheme()));
        } else {
            vh.selectedFrame.setVisibility(View.GONE);
        }
    }

    @Override public int getItemCount() {
        return  pagerAdapter.getCount();
    }
    
}
