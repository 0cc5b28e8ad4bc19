/*
 * Shows a survey list of eight answer options in a RecyclerView. The list's adapter reports item
 * events through a DispatchingListener with code 12. Three buttons each get a listener holding
 * this activity, and a banner ad fills the bottom views. The adapter and the list are stored in
 * public fields rather than locals, so code holding this activity can reach them after onCreate.
 * Back starts the home activity and finishes this one.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.AnswerItem;

import campaigns.DispatchingListener;

import app.listeners.UninstallAnswerClick;
import app.listeners.UninstallHomeClick;
import app.listeners.UninstallExitClick;
import app.listeners.BaseActivity;

import app.adapters.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.ads4.AdUtils;

public class UninstallQuestionActivity extends BaseActivity {

    public static final int startIndex = 0;
    public MultiTypeAdapter answerAdapter;
    public RecyclerView recyclerView;

    public UninstallQuestionActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The theme is chosen from the "dark" flag in the "push" preferences, defaulting to
        // AppUtils.isAnimationEnabled. It must come before setContentView so the layout inflates
        // in that theme.
        SharedPreferences sharedPrefs = getSharedPreferences("push",
                MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.fragment_uninstall_question);

        // All three ids must exist in fragment_uninstall_question, because findViewById returns
        // null for an id that is absent and setOnClickListener would then throw.
        View btnSkipSurvey = findViewById(R.id.btn_skip);
        btnSkipSurvey.setOnClickListener(new UninstallAnswerClick(this));
        View btnBack = findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new UninstallHomeClick(this));
        View btnSubmit = findViewById(R.id.skip_survey);
        btnSubmit.setOnClickListener(new UninstallExitClick(this));


        // List of answer options
        ArrayList<AnswerItem> options = new ArrayList<>();
        // Each option is built from a localized string plus false and 0, the same for all eight,
        // so the options differ only in text. The order of these calls is the order they appear in
        // the list.
        options.add(new AnswerItem(getString(R.string.flag_edit_feature), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_update_notice), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_app_crashes), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_app_too_large), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_too_many_ads), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_too_many_features), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_report_search), false, 0));
        options.add(new AnswerItem(getString(R.string.flag_other_reason), false, 0));

        // Find the RecyclerView in your layout
        recyclerView = findViewById(R.id.uninstall_list);

        // Set a LinearLayoutManager with vertical orientation
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Create and set the adapter
        answerAdapter = new MultiTypeAdapter(this, options, new DispatchingListener(12));
        // The adapter is attached after the layout manager is set, so the list can lay out as soon
        // as it has its adapter.
        recyclerView.setAdapter(answerAdapter);

        // The banner inflates inside_question_banner into the shimmer, placeholder and widget
        // views of this layout. It uses the same two unit ids and flags as the banner in
        // UninstallActivity.
        AdUtils.showBannerAd(
                this, this,
                R.layout.inside_question_banner,
                "ca-app-pub-0000000000000000/1111111111",
                "ca-app-pub-0000000000000000/2222222222",
                AdUtils.featureFlagB,
                AdUtils.featureFlagC,
                findViewById(R.id.fl_shimmer),
                findViewById(R.id.fl_adplaceholder),
                findViewById(R.id.rl_widget)
        );

    }
}
