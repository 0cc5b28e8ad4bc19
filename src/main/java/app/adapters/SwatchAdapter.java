/*
 * Runs in one of two modes fixed by type. The PortraitActivity constructor builds mode 0, a grid
 * of colour swatches. It parses two hex colour lists into PrimaryColor entries in items and
 * SecondaryColor entries in altColors, and each row tints its thumbnail and check view with the
 * pair at its position, with row 0 drawn as a special entry. The no-argument constructor builds
 * mode 1, a list of AIFaceswapModel images whose items, activity, enabled and selectedCode fields
 * the caller assigns. In both modes the selection state lives in adapter fields that every bind
 * reads.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.bumptech.glide.Glide;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Objects;

import ads.webview.TextHelpers;
import app.config.AppConfig;
import app.touch.FaceswapCallback;
import app.util.InflaterUtil;

public final class SwatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: portrait colour swatches, 1: face-swap thumbnails
    public final int type;
    /**
     * Mode 0's highlighted row; it starts at 1 because row 0 is not drawn as a colour.
     */
    public int selectedPosition;
    /**
     * Mode 0 holds PrimaryColor entries and mode 1 holds caller-supplied AIFaceswapModel entries;
     * getItemCount reads it in both modes, so it must be set before the adapter is attached.
     */
    public ArrayList items;
    /**
     * SecondaryColor list paired with items by index; it must be at least as long as items,
     * because binding reads the same position from both.
     */
    public Serializable altColors;
    /**
     * The PortraitActivity in mode 0, used for border colours; in mode 1, the Context used by
     * Glide and for resources.
     */
    public Object activity;
    public FragmentActivity context;
    /**
     * In mode 0 it decides which colour of the pair goes to the thumbnail and which to the check
     * view; in mode 1 it picks the layout and turns on the selection foreground.
     */
    public boolean enabled;
    public String selectedCode;
    public FaceswapCallback listener;

    public SwatchAdapter() {
        this.type = 1;
    }

    public SwatchAdapter(PortraitActivity activity, PortraitActivity context, boolean darkMode) {
        super();
        this.type = 0;
        this.selectedPosition = 1;
        this.items = new ArrayList();
        this.altColors = new ArrayList();
        this.activity = activity;
        this.context = context;
        this.enabled = darkMode;
        final ArrayList<String> list = new ArrayList<String>();
        list.add("#f8f8f8");
        list.add("#f9ca24");
        list.add("#f0932b");
        list.add("#eb4d4b");
        list.add("#6ab04c");
        TextHelpers.addAllToList("#c7ecee", "#22a6b3", "#be2edd", "#4834d4", list);
        TextHelpers.addAllToList("#130f40", "#535c68", "#0097e6", "#8c7ae6", list);
        TextHelpers.addAllToList("#e1b12c", "#44bd32", "#40739e", "#c23616", list);
        TextHelpers.addAllToList("#dcdde1", "#718093", "#192a56", "#2f3640", list);
        TextHelpers.addAllToList("#F97F51", "#1B9CFC", "#F8EFBA", "#58B19F", list);
        TextHelpers.addAllToList("#2C3A47", "#6D214F", "#182C61", "#FC427B", list);
        TextHelpers.addAllToList("#BDC581", "#82589F", "#c56cf0", "#ffb8b8", list);
        TextHelpers.addAllToList("#ff3838", "#ff9f1a", "#fff200", "#3ae374", list);
        TextHelpers.addAllToList("#67e6dc", "#17c0eb", "#7158e2", "#3d3d3d", list);
        TextHelpers.addAllToList("#2c2c54", "#474787", "#aaa69d", "#227093", list);
        TextHelpers.addAllToList("#218c74", "#b33939", "#cd6133", "#84817a", list);
        TextHelpers.addAllToList("#cc8e35", "#ccae62", "#F79F1F", "#A3CB38", list);
        TextHelpers.addAllToList("#1289A7", "#D980FA", "#B53471", "#EA2027", list);
        list.add("#006266");
        list.add("#1B1464");
        list.add("#5758BB");
        list.add("#6F1E51");
        // list2 holds 61 entries, so altColors ends with 59 after the loop below.
        final ArrayList<String> list2 = new ArrayList<String>();
        list2.add("#ffffff");
        list2.add("#f6e58d");
        list2.add("#ffbe76");
        list2.add("#ff7979");
        list2.add("#badc58");
        list2.add("#dff9fb");
        list2.add("#7ed6df");
        list2.add("#e056fd");
        list2.add("#686de0");
        list2.add("#30336b");
        list2.add("#95afc0");
        list2.add("#00a8ff");
        list2.add("#9c88ff");
        list2.add("#fbc531");
        list2.add("#4cd137");
        list2.add("#487eb0");
        list2.add("#e84118");
        list2.add("#f5f6fa");
        list2.add("#7f8fa6");
        list2.add("#273c75");
        list2.add("#353b48");
        list2.add("#FEA47F");
        list2.add("#25CCF7");
        list2.add("#EAB543");
        list2.add("#55E6C1");
        list2.add("#CAD3C8");
        list2.add("#B33771");
        list2.add("#3B3B98");
        list2.add("#FD7272");
        list2.add("#9AECDB");
        list2.add("#D6A2E8");
        list2.add("#cd84f1");
        list2.add("#ffcccc");
        list2.add("#ff4d4d");
        list2.add("#ffaf40");
        list2.add("#fffa65");
        list2.add("#32ff7e");
        list2.add("#7efff5");
        list2.add("#18dcff");
        list2.add("#7d5fff");
        list2.add("#4b4b4b");
        list2.add("#40407a");
        list2.add("#706fd3");
        list2.add("#f7f1e3");
        list2.add("#34ace0");
        list2.add("#33d9b2");
        list2.add("#ff5252");
        list2.add("#ff793f");
        list2.add("#d1ccc0");
        list2.add("#ffb142");
        list2.add("#ffda79");
        list2.add("#FFC312");
        list2.add("#C4E538");
        list2.add("#12CBC4");
        list2.add("#FDA7DF");
        list2.add("#ED4C67");
        list2.add("#EE5A24");
        list2.add("#009432");
        list2.add("#0652DD");
        list2.add("#9980FA");
        list2.add("#833471");
        // Both loops stop two short of their list's size, so the last two strings of each list are
        // never parsed; Color.parseColor throws IllegalArgumentException on a malformed string.
        for (int i = 0; i < list.size() - 2; ++i) {
            final PrimaryColor primaryColor = new PrimaryColor();
            primaryColor.color = Color.parseColor(list.get(i));
            this.items.add(primaryColor);
        }
        for (int j = 0; j < list2.size() - 2; ++j) {
            final SecondaryColor secondaryColor = new SecondaryColor();
            secondaryColor.color = Color.parseColor(list2.get(j));
            ((ArrayList<SecondaryColor>) this.altColors).add(secondaryColor);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        switch (this.type) {
            case 0: {
                final PortraitColorViewHolder portraitColorViewHolder = (PortraitColorViewHolder) holder;
                final int selectedPosition = this.selectedPosition;
                final PortraitActivity portraitActivity = (PortraitActivity) this.activity;
                // The selected row gets a border colour that depends on AppConfig.isDarkMode;
                // every other row gets the plain ring colour.
                if (selectedPosition == i) {
                    if (AppConfig.isDarkMode) {
                        portraitColorViewHolder.cardFrame.setBorderColor(portraitActivity.getResources().getColor(R.color.unselected_border_dark));
                    } else {
                        portraitColorViewHolder.cardFrame.setBorderColor(portraitActivity.getResources().getColor(R.color.unselected_border_light));
                    }
                } else {
                    portraitColorViewHolder.cardFrame.setBorderColor(portraitActivity.getResources().getColor(R.color.unselected_ring));
                }
                portraitColorViewHolder.checkView.setImageResource(R.drawable.ic_check_view);
                final View cardFrame = portraitColorViewHolder.cardFrame;
                final View selectionView = portraitColorViewHolder.selectionView;
                final ImageView badgeView = portraitColorViewHolder.badgeView;
                // Row 0 hides the colour card and shows the badge and selection views, so
                // items.get(0) and altColors.get(0) are never read.
                if (i == 0) {
                    badgeView.setVisibility(View.VISIBLE);
                    selectionView.setVisibility(View.VISIBLE);
                    cardFrame.setVisibility(View.GONE);
                } else {
                    final PrimaryColor primaryColor = (PrimaryColor) this.items.get(i);
                    // The same index reads both lists, so position 5 uses items[5] and
                    // altColors[5].
                    final SecondaryColor secondaryColor = ((ArrayList<SecondaryColor>) this.altColors).get(i);
                    badgeView.setVisibility(View.GONE);
                    selectionView.setVisibility(View.GONE);
                    cardFrame.setVisibility(View.VISIBLE);
                    final ImageView checkView = portraitColorViewHolder.checkView;
                    final ImageView thumbnailView = portraitColorViewHolder.thumbnailView;
                    // With enabled true, the thumbnail takes the primary colour and the check view
                    // the secondary; with false, the two are swapped.
                    if (this.enabled) {
                        thumbnailView.setColorFilter(primaryColor.color);
                        checkView.setColorFilter(secondaryColor.color);
                    } else if (!this.enabled) {
                        thumbnailView.setColorFilter(secondaryColor.color);
                        checkView.setColorFilter(primaryColor.color);
                    }
                }
                return;
            }
            default: {
                // Any type other than 0 binds as an image row, and activity must be a Context
                // because it is cast for Glide and resources.
                final FaceswapViewHolder faceswapViewHolder = (FaceswapViewHolder) holder;
                final AIFaceswapModel model = (AIFaceswapModel) this.items.get(i);
                final Context context = (Context) this.activity;
                Glide.with(context).load(model.getImageUrl()).centerCrop().into(faceswapViewHolder.thumb);
                final ImageView premiumIcon = faceswapViewHolder.premiumBadge;
                if (model.isPremium()) {
                    premiumIcon.setVisibility(View.VISIBLE);
                } else {
                    premiumIcon.setVisibility(View.GONE);
                }
                if (this.enabled) {
                    // Objects.equals treats two nulls as equal, so when selectedCode is null a
                    // model whose getCode returns null is drawn selected.
                    final boolean selected = Objects.equals(this.selectedCode, model.getCode());
                    final View selectionLayout = faceswapViewHolder.root;
                    if (selected) {
                        selectionLayout.setForeground(context.getResources().getDrawable(R.drawable.ic_swatch_adapter));
                    } else {
                        selectionLayout.setForeground(null);
                    }
                }
                // The listener is rebuilt on each bind with the current position, so a recycled
                // holder reports the row it now shows.
                faceswapViewHolder.frame.setOnClickListener(new FaceswapClickListener(this, i));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        // viewType is ignored; the layout depends only on type and, in mode 1, on enabled at
        // creation time, so later changes to enabled do not re-inflate existing holders.
        switch (this.type) {
            case 0:
                return new PortraitColorViewHolder(this, InflaterUtil.inflate(viewGroup, R.layout.item_portrait_color, viewGroup, false));
            default: {
                final View view = InflaterUtil.inflate(viewGroup, this.enabled ? R.layout.layout_swatch_adapter : R.layout.item_image, viewGroup, false);
                final FaceswapViewHolder faceswapViewHolder = new FaceswapViewHolder(view);
                faceswapViewHolder.thumb = view.findViewById(R.id.multiViewTypeImage_2);
                faceswapViewHolder.premiumBadge = view.findViewById(R.id.iconB);
                faceswapViewHolder.frame = view.findViewById(R.id.frame_2);
                // root is looked up by the same id in both layouts, and it is only used when
                // enabled is true.
                faceswapViewHolder.root = view.findViewById(R.id.selectionLayout);
                view.setTag(view);
                return faceswapViewHolder;
            }
        }
    }
}
