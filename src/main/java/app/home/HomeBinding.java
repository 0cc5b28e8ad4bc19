/*
 * Keeps the home layout's views together, each passed in once by the constructor and held in a
 * final field, so the home screen reaches them through one object without looking any up again. No
 * argument is checked, so a view passed as null stays null in its field. getRoot hands back the
 * same object as root, typed as a plain View.
 */
package app.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The views of the home layout that the home screen keeps, found once when it inflates the layout.
 */
public final class HomeBinding {
    /**
     * The top of the layout tree; getRoot returns this same object.
     */
    public final CoordinatorLayout root;
    public final FrameLayout topFrame;
    public final RelativeLayout faceSwapContainer;
    public final RelativeLayout aiContainer;
    public final FrameLayout adFrame;
    public final FrameLayout bannerFrame;
    public final NestedScrollView scrollScreen;
    /**
     * Eight of the fields are RecyclerViews, so code that binds lists must pick the field by name,
     * not by type.
     */
    public final RecyclerView aiFiltersRecycler;
    public final RecyclerView aiToolsRecycler;
    public final RecyclerView topTemplatesRecycler;
    public final RecyclerView recentTemplatesRecycler;
    /**
     * Unlike its neighbours this is a LinearLayout, not a RecyclerView, so it holds child views
     * directly.
     */
    public final LinearLayout featuredContainer;
    public final RecyclerView allFeaturesRecycler;
    public final RecyclerView faceCategoryRecycler;
    public final RecyclerView templatesRecycler;
    public final RecyclerView aiStylesRecycler;
    public final RelativeLayout premiumButton;
    public final RelativeLayout settingsButton;
    public final LottieAnimationView loadingAnimation;
    public final LinearLayout faceSwapTitle;
    public final ImageView allFeaturesTitle;
    public final FrameLayout bottomFrame;

    /**
     * Arguments are matched by position: eight RecyclerViews, four FrameLayouts and four
     * RelativeLayouts share types, so swapping two of one type still compiles and binds the wrong
     * view.
     */
    public HomeBinding(CoordinatorLayout root, FrameLayout topFrame, RelativeLayout faceSwapContainer,
                       RelativeLayout aiContainer, FrameLayout adFrame, FrameLayout bannerFrame,
                       NestedScrollView scrollScreen, RecyclerView aiFiltersRecycler, RecyclerView aiToolsRecycler,
                       RecyclerView topTemplatesRecycler, RecyclerView recentTemplatesRecycler,
                       LinearLayout featuredContainer, RecyclerView allFeaturesRecycler,
                       RecyclerView faceCategoryRecycler, RecyclerView templatesRecycler,
                       RecyclerView aiStylesRecycler, RelativeLayout premiumButton, RelativeLayout settingsButton,
                       LottieAnimationView loadingAnimation, LinearLayout faceSwapTitle,
                       ImageView allFeaturesTitle, FrameLayout bottomFrame) {
        // Each assignment is final, so the set of views is fixed for this binding's life.
        this.root = root;
        this.topFrame = topFrame;
        this.faceSwapContainer = faceSwapContainer;
        this.aiContainer = aiContainer;
        this.adFrame = adFrame;
        this.bannerFrame = bannerFrame;
        this.scrollScreen = scrollScreen;
        this.aiFiltersRecycler = aiFiltersRecycler;
        this.aiToolsRecycler = aiToolsRecycler;
        this.topTemplatesRecycler = topTemplatesRecycler;
        this.recentTemplatesRecycler = recentTemplatesRecycler;
        this.featuredContainer = featuredContainer;
        this.allFeaturesRecycler = allFeaturesRecycler;
        this.faceCategoryRecycler = faceCategoryRecycler;
        this.templatesRecycler = templatesRecycler;
        this.aiStylesRecycler = aiStylesRecycler;
        this.premiumButton = premiumButton;
        this.settingsButton = settingsButton;
        this.loadingAnimation = loadingAnimation;
        this.faceSwapTitle = faceSwapTitle;
        this.allFeaturesTitle = allFeaturesTitle;
        this.bottomFrame = bottomFrame;
    }

    /**
     * Returns root widened to View, for callers that need only the top of the tree.
     */
    public View getRoot() {
        return root;
    }
}
