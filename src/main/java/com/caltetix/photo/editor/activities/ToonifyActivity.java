/*
 * Shows cartoon templates in a tabbed pager that a network request fills. onCreate applies the
 * saved theme and logs a screen view. It then builds the loading dialog and the API service before
 * calling loadTemplates, which needs both. Finally it links the tabs to the pager and shows or
 * hides the offline panel. The template fetch is enqueued whatever the connection state, and its
 * result arrives later in a callback that receives this activity and the pager.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.MultiTypeCallback;
import app.listeners.FragmentTabAdapter;
import app.listeners.ToonifyVisibilityClickListener;
import app.listeners.ToonifyBackListener;
import app.listeners.BaseActivity;

import api.ApiClient;
import api.ApiService;

import java.util.List;

import app.config.AppConfig;

public class ToonifyActivity extends BaseActivity {

    public ViewPager viewPager;
    public FragmentTabAdapter pagerAdapter;
    public TabLayout tabLayout;
    public ApiService apiService;
    public LoadingDialog progressDialog;


    public List items;
    public RelativeLayout noInternetLayout;
    public Button retryButton;

    public ToonifyActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // This uses the same dark-mode read as the other screens: the "dark" flag from the "push"
        // preferences, defaulting to AppUtils.isAnimationEnabled, is applied as the theme before
        // the layout is inflated.
        SharedPreferences sharedPrefs = this.getSharedPreferences("push",
                MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            this.setTheme(R.style.Base_Theme_Editer);
        } else {
            this.setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_toonify);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        String subscriptionText = "Toonify";

        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing(subscriptionText, " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle(FirebaseAnalytics.Param.ITEM_NAME, subscriptionText));
        firebaseAnalytics.b();

        progressDialog = new LoadingDialog(this, 0);

        apiService = ApiClient.getClient().create(ApiService.class);

        viewPager = findViewById(R.id.viewPager);
        // This is called before the tab layout is found and linked, so the request is already
        // queued while the rest of the screen is set up.
        loadTemplates(viewPager);

        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.hitam));
        // An indicator height of zero keeps the selected-tab indicator from being drawn.
        tabLayout.setSelectedTabIndicatorHeight(0);

        noInternetLayout = findViewById(R.id.no_internet_layout);

        CoordinatorLayout rootLayout = findViewById(R.id.root_layout);

        retryButton = findViewById(R.id.retry_button);

        // When offline, only the panel is made visible, and the tab layout keeps whatever
        // visibility the layout file gives it. When online, the panel is hidden and the tabs are
        // shown explicitly.
        if (!AppUtils.isInternetConnected(ToonifyActivity.this)) {
            // Show no internet layout
            noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            // Internet is connected, hide no internet layout
            noInternetLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        // Set an OnClickListener for the retry button
        retryButton.setOnClickListener(new ToonifyVisibilityClickListener(this));

        findViewById(R.id.back_btn).setOnClickListener(new ToonifyBackListener(this));
        AppUtils.applySavedLanguage(this);
    }

    public void loadTemplates(ViewPager v) {
        // Each call puts a new adapter in the field. The progress dialog is shown before the
        // asynchronous request is enqueued, and nothing in this method dismisses it.
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 1);
        progressDialog.show();

        // The callback receives this activity and the pager passed in, and code 13 selects its
        // behaviour.
        apiService.fetchTemplates().enqueue(new MultiTypeCallback(13, ToonifyActivity.this, v));
    }

}
