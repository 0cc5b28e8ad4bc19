/*
 * Shows a list of five answer items, each starting unselected, with a banner ad and a continue
 * button. onCreate applies the saved theme, decides whether the app-open ad may show on resume,
 * fills the list and loads the banner. continueAfterAd then picks between the subscription screen
 * and the home screen.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import app.ads2.AppOpenManager;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AnswerItem;
import com.facebook.shimmer.ShimmerFrameLayout;

import campaigns.DispatchingListener;

import app.listeners.QuestionContinueClickListener;
import app.listeners.BaseActivity;

import app.adapters.MultiTypeAdapter;

import java.util.ArrayList;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.ads4.AdUtils;

public class QuestionActivity extends BaseActivity {
    public final static int NO_VALUE = 0;

    public QuestionActivity() {
        super(0);
    }

    /**
     * Overriding without calling super swallows the back press, so the back button does not leave
     * this screen.
     */
    @Override
    public final void onBackPressed() {

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences sharedPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            this.setTheme(R.style.AppThemeNoAction);
        } else {
            this.setTheme(R.style.AppThemeNoActionLight);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);

        // Resume ads are switched off only when neither AppUtils.isFirstRun nor
        // AppUtils.isTutorialShown is set; if either flag is true they are switched on.
        if (!AppUtils.isFirstRun && !AppUtils.isTutorialShown) {
            AppOpenManager.getInstance().resumeEnabled = false;
        } else {
            AppOpenManager.getInstance().resumeEnabled = true;
        }

        ArrayList<AnswerItem> questionList = new ArrayList<>();
        questionList.add(new AnswerItem(getString(R.string.text_1), false, R.drawable.ic_passport_color));
        questionList.add(new AnswerItem(getString(R.string.text_2), false, R.drawable.ic_background_color));
        questionList.add(new AnswerItem(getString(R.string.text_3), false, R.drawable.ic_appearance_color));
        questionList.add(new AnswerItem(getString(R.string.text_4), false, R.drawable.ic_effect_color));
        questionList.add(new AnswerItem(getString(R.string.text_5), false, R.drawable.ic_share_color));
        RecyclerView questionRecycler = findViewById(R.id.recycler_questions);
        questionRecycler.setLayoutManager(new LinearLayoutManager(this));
        questionRecycler.setAdapter(new MultiTypeAdapter(QuestionActivity.this, questionList, new DispatchingListener(7)));

        // The two unit IDs and the two AdUtils flags go to showBannerAd together with the shimmer
        // placeholder and the two frame containers.
        AdUtils.showBannerAd(this,
                this,
                R.layout.layout_banner_shimmer,
                "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002",
                AdUtils.showNativeAsk1,
                AdUtils.showNativeAsk2,
                (ShimmerFrameLayout) findViewById(R.id.shimmer_layout), (FrameLayout) findViewById(R.id.inside_banner), (FrameLayout) findViewById(R.id.banner_background));

        findViewById(R.id.button_continue).setOnClickListener(new QuestionContinueClickListener(this));

    }

    /**
     * Opens the subscription screen only when the device is online, the user is not subscribed and
     * AppUtils.isRewardShown is set. If any check fails, for example with no network, it opens
     * HomeNewActivity instead. This activity is not finished in either case, so it stays below the
     * new screen.
     */
    public final void continueAfterAd() {
        if (AppUtils.isInternetAvailable(this) && !PremiumManager.isSubscribed() && AppUtils.isRewardShown) {
            PremiumManager.openSubscription(QuestionActivity.this, true);
        } else {
            startActivity(new Intent(this, HomeNewActivity.class));
        }
    }
}
