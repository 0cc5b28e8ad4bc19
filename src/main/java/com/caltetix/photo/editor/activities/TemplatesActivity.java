/*
 * Loads template categories from an API into a tabbed ViewPager and opens a chosen template in the
 * editor that matches its flags. openTemplate stores the template in selectedTemplate before any
 * gate. That lets the two resume points call it again with the same template:
 * onRequestPermissionsResult after the image permission and onActivityResult after a subscription
 * under request code 13337. refreshTabs runs on every resume. For subscribers it rebuilds every
 * tab header; otherwise it selects the tab for AppConfig.defaultTab.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;


import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import app.listeners.DispatchRunnable;
import app.listeners.FragmentTabAdapter;
import app.listeners.MultiTypeCallback;
import app.listeners.TemplatesBackClickListener;
import app.listeners.TemplatesDialogDismissClickListener;
import app.listeners.TemplatesRateClickListener;
import app.listeners.TemplateSearchClickListener;
import app.listeners.TemplatesToggleClickListener;
import app.listeners.DialogDismissClickListener3;
import app.listeners.BaseActivity;

import api.ApiService;
import api.ApiClient;

import java.util.List;

import app.dialogs.ActionDialog;

import app.config.AppConfig;

import app.utils.MathUtils;

import app.premium.PremiumManager;

/**
 * Shows the template categories in tabs and opens the chosen template in its editor.
 */
