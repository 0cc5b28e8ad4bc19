/*
 * Lets the user pick a photo, shows it, and then switches to a generating screen that posts a
 * delayed runnable. onCreate chooses a theme from stored preferences, inflates the layout and
 * wires the click listeners. onActivityResult handles two request codes: 20 brings back an image,
 * and 200 starts showGeneratingState. showGeneratingState reuses selectedBitmap and calls
 * scheduleResult, which sets analysisStarted. From then on the back key opens an exit dialog
 * instead of leaving.
 */
package com.caltetix.photo.editor.activities;

import imaging.BitmapLoader;

import app.listeners.BaseActivity;

import config.Defaults;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.facebook.applinks.b_2;
import com.facebook.shimmer.ShimmerFrameLayout;

import ui.WindowUtil;

import listeners.ExitDialogClickListener;
import listeners.BackClickListener;
import listeners.SelectImageClickListener;
import listeners.GenerateClickListener;
import listeners.DelayedResultRunnable;
import listeners.ImageLoadListener;

import settings.AppSettings;

import concurrent.ThreadPool;

public class HairStyleAnalysisActivity extends BaseActivity {
    public String imageUrl;
    public boolean adShown = false;
    public boolean analysisStarted = false;
    public boolean resultReady = true;
    /**
     * Keeps onBackPressed from building a second exit dialog; nothing in this class sets it back
     * to false.
     */
    public boolean exitDialogShown = false;
    public boolean resultLoaded = false;

    public ImageView selectedImageView;
    public Dialog exitDialog;

    public Bitmap selectedBitmap;

    public ImageView selectNewImageView;

