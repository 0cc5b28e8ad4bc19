/*
 * Shows the premium purchase screen with weekly, monthly, yearly and lifetime plans and uses two
 * billing libraries. onCreate applies the theme and plays a promo video from the app's files
 * folder, downloading it first when needed and playing it in onFileSaved; without a video it shows
 * a poster. It then marks the yearly plan as chosen and wires each card and button to a listener.
 * A BillingClient acknowledges purchases in onPurchasesUpdated. A BillingProcessor takes the
 * purchase flow's activity results and, in onProductPurchased, stores the purchase in preferences
 * and finishes with RESULT_OK.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.touch.FileCallback;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import app.ui.StatusBarColorUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.measurement.core.DispatchTask;
import app.measurement.core.InstallConfig;

import com.caltetix.photo.editor.R;
import com.android.billingclient.api.Purchase;
import com.applovin.impl.sdk.ScreenRunnable;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import campaigns.DispatchingListener;

import app.listeners.BillingTermsClickListener;
import app.listeners.BillingSupportClickListener;
import app.listeners.LoopingPreparedListener;
import app.listeners.MediaErrorListener;
import app.listeners.BillingRestoreClickListener;
import app.listeners.BillingAdsListener;
import app.listeners.SubscribeClickListener;
import app.listeners.WeekPlanClickListener;
import app.listeners.MonthPlanClickListener;
import app.listeners.BillingYearClickListener;
import app.listeners.BillingLifetimeClickListener;
import app.listeners.PrivacyPolicyClickListener;
import app.listeners.BaseActivity;

import app.onboarding.ClickDispatcher;

import app.billing.BillingManager;

import app.download.UrlDownloadTask;

import app.premium.PremiumManager;

import com.android.billingclient.api.PendingPurchasesParams;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import app.config.AppConfig;

import org.json.JSONObject;

public class BillingActivity extends BaseActivity implements BillingProcessor.IBillingHandler, PurchasesUpdatedListener, FileCallback {
    public static final int INITIAL_STATE = 0;
    public final String tag = this.getClass().getName();
    public ImageView lifetimeCheck;
    public TextView savingsText;
    public ImageView weeklyCheck;
    public ImageView monthlyCheck;
    public ImageView yearlyCheck;
    public LinearLayout yearlyPlanCard;
    public LinearLayout monthlyPlanCard;
    public LinearLayout weeklyPlanCard;
    public LinearLayout lifetimePlanCard;
    public TextView yearlyPriceText;
    public TextView monthlyPriceText;
    public TextView weeklyPriceText;
    public TextView lifetimePriceText;
    public TextView yearlyLabel;
    public TextView continueText;
    /**
     * The chosen plan; it starts as "year", matching the yearly card that onCreate draws as
     * selected.
     */
    public String selectedPlan = "year";
    public RelativeLayout purchaseLayout;
    public TextView privacyLabel;
    // VideoView - main video player
    public VideoView videoView;
    public BillingProcessor billingProcessor;
    // posterView - thumbnail image
    public ImageView posterView;
    public TypedDelegate dialog;
    /**
     * Cleared on every onResume.
     */
    public boolean isLoading = false;
    /**
     * True when the screen is opened with the isSplash extra; back then also opens the home
     * screen.
     */
    public boolean fromSplash = false;
    public BillingClient billingClient;
    /**
     * Receives the result of each acknowledgement sent from onPurchasesUpdated.
     */
    public InstallConfig acknowledgeListener;

    public BillingActivity() {
        super(0);
        new Handler(Looper.getMainLooper());
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        Context updatedContext = AppUtils.applySavedLanguage(newBase);
        super.attachBaseContext(updatedContext);
    }

    @Override
    public final void onFileSaved(File file) {
        // runOnUiThread moves playback to the main thread, where VideoView must be used; if the
        // call is already on it, playback runs at once.
        runOnUiThread(() -> playVideo(file));
    }

    public final void playVideo(File file) {
        videoView.setVideoURI(Uri.fromFile(file));
        videoView.start();
        // Starts nearly transparent and fades to full opacity over one second.
        videoView.setAlpha(0.1f);
        videoView.animate().alpha(1f).setDuration(1000);
        videoView.requestFocus();
        videoView.setOnPreparedListener(new LoopingPreparedListener(0));
        videoView.setOnErrorListener(new MediaErrorListener(0));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Response code 0 is BillingResponseCode.OK; a null list means there is nothing to
        // process.
        if (billingResult.getResponseCode() == 0 && list != null) {
            for (Purchase purchase : (List<Purchase>) list) {
                // State 1 is PURCHASED, so pending purchases are skipped.
                if (purchase.getPurchaseState() == 1) {
                    if (!purchase.isAcknowledged()) {
                        // Acknowledge the purchase if it hasn't already been acknowledged.
                        String token = purchase.getPurchaseToken();
                        if (token == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                        AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build();
                        // The acknowledgement is sent asynchronously and reported to
                        // acknowledgeListener; Google Play refunds purchases left unacknowledged
                        // for three days.
                        billingClient.acknowledgePurchase(params, acknowledgeListener);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout uses
        // it.
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_billing);
        this.fromSplash = getIntent().getBooleanExtra("isSplash", false);
        getIntent().getBooleanExtra("isResult", false);
        getIntent().getBooleanExtra("activity_result", false);
        acknowledgeListener = new InstallConfig(20);
        posterView = (ImageView) findViewById(R.id.bill_poster_view);
        videoView = (VideoView) findViewById(R.id.bill_video_layout);
        // The video is used only when AppConfig enables it and a URL is set; the file name comes
        // from the URL, so each URL gets its own cached file.
        if (AppConfig.billingShowVideo && !AppConfig.billingVideoUrl.equalsIgnoreCase("")) {
            videoView.setVisibility(View.VISIBLE);
            AppConfig.billingVideoFileName = URLUtil.guessFileName(AppConfig.billingVideoUrl, null, null);
            File file = new File(this.getFilesDir(), AppConfig.billingVideoFileName);
            // A cached file plays at once; otherwise UrlDownloadTask saves the URL to this path
            // and calls onFileSaved on this activity.
            if (file.exists()) {
                playVideo(file);
            } else {
                new UrlDownloadTask(file, this).execute(AppConfig.billingVideoUrl);
            }
        } else {
            posterView.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
        }
        new LoadingDialog(this, 0);
        this.dialog = new TypedDelegate(this, 17);
        TextView purchaseHero = findViewById(R.id.purchaseHero);
        ((TextView) findViewById(R.id.closeBillingButton)).setText(AppUtils.continueLabel);
        purchaseHero.setMovementMethod(LinkMovementMethod.getInstance());
        purchaseHero.setText(Html.fromHtml(this.getString(R.string.billing_hero)));
        this.continueText = findViewById(R.id.proceedButton);
        this.yearlyLabel = findViewById(R.id.purchaseMostPopular);
        this.weeklyPriceText = findViewById(R.id.purchaseWeeklyPrice);
        this.monthlyPriceText = findViewById(R.id.purchaseMonthlyPrice);
        this.yearlyPriceText = findViewById(R.id.purchaseYearlyPrice);
        this.lifetimePriceText = findViewById(R.id.purchaseLifetimePrice);
        this.purchaseLayout = findViewById(R.id.purchaseAds);
        this.privacyLabel = findViewById(R.id.billingAdsLabel);
        this.weeklyPlanCard = findViewById(R.id.purchaseWeeklyPlan);
        this.monthlyPlanCard = findViewById(R.id.purchaseMonthlyPlan);
        this.yearlyPlanCard = findViewById(R.id.purchaseYearlyPlan);
        this.lifetimePlanCard = findViewById(R.id.purchaseLifetimePlan);
        this.yearlyCheck = findViewById(R.id.check_yearly);
        this.weeklyCheck = findViewById(R.id.check_weekly);
        this.monthlyCheck = findViewById(R.id.check_month);
        this.lifetimeCheck = findViewById(R.id.check_lifetime);
        this.savingsText = findViewById(R.id.yearlySavings);


        StatusBarColorUtils.setStatusBarColor(this, R.attr.bgColor, Color.BLACK);
        // The starting selection is drawn directly: the yearly card is white with a check, and the
        // other three get a blue border, matching selectedPlan "year".
        this.yearlyPlanCard.setBackgroundResource(R.drawable.rec_bg_white);
        this.yearlyCheck.setImageDrawable(getResources().getDrawable(R.drawable.ic_check));
        this.lifetimePlanCard.setBackgroundResource(R.drawable.blue_border);
        this.monthlyPlanCard.setBackgroundResource(R.drawable.blue_border);
        this.weeklyPlanCard.setBackgroundResource(R.drawable.blue_border);
        // The four product ids come from string resources and are handed to SubscribeClickListener
        // together with this activity.
        String lifetime_inapp_id = this.getResources().getString(R.string.lifetime_inapp_id);
        String monthly_subscription_id = this.getResources().getString(R.string.monthly_subscription_id);
        String yearly_subscription_id = this.getResources().getString(R.string.yearly_subscription_id);
        String weekly_subscription = this.getResources().getString(R.string.weekly_subscription_id);

        this.continueText.setOnClickListener(new BillingRestoreClickListener(this));

        // The ads label is shown only while AppUtils.isInterstitialShown is set.
        if (AppUtils.isInterstitialShown) {
            this.privacyLabel.setVisibility(View.VISIBLE);
        } else {
            this.privacyLabel.setVisibility(View.GONE);
        }
        privacyLabel.setOnClickListener(new BillingAdsListener(this));

        this.purchaseLayout.setOnClickListener(new SubscribeClickListener(this, lifetime_inapp_id, weekly_subscription, monthly_subscription_id, yearly_subscription_id));
        this.weeklyPlanCard.setOnClickListener(new WeekPlanClickListener(this));
        this.monthlyPlanCard.setOnClickListener(new MonthPlanClickListener(this));
        this.yearlyPlanCard.setOnClickListener(new BillingYearClickListener(this));
        this.lifetimePlanCard.setOnClickListener(new BillingLifetimeClickListener(this));

        findViewById(R.id.closeIcon).setOnClickListener(new ClickDispatcher(this, 17));
        BillingClient.Builder builder = BillingClient.newBuilder(this);
        // build() requires pending purchases to be enabled; here they are enabled for one-time
        // products only.
        builder.enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build());
        // Purchase updates from this client go to DispatchingListener, not to this activity.
        builder.setListener(new DispatchingListener(2));
        this.billingClient = builder.build();
        // The processor gets the application context and the Play Console public key from
        // resources; initialize connects and later reports through onBillingInitialized or
        // onBillingError.
        this.billingProcessor = new BillingProcessor(getApplicationContext(), this.getResources().getString(R.string.play_console_base64_key), this);
        this.billingProcessor.initialize();
        updateYearlyLabel();
        findViewById(R.id.PrivacyLabel).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.TermLabel).setOnClickListener(new BillingTermsClickListener(this));
        findViewById(R.id.btnSupport).setOnClickListener(new BillingSupportClickListener(this));
        AppUtils.applySavedLanguage(this);

    }

    @Override
    public final void onPause() {
        VideoView videoView = this.videoView;
        // The video is paused only when video mode is on; the null check covers a pause before the
        // view has been found.
        if (videoView != null && AppConfig.billingShowVideo) {
            videoView.pause();
        }
        super.onPause();
    }

    public final void updateYearlyLabel() {
        byte b = -1;
        // Matches selectedPlan by hash and then with equals; only "year" (hash 3704893) sets the
        // most-popular text, and any other value leaves the label unchanged.
        switch (selectedPlan.hashCode()) {
            case 3704893:
                if (selectedPlan.equals("year")) {
                    b = 0;
                }
                break;
        }
        switch (b) {
            case 0:
                this.yearlyLabel.setText(this.getResources().getString(R.string.mostPopular));
                break;
            default:
                break;
        }
    }

    @Override
    public final void onProductPurchased(String productId, TransactionDetails productDetails) {
        String productId1 = "onProductPurchased:" + productId;
        Log.e(this.tag, productId1);
        // The values go to the default preferences of PremiumManager's stored context, so that
        // instance must exist before a purchase completes.
        SharedPreferences DefaultCheck = PreferenceManager.getDefaultSharedPreferences(PremiumManager.instance.context);
        SharedPreferences.Editor PremiumEditor = DefaultCheck.edit();
        PremiumEditor.putBoolean("State", true);
        PremiumEditor.putString("product_id", productId);
        // purchaseTime is stored as the Date's toString text, not as a number.
        PremiumEditor.putString("purchased_time", productDetails.purchaseTime.toString());
        PremiumEditor.putString("purchase_token", productDetails.purchaseToken);
        PremiumEditor.apply();
        BillingManager.getInstance().loading = true;
        // -1 is RESULT_OK, so the caller can tell that the purchase succeeded.
        setResult(-1);
        finish();
    }

    @Override
    public final void onPurchaseHistoryRestored() {
        Toast.makeText(this, "Your Purchase has been Restored", Toast.LENGTH_SHORT).show();
        Log.e(this.tag, "onPurchaseHistoryRestored");
    }

    @Override
    public final void onBillingError(int errorCode, Throwable error) {
        // The error code is only logged with a prefix; nothing is shown to the user.
        String msg = ScreenHelpers.withPrefix(errorCode, "onBillingError ");
        Log.e(this.tag, msg);
    }

    // Handles the result of the in-app purchase flow
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase flow's answer (request 32459) is handled by the billing processor; with no
        // data, or for another request, it goes to super.
        if (this.billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            // A true result means the processor has taken the result, so super never sees it.
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // The default handling finishes this screen; when the screen was opened from the splash,
        // the home screen is also started.
        super.onBackPressed();
        if (this.fromSplash) {
            Intent intent = new Intent(this, HomeNewActivity.class);
            startActivity(intent);
            finish();
        }
        // Slides this screen out toward the bottom while the screen beneath stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
    }

    @Override
    public final void onResume() {
        super.onResume();
        VideoView videoView = this.videoView;
        if (videoView != null && AppConfig.billingShowVideo) {
            videoView.start();
        }
        this.isLoading = false;
    }

    @Override
    public final void onClose() {
        // The close work is posted to the UI thread.
        runOnUiThread(new ScreenRunnable(this, 23));
    }

    @Override
    public final void onBillingInitialized() {
        // The Thread is never started: runOnUiThread calls its run method, which runs DispatchTask
        // on the UI thread.
        runOnUiThread(new Thread(new DispatchTask(this, 23)));
    }
}
