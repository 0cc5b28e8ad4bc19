/*
 * Hosts a three-tab picker (Recent, Gallery, Demos) in a ViewPager2 and returns the chosen image
 * to its caller. onCreate applies the saved theme and reads the launch extras. It gives each of
 * the three fragments an identical argument bundle built from them, then wires the tabs, buttons
 * and banner ad. A pick ends through finishWithResult or the request-code 20 branch of
 * onActivityResult; both set RESULT_OK with url and isDemo extras and finish. Banner visibility
 * follows PremiumManager.isSubscribed, checked again on each resume.
 */
package com.caltetix.photo.editor.gallery.activity;

import app.adapters.FragmentListAdapter;

import app.gallery.AlbumFragment;
import app.gallery.ImageGalleryFragment;
import app.gallery.TemplateGalleryFragment;

import app.editor.tools.MixedHolder;
import app.editor.tools.AppUtils;

import com.google.android.material.tabs.TabLayoutMediator;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.google.android.material.tabs.TabLayout;

import app.listeners.BaseActivity;

import java.util.ArrayList;

import runnables.PostResultRunnable;

import app.config.AppConfig;

import app.callbacks.FragmentHolder;

import app.premium.PremiumManager;

import app.ads4.AdUtils;

import app.gallery.listener.GalleryPermissionClickListener;
import app.gallery.listener.GalleryBackClickListener;
import app.gallery.listener.GalleryNextClickListener;

import pagecallbacks.PageChangeCallback;

public class GalleryAdvancedActivity extends BaseActivity {

    public ViewPager2 viewPager;
    public TabLayout tabLayout;


    public String moduleName, imageUrl, templateUrl, templateCode;
    public int toolIndex;

    public AlbumFragment galleryFragment;
    public ImageGalleryFragment recentFragment;
    public TemplateGalleryFragment demosFragment;

    /**
     * Icons and titles are indexed by tab position, matching the order in which the fragments are
     * added below.
     */
    public final int[] tabIcons = {R.drawable.ic_tool_recent, R.drawable.ic_tool_gallery, R.drawable.ic_tool_demos};
    public final String[] tabTitles = {"Recent", "Gallery", "Demos"};

    public GalleryAdvancedActivity() {
        super(0);
    }

    /**
     * Returns url and the isDemo flag to the caller as RESULT_OK, then closes this screen; the
     * request-code 20 branch below builds the same result with isDemo false.
     */
    public final void finishWithResult(String url, boolean isMadeFromDemo) {
        Intent i = new Intent();
        i.putExtra("url", url);
        i.putExtra("isDemo", isMadeFromDemo);
        setResult(RESULT_OK, i);
        finish();
    }

    public MixedHolder resultHandler;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme has to be chosen before super.onCreate and setContentView so the layout
        // inflates with it. The dark flag is read from the push preferences file, defaults to
        // AppUtils.isAnimationEnabled when unset, and is copied into AppConfig.darkMode.
        boolean darkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.darkMode = darkMode;
        if (darkMode) {
            setTheme(R.style.AppTheme2);
        } else {
            setTheme(R.style.AppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);

        // Defaults for a launch without extras; templateUrl and templateCode then stay null and
        // toolIndex 0, and those values are passed on to the fragments as they are.
        moduleName = "EDITOR";
        imageUrl = "";

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            moduleName = extras.getString("module", "EDITOR");
            imageUrl = extras.getString("image_url", "");
            templateUrl = extras.getString("template_url", "");
            templateCode = extras.getString("template_code", "");
            toolIndex = extras.getInt("tool_index", 0);
        }


        // A launch with module ACTIVITY_RESULT, in any letter case, gets no permission button.
        if (moduleName.equalsIgnoreCase("ACTIVITY_RESULT")) {
            ((View) findViewById(R.id.btn_permission)).setVisibility(View.GONE);
        } else {
            ((View) findViewById(R.id.btn_permission)).setVisibility(View.VISIBLE);
        }


        FragmentListAdapter adapter = new FragmentListAdapter(getSupportFragmentManager(), getLifecycle());
        adapter.fragments = new ArrayList<>();

