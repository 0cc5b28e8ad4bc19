package app.onboarding;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Base fragment of an onboarding page. The page inflates {@link #getResLayoutId()}; the pager
 * marks it active and delivers {@link #onFragmentSelected()} once the page is resumed (the first
 * page) or when the pager moves to it, and {@link #onFragmentUnSelected()} when it is left.
 */
public abstract class OnboardingPage extends Fragment implements OnboardingPageChild {

    /** Set when the pager holds the page (OnboardingPagerActivity marks every page before attach). */
    public final AtomicBoolean ready = new AtomicBoolean(false);

    /** True while this is the pager's current page. */
    public boolean isActive;

    /** True while onFragmentSelected has been delivered and onFragmentUnSelected not yet. */
    private boolean selected;

    /** The layout of the page: by default the page index that a variant page names. */
    public int getResLayoutId() {
        return getPageIndex();
    }

    /** The page's layout among the configured ones; by default the variant index. */
    public int getPageIndex() {
        return getVariantIndex();
    }

    public int getVariantIndex() {
        throw new IllegalStateException("No layout for " + getClass().getSimpleName());
    }

    /** The frame that holds the page's native ad; pages that show one override this or getNativeAdView. */
    @Nullable
    public FrameLayout getNativeAdView() {
        return null;
    }

    @Nullable
    public FrameLayout getNativeAdContainer() {
        return getNativeAdView();
    }

    @Nullable
    public abstract ShimmerFrameLayout getShimmerContainer();

    /** The ad placeholder, or null when the page has no view yet. */
    @Nullable
    public final ShimmerFrameLayout shimmerLayout() {
        return getView() == null ? null : getShimmerContainer();
    }

    /** The activity the page is attached to. */
    @NonNull
    public final Activity hostActivity() {
        return requireActivity();
    }

    /** True when the given child is this page. */
    public final boolean fitTo(@Nullable OnboardingPageChild child) {
        return child == this;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getResLayoutId(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isActive && !selected) {
            deliverSelected();
        }
    }

    /** Called by the pager when it moves to this page. */
    public final void select() {
        isActive = true;
        if (isResumed() && !selected) {
            deliverSelected();
        }
    }

    /** Called by the pager when it leaves this page. */
    public final void deselect() {
        isActive = false;
        if (selected) {
            selected = false;
            onFragmentUnSelected();
        }
    }

    private void deliverSelected() {
        selected = true;
        resetStartTime();
        onFragmentSelected();
    }
}
