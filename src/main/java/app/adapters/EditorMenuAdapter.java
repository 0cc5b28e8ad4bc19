/*
 * Supplies rows for several editor menus from one RecyclerView adapter, and the final mode decides
 * how rows are created and bound. Mode 0 is the eight image adjustments, 1 is filter thumbnails
 * rendered with the native CGE handler, and 2 is text shadow presets; any other value, such as 3
 * from the category constructor, is the home tool grid. formatTemplate and sourceBitmap are
 * untyped and hold different objects per mode, and items holds a different element type per mode.
 * selectedIndex is read only at bind time, so whoever changes it must notify the adapter for the
 * highlight to move.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.google.android.material.card.MaterialCardView;

import java.text.MessageFormat;
import java.util.ArrayList;

import ads.webview.FilterSession;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.premium.PremiumManager;
import app.sticker.Shadow;
import app.tools.ToolType;
import app.touch.ObjectCallback;
import app.util.InflaterUtil;
import app.wrapper.TypedDelegate;
import org.wysaid.nativePort.CGEImageHandler;

public final class EditorMenuAdapter extends RecyclerView.Adapter {
    /**
     * Fixed at construction, and every override switches on it, so one instance never mixes row
     * kinds.
     */
    public final int mode;

    /**
     * Sets only the mode, so for modes 1 and 2 the caller must fill items, context and that mode's
     * sourceBitmap or formatTemplate before the list is shown. getItemCount reads items and throws
     * while it is null.
     */
    public EditorMenuAdapter(int mode) {
        this.mode = mode;
    }
    /**
     * Row drawn as selected in modes 0 to 2, where it is compared with the bound position; the
     * home grid ignores it and always emphasises position 0.
     */
    public int selectedIndex;

    /**
     * Mode 0 keeps the MessageFormat pattern whose placeholders {0} to {7} take the adjustment
     * values. The home grid keeps its OnCategorySelectedListener here, and in mode 2
     * ShadowViewHolder reads it as a TextFragment.
     */
    public Object formatTemplate;
    /**
     * Mode 1 filters this Bitmap into each thumbnail, and mode 2 inflates rows with it as a
     * LayoutInflater. The adjustment constructor stores the callback activity here, and the home
     * grid overwrites it with a TypedDelegate when creating holders.
     */
    public Object sourceBitmap;

    public Context context;
    /**
     * The element type depends on mode: AdjustState, filter config String, Shadow or MenuItem2;
     * binding casts each element to match.
     */
    public ArrayList items;

    /**
     * Builds the adjustment menu. Item order is fixed because buildAdjustFormula reads entries 0
     * to 7 into the placeholders of the same number, so inserting or reordering items changes
     * which effect each value drives.
     */
    public EditorMenuAdapter(Context context, ObjectCallback targetCallback) {
        this.mode = 0;
        this.formatTemplate = "@adjust brightness {0} @adjust contrast {1} @adjust saturation {2} @vignette {3} 0.7 @adjust sharpen {4} 1 @adjust whitebalance {5} 1 @adjust hue {6} 1 @adjust exposure {7} 1";
        this.selectedIndex = 0;
        this.context = context;
        // The cast throws ClassCastException unless the callback is a BaseActivity.
        this.sourceBitmap = (BaseActivity) targetCallback;
        this.items = new ArrayList<>();
        this.items.add(new AdjustState(context.getString(R.string.brightness_label), context.getDrawable(R.drawable.ic_adjust_brightness), -1.0f, 0.0f, 1.0f));
        this.items.add(new AdjustState(context.getString(R.string.contrast_label), context.getDrawable(R.drawable.ic_adjust_contrast), 0.5f, 1.0f, 1.5f));
        this.items.add(new AdjustState(context.getString(R.string.saturation_label), context.getDrawable(R.drawable.ic_adjust_saturation), 0.0f, 1.0f, 2.0f));
        this.items.add(new AdjustState(context.getString(R.string.vignette_label), context.getDrawable(R.drawable.ic_adjust_vignette), 0.0f, 0.6f, 0.6f));
        this.items.add(new AdjustState(context.getString(R.string.sharpen_label), context.getDrawable(R.drawable.ic_adjust_sharpen), 0.0f, 0.0f, 10.0f));
        this.items.add(new AdjustState(context.getString(R.string.warmth_label), context.getDrawable(R.drawable.ic_adjust_warmth), -1.0f, 0.0f, 1.0f));
        this.items.add(new AdjustState(context.getString(R.string.highlight_label), context.getDrawable(R.drawable.ic_adjust_highlight), -2.0f, 0.0f, 2.0f));
        this.items.add(new AdjustState(context.getString(R.string.exposure_label), context.getDrawable(R.drawable.ic_adjust_exposure), -2.0f, 0.0f, 2.0f));
    }

    /**
     * Reads items at selectedIndex, so an index outside 0 to size - 1 throws
     * IndexOutOfBoundsException.
     */
    public AdjustState getCurrentItem() {
        return (AdjustState) this.items.get(selectedIndex);
    }

    public String buildAdjustFormula() {
        return MessageFormat.format((String) formatTemplate, new Object[]{"" + ((AdjustState) this.items.get(0)).value, "" + ((AdjustState) this.items.get(1)).value, "" + ((AdjustState) this.items.get(2)).value, "" + ((AdjustState) this.items.get(3)).value, "" + ((AdjustState) this.items.get(4)).value, "" + ((AdjustState) this.items.get(5)).value, "" + ((AdjustState) this.items.get(6)).value, "" + ((AdjustState) this.items.get(7)).value});
    }

    /**
     * Builds the home tool grid in mode 3 with eight tools in fixed order; context stays null
     * until onCreateViewHolder takes it from the parent.
     */
    public EditorMenuAdapter(OnCategorySelectedListener onCategorySelectedListener) {
        this.mode = 3;
        this.items = new ArrayList();
        this.selectedIndex = 0;
        this.formatTemplate = onCategorySelectedListener;
        ArrayList arrayList = this.items;
        MenuItem2 menuItem = new MenuItem2(R.string.tool_editor_text, R.drawable.ic_ic_tool_editor, ToolType.EDITOR);
        arrayList.add(menuItem);
        ArrayList arrayList2 = this.items;
        MenuItem2 menuItem2 = new MenuItem2(R.string.tool_collage_text, R.drawable.ic_ic_tool_collage, ToolType.COLLAGE);
        arrayList2.add(menuItem2);
        ArrayList arrayList3 = this.items;
        MenuItem2 menuItem3 = new MenuItem2(R.string.tool_scrapbook_text, R.drawable.ic_ic_tool_scrapbook, ToolType.SCRAPBOOK);
        arrayList3.add(menuItem3);
        ArrayList arrayList4 = this.items;
        MenuItem2 menuItem4 = new MenuItem2(R.string.tool_filter_text, R.drawable.ic_ic_tool_filter, ToolType.FILTER);
        arrayList4.add(menuItem4);
        ArrayList arrayList5 = this.items;
        MenuItem2 menuItem5 = new MenuItem2(R.string.tool_template_text, R.drawable.ic_ic_tool_template, ToolType.TEMPLATE);
        arrayList5.add(menuItem5);
        ArrayList arrayList6 = this.items;
        MenuItem2 menuItem6 = new MenuItem2(R.string.tool_cutout_text, R.drawable.ic_ic_tool_cutout, ToolType.CUTOUT);
        arrayList6.add(menuItem6);
        ArrayList arrayList7 = this.items;
        MenuItem2 menuItem7 = new MenuItem2(R.string.tool_presets_text, R.drawable.ic_ic_tool_presets, ToolType.PRESETS);
        arrayList7.add(menuItem7);
        ArrayList arrayList8 = this.items;
        MenuItem2 menuItem8 = new MenuItem2(R.string.tool_more_text, R.drawable.ic_ic_tool_more, ToolType.MORE);
        arrayList8.add(menuItem8);
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public int getItemViewType(int i) {
        // In mode 2 each position gets its own view type, so a shadow row's view is reused only at
        // the same position; other modes share the default single type.
        switch (this.mode) {
            case 2:
                return i;
            default:
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        switch (this.mode) {
            case 0:
                final AdjustViewHolder viewHolder = (AdjustViewHolder) holder;
                viewHolder.label.setText((((AdjustState) items.get(pos)).name));
                Drawable icon = ((AdjustState) items.get(pos)).icon;
                ImageView ivEditToolIcon = viewHolder.icon;
                ivEditToolIcon.setImageDrawable(icon);
                // The selection colour takes precedence; otherwise the shared AppConfig.darkMode
                // flag picks the dark or light tint for both label and icon.
                if (selectedIndex == pos) {
                    TextView tvEditToolName = viewHolder.label;
                    tvEditToolName.setTextColor(context.getColor(R.color.tab_icon_selected));
                    ivEditToolIcon.setColorFilter(context.getColor(R.color.tab_icon_selected));
                    return;
                } else if (AppConfig.darkMode) {
                    TextView tvEditToolName = viewHolder.label;
                    tvEditToolName.setTextColor(context.getColor(R.color.tab_icon_dark_theme));
                    ivEditToolIcon.setColorFilter(context.getColor(R.color.tab_icon_dark_theme));
                    return;
                } else {
                    TextView tvEditToolName = viewHolder.label;
                    tvEditToolName.setTextColor(context.getColor(R.color.tab_icon_light_theme));
                    ivEditToolIcon.setColorFilter(context.getColor(R.color.tab_icon_light_theme));
                    return;
                }
            case 1:
                final PhotoItemViewHolder viewHolder2 = (PhotoItemViewHolder) holder;
                // Subscribers never see the lock overlay; for others it shows only at positions
                // listed in lockedItemIds.
                if (!PremiumManager.isSubscribed()) {
                    if (PremiumManager.lockedItemIds.contains(pos)) {
                        viewHolder2.overlayView.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder2.overlayView.setVisibility(View.GONE);
                    }
                } else {
                    viewHolder2.overlayView.setVisibility(View.GONE);
                }
                context.getResources().getDimension(R.dimen.tx_padding);
                // On every bind the thumbnail is set to no padding, centre crop and no tint, so it
                // fills the row.
                viewHolder2.imageView.setPadding(0, 0, 0, 0);
                viewHolder2.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                viewHolder2.imageView.setColorFilter(null);
                viewHolder2.badgeView.setImageResource(R.drawable.ic_badge_view);
                Bitmap bitmap = (Bitmap) sourceBitmap;
                String filter = (String) items.get(pos);
                Bitmap filtered = null;
                // A null or zero-sized source skips rendering and leaves the thumbnail empty,
                // since filtered stays null.
                if (bitmap != null && bitmap.getWidth() > 0 && bitmap.getHeight() > 0) {
                    // Each bind creates, runs and releases its own CGEImageHandler with the row's
                    // config string, between FilterSession's lock and unlock calls, so the filter
                    // is recomputed whenever a row is bound again.
                    FilterSession instance = FilterSession.getInstance();
                    instance.lock();

                    CGEImageHandler cGEImageHandler = new CGEImageHandler();
                    cGEImageHandler.initWithBitmap(bitmap);
                    cGEImageHandler.setFilterWithConfig(filter);
                    cGEImageHandler.processFilters();
                    filtered = cGEImageHandler.getResultBitmap();
                    cGEImageHandler.release();
                    instance.unlock();
                }
                viewHolder2.imageView.setImageBitmap(filtered);
                viewHolder2.iconView.setVisibility(View.GONE);
                // Only the selected row shows the badge.
                if (selectedIndex == pos) {
                    viewHolder2.badgeView.setVisibility(View.VISIBLE);
                    return;
                } else {
                    viewHolder2.badgeView.setVisibility(View.GONE);
                    return;
                }
            case 2:
                final ShadowViewHolder viewHolder3 = (ShadowViewHolder) holder;
                Shadow shadow = (Shadow) items.get(pos);
                // The label previews the preset by drawing the preset's radius, offset and colour
                // as its own shadow.
                viewHolder3.label.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
                int backgroundRes = selectedIndex != pos ? R.drawable.bg_menu_item_unselected : R.drawable.bg_menu_item_selected;
                Drawable background = this.context.getDrawable(backgroundRes);
                viewHolder3.card.setBackground(background);
                return;
            default:
                HomeToolViewHolder viewHolder4 = (HomeToolViewHolder) holder;
                MenuItem2 menuItem = (MenuItem2) items.get(pos);
                viewHolder4.nameView.setText(menuItem.titleRes);
                viewHolder4.iconView.setImageResource(menuItem.iconRes);
                // Reloads the shared AppConfig.darkMode flag from the "push" preferences' "dark"
                // key on every home-grid bind, falling back to AppUtils.isAnimationEnabled. The
                // adjustment and filter lists also read this flag.
                AppConfig.darkMode = this.context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
                MaterialCardView materialCardView = viewHolder4.cardView;
                if (AppConfig.darkMode) {
                    materialCardView.setStrokeColor(this.context.getResources().getColor(R.color.card_stroke_dark));
                }
                // Position 0 is emphasised with a stroke of width 4 and the accent colour, set
                // after the dark stroke so the accent wins; in dark mode its card background also
                // changes.
                if (pos == 0) {
                    materialCardView.setStrokeWidth(4);
                    if (AppConfig.darkMode) {
                        materialCardView.setCardBackgroundColor(this.context.getResources().getColor(R.color.card_background_dark));
                    }
                    materialCardView.setStrokeColor(this.context.getResources().getColor(R.color.accent_selected));
                    return;
                }
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.mode) {
            case 0:
                return new AdjustViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_adjust, parent, false));
            case 1:
                return new PhotoItemViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_photo_item, parent, false));
            case 2:
                // Mode 2 requires sourceBitmap to hold a LayoutInflater; otherwise this cast
                // throws.
                return new ShadowViewHolder(this, ((LayoutInflater) sourceBitmap).inflate(R.layout.item_shadow, parent, false));
            default:
                // The home grid takes its context from the parent here, and binding relies on it
                // because the category constructor never sets it.
                this.context = parent.getContext();
                this.sourceBitmap = new TypedDelegate(this.context, 17);
                return new HomeToolViewHolder(this, InflaterUtil.inflate(parent, R.layout.item_home_tool, parent, false));
        }
    }
}
