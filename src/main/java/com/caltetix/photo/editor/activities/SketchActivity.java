/*
 * Shows a photo with a sketch effect layered over it and lets the user save the layered result for
 * the editor. onCreate loads the source into the static sharedPhoto, puts it in the background
 * view and a sketch-processed copy at strength 0.8 in the SquareView, and sets up a style strip
 * and a seek bar that both start hidden. Moving the seek bar starts a BrushTask that rebuilds the
 * overlay from sharedPhoto on a background thread. Saving stores the SquareView's final bitmap in
 * AppUtils.cachedBitmap and finishes with RESULT_OK, and onDestroy releases the sticker before
 * clearing sharedPhoto.
 */
package com.caltetix.photo.editor.activities;

import app.imaging.BitmapDecoder;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.square.SquareView;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.photo.AdManager;
import app.callbacks.BasePermissionActivity;
import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import app.theme.ThemeConfig;
import app.editor.ui.FilterAdapter3;

public class SketchActivity extends BasePermissionActivity implements FilterAdapter3.FilterListener {

    public LinearLayoutManager layoutManager;
    /**
     * Static so that onCreate, the save handler and BrushTask all read the same photo; when the
     * intent has no SELECTED_PHOTOS extra it keeps whatever value it held before.
     */
    public static Bitmap sharedPhoto;
    public RecyclerView styleList;
    /**
     * Drawable ids in the order the style strip shows them, with sketch_none first.
     */
    public final ArrayList<Integer> styleIds = new ArrayList<>();
    public SquareView stickerView;
    /**
     * Read from the "booleanServicfeStatus" extra; the save handler uses it to decide whether
     * PhotoEditorActivity is also started.
     */
    public boolean serviceEnabled;
    public AdView adView;
    public ImageView backgroundView;
    public SeekBar brushSeekBar;

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Any other result code is ignored.
        if (i2 == RESULT_OK) {
            // The try-with-resources block closes the stream whether or not decoding succeeds.
            try (InputStream openInputStream = getContentResolver().openInputStream(intent.getData())) {
                BitmapFactory.decodeStream(openInputStream);
            } catch (FileNotFoundException fileNotFoundException) {
                fileNotFoundException.printStackTrace();
                Toast.makeText(this, R.string.went_wrong, Toast.LENGTH_LONG).show();
            } catch (IOException ioException) {
                ioException.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When no "dark" entry is stored, the current
        // AppUtils.isAnimationEnabled value is used as the default.
        SharedPreferences preferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        // The theme is chosen before super.onCreate and setContentView, so the inflated layout is
        // styled with it.
        ThemeConfig.darkMode = preferences.getBoolean(
                "dark", AppUtils.isAnimationEnabled);
        if (ThemeConfig.darkMode) {
            setTheme(R.style.ThemeApp);
        } else {
            setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(savedInstanceState);
        applyDialogStyle();
        setContentView(R.layout.fragment_sketch);
        // getExtras() returns null for an intent with no extras, so this line expects the caller
        // to always supply some.
        serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        // A pick from the gallery picker comes through ToolRouter as a path, as Neon and Drip read it.
        if (getIntent().getStringExtra("SELECTED_PHOTOS") != null)
            sharedPhoto = BitmapDecoder.decode(this, getIntent().getStringExtra("SELECTED_PHOTOS"));
        adView = findViewById(R.id.adView);
        // The banner loads only for non-subscribers when AdManager.showBannerOnGallery is true; in
        // every other case the view is hidden.
        if (!PremiumManager.isSubscribed()) {
            if (AdManager.showBannerOnGallery) {
                AdManager.loadBannerAd(this, adView, "edit");

            } else {
                adView.setVisibility(View.GONE);
            }
        } else {
            adView.setVisibility(View.GONE);
        }

        backgroundView = findViewById(R.id.ivBg);
        stickerView = findViewById(R.id.spView);
        backgroundView.setImageBitmap(sharedPhoto);
        stickerView.setImageBitmap(AppUtils.applySketch(sharedPhoto, 0.8f));
        styleList = findViewById(R.id.rvStyle);
        styleList.setVisibility(View.GONE);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        styleIds.add(Integer.valueOf(R.drawable.sketch_none));
        styleIds.add(Integer.valueOf(R.drawable.sketch));
        styleIds.add(Integer.valueOf(R.drawable.sketch_1));
        styleIds.add(Integer.valueOf(R.drawable.sketch_2));
        styleIds.add(Integer.valueOf(R.drawable.sketch_3));
        styleIds.add(Integer.valueOf(R.drawable.sketch_4));
        styleIds.add(Integer.valueOf(R.drawable.sketch_5));
        // The activity serves as both the Context and the FilterListener for the adapter.
        styleList.setAdapter(new FilterAdapter3(this, this, styleIds));
        styleList.setLayoutManager(layoutManager);
        styleList.setHasFixedSize(true);
        brushSeekBar = findViewById(R.id.seekbar_brush);
        brushSeekBar.setVisibility(View.GONE);
        brushSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Each progress change starts a new task, so dragging can start several; each
                // finished task replaces the overlay, so the last one to finish decides what is
                // shown. The int progress widens to the float brushSize.
                new BrushTask(progress).execute();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.ivSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If no final bitmap is produced, AppUtils.cachedBitmap keeps whatever value it
                // had before.
                if (stickerView.getFinalBitmap(sharedPhoto) != null) {
                    AppUtils.cachedBitmap = stickerView.getFinalBitmap(sharedPhoto);
                }

                // Both branches return RESULT_OK with "MESSAGE" set to "done"; only when
                // serviceEnabled is true is the same intent also used to launch
                // PhotoEditorActivity.
                if (serviceEnabled) {
                    Intent intent = new Intent(SketchActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, intent);

                    startActivity(intent);

                    finish();

                } else {
                    Intent intent = new Intent(SketchActivity.this, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When no sticker is attached the method returns early, and sharedPhoto keeps its bitmap.
        if (stickerView.getSticker() == null) {
            return;
        }
        stickerView.getSticker().release();
        sharedPhoto = null;
    }


    // Applies the filter to the source bitmap off the UI thread and shows the result.
    public final class BrushTask extends AsyncTask<Void, Void, Bitmap> {

        /**
         * The seek bar's progress, passed unchanged to AppUtils.blurWithStrength.
         */
        public final float brushSize;

        public BrushTask(float brushSize) {
            this.brushSize = brushSize;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Bitmap doInBackground(Void... params) {

            // Reads the static sharedPhoto when the task runs, not when it was created, so a photo
            // replaced in between is the one processed.
            return AppUtils.blurWithStrength(sharedPhoto, brushSize);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the UI thread, so the view can be updated directly here.
            stickerView.setImageBitmap(bitmap);
        }
    }
}