        galleryFragment = new AlbumFragment();
        Bundle galleryArgs = new Bundle();
        galleryArgs.putString("module", moduleName);
        galleryArgs.putString("image_url", imageUrl);
        galleryArgs.putString("template_url", templateUrl);
        galleryArgs.putString("template_code", templateCode);
        galleryArgs.putInt("tool_index", toolIndex);
        galleryFragment.setArguments(galleryArgs);

        recentFragment = new ImageGalleryFragment();
        Bundle recentArgs = new Bundle();
        recentArgs.putString("module", moduleName);
        recentArgs.putString("image_url", imageUrl);
        recentArgs.putString("template_url", templateUrl);
        recentArgs.putString("template_code", templateCode);
        recentArgs.putInt("tool_index", toolIndex);
        recentFragment.setArguments(recentArgs);

        // Add order sets tab position and must match tabTitles and tabIcons: recent at 0, gallery
        // at 1, demos at 2.
        adapter.fragments.add(recentFragment);
        adapter.fragments.add(galleryFragment);

        demosFragment = new TemplateGalleryFragment();
        Bundle demosArgs = new Bundle();
        demosArgs.putString("module", moduleName);
        demosArgs.putString("image_url", imageUrl);
        demosArgs.putString("template_url", templateUrl);
        demosArgs.putString("template_code", templateCode);
        demosArgs.putInt("tool_index", toolIndex);
        demosFragment.setArguments(demosArgs);

        adapter.fragments.add(demosFragment);

        resultHandler = new MixedHolder(this, 17);


        ((View) findViewById(R.id.btn_permission)).setOnClickListener(new GalleryPermissionClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new GalleryBackClickListener(this));
        findViewById(R.id.iv_next).setOnClickListener(new GalleryNextClickListener(this));

        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);

        tabLayout = findViewById(R.id.tabLayout);

        new TabLayoutMediator(tabLayout, viewPager, new FragmentHolder(this, 10)).attach();

        // Set the tab icons
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Tabs created by attach() are indexed straight into tabIcons, so a fourth page would
            // need a fourth icon or this throws ArrayIndexOutOfBoundsException.
            tabLayout.getTabAt(i).setIcon(tabIcons[i]);
        }

        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this, 5));


        //Initiate Ad
        AdUtils.showBannerAd(this,
                this,
                R.layout.singlebanner,
                "YOUR_AD_UNIT_ID_1",
                "YOUR_AD_UNIT_ID_2",
                AdUtils.featureFlagS,
                AdUtils.featureFlagT,
                findViewById(R.id.shimmerViewContainer),
                ((FrameLayout) findViewById(R.id.bottom_banner_container)),
                findViewById(R.id.bottom_banner_shadow));
    }

    /**
     * Only the shadow view is toggled here; a subscriber never sees it, and others see it exactly
     * when showAd is true.
     */
    public final void updateAdVisibility(boolean showAd) {
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.bottom_banner_shadow).setVisibility(View.GONE);
        } else {
            if (showAd) {
                findViewById(R.id.bottom_banner_shadow).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.bottom_banner_shadow).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 345 on success recreates resultHandler if it is null, then posts
        // PostResultRunnable to the main looper so it runs after this callback has returned rather
        // than inside it.
        if (requestCode == 345) {
            if (resultCode == RESULT_OK) {
                if (resultHandler == null)
                    resultHandler = new MixedHolder(this, 17);

                new Handler(Looper.getMainLooper()).post(new PostResultRunnable(this, 14));
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {
                // Request 20 on success forwards the returned url with isDemo false and finishes;
                // if data is null the lookup throws, the catch swallows it and the activity stays
                // open.
                try {
                    Intent i = new Intent();
                    i.putExtra("url", data.getStringExtra("url"));
                    i.putExtra("isDemo", false);
                    setResult(RESULT_OK, i);
                    finish();
                } catch (Exception e) {
                }
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rechecked on every resume, so a subscription that became active while this screen was in
        // the background hides both banner views on return.
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.bottom_banner_shadow).setVisibility(View.GONE);
            findViewById(R.id.bottom_banner_container).setVisibility(View.GONE);
            updateAdVisibility(false);

        }
    }
}