    public HairStyleAnalysisActivity() {
        super(1);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request codes 20 and 200 are acted on. For 200, a resultCode of -1 (RESULT_OK) is
        // enough to switch screens, and the returned intent is never read.
        if (requestCode != 20) {
            if (requestCode == 200 && resultCode == -1) {
                showGeneratingState();
                return;
            }
            return;
        }
        // The intent extras are read only on RESULT_OK. Visibility 8 is GONE and 0 is VISIBLE.
        if (resultCode == -1) {
            String stringExtra = intent.getStringExtra("url");
            boolean booleanExtra = intent.getBooleanExtra("isDemo", false);
            // A missing url or the isDemo flag sends the image through Glide asynchronously, with
            // an ImageLoadListener. In this branch selectedBitmap is not assigned.
            if (stringExtra == null || booleanExtra) {
                this.selectNewImageView.setVisibility(8);
                this.selectedImageView.setVisibility(0);
                RequestBuilder imageRequestBuild = (RequestBuilder) Glide.b(this).c(this).b().E(stringExtra).e();
                imageRequestBuild.C(new ImageLoadListener(this, 1), null, imageRequestBuild, ThreadPool.MAIN);
                return;
            }
            // Any other url is decoded synchronously on the UI thread into selectedBitmap, which
            // showGeneratingState later reuses. A null result leaves the picker visible and shows
            // a toast.
            Bitmap bitmapLoadBitmap = BitmapLoader.loadBitmap(this, stringExtra);
            this.selectedBitmap = bitmapLoadBitmap;
            if (bitmapLoadBitmap == null) {
                Toast.makeText(this, "Something went wrong", 0).show();
            } else {
                this.selectedImageView.setImageBitmap(bitmapLoadBitmap);
                this.selectedImageView.setVisibility(0);
                this.selectNewImageView.setVisibility(8);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Once scheduleResult has run, back no longer finishes the activity; it shows the exit
        // dialog at most once.
        if (this.analysisStarted) {
            if (this.exitDialogShown) {
                return;
            }
            Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
            this.exitDialog = dialog;
            // Feature 1 is FEATURE_NO_TITLE, and it has to be requested before setContentView.
            dialog.requestWindowFeature(1);
            this.exitDialog.setCancelable(false);
            WindowUtil.applyFlags(this.exitDialog.getWindow(), 0);
            Window window = this.exitDialog.getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            // Gravity 80 is BOTTOM and -2 is WRAP_CONTENT, so the dialog hugs its content at the
            // bottom of the screen.
            attributes.gravity = 80;
            attributes.height = -2;
            attributes.width = -2;
            window.setAttributes(attributes);
            this.exitDialog.setContentView(R.layout.dialog_exit_processing);
            b_2.o(this, this, (ShimmerFrameLayout) this.exitDialog.findViewById(R.id.layoutShimmerHighPriority), (FrameLayout) this.exitDialog.findViewById(R.id.layoutAdNativeHighPriority), (FrameLayout) this.exitDialog.findViewById(R.id.nativeAdViewContainer), "EDIT_EXIT");
            ImageView imageView = (ImageView) this.exitDialog.findViewById(R.id.ivExit);
            TextView textView = (TextView) this.exitDialog.findViewById(R.id.textViewExit);
            TextView textView2 = (TextView) this.exitDialog.findViewById(R.id.textViewCancel);
            // All three views share one listener class and differ only in the index passed: 0, 1
            // or 2.
            imageView.setOnClickListener(new ExitDialogClickListener(this, 0));
            textView.setOnClickListener(new ExitDialogClickListener(this, 1));
            textView2.setOnClickListener(new ExitDialogClickListener(this, 2));
            this.exitDialogShown = true;
            this.exitDialog.show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The assignment inside the condition stores the "dark" preference from the "push" file in
        // AppSettings.darkMode, falling back to Defaults.darkMode. It then branches on that value.
        // The theme is set before super.onCreate so that inflated views use it.
        if (AppSettings.darkMode = getSharedPreferences("push", 0).getBoolean("dark", Defaults.darkMode)) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        prepareWindow();
        setContentView(R.layout.activity_hair_style_analysis);
        findViewById(R.id.ivBack).setOnClickListener(new BackClickListener(this));
        this.selectedImageView = (ImageView) findViewById(R.id.selectedImage);
        this.selectNewImageView = (ImageView) findViewById(R.id.selectNewImage);
        findViewById(R.id.selectImageLayout).setOnClickListener(new SelectImageClickListener(this));
        findViewById(R.id.generateButton).setOnClickListener(new GenerateClickListener(this));
        b_2.o(this, this, (ShimmerFrameLayout) findViewById(R.id.layoutShimmerHighPriority), (FrameLayout) findViewById(R.id.layoutAdNativeHighPriority), (FrameLayout) findViewById(R.id.adViewLayout), "HAIR_STYLE_ANALYSIS");
    }

    /**
     * Posts DelayedResultRunnable with index 5 after 15000 ms. new Handler() binds to the calling
     * thread's looper, so this must run on a thread that has one, such as the UI thread.
     */
    public final void scheduleResult() {
        this.analysisStarted = true;
        this.resultReady = true;
        // the result is shown after a fixed delay
        new Handler().postDelayed(new DelayedResultRunnable(this, 5), 15000L);
    }

    /**
     * Both the before and after images get the same selectedBitmap. When the image came through
     * the Glide branch, this field is whatever that path left in it.
     */
    public final void showGeneratingState() {
        findViewById(R.id.generateLayout).setVisibility(8);
        findViewById(R.id.generatingLayout).setVisibility(0);
        b_2.o(this, this, (ShimmerFrameLayout) findViewById(R.id.layoutShimmerHigh), (FrameLayout) findViewById(R.id.layoutAdNativeHigh), (FrameLayout) findViewById(R.id.nativeAdViewContainer), "HAIR_STYLE_ANALYSIS");
        ((ImageView) findViewById(R.id.ptBackgroundImageBefore)).setImageBitmap(this.selectedBitmap);
        ((ImageView) findViewById(R.id.ptBackgroundImageAfter)).setImageBitmap(this.selectedBitmap);
        // This runs last, so the flags change only after the layouts have been switched.
        scheduleResult();
    }
}
