/*
 * Downloads a bitmap from the URL string passed to execute and then builds the photo editor screen
 * around it. onPreExecute shows the activity's loading dialog before the download starts.
 * doInBackground fetches and decodes the image off the UI thread. On success, onPostExecute first
 * settles the template, either by searching every category for the current template's code or by
 * selecting it directly. It then stores the bitmap in the static originalBitmap, binds the views,
 * listeners, adapters and sticker icons, and dismisses the dialog unless templateLoaded is set.
 */
package app.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.adapters.RecyclerTabLayout;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.utils.DegreeSeekBar;
import com.caltetix.photo.editor.views.RectangularLayout;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import editevents.EditIconEvent;
import app.adapters.FilterAdapter;
import app.adapters.StickerCategoryAdapter;
import app.adapters.StickerPagerAdapter;
import app.palette.ColorPalette;
import app.data.ShareItem;
import editorcore.PhotoEditorController;
import app.config.AppConfig;
import core.FlipIconEvent;
import dispatch.MenuClickListener;
import app.listeners.MultiCallback;
import org.wysaid.view.ImageGLSurfaceView;
import app.premium.PremiumManager;
import runnables.TemplateRunnable;
import zoomevents.ZoomIconEvent;
import app.sticker.BrushView;
import sticker.StickerIcon;
import stickerevents.StickerOperationListener;
import v2.MathUtils;
import app.touch.NeonTouchListener;
import iconevents.DeleteIconEvent;

public final class PhotoEditorLoadTask extends AsyncTask {
    public final PhotoEditorAllActivity activity;
    /**
     * When true, the template is located by code across all categories and applied later. When
     * false it is selected at once. It also decides whether a failed download closes the screen.
     */
    public final boolean searchTemplate;
    /**
     * Passed unchanged to TemplateRunnable or selectTemplate.
     */
    public final boolean retry;

