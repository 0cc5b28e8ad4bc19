/*
 * Holds one final reference per view of the category screen's layout. The constructor sets them
 * all once and nothing reassigns them, so a screen reads its views from these fields instead of
 * looking them up again.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

/**
 * The face-swap category screen's view binding (activity_cat_viewpager; CatViewpagerActivity binds
 * it by hand after checking every view).
 */
public final class GridLayout {
    /**
     * The layout's top view; every other field is a separate view reference held alongside it.
     */
    public final ConstraintLayout root;
    public final FrameLayout adFrame;
    public final LinearLayout catBtmLay;
    public final MaterialCardView gallerymore;
    public final TextView myCurrentCount;
    public final FrameLayout frameLayout;
    public final ShapeableImageView temp2;
    public final ImageView closeIcon;
    public final ImageView shareIcon;
    public final TextView proTag;
    /**
     * Banner and native-ad slots come in pairs, each slot its own FrameLayout field; which slot of
     * a pair gets an ad is decided by the caller, not here.
     */
    public final FrameLayout bannerContainer;
    public final FrameLayout bannerContainer2;
    public final FrameLayout nativeAdContainer;
    public final FrameLayout nativeAdContainer2;
    /**
     * The pager and the list are only held here; their adapters are attached by whoever uses the
     * binding.
     */
    public final ViewPager2 viewPager;
    public final RecyclerView resoionRecycler;
    public final TextView resultTag;
    public final TextView myTotalCount;
    public final MaterialTextView categoryTitle;
    public final ConstraintLayout tooltip;

    /**
     * Takes the views in the same order as the fields are declared and stores each one as passed,
     * with no null check, so a view passed as null stays null in its field.
     */
    public GridLayout(ConstraintLayout root, FrameLayout adFrame, LinearLayout catBtmLay, MaterialCardView gallerymore,
                      TextView myCurrentCount, FrameLayout frameLayout, ShapeableImageView temp2, ImageView closeIcon,
                      ImageView shareIcon, TextView proTag, FrameLayout bannerContainer, FrameLayout bannerContainer2,
                      FrameLayout nativeAdContainer, FrameLayout nativeAdContainer2, ViewPager2 viewPager,
                      RecyclerView resoionRecycler, TextView resultTag, TextView myTotalCount,
                      MaterialTextView categoryTitle, ConstraintLayout tooltip) {
        this.root = root;
        this.adFrame = adFrame;
        this.catBtmLay = catBtmLay;
        this.gallerymore = gallerymore;
        this.myCurrentCount = myCurrentCount;
        this.frameLayout = frameLayout;
        this.temp2 = temp2;
        this.closeIcon = closeIcon;
        this.shareIcon = shareIcon;
        this.proTag = proTag;
        this.bannerContainer = bannerContainer;
        this.bannerContainer2 = bannerContainer2;
        this.nativeAdContainer = nativeAdContainer;
        this.nativeAdContainer2 = nativeAdContainer2;
        this.viewPager = viewPager;
        this.resoionRecycler = resoionRecycler;
        this.resultTag = resultTag;
        this.myTotalCount = myTotalCount;
        this.categoryTitle = categoryTitle;
        this.tooltip = tooltip;
    }
}
