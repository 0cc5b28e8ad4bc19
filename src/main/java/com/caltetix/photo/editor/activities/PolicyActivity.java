/*
 * Shows the privacy policy page in a WebView, with the activity's language taken from saved
 * settings, and logs a screen-view event to Firebase Analytics when opened.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import com.caltetix.photo.editor.R;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.BaseActivity;

public class PolicyActivity extends BaseActivity {

    public PolicyActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        disableWindowAnimation();
        setContentView(R.layout.activity_policy);

        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        String screenClass = "Privacy Policy";
        // The event name is built from the screen name with a SCREEN_VIEW_ prefix, and the screen
        // name also goes in as the item name parameter.
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing(screenClass, " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle(FirebaseAnalytics.Param.ITEM_NAME, screenClass));
        firebaseAnalytics.b();

        WebView webView = findViewById(R.id.policyWebview);
        webView.setBackgroundColor(Color.TRANSPARENT);
        // JavaScript is enabled before loading, and the address comes from the policy_weburl
        // string resource.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(getResources().getString(R.string.policy_weburl));

        AppUtils.applySavedLanguage(this);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        // The toolbar's home button behaves like back.
        if (i == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
