/*
 * Store screen with a ViewPager of item pages whose tabs follow the pager. A broadcast receiver is
 * registered on create and unregistered on destroy, listening for the action that
 * StoreItemDetailActivity sends after a download. A result with request code 13337 either
 * downloads the zip for selectedItem in the current tab's folder or refreshes the pages. That
 * download reports back through onComplete, which refreshes the pages and dismisses the loading
 * dialog. refreshFragments walks the three pages, drops filtered entries for subscribers, and
 * redraws each list.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.StoreBackListener;
import app.listeners.AnalyseFailureListener;
import app.listeners.FrameOrAdFilter;
import app.listeners.BaseActivity;

import app.adapters.StorePagerAdapter;
import app.adapters.StoreAdapter;

import java.util.List;

import app.download.CompletionListener;
import app.download.ProgressDownloadTask;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.ads3.AdHelper;

import app.editor.fragments.StoreItemsFragment;

import app.tools.ToolType;

/**
 * Implements CompletionListener so the ProgressDownloadTask started in onActivityResult can call
 * onComplete when it finishes.
 */
public class StoreActivity extends BaseActivity implements CompletionListener {

    public StoreActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is wrapped with the saved language before the activity uses it, so
        // resources resolve in that language.
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    /**
     * Indexed by viewPager.getCurrentItem() to name the download folder. Example: page 1 with item
     * code "x" downloads baseUrl + "stickers/x.zip".
     */
    public final String[] tabNames = {"filter", "stickers", "overlay"};
    public ViewPager viewPager;
    public StorePagerAdapter pagerAdapter;
    public LoadingDialog progressDialog;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        SharedPreferences themePreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = themePreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        // Apply theme before super.onCreate() and setContentView
        if (AppConfig.darkMode) {
            setTheme(R.style.Theme_PhotoEditor_Dark);
        } else {
            setTheme(R.style.Theme_PhotoEditor_Light);
        }

        super.onCreate(savedInstanceState);

        disableWindowAnimation ();
        setContentView(R.layout.activity_store);

        // Shown when a store download starts in onActivityResult and dismissed in onComplete.
        progressDialog = new LoadingDialog(this, 0);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Store", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "Store"));
        mFirebaseAnalytics.b();

        viewPager = findViewById(R.id.viewPager);
        pagerAdapter = new StorePagerAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(pagerAdapter);

        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // Tabs take their titles and order from the pager adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        findViewById(R.id.backBtnLay).setOnClickListener(new StoreBackListener(this));

        AppUtils.applySavedLanguage(this);
        IntentFilter filter1 = new IntentFilter("com.example.STORE_BROADCAST");
        // Registered as not exported and only on API 26 and up; onDestroy unregisters under the
        // same check, so registration and removal always pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            androidx.core.content.ContextCompat.registerReceiver(this, downloadReceiver, filter1, androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            unregisterReceiver(downloadReceiver);
    }

    /**
     * Created with the instance, so it already exists when onCreate registers it and when
     * onDestroy unregisters it.
     */
    public final com.facebook.internal.AppBroadcastReceiver downloadReceiver = new com.facebook.internal.AppBroadcastReceiver(this, 15);

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The checks run in order. A notification-permission result is ignored. Otherwise, if
        // image permission is now held, a rewarded ad with fallback is shown. Only if it is not
        // held and storage permission is still needed does the denied dialog appear.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            // No action needed for POST_NOTIFICATIONS result here
        } else if (AppUtils.hasImagePermission(this)) {
            AdHelper.showAdWithFallback(this, new AnalyseFailureListener((Object) this), "YOUR_REWARDED_AD_UNIT_ID_1", "YOUR_REWARDED_AD_UNIT_ID_2", AdHelper.nativeBannerEnabled, AdHelper.nativeFullScreenEnabled);

        } else if (AppUtils.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    public final String baseUrl = "https://cdn.example/assets/";

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 115 with RESULT_OK, the result is passed on to every fragment currently
        // attached.
        if (requestCode == 115 && resultCode == RESULT_OK) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 115 && resultCode == RESULT_CANCELED) {
            Log.i("StoreActivity", "Do Nothing on Cancel");
        } else if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                if (selectedItem != null) {
                    progressDialog.show();
                    String item = selectedItem.getCode();
                    // No progress views are passed, since progress here is shown by the dialog.
                    // The callback is set before execute so the task can reach onComplete.
                    ProgressDownloadTask task = new ProgressDownloadTask(this, tabNames[viewPager.getCurrentItem()], item, null, null);
                    task.callback = this;
                    task.execute(baseUrl + tabNames[viewPager.getCurrentItem()] + "/" + item + ".zip");
                } else {
                    if (viewPager != null && viewPager.getAdapter() != null) {
                        refreshFragments();
                    }
                }
            }
            selectedItem = null;
            Log.i("StoreActivity", "Do Nothing on Cancel");
        } else {
            // Any other request code, and request code 115 with a result other than OK or
            // CANCELED, closes the activity.
            finish();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Redraws the pages on every return to the screen, for example after coming back from an
        // item's detail screen.
        if (viewPager != null && viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    public final void refreshFragments() {
        // Walks exactly three pager positions; positions whose entry is not a StoreItemsFragment
        // are skipped.
        for (int i = 0; i < 3; i++) {
            Fragment fragment = (Fragment) pagerAdapter.fragmentsByPosition.get(i);
            if (fragment instanceof StoreItemsFragment) {
                StoreAdapter adapter = ((StoreItemsFragment) fragment).adapter;
                // Subscribers no longer get the entries the filter matches
                if (PremiumManager.isSubscribed()) {
                    adapter.items.removeIf(new FrameOrAdFilter(1));
                }
                // Runs for every store page, whether or not entries were removed.
                adapter.notifyDataSetChanged();
            }
        }
    }

    public ToolType pendingCategory = null;
    /**
     * Read and then cleared when a request-code 13337 result arrives.
     */
    public StoreListItemModel selectedItem = null;
    public int retryCount = 0;


    @Override
    public final void onComplete() {
        if (viewPager != null && viewPager.getAdapter() != null) {
            refreshFragments();
        }
        progressDialog.dismiss();
    }
}
