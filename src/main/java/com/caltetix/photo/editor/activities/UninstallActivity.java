/*
 * Shows a screen with a list of four shortcut rows, a banner ad, and skip, submit and uninstall
 * buttons, each of which gets its own listener that holds this activity. It applies the saved
 * theme before inflating its layout.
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
import com.caltetix.photo.editor.model.UninstallItem;

import app.listeners.UninstallHomeListener;
import app.listeners.UninstallQuestionListener;
import app.listeners.UninstallHomeExitListener;
import app.listeners.BaseActivity;

import app.adapters.MultiTypeAdapter2;

import java.util.ArrayList;
import java.util.List;

import app.config.AppConfig;

import app.ads4.AdUtils;

public class UninstallActivity extends BaseActivity {

    public UninstallActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(AppUtils.applySavedLanguage(base));
    }

    @Override
    public void onBackPressed() {
        // Starts the home activity and finishes this one, so back leaves for home instead of
        // returning to whatever opened this screen.
        startActivity(new Intent(this, HomeNewActivity.class));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPrefs = getSharedPreferences("push",
                MODE_PRIVATE);
        // The "dark" flag from the "push" preferences, defaulting to AppUtils.isAnimationEnabled,
        // is stored in AppConfig and picks the theme before super.onCreate and setContentView run.
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uninstall);

        List<UninstallItem> itemList = new ArrayList<>();
        // Each row takes a title, a subtitle and a tag string. The first three rows use localized
        // titles and share the choose-photo subtitle.
        itemList.add(new UninstallItem(getString(R.string.templates), getString(R.string.choose_photo), "template"));
        itemList.add(new UninstallItem(getString(R.string.face_swap), getString(R.string.choose_photo), "face_swap"));
        itemList.add(new UninstallItem(getString(R.string.edit), getString(R.string.choose_photo), "edit"));

        // This fourth row is hard-coded in English, unlike the three rows above it.
        itemList.add(new UninstallItem("App not working", "Reload", "reload"));

        RecyclerView recyclerView = findViewById(R.id.uninstall_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // context and items are assigned directly on the adapter before it is attached, so it
        // holds its data by the time the RecyclerView first asks for it.
        MultiTypeAdapter2 adapter = new MultiTypeAdapter2(3);
        adapter.context = this;
        adapter.items = itemList;
        recyclerView.setAdapter(adapter);

        // Two ad unit ids and two feature flags are passed along with the shimmer, placeholder and
        // widget views from this layout, so those ids must exist in activity_uninstall.
        AdUtils.showBannerAd(
                this, this,
                R.layout.inside_free_banner,
                "ca-app-pub-0000000000000000/1111111111",
                "ca-app-pub-0000000000000000/2222222222",
                AdUtils.featureFlagB,
                AdUtils.featureFlagC,
                findViewById(R.id.fl_shimmer),
                findViewById(R.id.fl_adplaceholder),
                findViewById(R.id.rl_widget)
        );

        View btnSkipSurvey = findViewById(R.id.skip_survey);
        btnSkipSurvey.setOnClickListener(new UninstallHomeListener(this));
        View btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new UninstallQuestionListener(this));

        View btnUninstall = findViewById(R.id.btn_uninstall);
        btnUninstall.setOnClickListener(new UninstallHomeExitListener(this));


    }
}
