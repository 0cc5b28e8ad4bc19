/*
 * Shows an introduction pager before the home screen. onCreate sets the theme and night mode from
 * saved preferences, builds the page list and attaches it to a ViewPager2. One VideoFragment2 page
 * always comes first. It is followed by three video pages or six before-and-after comparison
 * pages, depending on AppConfig.showOnboardingVideos. showNextPage either advances one page or, on
 * the last page or without internet, records that the first run is over and opens HomeNewActivity.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.OnBoardingPagerAdapter;

import app.editor.tools.AppUtils;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import campaigns.DispatchingListener;

import app.listeners.BaseActivity;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

import androidx.appcompat.app.AppCompatDelegate;

import app.common.ViewUtils;
import app.config.AppConfig;

import app.editor.fragments.ComparisonFragment;
import app.editor.fragments.VideoFragment;
import app.editor.fragments.VideoFragment2;

/**
 * Intro pager that the user cannot swipe or back out of. Pages change only through showNextPage.
 */
public class OnBoardingActivity extends BaseActivity {
    /**
     * Its fragments list gives the page count that showNextPage compares against.
     */
    public OnBoardingPagerAdapter pagerAdapter;
    public ViewPager2 viewPager;
    public static final int START_PAGE = 0;
    /**
     * Prefix for the comparison images; each page appends its own before and after file names.
     */
    public final String baseUrl = "https://assets-cdn.example/compare/ps/";

    public OnBoardingActivity() {
        super(0);
    }

    /**
     * Back is ignored, so showNextPage is the only way to leave this screen.
     */
    @Override
    public final void onBackPressed() {}

    @Override
    public final void onCreate(Bundle savedInstance) {

        // Night mode 2 is MODE_NIGHT_YES and 1 is MODE_NIGHT_NO. Each is set with its matching
        // theme before super.onCreate, so both apply to the first inflation.
        if (AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE)
                .getBoolean("dark", AppUtils.isAnimationEnabled)) {
            AppCompatDelegate.setDefaultNightMode(2);
            setTheme(R.style.DarkAppTheme);
        } else {
            AppCompatDelegate.setDefaultNightMode(1);
            setTheme(R.style.LightAppTheme);
        }

        super.onCreate(savedInstance);
        disableWindowAnimation();
        setContentView(R.layout.activity_onboarding);
        getWindow().setStatusBarColor(getColor(R.color.black));
        // A second, detached copy of the layout is inflated only to check that the pager view
        // exists; if it is missing, the screen fails at once with a NullPointerException naming
        // the resource.
        View rootView = getLayoutInflater().inflate(R.layout.activity_onboarding, null, false);
        if (ViewUtils.findChildViewById(R.id.tutorialsViewPager, rootView) == null) {
            String resourceName = rootView.getResources().getResourceName(R.id.tutorialsViewPager);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        ConstraintLayout rootLayout = (ConstraintLayout) rootView;
        DispatchingListener insetsListener = new DispatchingListener(5);
        WeakHashMap viewMap = new WeakHashMap();
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout, insetsListener);
        // The adapter's fragment list is replaced with an empty one before any page is added.
        pagerAdapter = new OnBoardingPagerAdapter(getSupportFragmentManager(), getLifecycle(),1);
        pagerAdapter.fragments = new ArrayList<>();
        viewPager = findViewById(R.id.tutorialsViewPager);
        // Swiping is off, so only showNextPage moves between pages.
        viewPager.setUserInputEnabled(false);
        // This page always comes first, whichever branch runs below.
        VideoFragment2 fragment = new VideoFragment2();
        pagerAdapter.addFragment(fragment);
        // With videos on there are 4 pages in all; otherwise there are 7.
        if (AppConfig.showOnboardingVideos) {
            VideoFragment toonifyFragment = VideoFragment.newInstance(R.drawable.toonify_thumbnail, "Toonify", "Turn your Photos into toon art",AppConfig.onboardingToonifyVideoUrl);
            pagerAdapter.addFragment(toonifyFragment);
            VideoFragment enhanceFragment = VideoFragment.newInstance(R.drawable.enhance_thumbnail, "Enhance", "Improve your Photo Quality", AppConfig.onboardingEnhanceVideoUrl);
            pagerAdapter.addFragment(enhanceFragment);
            VideoFragment restoreFragment = VideoFragment.newInstance(R.drawable.restore_thumbnal, "Restore", "Bring Life to Old Photos",AppConfig.onboardingRestoreVideoUrl);
            pagerAdapter.addFragment(restoreFragment);
        } else {
            String baseUrl = this.baseUrl;
            ComparisonFragment enhanceFragment = ComparisonFragment.newInstance("Enhance", "Improve your Photo Quality", baseUrl + "e_before.jpg", baseUrl + "e_after.jpg");
            ComparisonFragment restoreFragment = ComparisonFragment.newInstance("Restore", "Bring Life to Old Photos", baseUrl + "r_before.jpg", baseUrl + "r_after.jpg");
            ComparisonFragment colorizeFragment = ComparisonFragment.newInstance("Colorize", "Turn your B/W Photos into Color", baseUrl + "c_before.jpg", baseUrl + "c_after.jpg");
            ComparisonFragment faceSwapFragment = ComparisonFragment.newInstance("Face Swap", "Swap your way to great things", baseUrl + "fs_before.jpg", baseUrl + "fs_after.jpg");
            ComparisonFragment removeObjectsFragment = ComparisonFragment.newInstance("Remove Objects", "Remove additional Objects from Photo", baseUrl + "ro_before.jpg", baseUrl + "ro_after.jpg");
            ComparisonFragment removeBackgroundFragment = ComparisonFragment.newInstance("Remove Background", "Remove and Change Backgrounds", baseUrl + "rb_before.jpg", baseUrl + "rb_after.jpg");
            ComparisonFragment toonifyFragment = ComparisonFragment.newInstance("Toonify", "Turn your Photos into toon art", baseUrl + "toonify_after.jpg", baseUrl + "toonify_before.jpg");

            // Pages appear in the order they are added here, not the order the fragments were
            // built above.
            pagerAdapter.addFragment(restoreFragment);
            pagerAdapter.addFragment(colorizeFragment);
            pagerAdapter.addFragment(faceSwapFragment);
            pagerAdapter.addFragment(removeObjectsFragment);
            pagerAdapter.addFragment(enhanceFragment);
            pagerAdapter.addFragment(removeBackgroundFragment);
        }
        viewPager.setAdapter(pagerAdapter);
    }
    /**
     * Leaves for HomeNewActivity when offline or on the last page, and otherwise moves one page
     * on. With 7 pages, page 5 moves to 6. On page 6 the test 6 >= 7 - 1 holds, so the screen
     * leaves.
     */
    public final void showNextPage() {
        int pageCount = pagerAdapter.fragments.size();
        int currentPage = viewPager.getCurrentItem();

        if (!AppUtils.isInternetAvailable(this) || currentPage >= (pageCount - 1)) {
            // is_first_open is set to false in the push preferences before leaving; apply writes
            // it in the background.
            SharedPreferences.Editor editor = getSharedPreferences("push", MODE_PRIVATE).edit();
            editor.putBoolean("is_first_open", false);
            editor.apply();
            Intent intent = new Intent(this, HomeNewActivity.class);
            startActivity(intent);
            overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            // finish removes this screen from the back stack, so back from the home screen does
            // not return here.
            finish();
        } else {
            viewPager.setCurrentItem(currentPage + 1);

        }

    }
}
