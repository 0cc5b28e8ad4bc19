/*
 * Shows one row per PresetItem with its name and a preview thumbnail, and highlights the row at
 * selectedIndex. Row 0 always shows a fixed icon. Every other row tries to load its overlay and
 * filter assets. When both load, it runs the item's filter config over sourceBitmap with a
 * CGEImageHandler inside a FilterSession begin/end pair. The fields are public and assigned from
 * outside; context and items must be set before binding, since every bind reads them.
 */
package app.adapters;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PresetActivity;

import java.util.ArrayList;

import org.wysaid.nativePort.CGEImageHandler;

import ads.webview.FilterSession;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.util.InflaterUtil;
import app.items.PresetItem;
import app.premium.PremiumManager;

public final class FilterPresetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public ArrayList<PresetItem> items;
    public PresetActivity activity;
    /**
     * Position drawn with the visible select button and the selected text colour; nothing in this
     * class changes it, so the owner updates it and refreshes the list.
     */
    public int selectedIndex;
    public int count;
    /**
     * Input for every non-zero row's filtered thumbnail; if it is null or has a zero dimension,
     * the filter step is skipped and it is shown as it is.
     */
    public Bitmap sourceBitmap;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The same layout serves every position, so viewType is ignored.
        return new PresetViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_sketch_menu, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        PresetViewHolder presetHolder = (PresetViewHolder) holder;
        presetHolder.labelView.setText(items.get(position).name);
        // The preview view marks locked presets: it shows only for non-subscribers, and only when
        // PremiumManager.idListH contains this position, so a listed position shows it to a free
        // user and hides it for a subscriber.
        if (!PremiumManager.isSubscribed()) {
            if (PremiumManager.idListH.contains(position)){
                presetHolder.previewView.setVisibility(VISIBLE);
            } else {
                presetHolder.previewView.setVisibility(GONE);
            }
        } else {
            presetHolder.previewView.setVisibility(GONE);
        }

        presetHolder.overlayView.setVisibility(GONE);

        // highlight the selected preset
        if (selectedIndex == position) {
            presetHolder.selectButton.setVisibility(VISIBLE);
            presetHolder.labelView.setTextColor(context.getResources().getColor(R.color.tab_icon_selected));
        } else {
            presetHolder.selectButton.setVisibility(GONE);
            if (AppConfig.isDarkMode) {
                presetHolder.labelView.setTextColor(context.getResources().getColor(R.color.tab_icon_dark_theme));
            } else {
                presetHolder.labelView.setTextColor(context.getResources().getColor(R.color.tab_icon_light_theme));
            }
        }

        // The dimension is read on each bind and cast to whole pixels, dropping any fraction.
        int txPadding = (int) context.getResources().getDimension(R.dimen.tx_padding);
        // Row 0 shows a fixed drawable with padding and FIT_CENTER, and never gets a filtered
        // preview or the badge.
        if (position == 0) {
            presetHolder.iconView.setPadding(txPadding, txPadding, txPadding, txPadding);
            presetHolder.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            presetHolder.iconView.setImageResource(R.drawable.ic_thumb1_2);

            if (AppConfig.isDarkMode) {
                InflaterUtil.setImageWithColor(context, R.color.selected_tint_dark, presetHolder.iconView);
            } else {
                InflaterUtil.setImageWithColor(context, R.color.selected_tint_light, presetHolder.iconView);
            }

            presetHolder.selectButton.setImageResource(R.drawable.ic_select_button);
            presetHolder.iconView.setBackgroundResource(R.drawable.bg_icon_view);
            presetHolder.badgeView.setVisibility(GONE);
        } else {
            // Padding, scale type and colour filter are reset because a holder recycled from row 0
            // still carries that row's padding, FIT_CENTER and whatever setImageWithColor applied.
            presetHolder.iconView.setPadding(0, 0, 0, 0);
            presetHolder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            presetHolder.iconView.setColorFilter(null);
            presetHolder.selectButton.setImageResource(R.drawable.ic_select_button);

            // The two asset bitmaps only choose the branch and are not drawn: if either path fails
            // to load, the raw sourceBitmap is shown and badgeView is made visible.
            Bitmap assetBitmap = AppUtils.loadAssetBitmap(context, "overlay/" + items.get(position).overlayFile);
            Bitmap filterPackBitmap = AppUtils.loadAssetBitmap(context, "filter/" + items.get(position).filterFile);
            if (assetBitmap == null || filterPackBitmap == null) {
                presetHolder.iconView.setImageBitmap(sourceBitmap);
                presetHolder.badgeView.setVisibility(VISIBLE);
            } else {
                Bitmap bitmap = sourceBitmap;
                String filterConfig = items.get(position).filterConfig;
                // Filtering runs on every bind of the row with no cache, so scrolling back to a
                // row repeats the work.
                if (bitmap != null && bitmap.getHeight() > 0 && bitmap.getWidth() > 0){
                    FilterSession session = FilterSession.getInstance();
                    // begin() comes before the handler is created and end() runs in finally, so
                    // the session is closed even when initialising or processing throws.
                    session.begin();
                    CGEImageHandler imageHandler = null;
                    try {
                        imageHandler = new CGEImageHandler();
                        imageHandler.initWithBitmap(bitmap);
                        imageHandler.setFilterWithConfig(filterConfig);
                        imageHandler.processFilters();
                        bitmap = imageHandler.getResultBitmap();
                    } finally {
                        if (imageHandler != null) {
                            // Release happens after the result bitmap is taken, and only if
                            // construction succeeded.
                            imageHandler.release();
                        }
                        session.end();
                    }
                }
                presetHolder.iconView.setImageBitmap(bitmap);
                presetHolder.badgeView.setVisibility(GONE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
