/*
 * Lists filters, each with a localized name, lock and highlight markers, a selection indicator and
 * a thumbnail. Position 0 always shows a tinted icon. Any other row renders its FilterItem config
 * over sourceBitmap with CGEImageHandler when its asset under filter/ loads; when it does not, it
 * loads a remote JPEG preview with Glide and shows the badge. items gives the count and asset
 * names, while filterItems gives names, configs and highlight flags at the same positions, so
 * filterItems needs at least as many entries in matching order. The constructor installs an
 * AssetImageLoader as CGE's image-load callback.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.caltetix.photo.editor.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ads.webview.FilterSession;
import app.config.AppConfig;
import app.data.FilterItem;
import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import v2.MathUtils;
import app.touch.IndexCallback;
import app.touch.SelectionCallback;
import app.util.InflaterUtil;
import org.wysaid.nativePort.CGEImageHandler;
import org.wysaid.nativePort.CGENativeLibrary;

public final class FilterAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final String previewBaseUrl;
    public final ArrayList filterItems;
    public final List items;
    public final SelectionCallback listener;
    public final IndexCallback filterListener;
    public Bitmap sourceBitmap;
    /**
     * selectedPosition is what binding highlights; lastSelectedPosition remembers the last tapped
     * row so setSelectedPosition can restore it.
     */
    public int selectedPosition = 0, lastSelectedPosition = 0;

    /**
     * The List argument becomes items and the ArrayList argument becomes filterItems, whatever the
     * parameter names suggest.
     */
    public FilterAdapter(List filterItems, SelectionCallback listener, IndexCallback filterListener, Context context, ArrayList itemNames, Bitmap sourceBitmap) {
        this.previewBaseUrl = "https://cdn.example/assets/filter/preview/";
        final AssetImageLoader imageLoader = new AssetImageLoader(this);
        this.listener = listener;
        this.filterListener = filterListener;
        this.items = filterItems;
        this.context = context;
        this.filterItems = itemNames;
        this.sourceBitmap = sourceBitmap;
        // The callback is set on the native library statically rather than on this adapter, so
        // filter configs that load images use this loader from now on.
        CGENativeLibrary.setLoadImageCallback(imageLoader, null);
    }

    /**
     * A tap moves both fields to position; any other call discards position and restores the last
     * tap. For example, a tap on 4 followed by a non-tap call with 7 leaves selectedPosition at 4.
     * Callers must notify the adapter afterwards for the highlight to change.
     */
    public final void setSelectedPosition(int position, boolean isFromTap) {
        if (isFromTap) {
            this.selectedPosition = position;
            this.lastSelectedPosition = position;
        } else {
            this.selectedPosition = this.lastSelectedPosition;
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterHolder = (FilterViewHolder) holder;
        // Resolves a string resource named after the lower-cased filter name, using Locale.ROOT so
        // case mapping does not vary with the device locale. getIdentifier returns 0 when no such
        // resource exists, and the raw name is shown instead.
        int identifier = context.getResources().getIdentifier(((FilterItem) this.filterItems.get(position)).name.toLowerCase(Locale.ROOT), "string", context.getPackageName());
        if (identifier != 0) {
            filterHolder.label.setText(context.getResources().getString(identifier));
        } else {
            filterHolder.label.setText(((FilterItem) this.filterItems.get(position)).name);
        }
        // Non-subscribers see the lock icon only at positions in lockedFilterIds; subscribers
        // never see it.
        if (!PremiumManager.isSubscribed()) {
            if (PremiumManager.lockedFilterIds.contains(position)) {
                filterHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                filterHolder.checkIcon.setVisibility(View.GONE);
            }
        } else {
            filterHolder.checkIcon.setVisibility(View.GONE);
        }
        if (((FilterItem) this.filterItems.get(position)).highlighted) {
            filterHolder.selectedFrame.setVisibility(View.VISIBLE);
        } else {
            filterHolder.selectedFrame.setVisibility(View.GONE);
        }
        if (this.selectedPosition == position) {
            filterHolder.selectedIndicator.setVisibility(View.VISIBLE);
            int color = context.getResources().getColor(R.color.tab_icon_selected);
            filterHolder.label.setTextColor(color);
        } else {
            filterHolder.selectedIndicator.setVisibility(View.GONE);
            if (AppConfig.darkMode) {
                filterHolder.label.setTextColor(context.getResources().getColor(R.color.tab_icon_dark_theme));
            } else {
                filterHolder.label.setTextColor(context.getResources().getColor(R.color.tab_icon_light_theme));
            }
        }
        int padding = (int) context.getResources().getDimension(R.dimen.tx_padding);
        // Cancels any Glide load still targeting this recycled view before choosing what to show,
        // so an older request cannot overwrite the new thumbnail.
        Glide.with(context).clear(filterHolder.thumbnail);
        // Row 0 always shows a padded, fitted icon with a theme tint and the select-button image,
        // whatever items holds at that position.
        if (position == 0) {
            filterHolder.thumbnail.setPadding(padding, padding, padding, padding);
            filterHolder.thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
            filterHolder.thumbnail.setImageResource(R.drawable.ic_thumb1_2);
            if (AppConfig.darkMode) {
                InflaterUtil.applyTint(context, R.color.selected_tint_dark, filterHolder.thumbnail);
            } else {
                InflaterUtil.applyTint(context, R.color.selected_tint_light, filterHolder.thumbnail);
            }
            filterHolder.selectedIndicator.setImageResource(R.drawable.ic_select_button);
            filterHolder.thumbnail.setBackgroundResource(R.drawable.bg_icon_view);
            filterHolder.badge.setVisibility(View.GONE);
        } else {
            filterHolder.thumbnail.setPadding(0, 0, 0, 0);
            filterHolder.thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            filterHolder.thumbnail.setColorFilter(null);
            filterHolder.selectedIndicator.setImageResource(R.drawable.ic_badge_view);
            // The asset only decides the branch: when it loads, the thumbnail is still rendered
            // from sourceBitmap, not from the asset.
            Bitmap assetBitmap = AppUtils.loadAssetBitmap(context, "filter/" + (String) items.get(position));
            if (assetBitmap == null) {
                // The preview URL is previewBaseUrl followed by the filter name and .jpg, and the
                // badge marks rows shown from the remote preview.
                String url = MathUtils.appendAll(new StringBuilder().append(previewBaseUrl), ((FilterItem) this.filterItems.get(position)).name, ".jpg");
                Glide.with(context).load(url).into(filterHolder.thumbnail);
                filterHolder.badge.setVisibility(View.VISIBLE);
            } else {
                Bitmap sourceBitmap = this.sourceBitmap;
                String nativeConfig = ((FilterItem) this.filterItems.get(position)).config;
                Bitmap result = null;
                // With a null or zero-sized source, result stays null and the thumbnail is
                // cleared.
                if (sourceBitmap != null && sourceBitmap.getWidth() > 0 && sourceBitmap.getHeight() > 0) {
                    FilterSession session = FilterSession.getInstance();
                    session.lock();
                    CGEImageHandler handler = new CGEImageHandler();
                    handler.initWithBitmap(sourceBitmap);
                    handler.setFilterWithConfig(nativeConfig);
                    handler.processFilters();
                    result = handler.getResultBitmap();
                    handler.release();
                    session.unlock();
                }
                filterHolder.thumbnail.setImageBitmap(result);
                filterHolder.badge.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FilterViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_sketch_menu, parent, false));
    }
}
