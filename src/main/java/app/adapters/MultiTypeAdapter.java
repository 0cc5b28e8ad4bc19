/*
 * Serves six kinds of list through one RecyclerView adapter, switched on the fixed viewType field:
 * 0 tool categories, 1 checkable options, 2 collage images, 3 gallery albums, 4 template
 * categories with nested horizontal previews, and any other value toonify images or native ads.
 * The untyped host, data and viewPool fields hold different objects in each mode. getItemCount,
 * onCreateViewHolder and onBindViewHolder cast them the same way, so whoever fills them must match
 * the mode. In modes 2 and 4, onCreateViewHolder stores the parent's context in host, and bind
 * later reads it from there.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.model.AnswerItem;
import com.caltetix.photo.editor.model.ChildList;
import com.caltetix.photo.editor.model.CollageImgAddModel;
import com.caltetix.photo.editor.model.GalleryAlbumItem;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.ToonifyItemModel;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.databinding.ItemBinding;
import bindings.ItemSelectableSharedBinding;
import app.config.AppConfig;
import app.common.ViewUtils;
import app.editor.tools.LoadingDialog;
import campaigns.DispatchingListener;
import app.listeners.BaseActivity;
import app.imaging.BitmapDecoder;
import app.util.InflaterUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

// One adapter class for several lists; viewType picks which list is bound.
public final class MultiTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Final mode selector. The mode 1 and mode 4 constructors fix it, and the int constructor
     * takes it from the caller.
     */
    public final int viewType;

    /**
     * Mode 0: AllFeaturesActivity; 1: BaseActivity; 2 and 4: parent Context, set in
     * onCreateViewHolder; 3: album list; other values: toonify item list.
     */
    public Object host;
    /**
     * Mode 0: ChildList list; 1: AnswerItem list; 2: collage models; 3: Context for thumbnails; 4:
     * template categories; other values: Context for Glide.
     */
    public Object data;
    /**
     * Mode 1 stores the DispatchingListener here. Mode 4 stores the RecycledViewPool shared by
     * every nested preview list.
     */
    public Object viewPool;

    /**
     * Leaves host, data and viewPool null. The caller must assign whichever fields its mode casts
     * before the adapter is attached.
     */
    public MultiTypeAdapter(int viewType) {
        super();
        this.viewType = viewType;
    }

    /**
     * Mode 1 constructor: the activity inflates rows, the items are the options, and the listener
     * is kept in viewPool.
     */
    public MultiTypeAdapter(BaseActivity activity, ArrayList<AnswerItem> items, DispatchingListener listener) {
        super();
        this.viewType = 1;
        this.host = activity;
        this.data = items;
        this.viewPool = listener;
    }

    /**
     * Mode 4 constructor. host stays null until onCreateViewHolder stores the parent context, and
     * the new pool is later given to every section's nested list, so preview rows can be recycled
     * across sections.
     */
    public MultiTypeAdapter(List<TemplateCategoryModel> items) {
        super();
        this.viewType = 4;
        new ArrayList<>();
        this.data = items;
        this.viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public final int getItemCount() {
        // Each count reads the field that the matching bind reads: host for mode 3 and the
        // default, data for the rest. Only the default guards against null and returns 0.
        switch (this.viewType) {
            case 0: {
                List<ChildList> list = (List<ChildList>) this.data;
                return list.size();
            }
            case 1: {
                ArrayList<AnswerItem> list = (ArrayList<AnswerItem>) this.data;
                return list.size();
            }
            case 2: {
                ArrayList<CollageImgAddModel> list = (ArrayList<CollageImgAddModel>) this.data;
                return list.size();
            }
            case 3: {
                ArrayList<GalleryAlbumItem> list = (ArrayList<GalleryAlbumItem>) this.host;
                return list.size();
            }
            case 4: {
                List<TemplateCategoryModel> list = (List<TemplateCategoryModel>) this.data;
                return list.size();
            }
            default: {
                ArrayList items = (ArrayList) this.host;
                return items != null ? items.size() : 0;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only mode 5 reports row type 1. Every other mode gets the base value 0, so in the
        // default branch of onCreateViewHolder, mode 5 builds toonify holders and any other
        // unlisted mode builds the ad layout.
        switch (this.viewType) {
            case 5:
                return 1;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = this.viewType;
        switch (type) {
            case 0: {
                SimpleItemViewHolder vh = (SimpleItemViewHolder) holder;
                List<ChildList> list = (List<ChildList>) this.data;
                ChildList item = list.get(position);

                // Stroke colour is set only in dark mode; in light mode the layout's own stroke
                // stays.
                boolean darkMode = AppConfig.darkMode;
                AllFeaturesActivity activity = (AllFeaturesActivity) this.host;
                if (darkMode) {
                    vh.cardView.setStrokeColor(activity.getResources().getColor(R.color.tool_border_stroke));
                }

                // Both resources are found by name. getIdentifier returns 0 for an unknown name,
                // and getString(0) then throws, so each ChildList must name an existing drawable
                // and string.
                int drawableId = activity.getResources().getIdentifier(
                        item.getDrawableName(), "drawable", activity.getPackageName());
                int stringId = activity.getResources().getIdentifier(
                        item.getStringValue(), "string", activity.getPackageName());

                vh.imageView.setImageResource(drawableId);
                String text = activity.getResources().getString(stringId);
                vh.titleView.setText(text);
                // A new listener is attached on every bind, carrying this row's item, so a
                // recycled view never opens the previous item.
                vh.itemView.setOnClickListener(new ToolClickListener(this, item));
                return;
            }
            case 1: {
                ToolItemViewHolder vh = (ToolItemViewHolder) holder;
                ArrayList<AnswerItem> list = (ArrayList<AnswerItem>) this.data;
                AnswerItem item = list.get(position);

                vh.title.setText(item.getTitle());
                // The listener is cleared before setChecked. Restoring the stored state on a
                // recycled row then cannot fire a listener tied to another item.
                vh.checkBox.setOnCheckedChangeListener(null);
                boolean checked = item.isChecked();
                vh.checkBox.setChecked(checked);
                vh.icon.setImageResource(item.getDrawableResId());

                CompoundButton checkBox = vh.checkBox;
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(item.isChecked());
                // The new listener is attached only after the state is restored, so only real user
                // toggles reach it.
                checkBox.setOnCheckedChangeListener(new AnswerCheckListener(this, item, vh));
                return;
            }
            case 2: {
                ImageViewHolder2 vh = (ImageViewHolder2) holder;
                ArrayList<CollageImgAddModel> list = (ArrayList<CollageImgAddModel>) this.data;
                CollageImgAddModel model = list.get(position);

                // host holds the context stored by onCreateViewHolder, which RecyclerView always
                // calls before binding the holder.
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with((Context) this.host)
                        .load(model.getImage_path())
                        .centerCrop();
                request.into(vh.icon);

                // The remove button's listener is given the holder rather than a fixed position.
                CollageRemoveListener listener = new CollageRemoveListener(this, vh);
                vh.badge.setOnClickListener(listener);
                return;
            }
            case 3: {
                ItemViewHolder viewHolder = (ItemViewHolder) holder;
                ArrayList<GalleryAlbumItem> albums = (ArrayList<GalleryAlbumItem>) this.host;
                GalleryAlbumItem album = albums.get(position);
                viewHolder.titleView.setText(album.getTitle());
                // Concatenating with "" turns the numeric count into text, e.g. 12 becomes "12".
                String countText = "" + album.getCount();
                viewHolder.subtitleView.setText(countText);
                long albumId = album.getIcon();
                int albumType = album.getOrientation();
                Context context = (Context) this.data;
                // The thumbnail is decoded during bind from the album's icon id and orientation,
                // using the Context kept in data.
                Bitmap thumbnail = BitmapDecoder.decodeThumbnail(context, albumType, albumId);
                viewHolder.iconView.setImageBitmap(thumbnail);
                DialogItemClickListener listener = new DialogItemClickListener(this, viewHolder);
                viewHolder.rootLayout.setOnClickListener(listener);
                return;
            }
            case 4: {
                ToolSectionViewHolder vh = (ToolSectionViewHolder) holder;
                List<TemplateCategoryModel> list = (List<TemplateCategoryModel>) this.data;
                TemplateCategoryModel model = list.get(position);

                String code = model.getCode();
                Context context = (Context) this.host;
                String packageName = context.getPackageName();
                // A category with no code looks no string up and keeps the server title.
                int resId = code == null ? 0 : context.getResources().getIdentifier(code.toLowerCase(Locale.ROOT), "string", packageName);

                // resId is 0 when no string matches. Lowercasing with Locale.ROOT keeps the lookup
                // independent of the device language, so "Birthday" always becomes "birthday".
                if (resId != 0) {
                    String resourceTitle = ((Context) this.host).getResources().getString(resId);
                    vh.titleView.setText(resourceTitle);
                } else {
                    vh.titleView.setText(model.getTitle());
                }

                // The icon address is built from the raw code, not the lowercased form used for
                // the title lookup.
                String iconUrl = "https://cdn.example/templates/icons/" +
                        model.getCode() + ".png";
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with((Context) this.host)
                        .load(iconUrl)
                        .centerCrop();
                request.into(vh.iconView);

                TemplateCategoryClickListener categoryListener =
                        new TemplateCategoryClickListener(this, model);
                vh.sectionLayout.setOnClickListener(categoryListener);

                // Preview row shows copies of at most the first 10 templates, shuffled
                ArrayList<TemplateModel> templateList = new ArrayList<>();
                List<TemplateModel> templates = model.getItems();
                if (templates != null) {
                    // Caps the preview count, e.g. 25 templates give 10 copies and 4 give 4; a
                    // null list leaves the preview list empty.
                    int itemCount = Math.min(templates.size(), 10);
                    for (int i = 0; i < itemCount; i++) {
                        TemplateModel t = templates.get(i);
                        String newTitle = t.getTitle();
                        String newCode = t.getCode();
                        String newUrl = t.getTemplateUrl();
                        String previewUrl = t.getImageUrl();
                        boolean premium = t.getIsPremium();
                        boolean isFrame = t.getIsFrame();
                        String bgUrl = t.getImageUrlBackground();
                        String config = t.getImageConfig();
                        String count = t.getImageCount();
                        boolean collage = t.getIsCollage();
                        boolean frameBg = t.getIsFrameBg();

                        // Each template is rebuilt field by field into a new object, so shuffling
                        // the new list never reorders the category's own list.
                        TemplateModel copy = new TemplateModel(
                                newTitle, newCode, newUrl, previewUrl, premium, isFrame,
                                bgUrl, config, count, collage, frameBg);
                        templateList.add(copy);
                    }
                }

                // The "more" link is hidden when the category has no previews to show.
                if (templateList.size() <= 0) {
                    vh.moreLayout.setVisibility(View.GONE);
                } else {
                    vh.moreLayout.setVisibility(View.VISIBLE);
                }

                // The shuffle runs on every bind, so the preview order can change each time the
                // section is rebound.
                Collections.shuffle(templateList);
                LinearLayoutManager layoutManager =
                        new LinearLayoutManager((Context) this.host, RecyclerView.HORIZONTAL, false);

                RecyclerView recyclerView = vh.recyclerView;
                // Keeps up to 20 off-screen preview views. Turning off nested scrolling stops the
                // horizontal list from taking part in the outer list's scrolling.
                recyclerView.setItemViewCacheSize(20);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setHasFixedSize(true);
                recyclerView.setNestedScrollingEnabled(false);

                Context ctx = (Context) this.host;
                String catCode = model.getCode();
                // Each bind builds a fresh mode 0 TemplateAdapter2, fed the context, the shuffled
                // copies and the category code, and sets it on the nested list.
                TemplateAdapter2 adapter = new TemplateAdapter2(0);
                adapter.context = ctx;
                adapter.items = templateList;
                new LoadingDialog(ctx, 0);
                adapter.categoryCode = catCode;

                recyclerView.setAdapter(adapter);
                recyclerView.getItemAnimator();
                return;
            }
            default: {
                // Default mode binds toonify rows, with items from host and the Glide context from
                // data.
                ToonifyHolder vh = (ToonifyHolder) holder;
                ArrayList<ToonifyItemModel> list = (ArrayList<ToonifyItemModel>) this.host;
                ToonifyItemModel model = list.get(position);
                // The holder keeps its current item, which the image listener built from the
                // holder can reach.
                vh.item = model;

                String imageUrl = model.getImage();
                ImageLoadListener listener = new ImageLoadListener(vh, 5);
                com.bumptech.glide.RequestBuilder request = com.bumptech.glide.Glide.with((Context) this.data)
                        .load(imageUrl)
                        .listener(listener);
                request.into(vh.thumbnail);

                View badge = vh.badge;
                badge.setVisibility(View.GONE);
                TextView label = vh.label;
                label.setVisibility(View.VISIBLE);
                // The label shows the row's position as text, e.g. "3".
                label.setText("" + position);

                ImageView thumbnail = vh.thumbnail;
                // The listener captures the position at bind time; a later rebind replaces it.
                thumbnail.setOnClickListener(new ToonifyClickListener(this, position));
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        switch (this.viewType) {
            case 0: {
                View root = InflaterUtil.inflate(parent, R.layout.layout_category_item, parent, false);
                // Holders are built around the root view, and their public fields are filled by id
                // right after.
                SimpleItemViewHolder vh = new SimpleItemViewHolder(root);
                vh.imageView = root.findViewById(R.id.category_icon);
                vh.cardView = root.findViewById(R.id.tool_card);
                vh.titleView = root.findViewById(R.id.tool_title);
                RelativeLayout container = root.findViewById(R.id.tool_container);
                return vh;
            }
            case 1: {
                BaseActivity activity = (BaseActivity) this.host;
                LayoutInflater inflater = LayoutInflater.from(activity);
                View root = inflater.inflate(R.layout.option_item, parent, false);
                ToolItemViewHolder vh = new ToolItemViewHolder(root);
                vh.icon = root.findViewById(R.id.option_icon);
                vh.title = root.findViewById(R.id.option_title);
                vh.checkBox = root.findViewById(R.id.option_checkbox);
                return vh;
            }
            case 2: {
                // The parent's context replaces host, and bind reads it for Glide.
                this.host = parent.getContext();
                int layoutId = R.layout.item_collage_img_add;
                View root = InflaterUtil.inflate(parent, layoutId, parent, false);
                ImageViewHolder2 vh = new ImageViewHolder2(root);
                vh.icon = root.findViewById(R.id.collage_icon_img);
                vh.badge = root.findViewById(R.id.iv_collage_remove);
                return vh;
            }
            case 3: {
                View root = InflaterUtil.inflate(parent, R.layout.layout_gallery_item, parent, false);
                ItemViewHolder vh = new ItemViewHolder(root);
                vh.rootLayout = root.findViewById(R.id.root_layout);
                vh.iconView = root.findViewById(R.id.album_icon);
                vh.titleView = root.findViewById(R.id.album_title);
                vh.subtitleView = root.findViewById(R.id.item_count);
                return vh;
            }
            case 4: {
                Context context = parent.getContext();
                // The parent's context is stored in host for bind's resource lookups and image
                // loads.
                this.host = context;
                FirebaseAnalytics.getInstance(context);
                int layoutId = R.layout.item_tool_section_main;
                View root = InflaterUtil.inflate(parent, layoutId, parent, false);
                ToolSectionViewHolder vh = new ToolSectionViewHolder(root);
                vh.titleView = root.findViewById(R.id.section_title);
                vh.iconView = root.findViewById(R.id.section_icon);
                vh.sectionLayout = root.findViewById(R.id.section_layout);
                vh.moreLayout = root.findViewById(R.id.more_layout);
                RecyclerView rv = root.findViewById(R.id.template_rv);
                vh.recyclerView = rv;
                // The cast relies on the mode 4 constructor having put a pool in viewPool. Every
                // section's nested list then shares that one pool.
                RecyclerView.RecycledViewPool pool = (RecyclerView.RecycledViewPool) this.viewPool;
                rv.setRecycledViewPool(pool);
                return vh;
            }
            default: {
                // Row type 0 means the native ad layout; any other type falls through to a toonify
                // holder.
                if (type == 0) {
                    View root = InflaterUtil.inflate(parent, R.layout.ad_empty_layout, parent, false);
                    // Every ad view must be present; otherwise report the first missing one
                    int missingId = R.id.ad_advertiser_text;
                    if ((TextView) ViewUtils.findView(R.id.ad_advertiser_text, root) != null) {
                        missingId = R.id.ad_app_icon;
                        if ((ImageView) ViewUtils.findView(R.id.ad_app_icon, root) != null) {
                            missingId = R.id.ad_body_text;
                            if ((TextView) ViewUtils.findView(R.id.ad_body_text, root) != null) {
                                missingId = R.id.ad_call_to_action;
                                if ((Button) ViewUtils.findView(R.id.ad_call_to_action, root) != null) {
                                    missingId = R.id.ad_headline_text;
                                    if ((TextView) ViewUtils.findView(R.id.ad_headline_text, root) != null) {
                                        missingId = R.id.ad_media_view;
                                        if ((MediaView) ViewUtils.findView(R.id.ad_media_view, root) != null) {
                                            missingId = R.id.ad_price_text;
                                            if ((TextView) ViewUtils.findView(R.id.ad_price_text, root) != null) {
                                                missingId = R.id.rating_bar;
                                                if ((RatingBar) ViewUtils.findView(R.id.rating_bar, root) != null) {
                                                    missingId = R.id.ad_store_text;
                                                    if ((TextView) ViewUtils.findView(R.id.ad_store_text, root) != null) {
                                                        missingId = R.id.native_ad_view;
                                                        if ((NativeAdView) ViewUtils.findView(R.id.native_ad_view, root) != null) {
                                                            // The layout root itself must be a MaterialCardView
                                                            // for this cast to hold.
                                                            MaterialCardView card = (MaterialCardView) root;
                                                            return new NativeAdViewHolder(card);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // getResourceName gives the full "package:type/name" form, so a missing body
                    // text ends the message with ":id/ad_body_text".
                    String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
                    throw new NullPointerException(message);
                }
                // Toonify rows come from the generated binding class rather than InflaterUtil.
                ItemSelectableSharedBinding binding = ItemSelectableSharedBinding.inflate(LayoutInflater.from(parent.getContext()), parent);
                return new ToonifyHolder(binding);
            }
        }
    }
}
