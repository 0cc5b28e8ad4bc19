/*
 * Builds the settings screen: stored theme and app-wide night mode, a dark-mode switch, an
 * optional banner, a rate row, link rows and a full-screen language dialog. onCreate must finish
 * building languageDialog, because the back handler and the language row both use it. For
 * subscribers a BillingClient is built and connected, with callbacks handed to DispatchingListener
 * and ActionDispatcher. The public flags actionInProgress and dialogDismissed are reset to false
 * on each onResume.
 */
package com.caltetix.photo.editor.activities;

import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO;
import static androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES;

import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.premium.PremiumManager;
import app.ui.adapter.MultiViewTypeAdapter;
import app.ui.listeners.CheckedChangeListener;
import app.wrapper.TypedDelegate;

import com.android.billingclient.api.PendingPurchasesParams;

import app.language.LanguageRepository;

import com.android.billingclient.api.BillingClient;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.LanguageModel;

import campaigns.DispatchingListener;

import app.listeners.KeyDismissListener;
import app.listeners.MultiTypeCallback;
import app.listeners.SettingsBackClickListener;
import app.listeners.SettingsClearClickListener;
import app.listeners.SettingsCloseListener;
import app.listeners.SettingsItemClickListener;
import app.listeners.SettingsRateClickListener;

import androidx.appcompat.app.AppCompatDelegate;

import app.config.AppConfig;

import app.dispatch2.ActionDispatcher;

public class SettingsActivity extends BaseActivity {
    /**
     * Initialised from AppConfig.darkMode; toggles go to CheckedChangeListener.
     */
    public Switch darkModeSwitch;
    public TypedDelegate toolbar;
    public FrameLayout adContainer;
    /**
     * Null until the end of onCreate; onBackPressed and the language row dereference it.
     */
    public Dialog languageDialog;
    public boolean actionInProgress = false, dialogDismissed = false;
    public static final int defaultMode = 0;
    /**
     * Holds the BillingClient built in onCreate for subscribers; stays null otherwise.
     */
    public BillingClient reviewManager;
    public String subTitle = "";

    public SettingsActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The context is wrapped with the saved language before attachment, so the strings follow
        // the chosen locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // An open language dialog is dismissed; otherwise the home screen is started and this
        // activity finished.
        if (languageDialog.isShowing()) {
            languageDialog.dismiss();
        } else {
            startActivity(new Intent(this, HomeNewActivity.class));
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Unlike the picker screen, this also sets the process-wide default night mode, which
        // affects every AppCompat activity, not just this one.
        boolean isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        Context context;
        AppConfig.darkMode = isDarkMode;
        if (isDarkMode) {
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES);
            setTheme(R.style.darkAppTheme);
        } else {
            AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
            setTheme(R.style.lightAppTheme);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_settings);
        toolbar = new TypedDelegate(this, 17);
        toolbar.logScreenView("Settings");
        darkModeSwitch = findViewById(R.id.hapticSettingSwitch);
        // The state is restored before the listener is attached below, so setting it here does not
        // fire a change.
        if (AppConfig.darkMode)
            darkModeSwitch.setChecked(true);
        else
            darkModeSwitch.setChecked(false);
        // The application context is preferred for the review manager, with the activity as
        // fallback.
        context = this.getApplicationContext();
        if (context == null) {
            context = this;
        }
        ReviewManager manager = ReviewManagerFactory.create(context);
        Handler handler = new Handler(Looper.getMainLooper());

        TextView txt_settings_version = findViewById(R.id.txt_settings_version);
        txt_settings_version.setText("Version 1.0.101");

        // Set listener for the Switch inside onCreate
        darkModeSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));
        adContainer = findViewById(R.id.adContainer);
        // The banner loads only for non-subscribers when AppConfig.showBannerSetting is on;
        // otherwise the container collapses with GONE and takes no space.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerSetting) {
            AppConfig.loadBanner("YOUR_SETTINGS_BANNER_AD_UNIT_ID", this, SettingsActivity.this, adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        findViewById(R.id.back_button_close_layout).setOnClickListener(new SettingsBackClickListener(this));
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.layout_rate).setVisibility(View.VISIBLE);
            // For subscribers, the billing client is built with pending purchases enabled for
            // one-time products and then connected; the connection result goes to
            // ActionDispatcher.
            BillingClient.Builder billingClientBuilder = BillingClient.newBuilder(SettingsActivity.this);
            billingClientBuilder.setListener(new DispatchingListener(9));
            billingClientBuilder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
            reviewManager = billingClientBuilder.build();
            reviewManager.startConnection(new ActionDispatcher(SettingsActivity.this, 29));
        } else {
            findViewById(R.id.layout_rate).setVisibility(View.GONE);
        }
        // The click listener is attached even when the row is GONE; a GONE view receives no
        // clicks.
        findViewById(R.id.layout_rate).setOnClickListener(new SettingsRateClickListener(this));
        // The same listener class serves four rows, each with its own index from 0 to 3.
        findViewById(R.id.layout_follow_instagram).setOnClickListener(new SettingsItemClickListener(this, 0));
        findViewById(R.id.layout_terms).setOnClickListener(new SettingsItemClickListener(this, 1));
        findViewById(R.id.layout_privacy).setOnClickListener(new SettingsItemClickListener(this, 2));
        findViewById(R.id.layout_contact_us).setOnClickListener(new SettingsItemClickListener(this, 3));
        findViewById(R.id.rl_clear_files).setOnClickListener(new SettingsClearClickListener(this));
        // The language row opens the language dialog built below.
        findViewById(R.id.layout_language).setOnClickListener(v -> languageDialog.show());

        AppUtils.applySavedLanguage(this);
        // The dialog is created after the click handlers above; the language-row lambda reads the
        // field only when clicked, by which time it is set.
        languageDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_language, null);
        languageDialog.setContentView(view);
        // Back and outside touches do not cancel the dialog on their own; key handling goes to
        // KeyDismissListener.
        languageDialog.setCancelable(false);
        Window window = languageDialog.getWindow();
        // This flag is needed for the bar colours set below to take effect on the dialog window.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (AppConfig.darkMode) {
            window.setNavigationBarColor(getColor(R.color.primary_dark));
            window.setStatusBarColor(getColor(R.color.primary_dark));
        } else {
            window.setNavigationBarColor(getColor(R.color.white));
            window.setStatusBarColor(getColor(R.color.white));
        }
        languageDialog.setOnKeyListener(new KeyDismissListener(this, 0));
        languageDialog.findViewById(R.id.close_lang_dialog).setOnClickListener(new SettingsCloseListener(this));
        LanguageModel[] languageArray = LanguageRepository.languages;
        RecyclerView recyclerView = languageDialog.findViewById(R.id.ray);
        // A staggered grid with one span lays the languages out as a plain vertical list.
        RecyclerView.LayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        MultiViewTypeAdapter adapterHor = new MultiViewTypeAdapter(this.getApplicationContext(), 9, languageArray);
        recyclerView.setAdapter(adapterHor);
        // The adapter's data field is replaced with a MultiTypeCallback that receives this
        // activity and the same language array.
        adapterHor.data = new MultiTypeCallback(5, this, languageArray);
    }

    @Override
    public final void onResume() {
        super.onResume();
        actionInProgress = false;
        dialogDismissed = false;
    }


}