public class TemplatesActivity extends BaseActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ApiService templateApi;
    public List templates;
    /**
     * Recreated by each loadTemplates call; refreshTabs reads its titles and tabIds lists by tab
     * position.
     */
    public FragmentTabAdapter pagerAdapter;
    public LoadingDialog progressDialog;
    public TypedDelegate tracker;
    public RelativeLayout emptyStateLayout;
    public Button retryButton;
    public EditText searchInput;

    /**
     * The last template the user tried to open; the permission and subscription callbacks reopen
     * it.
     */
    public TemplateModel selectedTemplate = null;

    public static final int DEFAULT_TAB = 0;

    public TemplatesActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences pref = getSharedPreferences("push", MODE_PRIVATE);
        boolean isDarkMode = pref.getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.isDarkMode = isDarkMode;
        // The theme is set before super.onCreate so the layout inflates with it.
        if (isDarkMode) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Day);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_templates);


        tracker = new TypedDelegate(this, 17);
        tracker.logScreenView("Templates");

        tracker = new TypedDelegate(this, 17);
        tracker.logButtonClick("Home", "Template");
        tracker.logScreenView("Home Template");


        progressDialog = new LoadingDialog(this, 0);
        templateApi = ApiClient.getInstance().create(ApiService.class);

        viewPager = findViewById(R.id.container);
        // Loading starts before tabLayout is looked up. The request is enqueued, and the ViewPager
        // is handed to its callback.
        loadTemplates(viewPager);


        tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.tab_indicator));
        // A height of 0 leaves no visible selection bar under the tabs.
        tabLayout.setSelectedTabIndicatorHeight(0);


        emptyStateLayout = findViewById(R.id.empty_state_root);
        ConstraintLayout rootLayout = findViewById(R.id.templates_root);
        retryButton = findViewById(R.id.btn_retry);
        searchInput = findViewById(R.id.et_search);
        ImageView searchButton = findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new TemplateSearchClickListener(this));

        // When offline, the empty state is shown and tabLayout's visibility is left as the layout
        // set it.
        if (!AppUtils.isInternetConnected(this)) {
            emptyStateLayout.setVisibility(View.VISIBLE);
        } else {
            emptyStateLayout.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
        }
        retryButton.setOnClickListener(new TemplatesToggleClickListener(this));

        findViewById(R.id.iv_templates_back).setOnClickListener(new TemplatesBackClickListener(this));

        AppUtils.applySavedLanguage(this);

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    public final void openTemplate(TemplateModel template) {


        // Stored before any gate, so onRequestPermissionsResult and onActivityResult can call this
        // method again with the same template.
        selectedTemplate = template;


        // A premium template for a non-subscriber never reaches the launch code below. With
        // AppUtils.isProcessing set it may show the unlock dialog; otherwise it opens the
        // subscription screen under 13337. Either way the method returns.
        if (!PremiumManager.isSubscribed() && template.getIsPremium()) {
            if (AppUtils.isProcessing) {
                // The unlock dialog appears only once image permission is held; without it this
                // call shows nothing. If permission is granted later, onRequestPermissionsResult
                // re-enters with selectedTemplate.
                if (AppUtils.requestImagePermission(this)) {

                    // custom dialog
                    final ActionDialog dialog = new ActionDialog(this, R.style.MyAlertDialog);
                    dialog.setContentView(R.layout.dialog_unlock);

                    dialog.findViewById(R.id.btn_close_dialog).setOnClickListener(
                            new DialogDismissClickListener3(dialog)
                    );
                    TextView des = dialog.findViewById(R.id.tv_photo_callage);
                    des.setText("Watch Ad for Unlock this Item for one Time");


                    TextView heading = dialog.findViewById(R.id.tv_text);
                    heading.setText("Unlock Template");


                    // The unlock button's listener receives the template argument itself, not the
                    // field.
                    dialog.findViewById(R.id.btn_unlock).setOnClickListener
                            (new TemplatesDialogDismissClickListener(this, dialog, template));

                    dialog.findViewById(R.id.iv_rate_us).setOnClickListener(
                            new TemplatesRateClickListener(
                                    this,
                                    dialog
                            ));

                    dialog.show();

                }

            } else {
                PremiumManager.openSubscriptionForResult(this, 13337);
            }
            return;
        }


        this.selectedTemplate = template;
        if (this.selectedTemplate == null)
            return;

        // The code is published to AppConfig before the permission check, so it is set even when
        // opening stops there.
        AppConfig.selectedTemplateCode = this.selectedTemplate.getCode();

        if (!AppUtils.requestImagePermission(this)) {
            return;
        }


        // The progress dialog covers only intent building and the startActivity call, and is
        // dismissed as soon as the launch is requested.
        progressDialog.show();



        // Flags are tested in the order isFrame, isFrameBg, isCollage, so a template with several
        // flags takes the first match, and a template with none goes to the plain background
        // editor.
        if (template.getIsFrame() != null && template.getIsFrame()) {
            Intent intent = new Intent(this, GalleryAdvancedActivity.class);
            intent.putExtra("temp_obj", template);
            intent.putExtra("temp_obj", template);
            intent.putExtra("tool", "TEMPLATE_FRAME");
            intent.putExtra("module", "TEMPLATE_FRAME");
            intent.putExtra("template_url", template.getImageUrl());
            intent.putExtra("template_code", template.getCode());
            startActivity(intent);


        } else if (template.getIsFrameBg()) {
            // The static template bitmap is cleared before each launch of the background editor.
            // The template travels as Gson JSON alongside its URLs and code.
            TemplateBackgroundActivity.templateBitmap = null;
            String json = new Gson().toJson(template);

            Intent newEditor = new Intent(this, TemplateBackgroundActivity.class);

            newEditor.putExtra("template_url", template.getImageUrlBackground());
            newEditor.putExtra("template_foreground_url", template.getImageUrl());
            newEditor.putExtra("templateModel", json);
            newEditor.putExtra("template_code", template.getCode());
            newEditor.putExtra("template_url_face", template.getTemplateUrl());
            newEditor.putExtra("openFrom", "openBg");
            newEditor.putExtra("booleanServicfeStatus", true);


            startActivity(newEditor);
        } else if (template.getIsCollage()) {
            CollageGalleryActivity.darkMode = false;
            Intent intent = new Intent(this, CollageGalleryActivity.class);
            intent.putExtra("temp_obj", template);
            intent.putExtra("isBlur", false);
            intent.putExtra("isCollage", false);
            intent.putExtra("isScrapBook", false);
            intent.putExtra("isShape", false);
            intent.putExtra("isCollageFrame", true);
            // maxImages comes from Integer.parseInt on the image count, which throws
            // NumberFormatException for a null or non-numeric value.
            intent.putExtra("maxImages", Integer.parseInt(template.getImageCount()));
            intent.putExtra("template_url", template.getImageUrl());
            intent.putExtra("template_code", template.getCode());
            intent.putExtra("images_config", template.getImageConfig());

            startActivity(intent);
        } else {
            TemplateBackgroundActivity.templateBitmap = null;
            String json = new Gson().toJson(template);

            Intent newEditor = new Intent(this, TemplateBackgroundActivity.class);
            newEditor.putExtra("openFrom", "openBg");

            newEditor.putExtra("template_url", template.getImageUrl());
            // Plain templates reuse the background editor with an empty foreground URL and
            // imageSelected false.
            newEditor.putExtra("template_foreground_url", "");
            newEditor.putExtra("templateModel", json);
            newEditor.putExtra("template_code", template.getCode());
            newEditor.putExtra("imageSelected", false);
            newEditor.putExtra("template_url_face", template.getTemplateUrl());
            newEditor.putExtra("booleanServicfeStatus", true);

            startActivity(newEditor);
        }
        progressDialog.dismiss();
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        // Results for the notification permission are ignored; any other result is treated as the
        // image permission request.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }


        // If permission is now held, the stored template is reopened. Otherwise the denied dialog
        // appears only while needsStoragePermission reports true.
        if (AppUtils.hasImagePermission(this)) {

            tracker.logButtonClick("HOME", "PERMISSION_GRANTED");


            if (selectedTemplate != null) {
                openTemplate(selectedTemplate);
            }


        } else if (AppUtils.needsStoragePermission(this)) {


            tracker.logButtonClick("HOME", "PERMISSION_DENIED");

            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        refreshTabs();
    }

    public final void loadTemplates(final ViewPager viewPager) {
        pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager(), 0);


        // A new adapter is built on every call, and the progress dialog is shown before the
        // request is enqueued with the ViewPager for its callback.
        progressDialog.show();

        templateApi.getTemplates().enqueue(new MultiTypeCallback(12, this, viewPager));
    }




    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK subscription result refreshes the tabs and reopens the stored template,
        // which then goes through the premium gate in openTemplate again.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                refreshTabs();

                if (selectedTemplate != null) {
                    openTemplate(selectedTemplate);
                }
            }
        }
    }

    public final void refreshTabs() {
        // Subscribers get every tab header rebuilt; others only have the tab whose id equals
        // AppConfig.defaultTab selected.
        if (PremiumManager.isSubscribed()) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                viewPager.getAdapter().notifyDataSetChanged();
                // pagerAdapter.titles and tabIds are read by tab index, so both must hold at least
                // getTabCount() entries.
                for (int i = 0; i < tabLayout.getTabCount(); i++) {

                    View tabView = LayoutInflater.from(this)
                            .inflate(R.layout.layout_tab, null);
                    if (tabView != null) {
                        // Set up the tab view components
                        TextView tabTitle = tabView
                                .findViewById(R.id.tt_frame_counter);
                        ImageView imageView = tabView
                                .findViewById(R.id.template_image);
                        tabTitle.setText((String) pagerAdapter.titles.get(i));

                        // Load the tab icon
                        String url = MathUtils.
                                buildUrl("https://cdn.example/templates/icons/", (String) pagerAdapter.tabIds.get(i), ".png");

                        if (!isFinishing()) {
                            com.bumptech.glide.Glide.with(this)
                                    .load(url)
                                    .centerCrop()
                                    .into(imageView);
                        }

                        TabLayout.Tab customTab = tabLayout.getTabAt(i);
                        // setCustomView also refreshes the tab's view.
                        customTab.setCustomView(tabView);
                    }
                }
            }
            // Posted after the loop, so it runs once the tab headers have been set.
            viewPager.post(new DispatchRunnable(this, 16));
        } else {
            FragmentTabAdapter adapter = pagerAdapter;
            if (adapter != null) {
                // indexOf returns -1 when the default id is missing, and then no tab is selected.
                int index = adapter.tabIds.indexOf(AppConfig.defaultTab);
                if (index >= 0) {
                    tabLayout.getTabAt(index).select();
                }
            }
        }
    }

}
