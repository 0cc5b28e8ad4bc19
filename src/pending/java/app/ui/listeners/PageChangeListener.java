/*
 * ViewPager listener whose kind picks the target: 0 logs a TrackingEvent for HomeActivity's
 * selected tab, 1 forwards scroll offsets to a PageIndicator, and any other kind switches the
 * active page of an OnboardingPagerAdapter. Scroll state changes are ignored by every kind.
 */
package app.ui.listeners;

import analytics.EventLogger;

import androidx.viewpager.widget.ViewPager;

import com.google.android.ads.mediationtestsuite.activities.HomeActivity;

import events.TrackingEvent;

import indicator.PageIndicator;

import kotlin.collections.CollectionsKt;

import model.PagerTab;

import onboarding.OnboardingPagerAdapter;
import onboarding.PageHolder;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {

    public final int kind;
    public final Object target;

    public PageChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                ((PageIndicator) this.target).updateOffset(positionOffset, position);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onPageSelected(int position) {
        switch (this.kind) {
            case 0:
                HomeActivity activity = (HomeActivity) this.target;
                PagerTab item = (PagerTab) activity.i.j.get(position);
                int code = item.tabType;
                // The tab's tabType and the constant 6 form the event, which EventLogger.log
                // receives together with the activity.
                TrackingEvent event = new TrackingEvent(code, 6);
                EventLogger.log(event, activity);
                return;
            case 1:
                return;
            default:
                // Notifies the page that was left and the page that is now shown.
                PageHolder holder = (PageHolder) CollectionsKt.getOrNull(((OnboardingPagerAdapter) this.target).pages, ((OnboardingPagerAdapter) this.target).currentPosition);
                if (holder != null) {
                    holder.page.onDeselected();
                }
                ((OnboardingPagerAdapter) this.target).currentPosition = position;
                PageHolder holder2 = (PageHolder) CollectionsKt.getOrNull(((OnboardingPagerAdapter) this.target).pages, position);
                if (holder2 != null) {
                    // The page is unpaused before onSelected runs.
                    holder2.page.setPaused(false);
                    holder2.page.onSelected();
                    return;
                }
                return;
        }
    }

    private final void onPageOffsetChangedInternal(float offset, int pivotX, int pivotY) {
    }

    private final void onPageResetInternal(int position) {
    }

    private final void onPageScrolledInternal(int state) {
    }

    private final void onPageSelectedInternal(int position) {
    }

    private final void onPageSlidingInternal(float offset, int pivotX, int pivotY) {
    }
}
