/*
 * Opens the gallery picker and sets up an ImagePickerFragment from the extras of the launching
 * intent. onCreate applies the stored dark or light theme, reads the blur, scrapbook, shape and
 * collage-frame flags, and gets the picker through BitmapDecoder.create. In blur mode, any
 * selection the picker already holds is unwound before the flags are applied. The photo limit
 * depends on the mode: 20 unless scrapbook, with a collage template's own count taking precedence.
 * A screen-view analytics event is logged last.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;
import app.gallery3.ImagePickerFragment;
import app.listeners.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.config.AppConfig;

import app.media.Album;
import app.media.PhotoItem;

import app.imaging.BitmapDecoder;

public class SelectImageActivity extends BaseActivity {
    /**
     * Picker returned by BitmapDecoder.create in onCreate; every mode flag and limit below is
     * written into it.
     */
    public ImagePickerFragment pickerController;
    /**
     * Boxed copy of the "isCollageFrame" extra; it is unboxed in the if tests, and getBooleanExtra
     * never returns null, so it always holds a value after onCreate.
     */
    public Boolean collageFrameMode;
    /**
     * Filled only in collage-frame mode; otherwise they stay null and are still copied into the
     * picker only inside that same branch.
     */
    public String imagesConfig, templateUrl, templateCode;
    /**
     * Zero unless collage-frame mode, where it defaults to 1 when the "maxImages" extra is absent.
     */
    public int maxImages;

    public SelectImageActivity() {
        super(0);
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // The base context is wrapped with the saved language before the framework attaches it, so
        // resources come from the chosen locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate and setContentView, or the layout inflates
        // with the default theme; when no "dark" key is stored, AppUtils.isAnimationEnabled is the
        // fallback.
        boolean isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        boolean isBlur, isScrapBook, isShape;
        AppConfig.darkMode = isDarkMode;
        if (isDarkMode) {
            setTheme(R.style.darkAppTheme);
        } else {
            setTheme(R.style.lightAppTheme);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        AppUtils.applySavedLanguage(this);
        Intent intent = getIntent();
        isBlur = intent.getBooleanExtra("isBlur", false);

        isScrapBook = intent.getBooleanExtra("isScrapBook", false);

        isShape = intent.getBooleanExtra("isShape", false);
        collageFrameMode = intent.getBooleanExtra("isCollageFrame", false);
        if (collageFrameMode) {
            maxImages = intent.getIntExtra("maxImages", 1);
            int min = intent.getIntExtra("maxImages", 1);
            templateUrl = intent.getStringExtra("template_url");
            templateCode = intent.getStringExtra("template_code");
            imagesConfig = intent.getStringExtra("images_config");
        }
        pickerController = BitmapDecoder.create(SelectImageActivity.this);


        pickerController.isBlur = isBlur;
        if (isBlur) {
            // Drop every previous selection and refresh the visible selection counters
            if (pickerController.selectedIds != null) {
                // Walks from the end so that remove(i) never shifts an index not yet visited;
                // because i is an int, the index overload of remove is used, not removal by value.
                for (int i = pickerController.selectedIds.size() - 1; i >= 0; i--) {
                    Long id = (Long) pickerController.selectedIds.remove(i);

                    // The returned Point holds the album index in x and the photo index within
                    // that album in y, as read on the next lines.
                    Point p = pickerController.findPhotoPosition(id);
                    if (p != null) {
                        Album album = pickerController.albums.get(p.x);
                        ((PhotoItem) album.photos.get(p.y)).count -= 1;

                        int no = ((PhotoItem) album.photos.get(p.y)).count;

                        // Cells are touched only when the adapter is currently showing that
                        // album's list (a reference comparison), since other albums have no views
                        // on screen.
                        if (album.photos == pickerController.adapter.items) {
                            if (pickerController.gridView.getFirstVisiblePosition() <= p.y && pickerController.gridView.getLastVisiblePosition() >= p.y) {
                                // getChildAt counts only visible children, so the first visible
                                // position is subtracted; for example, photo 12 with first visible
                                // 10 is child 2.
                                View v = pickerController.gridView.getChildAt(p.y - pickerController.gridView.getFirstVisiblePosition());
                                if (v != null) {
                                    TextView txtView_selectIndex = (TextView) v.findViewById(R.id.txtView_selectIndex);
                                    txtView_selectIndex.setText(String.valueOf(no));

                                    // Once a photo's count drops to zero, its badge is hidden
                                    // instead of showing 0.
                                    if (no <= 0 && txtView_selectIndex.getVisibility() == View.VISIBLE)
                                        txtView_selectIndex.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    }
                }
            }
            if (pickerController.selectedOrientations != null) {
                pickerController.selectedOrientations.clear();
            }
            if (pickerController.selectedContainer != null) {
                pickerController.selectedContainer.removeAllViews();
            }
            if (pickerController.selectedCountText != null) {
                // Resets the count label to match the emptied selection.
                pickerController.selectedCountText.setText("(0)");

            }
        }
        pickerController.setScrapBookMode(isScrapBook);
        pickerController.isShape = isShape;
        pickerController.isTemplate = collageFrameMode;
        if (!isScrapBook) {
            // Non-scrapbook picks are capped at 20; the collage branch below runs afterwards, so
            // its template count overrides this cap.
            pickerController.setMaxPhotos(20);
        }
        if (collageFrameMode) {
            pickerController.setMaxPhotos(maxImages);
            // A template of 4 slots gives a minimum of 3; with the default of 1 the minimum is 0.
            pickerController.minPhotos = maxImages - 1;
            pickerController.templateUrl = templateUrl;
            pickerController.templateCode = templateCode;
            pickerController.imagesConfig = imagesConfig;
            // Returns null when "temp_obj" is absent; a serializable of another type would make
            // the cast throw.
            pickerController.template = (TemplateModel) getIntent().getSerializableExtra("temp_obj");
        }
        // Obtain the FirebaseAnalytics instance.
        Bundle bundle = new Bundle();
        String screenName = ("Select gallery image");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, screenName);
        // Spaces become underscores, giving "SCREEN_VIEW_Select_gallery_image".
        String eventName = "SCREEN_VIEW_" + screenName.replace(" ", "_"); // Replace spaces with underscores
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.logEvent(eventName, bundle);
        mFirebaseAnalytics.b();
    }

}