    public PhotoEditorLoadTask(PhotoEditorAllActivity activity, boolean searchTemplate, boolean retry) {
        super();
        this.activity = activity;
        this.searchTemplate = searchTemplate;
        this.retry = retry;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        Bitmap bitmap = null;
        try (InputStream in = new URL((String) objArr[0]).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public final void onPostExecute(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        super.onPostExecute(bitmap);
        // A null bitmap skips all setup below and closes the loading dialog shown in onPreExecute:
        // a template change that fails keeps the photo shown; a first load that fails says so and
        // closes the screen.
        if (bitmap == null) {
            activity.loadingDialog.dismiss();
            if (searchTemplate) {
                Toast.makeText(activity.getApplicationContext(), "Please try again after some time!!", Toast.LENGTH_LONG).show();
                activity.finish();
            }
        }
        if (bitmap != null) {
            PhotoEditorAllActivity activity = this.activity;
            boolean z = this.searchTemplate;
            boolean z2 = this.retry;
            if (z) {
                ArrayList arrayList = activity.templateCategories;
                TemplateModel templateModel = activity.currentTemplate;
                categoryLoop:
                for (int i = 0; i < arrayList.size(); i++) {
                    List<TemplateModel> items = ((TemplateCategoryModel) arrayList.get(i)).getItems();
                    if (items != null) {
                        for (TemplateModel templateModel2 : items) {
                            if (templateModel.getCode().equalsIgnoreCase(templateModel2.getCode())) {
                                // The matching category and template codes are stored in static
                                // AppConfig fields before the runnable is posted, so they are
                                // already set when it runs.
                                Log.e("tempCode", AppConfig.templateCategoryCode = ((TemplateCategoryModel) arrayList.get(i)).getCode());
                                AppConfig.templateCode = templateModel2.getCode();
                                // The Handler is created on the UI thread, because onPostExecute
                                // runs there. The runnable therefore runs at least 100 ms later,
                                // after this method has finished binding the views below.
                                new Handler().postDelayed(new TemplateRunnable(activity, z2, AppConfig.templateCategoryCode, 2), 100L);
                                // the first match ends the search over all categories
                                break categoryLoop;
                            }
                        }
                    }
                }
            } else {
                activity.selectTemplate(activity.currentTemplate, z2);
            }
            // The bitmap is kept in a static field shared with PhotoEditorAllActivity and read
            // back just below as the editor's image source.
            PhotoEditorAllActivity.originalBitmap = bitmap;
            activity.titleText = (TextView) activity.findViewById(R.id.textTitle);
            // The title text is looked up by name at run time. getIdentifier returns 0 when there
            // is no "save" string, and the title then keeps its layout text.
            int identifier = activity.getResources().getIdentifier("save", "string", activity.getPackageName());
            if (identifier != 0) {
                String string = activity.getResources().getString(identifier);
                activity.titleText.setText(string);
            }
            activity.titleText.setOnClickListener(new PhotoEditorAllClickListener(activity, 0));
            PhotoEditorView photoEditorView = (PhotoEditorView) activity.findViewById(R.id.photoEditorView);
            activity.photoEditor = photoEditorView;
            Bitmap bitmap2 = PhotoEditorAllActivity.originalBitmap;
            if (bitmap2 != null) {
                photoEditorView.setImageSource(bitmap2);
                PhotoEditorView photoEditorView2 = activity.photoEditor;
                BrushView brushView = photoEditorView2.getBrushDrawingView();
                ImageGLSurfaceView filterRenderer = photoEditorView2.getGLSurfaceView();
                // A new controller is wired to the editor view, brush view, GL surface and
                // activity. It gets fresh empty addedViews and redoViews lists. It is registered
                // as the brush view's change listener and kept in activity.stickerController.
                PhotoEditorController brushState = new PhotoEditorController(6);
                brushState.editorView = photoEditorView2;
                LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService("layout_inflater");
                brushView.setBrushViewChangeListener(brushState);
                brushState.addedViews = new ArrayList<>();
                brushState.redoViews = new ArrayList<>();
                activity.stickerController = brushState;
                brushState.activity = activity;
                brushState.brushDrawingView = brushView;
                brushState.glSurfaceView = filterRenderer;
                RectangularLayout rectangularLayout = (RectangularLayout) activity.findViewById(R.id.file);
                activity.toolsRecycler = (RecyclerView) activity.findViewById(R.id.rv_tools);
                ImageView imageView = (ImageView) activity.findViewById(R.id.ic_remove_add);
                activity.removeAdsButton = imageView;
                // The remove-ads icon starts hidden but already has its click listener, so making
                // it visible is enough to enable it.
                imageView.setVisibility(View.GONE);
                activity.removeAdsButton.setOnClickListener(new PhotoEditorApplyClickListener2(activity));
                com.google.android.gms.internal.play_billing.ScreenHelpers.setLinearLayoutManager(0, false, activity.toolsRecycler);
                // The tools list is filled by the activity's stickerListener adapter.
                activity.toolsRecycler.setAdapter(activity.stickerListener);
                activity.toolsRecycler.setHasFixedSize(true);
                Guideline guideline = (androidx.constraintlayout.widget.Guideline) activity.findViewById(R.id.guide_line_top);
                Guideline guideline2 = (androidx.constraintlayout.widget.Guideline) activity.findViewById(R.id.guide_line_top2);
                ConstraintLayout rootLayout = (ConstraintLayout) activity.findViewById(R.id.rootView);
                activity.toolPanel = (ConstraintLayout) activity.findViewById(R.id.cl_main);
                activity.previewImage = (ImageView) activity.findViewById(R.id.iv_filtered_preview);
                activity.originalImage = (ImageView) activity.findViewById(R.id.iv_orig_preview);
                // The original preview image takes touches through a NeonTouchListener bound to
                // the activity.
                activity.originalImage.setOnTouchListener(new NeonTouchListener((Activity) activity));
                activity.textOptionsPanel = (RelativeLayout) activity.findViewById(R.id.text_option_panel);
                activity.textPanel = (RelativeLayout) activity.findViewById(R.id.txt_panel);
                TextView textView = (TextView) activity.findViewById(R.id.btn_background);
                // Click listener modes 1 and 2 serve the background and font buttons, mode 0 the
                // title and mode 3 the sticker tools icon.
                textView.setOnClickListener(new PhotoEditorAllClickListener(activity, 1));
                activity.findViewById(R.id.btn_font).setOnClickListener(new PhotoEditorAllClickListener(activity, 2));
                // The remove-ads banner is shown, and made clickable, only for users without a
                // subscription.
                if (PremiumManager.isSubscribed()) {
                    activity.findViewById(R.id.cl_remove_ads_banner).setVisibility(View.GONE);
                } else {
                    activity.findViewById(R.id.cl_remove_ads_banner).setVisibility(View.VISIBLE);
                    PhotoEditorRemoveAdsClickListener photoEditorRemoveAdsClickListener = new PhotoEditorRemoveAdsClickListener(activity);
                    activity.findViewById(R.id.cl_remove_ads_banner).setOnClickListener(photoEditorRemoveAdsClickListener);
                }
                activity.ivApply = (ImageView) activity.findViewById(R.id.ivDone);
                MenuClickListener menuTouchListener = activity.menuClickListener;
                // Apply and cancel share the activity's menu listener as a touch listener, not a
                // click listener, and both start hidden.
                activity.ivApply.setOnTouchListener(menuTouchListener);
                activity.ivApply.setVisibility(View.GONE);
                activity.ivCancel = (ImageView) activity.findViewById(R.id.ivCancel);
                activity.ivCancel.setOnTouchListener(menuTouchListener);
                activity.ivCancel.setVisibility(View.GONE);
                activity.effectPanel = (ConstraintLayout) activity.findViewById(R.id.effectPanel);
                activity.effectRecycler = (RecyclerView) activity.findViewById(R.id.effect_recycler);
                activity.filterPanel = (ConstraintLayout) activity.findViewById(R.id.filterPanel);
                activity.filterRecycler = (RecyclerView) activity.findViewById(R.id.filter_recycler);
                int itemSize = ColorPalette.computeItemSize(activity.getApplicationContext());
                // The filter adapter receives the activity in three listener roles, the filter
                // names, the thumbnails from ColorPalette and the static filteredBitmap.
                activity.filterAdapter = new FilterAdapter(activity.filterNames, activity, activity, activity, ColorPalette.getFilterThumbnails(activity.getApplicationContext()), PhotoEditorAllActivity.filteredBitmap);
                SeekBar seekBar = (SeekBar) activity.findViewById(R.id.seekbarIntensity);
                activity.seekBarIntensity = seekBar;
                // The intensity bar uses listener mode 0 and the hidden secondary bar mode 1.
                seekBar.setOnSeekBarChangeListener(new PhotoEditorSeekBarListener(activity, 0));
                activity.stickerPanel = (ConstraintLayout) activity.findViewById(R.id.stickerPanel);
                activity.seekBarSecondary = (SeekBar) activity.findViewById(R.id.seekbarSecondary);
                activity.seekBarSecondary.setVisibility(View.GONE);
                activity.seekBarSecondary.setOnSeekBarChangeListener(new PhotoEditorSeekBarListener(activity, 1));
                activity.adjustPanel = (RelativeLayout) activity.findViewById(R.id.adjustPanel);
                ImageView imageView2 = (ImageView) activity.findViewById(R.id.iv_stickerTools);
                activity.ivStickerTools = imageView2;
                imageView2.setVisibility(View.GONE);
                activity.ivStickerTools.setOnClickListener(new PhotoEditorAllClickListener(activity, 3));
                new File(MathUtils.appendAll(new StringBuilder(), activity.assetsPath, "/stickers")).listFiles(new DirectoryFilter(1));
                activity.stickerItems = ColorPalette.loadStickerPacks(activity);
                // When saved stickers exist, a "Stickers" entry is appended after the loaded
                // packs, so it becomes the last page and tab.
                if (ColorPalette.getSavedStickers().size() > 0) {
                    activity.stickerItems.add(new ShareItem("Stickers", null, null, false));
                }
                activity.viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
                // The pager adapter shows one page per entry in stickerItems and gets a
                // PhotoEditorTemplateCallback bound to the activity.
                StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(activity, activity.stickerItems, activity, new PhotoEditorTemplateCallback(activity));
                activity.pagerAdapter = stickerPagerAdapter;
                activity.viewPager.setAdapter(stickerPagerAdapter);
                // The same stickerItems list backs the category adapter. The page-change listener
                // and setUpWithAdapter keep the tab strip and the pager on the same page.
                StickerCategoryAdapter stickerCategoryAdapter = new StickerCategoryAdapter(activity.viewPager, activity.getApplicationContext(), activity.stickerItems);
                activity.viewPager.addOnPageChangeListener(new PagerPageChangeListener(stickerCategoryAdapter, 2));
                RecyclerTabLayout recyclerTabLayout = (RecyclerTabLayout) activity.findViewById(R.id.recycler_tab_layout);
                activity.recyclerTabLayout = recyclerTabLayout;
                recyclerTabLayout.setUpWithAdapter(stickerCategoryAdapter);
                activity.recyclerTabLayout.setPositionThreshold(0.5f);
                // The tab strip background follows the dark or light theme flag in AppConfig.
                if (AppConfig.darkTheme) {
                    activity.recyclerTabLayout.setBackgroundColor(activity.getColor(R.color.bar_color_alt));
                } else {
                    activity.recyclerTabLayout.setBackgroundColor(activity.getColor(R.color.bar_color));
                }
                DegreeSeekBar degreeSeekBar = (DegreeSeekBar) activity.findViewById(R.id.degree_seek_bar_rotation);
                activity.degreeSeekBar = degreeSeekBar;
                degreeSeekBar.setCenterTextColor(activity.getResources().getColor(R.color.tab_icon_selected));
                if (AppConfig.darkTheme) {
                    activity.degreeSeekBar.setTextColor(activity.getResources().getColor(R.color.tab_icon_dark_theme));
                    activity.degreeSeekBar.setPointColor(activity.getResources().getColor(R.color.tab_icon_dark_theme));
                } else {
                    activity.degreeSeekBar.setTextColor(activity.getResources().getColor(R.color.tab_icon_light_theme));
                    activity.degreeSeekBar.setPointColor(activity.getResources().getColor(R.color.tab_icon_light_theme));
                }
                // The degree bar is refreshed only after its centre, text and point colours are
                // set, so it draws with the themed colours.
                activity.degreeSeekBar.refresh();
                activity.degreeSeekBar.setScrollingListener(new scroll.RotationScrollListener(activity, 27));
                activity.bottomToolbar = (LinearLayout) activity.findViewById(R.id.bottom_toolbar);
                // Five sticker handle icons are registered in this order, each with its own event
                // object. The rotate icon uses a ZoomIconEvent, the same event class as the scale
                // icon.
                StickerIcon deleteAction = new StickerIcon(activity.getDrawable(R.drawable.ic_delete), 0, "DELETE");
                deleteAction.iconEvent = new DeleteIconEvent();
                StickerIcon scaleAction = new StickerIcon(activity.getDrawable(R.drawable.ic_scale), 3, "SCALE");
                scaleAction.iconEvent = new ZoomIconEvent();
                StickerIcon flipAction = new StickerIcon(activity.getDrawable(R.drawable.ic_flip), 2, "FLIP");
                flipAction.iconEvent = new FlipIconEvent();
                StickerIcon editAction = new StickerIcon(activity.getDrawable(R.drawable.ic_edit), 1, "EDIT");
                editAction.iconEvent = new EditIconEvent(0);
                StickerIcon rotationAction = new StickerIcon(activity.getDrawable(R.drawable.ic_rotate), 1, "ROTATE");
                rotationAction.iconEvent = new ZoomIconEvent();
                activity.photoEditor.setIcons(Arrays.asList(deleteAction, scaleAction, flipAction, editAction, rotationAction));
                activity.photoEditor.setBackgroundColor(Color.BLACK);
                activity.photoEditor.setLocked(false);
                activity.photoEditor.enableStickerConstraints();
                // Sticker operations on the editor are reported through a StickerOperationListener
                // bound to the activity.
                activity.photoEditor.onStickerOperationListener = new StickerOperationListener(activity, 5);
                // The preview bitmap is updated only after every view and listener above is bound.
                activity.updatePreviewBitmap();
            } else {
                Toast.makeText(activity.getApplicationContext(), "Please try again after some time!!", Toast.LENGTH_LONG).show();
                activity.finish();
            }
            // When templateLoaded is true, the loading dialog is left showing here.
            if (!activity.templateLoaded) {
                activity.loadingDialog.dismiss();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        this.activity.loadingDialog.show();
    }
}
