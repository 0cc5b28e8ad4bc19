/*
 * Lists overlay effects for the photo editor. Position 0 is a fixed "none" entry drawn with an
 * eraser icon. Every other position loads its picture from assets under "overlay/" plus its file
 * name, and if that fails, from baseUrl plus the same name through Glide. Two parallel lists drive
 * each row: names supplies the file names and the count, and items supplies the EffectItem flags
 * and data used on click. selectedPos marks the chosen row, and the holder's listeners change it.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.model.EffectItem;
import app.premium.PremiumManager;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class OverlayAdapter extends RecyclerView.Adapter {

    public PhotoEditorActivity activity;
    public int unusedCount;
    public Context context;
    public int selectedPos;
    public ArrayList items;
    public ArrayList names;

    public PhotoEditorActivity activityRef;
    public String baseUrl;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int vt) {
        return new OverlayViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_effects_overlay2, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder raw, int pos) {
        OverlayViewHolder vh = (OverlayViewHolder) raw;

        // The lock frame shows only for non-subscribers, and only when the position is in
        // PremiumManager.idListG; subscribers never see it.
        if (!PremiumManager.isSubscribed()) {
        if (PremiumManager.idListG.contains(pos)) 
        vh.frame.setVisibility(View.VISIBLE);
        else 
        vh.frame.setVisibility(View.GONE);
        } else {
        vh.frame.setVisibility(View.GONE);
        }
        
        // frameOverlay follows the item's own premium flag, whatever the subscription state.
        if( ((EffectItem) items.get(pos)).premium){
                vh.frameOverlay.setVisibility(View.VISIBLE);
            }else{
                vh.frameOverlay.setVisibility(View.GONE);
            }
        
        
        // The dp15 dimension in pixels, used as equal padding around the "none" icon.
        int overlayHeight = (int) context.getResources().getDimension(R.dimen.dp15) ;

            // Clearing any pending Glide request first stops a load started for an earlier
            // position from landing in this recycled view.
            Glide.with(context).clear(vh.image);
            if (pos == 0) {
            // ---------- “NONE” item ----------
            vh.image.setPadding(overlayHeight, overlayHeight, overlayHeight, overlayHeight);
            vh.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            vh.image.setImageResource(R.drawable.erase_ic2);
            vh.selectedMark.setImageResource(R.drawable.selected_ic);
            vh.image.setBackgroundResource(R.drawable.spinner_primary_background);
            // The eraser tint follows the app's dark mode setting.
            if (AppConfig.isDarkMode)
            InflaterUtil.tintImage(context, R.color.colorWhiteDark, vh.image);
            else
            InflaterUtil.tintImage(context, R.color.colorOnSurface, vh.image);

            vh.premiumBadge.setVisibility(View.GONE);

            } else {
            // ---------- overlay items ----------
            vh.image.setPadding(0,0,0,0);
            vh.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Padding, scale type and tint are reset because a recycled view may have last been
            // set up as the "none" item.
            vh.image.setColorFilter(null);
            vh.selectedMark.setImageResource(R.drawable.ic_close);


            // 1) try to load from assets
            Bitmap asset = AppUtils.loadAssetBitmap(context,
        "overlay" + "/" + (String) names.get(pos));

            // A null asset means the file is not bundled, so the remote copy is loaded and the
            // premium badge shown. E.g. name "a.png" tries assets "overlay/a.png" first, then
            // baseUrl + "a.png".
            if (asset == null) {
            // 2) otherwise load from the remote base URL
            Glide.with(context)
            .load(baseUrl + (String) names.get(pos)) // URL base + file name
            .into(vh.image);

            vh.premiumBadge.setVisibility(View.VISIBLE);
            } else {
            vh.image.setImageBitmap(asset);
            vh.premiumBadge.setVisibility(View.GONE);
            }

            }

            // ---------- selected highlight ----------
            if (selectedPos == pos) {
            // The selected mark also acts as the remove control, since OverlayViewHolder wires its
            // click to OverlayRemoveListener.
            vh.selectedMark.setVisibility(View.VISIBLE);
            } else {
            vh.selectedMark.setVisibility(View.GONE);
            }
            }

        /**
         * The count comes from names, so items must have at least as many entries.
         */
        @Override
        public int getItemCount() { return names.size(); }
}
