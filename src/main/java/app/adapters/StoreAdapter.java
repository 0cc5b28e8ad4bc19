/*
 * One RecyclerView adapter serves three screens, chosen by mode: feature sections that each host a
 * nested four-column grid, a store list that mixes native-ad rows with downloadable packs, and a
 * template grid that badges the selected template. onCreateViewHolder, getItemViewType and
 * onBindViewHolder all switch on the same final mode. A holder made in one branch is therefore
 * only bound by the matching branch. The untyped fields change meaning with mode, as noted on
 * each.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.model.AllFeaturesModel;
import com.caltetix.photo.editor.model.ChildList;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ads.webview.TextHelpers;
import app.ads4.AdUtils;
import app.download.ProgressDownloadTask;
import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;
import app.listeners.ItemDetailRunnable;
import bindings.BrushState;
import app.premium.PremiumState;
import app.premium.PremiumManager;
import app.util.InflaterUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class StoreAdapter extends RecyclerView.Adapter {
    /**
     * The int-only constructor leaves this null. It must be assigned before the list is attached,
     * because getItemCount reads its size in every mode.
     */
    public ArrayList items;
    public Context mContext;
    /**
     * In section mode this is cast to RecyclerView.SmoothScroller and the same instance is reused
     * for every scroll. It must be set before section 1 is bound to a view that already has a
     * layout manager.
     */
    public Object scroller;
    public Object layoutDecoration;
    /**
     * In store mode this is a string key passed to hasAsset and to the download. In template mode
     * it is the selected image URL. In section mode it is overwritten with the nested adapter.
     */
    public Object mData;
    /**
     * In section mode this is cast to AllFeaturesActivity. In store mode it is cast to String as
     * the start of the download URL. In template mode it holds the OnTemplateSelectedListener.
     */
    public Object mListener;
    // 0: feature sections, 1: store items, 2: templates
    public final int mode;

    /**
     * Bare constructor for section and store modes. items, mContext, scroller, mData and mListener
     * must then be assigned before binding, because the bind code casts them without checks.
     */
    public StoreAdapter(int i) {
        this.mode = i;
    }

    /**
     * Template-mode constructor: mode is fixed to 2, and the selection is kept in mData. On the
     * first bind, the template whose compared URL equals it is badged.
     */
    public StoreAdapter(ArrayList data, Context context, OnTemplateSelectedListener onTemplateSelectedListener, String selection) {
        super();
        mode = 2;
        this.items = data;
        this.mContext = context;
        this.mListener = (Object) onTemplateSelectedListener;
        this.mData = (Object) selection;
        LoadingDialog loadingDialog = new LoadingDialog(context, 0);
    }

    /**
     * Hides all three purchase controls and shows the progress indicator. It then starts a
     * ProgressDownloadTask that receives the indicator and action button along with mData and the
     * pack code.
     */
    public void startDownload(StoreListItemModel item, StoreItemViewHolder holder) {
        String code = item.getCode();

        // Update UI
        holder.freeButton.setVisibility(View.GONE);
        holder.premiumButton.setVisibility(View.GONE);
        holder.lockIcon.setVisibility(View.GONE);
        holder.progressIndicator.setVisibility(View.VISIBLE);
        AsyncTask downloadTask = new ProgressDownloadTask(mContext, (String) mData, code, holder.progressIndicator, holder.actionButton);
        // The single URL argument is assembled by TextHelpers from the prefix in mListener, the
        // key in mData, a slash, the pack code and .zip. Both fields must be Strings here.
        downloadTask.execute(
                new String[]{
                        TextHelpers.appendFourStrings(new StringBuilder().append((String) mListener), (String) mData, "/", code, ".zip")
                });
        // Three seconds later an ItemDetailRunnable for this holder runs on the main thread,
        // whether or not the download has finished.
        new Handler(Looper.getMainLooper()).postDelayed((Runnable) new ItemDetailRunnable(holder, 6), 3000);
    }

    /**
     * Replaces the key and rebinds every row. In template mode this moves the badge; in store mode
     * it changes which packs count as downloaded.
     */
    public void setSelectedCode(String code) {
        mData = code;
        notifyDataSetChanged();
    }


    /**
     * All three branches return items.size(), so the count never depends on mode.
     */
    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return items.size();
            case 1:
                return items.size();
            default:
                return items.size();
        }
    }

    /**
     * Only store mode distinguishes rows. An item titled NATIVE_AD, in any case, gets type 0 and
     * every other item gets 1; the other modes use the default type 0 for every row. For example,
     * titles Neon, native_ad, Retro give types 1, 0, 1.
     */
    @Override
    public int getItemViewType(int i) {
        switch (mode) {
            case 0:
                return super.getItemViewType(i);
            case 1:
                return ((StoreListItemModel) items.get(i)).getTitle().equalsIgnoreCase("NATIVE_AD") ? 0 : 1;
            default:
                return super.getItemViewType(i);
        }
    }

    /**
     * Binds by mode. Each branch resets every visibility and listener it touches, because holders
     * are recycled between positions.
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (mode) {
            case 0: {
                SectionViewHolder viewHolder = (SectionViewHolder) holder;
                // Only the first section shows its container, so that block appears once, at the
                // top of the list.
                if (position == 0) {
                    viewHolder.container.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.container.setVisibility(View.GONE);
                }
                AllFeaturesModel section = (AllFeaturesModel) items.get(position);
                // Binding section 1 smooth-scrolls its grid back to the start. This runs before
                // the new layout manager is set below, so it acts only on a recycled view that
                // already has one. On a fresh view it is skipped.
                if (position == 1) {
                    RecyclerView recyclerView2 = viewHolder.itemsView;
                    if (recyclerView2.getLayoutManager() != null) {
                        RecyclerView.SmoothScroller smoothScroller = (RecyclerView.SmoothScroller) scroller;
                        smoothScroller.setTargetPosition(0);
                        recyclerView2.getLayoutManager().startSmoothScroll(smoothScroller);
                    }
                }
                viewHolder.titleView.setText(section.getTitle());
                List<ChildList> data = section.getChildLists();
                AllFeaturesActivity activity = (AllFeaturesActivity) mListener;
                // A new four-column grid and nested adapter are built on every bind. Prefetch is
                // sized to the section's child count, so the whole section can be laid out ahead
                // as it scrolls in.
                LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
                layoutManager.setInitialPrefetchItemCount(section.getChildLists().size());
                MultiTypeAdapter adapter2 = new MultiTypeAdapter(0);
                adapter2.host = activity;
                adapter2.data = data;
                // The nested adapter keeps a reference to this outer adapter in its viewPool
                // field.
                adapter2.viewPool = this;
                // Because this runs on every bind, mData ends up holding the adapter of whichever
                // section was bound last.
                mData = adapter2;
                RecyclerView recyclerView = viewHolder.itemsView;
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter((MultiTypeAdapter) mData);
                return;
            }
            case 1: {
                // Ad rows are the type-0 holders made in onCreateViewHolder. mContext must be both
                // an Activity and a LifecycleOwner for the casts in the banner call.
                if (holder instanceof AdViewHolder) {
                    AdViewHolder viewHolder = (AdViewHolder) holder;
                    AdUtils.showBannerAd((Activity) this.mContext, (androidx.lifecycle.LifecycleOwner) this.mContext, R.layout.ad_layout_medium, "ca-app-pub-0000000000000000/0000000000", "ca-app-pub-0000000000000000/1111111111", AdUtils.featureFlagK, AdUtils.featureFlagL, viewHolder.shimmerLayout, viewHolder.adContainer, viewHolder.adFallback);
                    return;
                } else {
                    StoreItemViewHolder viewHolder = (StoreItemViewHolder) holder;
                    StoreListItemModel item = (StoreListItemModel) items.get(position);
                    ((StoreListItemModel) items.get(position)).title.toLowerCase(Locale.ROOT);
                    // A string resource named after the pack code overrides the title;
                    // getIdentifier returns 0 when none exists. With no resource, title Neon and
                    // subtitle 20 show as Neon (20).
                    int id = mContext.getResources().getIdentifier(((StoreListItemModel) items.get(position)).code, "string", mContext.getPackageName());
                    if (id != 0) {
                        viewHolder.title.setText(mContext.getResources().getString(id) + " (" + item.getSubTitle() + ")");
                    } else {
                        viewHolder.title.setText(item.getTitle() + " (" + item.getSubTitle() + ")");
                    }
                    Glide.with(mContext).load(item.getImageUrl()).listener(new ImageLoadListener(viewHolder, 1)).into(viewHolder.thumbnail);
                    // The listeners are replaced on every bind, so each button acts on the item
                    // now shown rather than one from an earlier position.
                    viewHolder.freeButton.setOnClickListener(new StoreFreeClickListener(this, item, viewHolder));
                    viewHolder.lockIcon.setOnClickListener(new StoreItemClickListener(this, item));
                    viewHolder.premiumButton.setOnClickListener(new StoreItemClickListener2(this, item, viewHolder));
                    viewHolder.thumbnail.setOnClickListener(new StoreDetailClickListener(this, item));
                    viewHolder.actionButton.setOnClickListener(new StoreActionClickListener(this, item));
                    // A pack already present under the mData key shows only the action button.
                    if (AppUtils.hasAsset(mContext, (String) mData, item.getCode())) {
                        viewHolder.freeButton.setVisibility(View.GONE);
                        viewHolder.premiumButton.setVisibility(View.GONE);
                        viewHolder.lockIcon.setVisibility(View.GONE);
                        viewHolder.progressIndicator.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.VISIBLE);
                    } else {
                        // For packs not yet downloaded, the checks run in this order. A subscriber
                        // sees the free button. Otherwise a premium pack shows the lock. Otherwise
                        // a purchase or trial shows the premium button, and anyone else sees the
                        // free button. Each branch sets all three views, so no state carries over
                        // from a recycled row.
                        if (PremiumManager.isSubscribed()) {
                            viewHolder.freeButton.setVisibility(View.VISIBLE);
                            viewHolder.premiumButton.setVisibility(View.GONE);
                            viewHolder.lockIcon.setVisibility(View.GONE);
                        } else if (item.getIsPremium()) {
                            viewHolder.freeButton.setVisibility(View.GONE);
                            viewHolder.premiumButton.setVisibility(View.GONE);
                            viewHolder.lockIcon.setVisibility(View.VISIBLE);
                        } else if (PremiumState.isPurchased || PremiumState.isTrial) {
                            viewHolder.freeButton.setVisibility(View.GONE);
                            viewHolder.premiumButton.setVisibility(View.VISIBLE);
                            viewHolder.lockIcon.setVisibility(View.GONE);
                        } else {
                            viewHolder.freeButton.setVisibility(View.VISIBLE);
                            viewHolder.premiumButton.setVisibility(View.GONE);
                            viewHolder.lockIcon.setVisibility(View.GONE);
                        }
                        // A rebind hides the indicator even if a download started for this row is
                        // still running.
                        viewHolder.progressIndicator.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.GONE);
                    }
                    return;
                }
            }
            default: {
                LottieViewHolder viewHolder = (LottieViewHolder) holder;
                viewHolder.template = (TemplateModel) items.get(position);
                // The compared URL depends on isFrameBg: background templates match on their
                // background image URL and the others on their main image URL. Objects.equals
                // avoids a null dereference when either value is null.
                String imageUrl = viewHolder.template.getIsFrameBg() ? viewHolder.template.getImageUrlBackground() : viewHolder.template.getImageUrl();
                if (java.util.Objects.equals(mData, imageUrl)) {
                    viewHolder.badge.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.badge.setVisibility(View.GONE);
                }
                // The thumbnail is loaded from the template URL, not from the URL compared above.
                Glide.with(mContext).load(viewHolder.template.getTemplateUrl()).listener(new ImageLoadListener(viewHolder, 2)).into(viewHolder.thumbnail);
                if (viewHolder.template.getIsPremium()) {
                    viewHolder.icon.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.icon.setVisibility(View.GONE);
                }
                // The click listener captures this bind's position, and a later rebind replaces
                // it.
                viewHolder.thumbnail.setOnClickListener(new TemplateClickListener(this, viewHolder, position));
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        switch (mode) {
            case 0: {
                // Title, nested list and container are looked up once here and then reused on
                // every bind.
                View v = InflaterUtil.inflate(parent, R.layout.item_section_store, parent, false);
                SectionViewHolder viewHolder = new SectionViewHolder(v);
                LinearLayout linearLayout = (LinearLayout) v.findViewById(R.id.divider);
                viewHolder.titleView = (TextView) v.findViewById(R.id.section_title);
                viewHolder.itemsView = (RecyclerView) v.findViewById(R.id.list_all_features);
                viewHolder.container = (LinearLayout) v.findViewById(R.id.section_container);
                return viewHolder;
            }
            case 1: {
                RecyclerView.ViewHolder viewHolder;
                View v;
                // The type from getItemViewType selects the layout. Type 0 builds an ad holder
                // with its container, fallback and shimmer views; any other type builds a pack
                // card.
                if (i == 0) {
                    v = InflaterUtil.inflate(parent, R.layout.item_store_ad, parent, false);
                    viewHolder = new AdViewHolder(v);
                    ((AdViewHolder) viewHolder).adContainer = (FrameLayout) v.findViewById(R.id.ad_container);
                    ((AdViewHolder) viewHolder).adFallback = (FrameLayout) v.findViewById(R.id.ad_fallback);
                    AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                    adViewHolder.shimmerLayout = (ShimmerFrameLayout) v.findViewById(R.id.shimmer_layout);
                } else {
                    v = InflaterUtil.inflate(parent, R.layout.store_item_card, parent, false);
                    viewHolder = new StoreItemViewHolder(v);
                    ((StoreItemViewHolder) viewHolder).thumbnail = (ImageView) v.findViewById(R.id.thumbnail);
                    ((StoreItemViewHolder) viewHolder).animation = (LottieAnimationView) v.findViewById(R.id.animation);
                    ((StoreItemViewHolder) viewHolder).title = (TextView) v.findViewById(R.id.title);
                    ((StoreItemViewHolder) viewHolder).freeButton = (Button) v.findViewById(R.id.free_button);
                    ((StoreItemViewHolder) viewHolder).premiumButton = (RelativeLayout) v.findViewById(R.id.premium_button);
                    ((StoreItemViewHolder) viewHolder).lockIcon = (RelativeLayout) v.findViewById(R.id.lock_icon);
                    ((StoreItemViewHolder) viewHolder).actionButton = (Button) v.findViewById(R.id.action_button);
                    ((StoreItemViewHolder) viewHolder).progressIndicator = (CircularProgressIndicator) v.findViewById(R.id.progress_bar);
                }
                return viewHolder;
            }
            default: {
                // Template rows are inflated through the BrushState binding instead of
                // InflaterUtil.
                return new LottieViewHolder(BrushState.inflate(LayoutInflater.from(parent.getContext()), parent));
            }
        }
    }
}
