/*
 * Builds a photo collage under a template picture and saves the two merged as a JPEG. onCreate
 * reads the intent extras, wires the seek bars and pickers, and starts ImageDownloadTask for the
 * template and LoadImagesTask for the photos. When the photos are decoded, LoadImagesTask creates
 * the inner CollageView, which turns imagesConfig into pages of CollageCell objects, and lays an
 * ImageView of the template over it. Touches and toolbar taps change the selected cell, page,
 * aspect ratio, spacing, corners, zoom or background. collageBitmaps and shapeParams stay indexed
 * like the cells, so every reordering moves all three together.
 */
package com.caltetix.photo.editor.activities;

import com.caltetix.photo.editor.model.TemplateModel;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import app.ads2.AppOpenManager;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.analytics.BundleBuilder;
import app.callbacks.BasePermissionActivity;
import app.listeners.TemplateCollageDismissClickListener2;
import app.listeners.TemplateCollageDismissClickListener2;
import app.listeners.TemplateCollageClickListener;
import app.collage.templates.CellLayout;
import app.collage.templates.CollageLayouts;
import app.collage.templates.LayoutBuilder;
import app.collage.templates.LayoutResult;
import app.collage.templates.LayoutSlot;
import app.compat.ResourceCompat;
import app.download.GetDataTask;
import app.editor.ui.ResourceAdapter2;
import app.gallery2.CollageCell;
import app.gallery2.DrawDefaults;
import app.gallery2.ImageLoader;
import app.gallery2.MemoryLimiter;
import app.gallery2.PagerItems;
import app.gallery2.RotateGestureDetector;
import app.gallery2.ShapeParams;
import app.graphics.GraphicsUtils;
import app.picker.BaseRecyclerAdapter;
import app.picker.ColorPaletteAdapter;
import app.photo.AdManager;
import app.editor.tools.AppUtils;
import app.theme.ThemeConfig;
import app.ui.compat.GestureHelper;
import app.premium.PremiumManager;

/**
 * Public state is shared by the activity, the inner CollageView, the AsyncTasks and the listener
 * objects built with this activity. collageView, contextMenu, swapWarning and the slide animations
 * are only set once LoadImagesTask.onPostExecute has run.
 */
public class TemplateCollageActivity extends BasePermissionActivity {

   /**
    * Decoded photos, one per cell. Index i is the bitmap of cell i on every page and pairs with
    * shapeParams[i], so swaps and the scrapbook reordering move both arrays together.
    */
   public Bitmap[] collageBitmaps;
   /**
    * Template picture shown in an ImageView above the collage and merged over it on save. Its
    * height-to-width ratio becomes aspectH.
    */
   public Bitmap templateBitmap;
   /**
    * Handle icons for scrapbook cells. They are decoded only in scrapbook mode and otherwise reach
    * each CollageCell as null.
    */
   public Bitmap removeIcon;
   public Bitmap scaleIcon;
   /**
    * Layout description handed to LayoutBuilder each time the cell geometry is built or rebuilt.
    */
   public String imagesConfig;

   public RelativeLayout mainLayout;
   public CollageView collageView;
   public RelativeLayout loadingLayout;
   /**
    * Collage aspect ratio as width and height parts. computeFitScale only uses aspectH / aspectW,
    * so 16 and 9 behave like 1 and 0.5625.
    */
   public float aspectW = 1;
   public float aspectH = 1;
   /**
    * Created by every CollageView constructor and fed touches only in scrapbook mode.
    */
   public RotateGestureDetector rotateDetector;
   public RecyclerView collageRecycler;
   /**
    * Background pickers: index 0 is a colour palette and indices 1 to 12 are texture lists, chosen
    * by the pattern row position minus one.
    */
   public final ArrayList<BaseRecyclerAdapter> colorAdapters = new ArrayList<>();
   public LinearLayout colorContainer;
   public Animation slideInLeft, slideOutLeft, slideInRight, slideOutRight;
   public ViewFlipper viewFlipper;
   /**
    * One per aspect-ratio button. updateCropSelection indexes cropLayouts from 0 to 10 in the same
    * order that myClickHandler passes.
    */
   public final int cropCount = 11;
   public RelativeLayout[] cropLayouts;
   public ResourceAdapter2 layoutAdapter;
   public View[] toolbarViews;
   public int screenWidth, screenHeight;
   public AdView adView;
   public ViewGroup contextMenu;
   public NinePatchDrawable shadowDrawable;
   /**
    * Per-photo shape settings kept parallel to collageBitmaps. LoadImagesTask makes one default
    * entry per loaded photo.
    */
   public ShapeParams[] shapeParams;
   /**
    * Read from the is_scrap_book extra. True switches CollageView to free-placed cells with
    * rotate, delete and scale handles, reordering on tap and no collageMatrix zoom; false keeps
    * the fixed grid.
    */
   public boolean scrapBook = false;
   public Dialog exitDialog;
   /**
    * Keeps showExitDialog from opening the dialog a second time.
    */
   public boolean dialogShown = false;
   /**
    * Saved and restored with the instance state. In scrapbook mode, onDraw opens an offscreen
    * layer only while it is true.
    */
   public boolean showText = false;
   /**
    * While true, the next grid cell tapped is swapped with the cell selected before it. A back
    * press or the hide button turns it off.
    */
   public boolean swapMode = false;
   public View swapWarning;
   /**
    * Template code passed to GetDataTask, both from onCreate and from applyTemplate.
    */
   public String templateCode;
   // The applied template and the one waiting behind the unlock dialog / subscription (TemplateFragment2 rows).
   public TemplateModel currentTemplate;
   public TemplateModel pendingTemplate;

   /**
    * Loads the template's layout into the collage: its image config and code, then its picture;
    * the collage view is rebuilt on the new layout under the new picture, as onCreate builds it.
    */
   public final void applyTemplate(TemplateModel template) {
      // Both fields change before the download starts, so any later rebuild lays out cells from
      // the new config even when the picture download fails.
      imagesConfig = template.getImageConfig();
      templateCode = template.getCode();
      // Started the same way as at the end of onCreate, now with the new code.
      new GetDataTask().execute(templateCode, "", "edit");
      new AsyncTask<String, Void, Bitmap>() {
         @Override
         protected Bitmap doInBackground(String... args) {
            // Runs only the download body of ImageDownloadTask on this task's worker thread. That
            // task's own onPostExecute is not run, so the result is stored below instead.
            return new ImageDownloadTask().doInBackground(args);
         }

         @Override
         protected void onPostExecute(Bitmap result) {
            // A failed download returns null and leaves the current template and collage as they
            // were.
            if (result == null) return;
            templateBitmap = result;
            aspectW = 1;
            // The template's height over width becomes the aspect ratio; for example, a 1080 by
            // 1920 picture gives aspectH 1.778 with aspectW 1. Math.round on the int height leaves
            // it unchanged.
            aspectH = (float) Math.round(result.getHeight()) / result.getWidth();
            // The old CollageView and template ImageView are dropped. The new CollageView starts
            // from page 0 with the default spacing and zoom, not the old view's settings.
            mainLayout.removeAllViews();
            // Built after aspectH is set, because the constructor places the collage through
            // updateOffsets, which calls computeFitScale.
            collageView = new CollageView(TemplateCollageActivity.this, screenWidth, screenHeight);
            mainLayout.addView(collageView);
            // Added after the CollageView, so the template is drawn above the collage. A
            // non-clickable ImageView does not consume touches, so they still reach the collage
            // beneath.
            ImageView imageView = new ImageView(TemplateCollageActivity.this);
            imageView.setImageBitmap(result);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            imageView.setAdjustViewBounds(true);
            mainLayout.addView(imageView);
            collageView.setBackgroundColor(getResources().getColor(R.color.mainColor));
            // Raises the tool flipper within its parent so the tool pages are not covered, as
            // LoadImagesTask does after the first build.
            viewFlipper.bringToFront();
         }
      }.execute(template.getTemplateUrl());
   }
   /** Set once the rewarded ad of the unlock dialog has finished; adLockView is the view that offered it. */
   public boolean adWatched;
   public View adLockView;

   public SeekBar roundSeekBar;
   public SeekBar sizeSeekBar;
   /**
    * One listener serves all four seek bars, told apart by view id. The three progress branches do
    * nothing while collageView is null.
    */
   public final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
      @Override public final void onProgressChanged(SeekBar seekBar, int i, boolean b) {
         if (seekBar.getId() == R.id.seekbar_round) {
            if (collageView != null) collageView.setCornerRadius(i);
         } else if (seekBar.getId() == R.id.seekbar_padding) {
            // Spacing applies only to the page shown; the layout picker reapplies the stored
            // spacing when the page changes.
            if (collageView != null) collageView.setSpacing(collageView.selectedPage, i);
         } else if (seekBar.getId() == R.id.seekbar_size) {
            // The progress sets an absolute zoom, because applyZoom resets the matrix first; for
            // example, 45 gives 1 - 45/200 = 0.775.
            if (collageView != null) collageView.applyZoom(i, collageView.collageMatrix);
         }
      }

      @Override public final void onStartTrackingTouch(SeekBar seekBar) {

      }

      // Blur is applied only when the thumb is released, not on each progress change.
      @Override public final void onStopTrackingTouch(SeekBar seekBar) {
         if (seekBar.getId() == R.id.seekbar_collage_blur) {
            // Progress is divided by four and clamped to 0..25. For example, 60 gives 15, while
            // 120 gives 30, which is clamped to 25.
            float v = seekBar.getProgress() / 4f;
            if (v > 25f) v = 25f;
            if (v < 0) v = 0;
            Log.e("CreateCollageActivity", "blur radius " + v);
            // Switches the background to the blurred first photo; see applyBlur.
            collageView.applyBlur((int) v);
         }
      }
   };

   @Override public final void attachBaseContext(Context newBase) {
      // Wraps the base context with the saved language before the activity uses its resources.
      super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
   }

   @Override public final void onResume() {
      super.onResume();
   }

   @Override public final void onPause() {
      super.onPause();
   }

   @Override public final void onCreate(Bundle savedInstanceState) {
      // The theme must be set before super.onCreate for it to apply to this activity's views. The
      // dark flag is read from the push preferences and defaults to AppUtils.isAnimationEnabled.
      SharedPreferences pref = getSharedPreferences("push", Context.MODE_PRIVATE);
      ThemeConfig.darkTheme = pref.getBoolean("dark", AppUtils.isAnimationEnabled);
      if (ThemeConfig.darkTheme) setTheme(R.style.ThemeApp);
      else setTheme(R.style.ThemeAppLight);
      super.onCreate(savedInstanceState);

      // Log the screen view
      FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);
      // Screen-view event for the analytics library; spaces in the screen name become underscores.
      Bundle analyticsParams = BundleBuilder.of("item_name", "Collage");
      String screenEvent = "SCREEN_VIEW_" + "Collage".replace(" ", "_");
      firebaseAnalytics.logEvent(screenEvent, analyticsParams);
      firebaseAnalytics.a();

      // Window features must be requested before setContentView, which comes a few lines later.
      requestWindowFeature(Window.FEATURE_NO_TITLE);
      getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
      Display display = getWindowManager().getDefaultDisplay();
      // Raw display size in pixels. The collage width, the layout size and every offset derive
      // from screenWidth.
      screenWidth = display.getWidth();
      screenHeight = display.getHeight();
      setContentView(R.layout.activity_template_collage);
      Bundle megaInfo = getIntent().getExtras();
      // Reads imagesConfig, template_code and the serialized template here. LoadImagesTask reads
      // the photo lists and the scrapbook flag from the same bundle.
      imagesConfig = megaInfo.getString("imagesConfig");
      templateCode = megaInfo.getString("template_code");
      currentTemplate = (TemplateModel) megaInfo.getSerializable("temp_obj");
      // The photo count picks the row of layout icons; for example, three ids use
      // CollageLayouts.layoutIds[2]. LoadImagesTask replaces the row if some photos fail to
      // decode.
      int numPhotos = 1;
      long[] photoIdList = megaInfo.getLongArray("photo_id_list");
      if (photoIdList != null) numPhotos = photoIdList.length;
      adLockView = findViewById(R.id.image_view_exit);
      adLockView.setOnClickListener(new TemplateCollageClickListener(this));
      findViewById(R.id.imageViewSaveFinal).setOnClickListener(new TemplateSaveClickListener(this));
      adView = findViewById(R.id.adView);
      // Ads load only for users who are not subscribed; subscribers get the banner hidden.
      if (!PremiumManager.isSubscribed()) {
         AdManager.loadInterstitialAd(this, "editor");
         if(AdManager.showBannerOnGallery) {
            AdManager.loadBannerAd(this, adView, "edit");
         }
      } else {
         adView.setVisibility(View.GONE);
      }

      roundSeekBar = findViewById(R.id.seekbar_round);
      loadingLayout = findViewById(R.id.relative_layout_loading);

      roundSeekBar.setOnSeekBarChangeListener(seekListener);
      ((SeekBar) findViewById(R.id.seekbar_padding)).setOnSeekBarChangeListener(seekListener);
      sizeSeekBar = findViewById(R.id.seekbar_size);
      sizeSeekBar.setOnSeekBarChangeListener(seekListener);
      ((SeekBar) findViewById(R.id.seekbar_collage_blur)).setOnSeekBarChangeListener(seekListener);

      // Create recyclers
      RecyclerView colorRecycler = findViewById(R.id.recyclerViewColor);
      collageRecycler = findViewById(R.id.recyclerViewCollage);

      // Both colours are the same background colour for the current theme and are passed to every
      // adapter built below.
      int defaultUnsafeColor, defaultUnsafeColor2;

      if(ThemeConfig.darkTheme){
         defaultUnsafeColor = getResources().getColor(R.color.BackgroundColor);
         defaultUnsafeColor2 = getResources().getColor(R.color.BackgroundColor);
      }else{
         defaultUnsafeColor = getResources().getColor(R.color.BackgroundColorLight);
         defaultUnsafeColor2 = getResources().getColor(R.color.BackgroundColorLight);
      }

      /* Initiate Collage Recycler View */
      LinearLayoutManager llm = new LinearLayoutManager(this);
      llm.setOrientation(android.widget.LinearLayout.HORIZONTAL);
      collageRecycler.setLayoutManager(llm);

      // Selecting a layout switches the displayed page. Positions past either end wrap: pos equal
      // to pages.size() becomes 0, and a negative one becomes the last page.
      layoutAdapter = new ResourceAdapter2(CollageLayouts.layoutIds[numPhotos - 1], new ResourceAdapter2.SelectionListener() {
         @Override public final void onItemSelected(int pos) {
            if (collageView != null) {
               collageView.selectedPage = pos;
               if (collageView.selectedPage >= collageView.pages.size()) collageView.selectedPage = 0;
               if (collageView.selectedPage < 0) collageView.selectedPage = collageView.pages.size() - 1;
               // Corner radius and spacing are stored once but applied per page, so the stored
               // values are pushed onto the newly shown page's cells.
               collageView.setCornerRadius(collageView.blurRadius);
               collageView.setSpacing(collageView.selectedPage, collageView.spacing);
            }
         }
      }, defaultUnsafeColor, defaultUnsafeColor2, false, true);
      collageRecycler.setAdapter(layoutAdapter);
      collageRecycler.setItemAnimator(new DefaultItemAnimator());

      viewFlipper = (ViewFlipper) findViewById(R.id.collage_view_flipper);
      // Child 5 is the default tool page, which onBackPressed returns to before offering the exit
      // dialog.
      viewFlipper.setDisplayedChild(5);

      // Index 0 is the colour palette and indices 1 to 12 wrap ImageLoader.textureLists[0..11].
      // The pattern picker looks them up by its position minus one.
      colorAdapters.clear();
      colorAdapters.add(new ColorPaletteAdapter(new TemplateColorCallback(this), defaultUnsafeColor, defaultUnsafeColor2));
      int[][] textureLists = ImageLoader.textureLists;
      for (int i = 0; i < 12; i++) {
         colorAdapters.add(new ResourceAdapter2(textureLists[i], new TemplateIndexCallback(this), defaultUnsafeColor, defaultUnsafeColor2, true, true));
      }

      RecyclerView patternRecycler = findViewById(R.id.recyclerViewPattern);
      LinearLayoutManager llm2 = new LinearLayoutManager(this);
      llm2.setOrientation(android.widget.LinearLayout.HORIZONTAL);
      colorContainer = findViewById(R.id.color_container);
      patternRecycler.setLayoutManager(llm2);
      // Position 0 clears the pattern to plain white. Other positions open the matching picker in
      // the colour container; for example, position 1 shows the palette and position 2 the first
      // texture list.
      patternRecycler.setAdapter(new ResourceAdapter2(ImageLoader.patternIds, new ResourceAdapter2.SelectionListener() {
         @Override public final void onItemSelected(int pos) {
            // Leaves blur mode, so onDraw and renderBitmap paint fillPaint instead of the blurred
            // photo.
            collageView.backgroundMode = 0;
            if(pos == 0){
               collageView.setPattern(-1);
            }else{
               pos -= 1;
               // An adapter that is already attached is reset and refreshed in place. A different
               // one is attached first and then reset.
               if (colorAdapters.get(pos) != colorRecycler.getAdapter()) {
                  colorRecycler.setAdapter(colorAdapters.get(pos));
                  colorAdapters.get(pos).reset();
               } else {
                  colorAdapters.get(pos).reset();
                  colorAdapters.get(pos).refresh();
               }
               colorContainer.setVisibility(View.VISIBLE);
            }
         }
      }, defaultUnsafeColor, defaultUnsafeColor2, false, false));
      patternRecycler.setItemAnimator(new DefaultItemAnimator());


      LinearLayoutManager llm3 = new LinearLayoutManager(this);
      llm3.setOrientation(android.widget.LinearLayout.HORIZONTAL);
      colorRecycler.setLayoutManager(llm3);
      // The first adapter shown is a separate palette, not colorAdapters.get(0). Picking a colour
      // clears any pattern shader so the plain colour shows.
      colorRecycler.setAdapter(new ColorPaletteAdapter(new ResourceAdapter2.SelectionListener() {
         @Override public final void onItemSelected(int color) {
            if (collageView.fillPaint == null) collageView.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            collageView.fillPaint.setShader(null);
            collageView.fillPaint.setColor(color);
            collageView.postInvalidate();
         }
      }, defaultUnsafeColor, defaultUnsafeColor2));
      colorRecycler.setItemAnimator(new DefaultItemAnimator());

      final HorizontalScrollView footer = (HorizontalScrollView) findViewById(R.id.collage_footer);
      footer.bringToFront();

      // Two runnables are posted to the footer, 50 ms and then 600 ms after creation.
      footer.postDelayed(new TemplateCollageScrollToEndTask(footer), 50L);
      footer.postDelayed(new TemplateCollageScrollToStartTask(footer), 600L);

      // With AsyncTask's default serial executor, this download completes and posts its result
      // before LoadImagesTask starts. So LoadImagesTask.onPostExecute sees templateBitmap already
      // assigned, or null if the download failed.
      String url = getIntent().getStringExtra("template_url");
      ImageDownloadTask imageDownloadTask = new ImageDownloadTask();
      imageDownloadTask.execute(url);
      LoadImagesTask loadImagesTask = new LoadImagesTask();
      loadImagesTask.execute(megaInfo, savedInstanceState);

      AppUtils.applySavedLanguage(this);

      // The exit dialog is built once here and opened only by showExitDialog. It is not
      // cancelable, so back presses and outside touches do not close it.
      exitDialog = new Dialog(this, R.style.Theme_Dialog);
      exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
      exitDialog.setCancelable(false);
      exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

      Window window = exitDialog.getWindow();
      WindowManager.LayoutParams wlp = window.getAttributes();
      // Anchored to the bottom of the screen and sized to its content.
      wlp.gravity = Gravity.BOTTOM;
      wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
      wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
      window.setAttributes(wlp);
      exitDialog.setContentView(R.layout.dialog_exit);

      TextView cancelButton = (TextView) exitDialog.findViewById(R.id.textViewCancel);
      TextView discardButton = (TextView) exitDialog.findViewById(R.id.textViewDiscard);

      // Both buttons use one listener class, told apart by the 0 or 1 passed with it.
      cancelButton.setOnClickListener(new TemplateCollageDismissClickListener2(this, 0));
      discardButton.setOnClickListener(new TemplateCollageDismissClickListener2(this, 1));
      FrameLayout nativeAdContainer = exitDialog.findViewById(R.id.flAdplaceholder);
      // The native ad in the exit dialog is requested when the activity is created, before the
      // dialog ever opens.
      AdManager.loadNativeAd(this, nativeAdContainer, "edit_exit", false);

      // Any exception from starting GetDataTask is caught and ignored, so it cannot stop onCreate.
      try {
         GetDataTask task = new GetDataTask();
         task.execute(templateCode, "", "edit");
      }
      catch (Exception e) {}
   }

   @Override public final void onSaveInstanceState(Bundle outState) {
      // Only showText survives a recreation; the collage itself is rebuilt from the intent extras.
      outState.putBoolean("show_text", showText);
      super.onSaveInstanceState(outState);
   }

   @Override public final void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      showText = savedInstanceState.getBoolean("show_text");
      // contextMenu is normally set by LoadImagesTask. It is looked up here if restore runs first,
      // then raised above the collage.
      if (contextMenu == null) contextMenu = (ViewGroup) findViewById(R.id.collage_context_menu);
      if (contextMenu != null) contextMenu.bringToFront();
   }

   @Override public final void onDestroy() {
      // super.onDestroy runs first, then bitmaps are freed. The whole cleanup sits in a try, so a
      // failure is printed instead of thrown.
      try {
         super.onDestroy();

         // Photos are recycled directly, then each cell on every page is released, and finally the
         // cached masks are freed.
         if (collageBitmaps != null) {
            for (int i = 0; i < collageBitmaps.length; i++) {
               if (collageBitmaps[i] != null) {
                  collageBitmaps[i].recycle();
               }
            }
         }
         if (collageView != null) {
            if (collageView.pages != null) {
               for (int i = 0; i < collageView.pages.size(); i++) {
                  for (int j = 0; j < collageView.pages.get(i).items.length; j++) {
                     if (collageView.pages.get(i).items[j] != null) {
                        collageView.pages.get(i).items[j].release();
                     }
                  }
               }
            }
            // Each cached mask is shared by all cells using that shape on every page. isRecycled
            // avoids a second recycle, and the slot is cleared afterwards.
            if (collageView.maskCache != null) {
               for (int i = 0; i < collageView.maskCache.length; i++) {
                  if (collageView.maskCache[i] != null) {
                     if (!collageView.maskCache[i].isRecycled()) {
                        collageView.maskCache[i].recycle();
                     }
                     collageView.maskCache[i] = null;
                  }
               }
            }
         }
      }
      catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Dispatches toolbar taps by view id. The first chain handles pages, swap, delete, aspect ratio
    * and photo replacement; the second chain, checked for every tap, passes transform codes to the
    * selected cell. Any exception is caught and ignored.
    */
   public void myClickHandler(View target) {
      try {
         int id = target.getId();
         if (id == R.id.relativeLayoutLayer) {
            // Tool pages by button: layer 0, background 1, spacing 2, ratio 3, blur 4.
            showPage(0);
         } else if (id == R.id.relativeLayoutRatio) {
            showPage(3);
         } else if (id == R.id.relativeLayoutBlur) {
            // Blur uses maskCount, 14, as its radius. The current size slider value and collage
            // matrix are stored, blurStep restarts at 0, and the animation runnable is rescheduled
            // after 150 ms. Its pending copy is removed first, so repeated taps do not stack it.
            collageView.applyBlur(collageView.maskCount);
            showPage(4);
            collageView.blurProgress = sizeSeekBar != null ? sizeSeekBar.getProgress() : 0;
            collageView.savedMatrix = new Matrix(collageView.collageMatrix);
            collageView.blurStep = 0;
            collageView.removeCallbacks(collageView.animationRunnable);
            collageView.postDelayed(collageView.animationRunnable, 150L);
         } else if (id == R.id.relativeLayoutBg) {
            showPage(1);
         } else if (id == R.id.relativeLayoutSpace) {
            showPage(2);
         }  else if (id == R.id.relativeLayoutSwap) {
            // With two cells the swap happens at once. With more cells, swap mode waits for the
            // next cell tap in onTouchSelect.
            if (collageView.pages.get(collageView.selectedPage).items.length == 2) {
               collageView.swapCells(0, 1);
            } else {
               swapWarning.setVisibility(View.VISIBLE);
               swapMode = true;
            }
         } else if (id == R.id.relativeLayoutDelete) {
            deleteCurrentImage();
         } else if (id == R.id.relativeLayoutCrop1_1) {
            // Each ratio button sets aspectW and aspectH, rebuilds the cells at the screen width
            // for the new ratio, and highlights its own button, index 0 to 10 in button order.
            aspectW = 1;
            aspectH = 1;
            collageView.rebuild(screenWidth);
            updateCropSelection(0);
         } else if (id == R.id.relativeLayoutCrop2_1) {
            aspectW = 2;
            aspectH = 1;
            collageView.rebuild(screenWidth);
            updateCropSelection(1);
         } else if (id == R.id.relativeLayoutReplace) {
            // Opens the gallery with request code 20; onActivityResult puts the picked photo into
            // the selected cell.
            Intent intent = new Intent(TemplateCollageActivity.this, GalleryActivity.class);
            intent.putExtra("tool", "activity_result");
            startActivityForResult(intent, 20);
            AdManager.showInterstitialAd(TemplateCollageActivity.this, "editor");
         } else if (id == R.id.relativeLayoutCrop1_2) {
            aspectW = 1;
            aspectH = 2;
            collageView.rebuild(screenWidth);
            updateCropSelection(2);
         } else if (id == R.id.relativeLayoutCrop3_2) {
            aspectW = 3;
            aspectH = 2;
            collageView.rebuild(screenWidth);
            updateCropSelection(3);
         } else if (id == R.id.relativeLayoutCrop2_3) {
            aspectW = 2;
            aspectH = 3;
            collageView.rebuild(screenWidth);
            updateCropSelection(4);
         } else if (id == R.id.relativeLayoutCrop4_3) {
            aspectW = 4;
            aspectH = 3;
            collageView.rebuild(screenWidth);
            updateCropSelection(5);
         } else if (id == R.id.relativeLayoutCrop3_4) {
            aspectW = 3;
            aspectH = 4;
            collageView.rebuild(screenWidth);
            updateCropSelection(6);
         } else if (id == R.id.relativeLayoutCrop4_5) {
            aspectW = 4;
            aspectH = 5;
            collageView.rebuild(screenWidth);
            updateCropSelection(7);
         } else if (id == R.id.relativeLayoutCrop5_7) {
            aspectW = 5;
            aspectH = 7;
            collageView.rebuild(screenWidth);
            updateCropSelection(8);
         } else if (id == R.id.relativeLayoutCrop16_9) {
            aspectW = 16;
            aspectH = 9;
            collageView.rebuild(screenWidth);
            updateCropSelection(9);
         } else if (id == R.id.relativeLayoutCrop9_16) {
            aspectW = 9;
            aspectH = 16;
            collageView.rebuild(screenWidth);
            updateCropSelection(10);
         } else if (id == R.id.hide_select_image_warning) {
            swapWarning.setVisibility(View.INVISIBLE);
            swapMode = false;
         } else if (id == R.id.hide_color_container) {
            hideColorContainer();
         }

         // Transform codes by button: fit 0, centre 1, rotate right 2, rotate left 3, flip 4 and
         // 5, negative 6, positive 7, zoom 8 and 9, move 10 to 13. Codes 8 to 13 return a limit
         // code that showLimitToast may turn into a message.
         if (target.getId() == R.id.relativeLayoutFit) {
            collageView.applyTransform(0);
         } else if (target.getId() == R.id.relativeLayoutCenter) {
            collageView.applyTransform(1);
         } else if (target.getId() == R.id.relativeLayoutRTLeft) {
            collageView.applyTransform(3);
         } else if (target.getId() == R.id.relativeLayoutRTRight) {
            collageView.applyTransform(2);
         } else if (target.getId() == R.id.relativeLayoutFlipH) {
            collageView.applyTransform(4);
         } else if (target.getId() == R.id.relativeLayoutFlipV) {
            collageView.applyTransform(5);
         } else if (target.getId() == R.id.relativeLayoutNegative) {
            collageView.applyTransform(6);
         } else if (target.getId() == R.id.relativeLayoutPositive) {
            collageView.applyTransform(7);
         } else if (target.getId() == R.id.relativeLayoutZoomIn) {
            showLimitToast(collageView.applyTransform(8));
         } else if (target.getId() == R.id.relativeLayoutZoomOut) {
            showLimitToast(collageView.applyTransform(9));
         } else if (target.getId() == R.id.relativeLayoutLeft) {
            showLimitToast(collageView.applyTransform(10));
         } else if (target.getId() == R.id.relativeLayoutRight) {
            showLimitToast(collageView.applyTransform(11));
         } else if (target.getId() == R.id.relativeLayoutUp) {
            showLimitToast(collageView.applyTransform(12));
         } else if (target.getId() == R.id.relativeLayoutDown) {
            showLimitToast(collageView.applyTransform(13));
         }

      }
      catch (Exception e) {
      }
   }

   /**
    * Maps a limit code from applyTransform to a centred toast: 1 and 2 are the zoom limits, and 3
    * to 6 are left, right, top and bottom. Any other code, such as -1 with no cell selected, shows
    * nothing.
    */
   public final void showLimitToast(int limitId) {
      String text = null;
      if (limitId == 1) text = "You reached maximum zoom!";
      else if (limitId == 2) text = "You reached minimum zoom!";
      else if (limitId == 6) text = "You reached max bottom!";
      else if (limitId == 5) text = "You reached max top!";
      else if (limitId == 4) text = "You reached max right!";
      else if (limitId == 3) text = "You reached max left!";
      if (text != null) {
         Toast toast = Toast.makeText(this, text, Toast.LENGTH_SHORT);
         // Moves the toast to the centre, with half the default offsets.
         toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
         toast.show();
      }
   }

   public final void deleteCurrentImage() {
      // Only page 0 is checked. Every page is built with the same cell count, so a single
      // remaining cell blocks deletion.
      if (collageView.pages.get(0).items.length == 1) {
         Toast toast = Toast.makeText(this, "You can't delete last image!", Toast.LENGTH_SHORT);
         toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
         toast.show();
      } else {
         AlertDialog.Builder builder = new AlertDialog.Builder(TemplateCollageActivity.this);
         builder.setMessage("Do you want to delete it?");
         builder.setCancelable(true);
         builder.setPositiveButton("Yes", new TemplateCollageDismissClickListener());
         builder.setNegativeButton("No", new TemplateCollageCancelClickListener());
         builder.create().show();
      }
   }

   /**
    * Draws the current page of cells and handles touches on them. pages holds one PagerItems per
    * layout from LayoutBuilder, each with one CollageCell per photo. selectedPage picks which page
    * is drawn and saved, and selectedCell indexes the selected cell on it, or is -1. fitScaleX/Y
    * with offsetX/Y place the collage rectangle on screen, and collageMatrix holds the grid zoom.
    */
   public final class CollageView extends View {
      public final int gridSize = 16;
      public int offsetX, offsetY;
      public int blurProgress = 0;
      public int blurStep = 0;
      public final int blurLimit = 50;
      public final int saveFlags = 31;
      /**
       * Number of mask shapes, matching maskIds and maskCache. It is also reused as the default
       * blur radius.
       */
      public final int maskCount = 14;
      /**
       * selectedCell as it was at ACTION_DOWN, compared by onTouchSelect to detect a second tap on
       * the same cell.
       */
      public int pressedCell;
      /**
       * Holds the corner radius last set by setCornerRadius, which is reapplied after page changes
       * and rebuilds.
       */
      public float blurRadius = 0f;
      public Bitmap patternBitmap;
      public int selectedPage = 0;

      public final int maxLayouts = 10;

      /**
       * Mask resources that can be cached. A slot's resId is matched against this list, and its
       * position indexes maskCache.
       */
      public final int maskIds[] = new int[]{R.drawable.mask_butterfly, R.drawable.mask_cloud, R.drawable.mask_clover, R.drawable.mask_leaf, R.drawable.mask_left_foot, R.drawable.mask_diamond, R.drawable.mask_santa, R.drawable.mask_snowman, R.drawable.mask_paw, R.drawable.mask_egg, R.drawable.mask_twitter, R.drawable.mask_circle, R.drawable.mask_hexagon, R.drawable.mask_heart};

      /**
       * Last spacing value set on any page; rebuild and page changes reapply it.
       */
      public float spacing = 0;
      /**
       * Screen width the view was built with, passed to every cell as its size reference.
       */
      public final int baseSize;

      public final GestureHelper gestureHelper;
      public final ScaleGestureDetector scaleDetector;
      public Paint fillPaint;
      public boolean angleSnapped;
      public final Paint imagePaint = new Paint();
      public final Paint borderPaint;
      public int selectedCell = -1;
      /**
       * One entry per layout variant. All entries hold the same number of cells in the same photo
       * order.
       */
      public final ArrayList<PagerItems> pages = new ArrayList<>();
      public final Matrix collageMatrix = new Matrix();
      /**
       * Current grid zoom, 1 - progress/200; renderBitmap repeats it when saving.
       */
      public float zoom = 1;
      /**
       * Smallest cell size per page, parallel to pages. setSpacing scales the spacing by it.
       */
      public final ArrayList<Float> pageSizes = new ArrayList<>();
      public long startTime = System.nanoTime();

      /**
       * Last values from computeFitScale. The collage rectangle is fitScaleX * width by fitScaleY
       * * width.
       */
      public float fitScaleX = 1, fitScaleY = 1;
      public final TemplateAnimationRunnable animationRunnable = new TemplateAnimationRunnable(this);
      public Matrix savedMatrix;

      public float[] rotationCenter;
      public final Rect clipRect = new Rect();
      public final Matrix drawMatrix = new Matrix();
      public final RectF srcRect = new RectF();
      public final RectF canvasRect = new RectF();
      public final RectF topRect = new RectF();
      public final RectF leftRect = new RectF();
      public final RectF rightRect = new RectF();
      public final RectF bottomRect = new RectF();
      public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      /**
       * Id of the pointer that drives drags. It is set at ACTION_DOWN, reset to 1 on up and
       * cancel, and handed to the remaining pointer when it lifts.
       */
      public int pointerId = 1;

      /**
       * In scrapbook mode, the last finger point used as the base of the handle-scale ratio.
       */
      public final PointF touchPoint = new PointF();
      public final Matrix rotationMatrix = new Matrix();

      /**
       * In scrapbook mode, the negated finger angle around the cell from the last rotation step.
       */
      public float lastAngle = 0f;
      /**
       * Handle scaling below this scale is applied only when it grows the cell.
       */
      public final float minScale = 0.1f;
      public boolean inRotateZone = false;
      public boolean inDeleteZone = false;
      public final Paint deletePaint;
      public CollageCell scalingCell;
      public float scaleFactor = 1;
      public float lastX, lastY;
      public final float[] matrixValues = new float[9];
      public float pressOffset = 0.0f;
      private final TemplateRotationListener rotationListener = new TemplateRotationListener(this);
      public final float[] angleValues = new float[9];

      // 0 : Nothing
      // 1 : Use Bitmap as background
      public int backgroundMode = 0;
      /**
       * Part of blurBitmap drawn into the collage rectangle, cropped to the aspect ratio by
       * updateSrcRect.
       */
      public final Rect blurSrcRect = new Rect();

      /**
       * Cached ALPHA_8 copies of mask drawables, indexed like maskIds and shared by every cell
       * that uses that shape.
       */
      public Bitmap[] maskCache;
      public Bitmap blurBitmap;
      public DrawDefaults drawDefaults;

      /**
       * Needs collageBitmaps and imagesConfig already set, and reads aspectW and aspectH through
       * updateOffsets. canvasSize is the screen width, and the layout is built square at that
       * size.
       */
      public CollageView(TemplateCollageActivity activity, int canvasSize, int screenHeight) {
         super(activity);
         Matrix mat = new Matrix();
         maskCache = new Bitmap[14];
         borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         borderPaint.setColor(getResources().getColor(R.color.transparent));
         borderPaint.setStyle(Paint.Style.STROKE);
         borderPaint.setStrokeWidth(5);
         baseSize = canvasSize;
         deletePaint = new Paint();
         deletePaint.setColor(Color.RED);
         mat.reset();
         RectF rectF = new RectF(0, 0 * screenHeight, 0.5f * canvasSize, 0.5f * screenHeight);
         RectF rectF2 = new RectF(0.5f * canvasSize, 0 * screenHeight, 1f * canvasSize, 0.5f * screenHeight);
         RectF rectF3 = new RectF(0, 0.5f * screenHeight, 0.5f * canvasSize, 1f * screenHeight);
         RectF rectF4 = new RectF(0.5f * canvasSize, 0.5f * screenHeight, 1f * canvasSize, 1f * screenHeight);

         Path path = new Path();
         Path path2 = new Path();
         Path path3 = new Path();
         Path path4 = new Path();

         path.addRect(rectF, Path.Direction.CCW);
         path2.addRect(rectF2, Path.Direction.CCW);
         path3.addRect(rectF3, Path.Direction.CCW);
         path4.addRect(rectF4, Path.Direction.CCW);
         CollageGestureListener collageGestureListener = new CollageGestureListener();

         gestureHelper = new GestureHelper(activity, collageGestureListener);
         CollageScaleListener onScaleGestureListener = new CollageScaleListener();
         scaleDetector = new ScaleGestureDetector(activity, onScaleGestureListener);
         // Assigns the activity-level rotateDetector, so each new view replaces the previous
         // detector.
         rotateDetector = new RotateGestureDetector(rotationListener);
         updateOffsets();
         fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
         fillPaint.setColor(Color.WHITE);

         // One cell per photo on each page. LayoutBuilder.slotCount is static and must be set
         // before the builder is created.
         int numImages = collageBitmaps.length;
         pages.clear();
         pageSizes.clear();

         LayoutBuilder.slotCount = numImages;
         LayoutResult layoutResult = new LayoutBuilder(canvasSize, canvasSize, imagesConfig);
         // numCells comes from the first layout's point list and sizes every page's cell array.
         int numCells = ((CellLayout) layoutResult.cells.get(0)).points.size();
         int numLayouts = layoutResult.cells.size();
         Log.e("CreateCollageActivity", "bitmapList.length " + collageBitmaps.length);
         for (int i = 0; i < numLayouts; i++) {
            CellLayout cellLayout = (CellLayout) layoutResult.cells.get(i);
            CollageCell[] collageCells = new CollageCell[numCells];
            for (int j = 0; j < numImages; j++) {
               int id = 0;
               boolean masked = false;
               // A slot whose cellIndex equals j marks the cell as masked with that slot's
               // resource. If several slots match, the last one wins.
               if (cellLayout.slots != null && !cellLayout.slots.isEmpty()) {
                  for (LayoutSlot slot : (ArrayList<LayoutSlot>) cellLayout.slots) {
                     if (j == slot.cellIndex) {
                        id = slot.resId;
                        masked = true;
                     }
                  }
               }
               if (masked) {
                  Bitmap maskBitmap = null;
                  int maskIndex = -1;
                  for (int k = 0; k < maskIds.length; k++) {
                     if (id == maskIds[k]) {
                        maskIndex = k;
                        break;
                     }
                  }
                  // A resource that is not in maskIds leaves maskIndex at -1; the cell is then
                  // built with the masked constructor but a null mask.
                  if (maskIndex >= 0) { // Load from cache
                     if (maskCache == null) maskCache = new Bitmap[maskIds.length];
                     if (maskCache[maskIndex] == null) {
                        Bitmap decoded = BitmapFactory.decodeResource(getResources(), id);
                        // Only alpha is kept: drawing the decoded drawable into an ALPHA_8 bitmap
                        // copies its alpha channel, and the decoded bitmap is recycled at once.
                        Bitmap alphaMap = Bitmap.createBitmap(decoded.getWidth(), decoded.getHeight(), Bitmap.Config.ALPHA_8);
                        Canvas temp = new Canvas(alphaMap);
                        temp.drawBitmap(decoded, 0, 0, null);
                        decoded.recycle();
                        maskCache[maskIndex] = alphaMap;
                        Log.e("CreateCollageActivity", "load mask bitmap from factory");
                     } else {
                        Log.e("CreateCollageActivity", "load mask bitmap from pool");
                     }
                     maskBitmap = maskCache[maskIndex];
                  }

                  // Masked and plain cells use two CollageCell constructors with different
                  // argument orders.
                  collageCells[j] = new CollageCell(
                          (PointF[]) cellLayout.points.get(j),
                          collageBitmaps[j],
                          offsetX,
                          offsetY,
                          maskBitmap,
                          scrapBook,
                          j,
                          removeIcon,
                          scaleIcon,
                          baseSize
                  );
               } else {
                  collageCells[j] = new CollageCell(
                          (PointF[]) cellLayout.points.get(j),
                          collageBitmaps[j],
                          null,
                          offsetX,
                          offsetY,
                          scrapBook,
                          j,
                          removeIcon,
                          scaleIcon,
                          baseSize
                  );
               }
            }

            // The smallest getMinSize among the page's cells is stored per page and later scales
            // spacing. For example, 500 gives 2 pixels per spacing unit in setSpacing.
            float cellMinSize = collageCells[0].getMinSize();
            for (int l = 0; l < numCells; l++) {
               float minSize = collageCells[l].getMinSize();
               if (minSize < cellMinSize)
                  cellMinSize = minSize;
            }
            pageSizes.add(cellMinSize);

            PagerItems pagerItems = new PagerItems(collageCells);
            // The layout's own index, when in range, becomes the page's selectedIndex, which the
            // draw calls pass as the selected cell.
            int selItem = cellLayout.index;
            if (selItem >= 0 && selItem < collageCells.length) {
               pagerItems.selectedIndex = selItem;
            }
            pages.add(pagerItems);
         }

         final Matrix matrix = collageMatrix;

         // Multi-photo collages get the default spacing and centred cells on every page before the
         // default zoom; a single photo gets only the zoom.
         if (numImages != 1) {
            for (int i = 0; i < pages.size(); i++) {
               setSpacing(i, getResources().getInteger(R.integer.default_space_value));
               CollageCell[] collageCells = pages.get(i).items;
               for (CollageCell cell : collageCells) {
                  cell.transform(1); // Center cell by default
               }
            }
            applyZoom(getResources().getInteger(R.integer.default_ssize_value), matrix);
         } else if (collageBitmaps.length == 1) {
            applyZoom(getResources().getInteger(R.integer.default_ssize_value), matrix);
         }

         // Colour painted over the whole view behind the collage, and in scrapbook mode over the
         // margins outside it.
         if(ThemeConfig.darkTheme) {
            backgroundPaint.setColor(getResources().getColor(R.color.BackgroundCardColor));
         }else{
            backgroundPaint.setColor(getResources().getColor(R.color.BackgroundCardColorLight));
         }
      }

      public final void clearSelection() {
         // Hides the cell menu and deselects. Back presses, swaps, replacements and repeated taps
         // all end up here.
         contextMenu.setVisibility(View.INVISIBLE);
         selectedCell = -1;
         Log.e("CreateCollageActivity", "unselectShapes");
         postInvalidate();
      }

      public final void updateOffsets() {
         PointF res = computeFitScale();
         // Centres the collage rectangle, whose height is measured in screen widths. For example,
         // width 1080, height 1920 and fit 0.703 by 1.25 give offsetX 160 and offsetY 285.
         offsetX = (int) ((screenWidth - res.x * screenWidth) / 2f);
         offsetY = (int) ((screenHeight - res.y * screenWidth) / 2f);
      }

      public final void rebuild(int cropSize) {
         // Re-lays the existing cells for a new aspect ratio without recreating bitmaps, and
         // expects at least pages.size() layouts back. cropSize is the screen width, so 16:9 at
         // 1080 builds a 1080 by 607 layout.
         int numCells = pages.get(0).items.length;
         PointF res = computeFitScale();
         updateOffsets();
         LayoutBuilder.slotCount = numCells;
         LayoutResult layoutResult = new LayoutBuilder((int) (res.x * cropSize), (int) (res.y * cropSize), imagesConfig);
         pageSizes.clear();
         for (int i = 0; i < pages.size(); i++) {
            CellLayout cellLayout = (CellLayout) layoutResult.cells.get(i);
            // A single cell always takes the first point list; otherwise cell j takes list j.
            if (numCells == 1) {
               pages.get(i).items[0].setPoints((PointF[]) cellLayout.points.get(0), offsetX, offsetY, scrapBook, 0, (int) (res.x * cropSize), (int) (res.y * cropSize));
            } else {
               for (int j = 0; j < numCells; j++) {
                  pages.get(i).items[j].setPoints((PointF[]) cellLayout.points.get(j), offsetX, offsetY, scrapBook, j, (int) (res.x * cropSize), (int) (res.y * cropSize));
               }
            }
            float cellMinSize = pages.get(i).items[0].getMinSize();
            for (CollageCell cell : pages.get(i).items) {
               float width = cell.getMinSize();
               if (width < cellMinSize) cellMinSize = width;
            }
            pageSizes.add(cellMinSize);
            // Each page gets the last spacing value, then grid cells are centred again because
            // their bounds changed.
            setSpacing(i, spacing);
            if (!scrapBook) {
               for (CollageCell cell : pages.get(i).items) {
                  cell.transform(1); // Center cell by default
               }
            }
         }
         // Corner radius goes back onto the shown page, and the blur crop follows the new aspect
         // ratio.
         setCornerRadius(blurRadius);
         if (blurBitmap != null) updateSrcRect(blurBitmap.getWidth(), blurBitmap.getHeight());
         postInvalidate();
      }

      public final float getRotation(Matrix matrix) {
         // Returns atan2 of matrix values 0 and 1 (MSCALE_X, MSKEW_X) in whole degrees, within
         // -180..180. For a pure rotation by θ, value 1 is -sin θ, so the result is -θ.
         matrix.getValues(angleValues);
         float cosTheta = angleValues[0];
         float sinTheta = angleValues[1];
         return Math.round(Math.atan2(sinTheta, cosTheta) * (180 / Math.PI));
      }

      public final PointF computeFitScale() {
         // Height over width of the aspect ratio. In grid mode it is capped at 1.25 by shrinking
         // the width instead: 9:16 gives 1.778, so fitScaleX = 1.25/1.778 ≈ 0.703 and fitScaleY =
         // 1.25. 16:9 gives 1 by 0.5625, and scrapbook keeps the full ratio.
         fitScaleX = 1f;
         fitScaleY = 1f;
         final float cropRatio = aspectH / aspectW;
         fitScaleY = cropRatio;
         if (!scrapBook && fitScaleY > 1.25f) {
            fitScaleX = 1.25f / fitScaleY;
            fitScaleY = 1.25f;
         }
         return new PointF(fitScaleX, fitScaleY);
      }


      /**
       * Renders the shown page at export size. The collage rectangle is fitScaleX * canvasSize by
       * fitScaleY * canvasSize, scaled so its longer side equals ImageLoader.maxSize(). For
       * example, 759 by 1350 with a 2700 maximum gives exportScale 2 and a 1518 by 2700 bitmap.
       */
      public final Bitmap renderBitmap(int canvasSize, int screenHeight) throws IOException {
          int saveWidth = (int) (fitScaleX * canvasSize);
          int saveHeight = (int) (fitScaleY * canvasSize);
          int maxDim = Math.max(saveWidth, saveHeight);
          float exportScale = (float) ImageLoader.maxSize() / maxDim;
          int scaledWidth = (int) (saveWidth * exportScale);
          int scaledHeight = (int) (saveHeight * exportScale);
          // A zero width or height after scaling falls back to the unscaled size.
          if(scaledWidth <= 0) scaledWidth = saveWidth;
          if(scaledHeight <= 0) scaledHeight = saveHeight;
          Bitmap saveBitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
          Canvas saveCanvas = new Canvas(saveBitmap);
          final PagerItems pit = pages.get(selectedPage);
         Matrix saveMatrix = new Matrix();
         saveMatrix.reset();
         // The background is drawn in unscaled collage coordinates, with only the export scale
         // applied.
         saveMatrix.preScale(exportScale, exportScale);
          saveCanvas.setMatrix(saveMatrix);

          if (backgroundMode == 0) {
             saveCanvas.drawRect(0, 0, saveWidth, saveHeight, fillPaint);
          }

          if (blurBitmap != null && !blurBitmap.isRecycled() && backgroundMode == 1) {
             final RectF dstRect = new RectF(0, 0, saveWidth, saveHeight);
             saveCanvas.drawBitmap(blurBitmap, blurSrcRect, dstRect, imagePaint);
          }
          // Grid zoom is applied around the bitmap centre. The pre-translation cancels offsetX and
          // offsetY, which were passed to the cells when they were placed.
          saveMatrix.postScale(zoom, zoom, scaledWidth / 2f, scaledHeight / 2f);
          saveMatrix.preTranslate(-offsetX, -offsetY);
          saveCanvas.setMatrix(saveMatrix);

          int flags = Canvas.ALL_SAVE_FLAG;
          // A layer wide enough for the zoomed cells. Grid cells draw into it with their layer
          // count, and scrapbook cells draw without selection marks.
          int layer = saveCanvas.saveLayer(-(canvasSize / zoom), -(screenHeight / zoom), canvasSize / zoom + offsetX, screenHeight / zoom + offsetY, null, flags);
          for (int i = 0; i < pit.items.length; i++) {
             boolean selected = i == pit.selectedIndex;
             if (scrapBook) pit.items[i].drawSelected(saveCanvas, false, false);
             else pit.items[i].drawWithLayer(layer, saveCanvas, selected);
          }
          saveCanvas.restoreToCount(layer);
          return saveBitmap;
      }

      /**
       * Draws back to front: the view background colour, then the fill or blurred photo inside the
       * collage rectangle, then the cells, under collageMatrix in grid mode.
       */
      @Override
      public final void onDraw(Canvas canvas) {
         final int width = getWidth();
         final int height = getHeight();
         canvas.save();
         canvasRect.set(offsetX, offsetY, offsetX + fitScaleX * width, offsetY + fitScaleY * width);
         canvas.drawPaint(backgroundPaint);
         if (backgroundMode == 0) canvas.drawRect(canvasRect, fillPaint); // for background color
         if (blurBitmap != null && !blurBitmap.isRecycled() && backgroundMode == 1) {
            // srcRect is reused as the destination rectangle, filled from canvasRect.
            final RectF dstRect = srcRect;
            dstRect.set(canvasRect);
            canvas.drawBitmap(blurBitmap, blurSrcRect, dstRect, imagePaint);
         }

         // In grid mode the zoom matrix replaces the canvas matrix; scrapbook cells draw without
         // it.
         if (!scrapBook) canvas.setMatrix(collageMatrix);
         final PagerItems page = pages.get(selectedPage);

         // Begin layers
         int saveFlags = 0;

         // An offscreen layer sized by the zoom is opened in grid mode, or in scrapbook mode when
         // showText is set. Its save count is passed to the cells.
         if (!scrapBook || showText) {
            saveFlags = canvas.saveLayer(0, 0, width / zoom, height / zoom, null, Canvas.ALL_SAVE_FLAG);
         }

         for (int i = 0; i < page.items.length; i++) {
            boolean selected = i == page.selectedIndex;
            if (scrapBook) page.items[i].drawSelected(canvas, i == selectedCell, angleSnapped);
            else page.items[i].drawNormal(saveFlags, canvas, selected);
         }

         // Draw a border around the selected cell
         if (!scrapBook && selectedCell >= 0 && pages.get(0).items.length > 1) {
            canvas.drawRect(page.items[selectedCell].bounds, borderPaint);
         }

         // Cover the area outside the collage
         if (scrapBook) {
            // Undoes the initial save, then paints four bands around canvasRect with the
            // background colour, which hides any part of a cell dragged outside the collage.
            canvas.restore();
            topRect.set(0, 0, canvas.getWidth(), canvasRect.top);
            leftRect.set(0, canvasRect.top, canvasRect.left, canvasRect.bottom);
            rightRect.set(canvasRect.right, canvasRect.top, canvas.getWidth(), canvasRect.bottom);
            bottomRect.set(0, canvasRect.bottom, canvas.getWidth(), canvas.getHeight());
            canvas.drawRect(topRect, backgroundPaint);
            canvas.drawRect(leftRect, backgroundPaint);
            canvas.drawRect(rightRect, backgroundPaint);
            canvas.drawRect(bottomRect, backgroundPaint);
         }
      }

      /**
       * Each event first goes to the scale and tap detectors, and in scrapbook mode to the rotate
       * detector, before the handling below. It always returns true, so the rest of the gesture
       * keeps arriving here.
       */
      @Override
      public final boolean onTouchEvent(MotionEvent e) {
         scaleDetector.onTouchEvent(e);
         gestureHelper.wrapper.gestureDetector.onTouchEvent(e);
         if (scrapBook) rotateDetector.onTouchEvent(e);
         int action = e.getAction();
         int actionPointer = action & MotionEvent.ACTION_MASK;
         PointF pointF = touchPoint;
         if (actionPointer == MotionEvent.ACTION_DOWN) {
            // The selection before this touch, kept so onTouchSelect can recognise a second tap on
            // the same cell.
            pressedCell = selectedCell;
            float x = e.getX();
            float y = e.getY();
            lastX = x;
            lastY = y;
            angleSnapped = false;
            pointerId = e.getPointerId(0);
            if (scrapBook && selectedCell >= 0) {
               pointF.set(x, y);
               // In scrapbook mode, values 0 and 1 of getCorners serve as the rotation centre. The
               // start angle and the rotate and delete handle hits are recorded for the move and
               // up events.
               rotationCenter = pages.get(selectedPage).items[selectedCell].getCorners();
               if (rotationCenter != null)
                  lastAngle = -ImageLoader.angleBetween(x, y, rotationCenter[0], rotationCenter[1]);

               inRotateZone = pages.get(selectedPage).items[selectedCell].isRotateHandle(x, y);
               inDeleteZone = pages.get(selectedPage).items[selectedCell].isDeleteHandle(x, y);
            } else {
               onTouchSelect(x, y, false);
            }
         } else if (actionPointer == MotionEvent.ACTION_UP) {
            angleSnapped = false;
            pointerId = 1;

            // Lifting on the delete handle opens the delete confirmation.
            if (inDeleteZone) deleteCurrentImage();

            inRotateZone = false;
            inDeleteZone = false;
            invalidate();
         } else if (actionPointer == MotionEvent.ACTION_MOVE) {
            if (!inDeleteZone) {
               // Only the tracked pointer moves a cell. A drag that starts outside any cell can
               // still pick one up as it moves.
               int pointerIndex = e.findPointerIndex(pointerId);
               float x = e.getX(pointerIndex);
               float y = e.getY(pointerIndex);
               if (selectedCell < 0) onTouchSelect(x, y, false);
               if (selectedCell >= 0) {
                  if (scrapBook && inRotateZone) {
                     rotationCenter = pages.get(selectedPage).items[selectedCell].getCorners();
                     float currentAngle = -ImageLoader.angleBetween(x, y, rotationCenter[0], rotationCenter[1]);
                     Log.d("CreateCollageActivity", "currentAngle " + Float.toString(currentAngle));
                     float angle = getRotation(pages.get(selectedPage).items[selectedCell].matrix);
                     // Hold the cell at a right angle while the finger stays close to it
                     if ((angle == 0 || angle == 90 || angle == 180 || angle == -180 || angle == -90) && (Math.abs(lastAngle - currentAngle) < 4)) {
                        // The cell already sits at a right angle and the finger moved less than 4
                        // degrees, so there is no rotation. lastAngle is kept, so the travel adds
                        // up until it passes 4.
                        angleSnapped = true;
                     } else {
                        // The test value angle - lastAngle + currentAngle is compared with 0, 90,
                        // 180, -180 and -90. Within 4 of one of them, currentAngle is forced so
                        // the value is exactly that angle. For example, angle 2, lastAngle 10 and
                        // currentAngle 9 give 1, so currentAngle becomes 8 and the cell rotates by
                        // 2.
                        if (Math.abs(angle - lastAngle + currentAngle) < 4) {
                           angleSnapped = true;
                           Log.d("CreateCollageActivity", "aaaaa " + Float.toString(angle));
                           currentAngle = lastAngle - angle;
                        } else if (Math.abs(90 - (angle - lastAngle + currentAngle)) < 4) {
                           angleSnapped = true;
                           Log.d("CreateCollageActivity", "bbbbb " + Float.toString(angle));
                           currentAngle = (lastAngle + 90) - angle;
                        } else if (Math.abs(180 - (angle - lastAngle + currentAngle)) < 4) {
                           angleSnapped = true;
                           Log.d("CreateCollageActivity", "cccc " + Float.toString(angle));
                           currentAngle = (lastAngle + 180) - angle;
                        } else if (Math.abs(-180 - (angle - lastAngle + currentAngle)) < 4) {
                           angleSnapped = true;
                           currentAngle = (lastAngle - 180) - angle;
                        } else if (Math.abs(-90 - (angle - lastAngle + currentAngle)) < 4) {
                           angleSnapped = true;
                           Log.d("CreateCollageActivity", "dddd " + Float.toString(angle));
                           currentAngle = (lastAngle + -90) - angle;
                        } else {
                           angleSnapped = false;
                        }
                        // The cell turns by the step, and the new finger angle becomes the base
                        // for the next event.
                        pages.get(selectedPage).items[selectedCell].rotate(lastAngle - currentAngle);
                        lastAngle = currentAngle;
                     }
                     // Handle scaling uses the ratio of finger distances from the centre; for
                     // example, 100 to 120 gives 1.2. Below minScale only growth is applied, and
                     // the base point moves only when a scale is applied.
                     float newDist = (float) Math.sqrt((y - rotationCenter[1]) * (y - rotationCenter[1]) + (x - rotationCenter[0]) * (x - rotationCenter[0]));
                     float oldDist = (float) Math.sqrt((pointF.y - rotationCenter[1]) * (pointF.y - rotationCenter[1]) + (pointF.x - rotationCenter[0]) * (pointF.x - rotationCenter[0]));
                     float scaleFactor = newDist / oldDist;
                     float curScale = pages.get(selectedPage).items[selectedCell].getScale();
                     if (curScale >= minScale || (curScale < minScale && scaleFactor > 1)) {
                        pages.get(selectedPage).items[selectedCell].scale(scaleFactor, scaleFactor);
                        pointF.set(x, y);
                     }

                     invalidate();
                     return true;
                  } else {
                     CollageCell cell = pages.get(selectedPage).items[selectedCell];
                     // Dragging moves the cell's matrix by the finger delta since the last event;
                     // refreshMatrix then runs unless the cell is halfScale.
                     float dx = x - lastX;
                     float dy = y - lastY;
                     cell.matrix.postTranslate(dx, dy);
                     if (!cell.halfScale) cell.refreshMatrix();
                     lastX = x;
                     lastY = y;
                  }
                  invalidate();
               }
            }
         } else if (actionPointer == MotionEvent.ACTION_CANCEL) {
            pointerId = 1;
            inRotateZone = false;
            inDeleteZone = false;
         } else if (actionPointer == MotionEvent.ACTION_POINTER_UP) {
            pressOffset = 0.0f;
            // When the tracked pointer lifts, tracking moves to index 1 if index 0 lifted, and to
            // index 0 otherwise. lastX and lastY restart there, so the cell does not jump.
            int index = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            if (e.getPointerId(index) == pointerId) {
               int newIndex = index != 0 ? 0 : 1;
               lastX = e.getX(newIndex);
               lastY = e.getY(newIndex);
               pointerId = e.getPointerId(newIndex);
            }
         }
         return true;
      }

      /**
       * Handles taps only. A confirmed single tap is just logged, while tap-up toggles the
       * selection through onTouchSelect with derp true.
       */
      public final class CollageGestureListener extends GestureDetector.SimpleOnGestureListener {
         CollageGestureListener() {
         }

         @Override
         public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
            Log.d("Gestures", "onSingleTapConfirmed: ");
            return true;
         }

         @Override
         public final boolean onSingleTapUp(MotionEvent motionEvent) {
            Log.d("Gestures", "onSingleTapUp: ");
            // Skipped while the finger is on the delete handle, so the tap does not change the
            // selection before deletion.
            if (!inDeleteZone)
               collageView.onTouchSelect(motionEvent.getX(), motionEvent.getY(), true);
            return true;
         }
      }

      /**
       * Pinch scaling of the selected cell; nothing happens when no cell is selected.
       */
      public final class CollageScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
         CollageScaleListener() {
         }

         @Override
         public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            if (selectedCell < 0) return true;
            scaleFactor = scaleGestureDetector.getScaleFactor();
            scaleGestureDetector.isInProgress();
            // Don't let the object get too small or too large
            scaleFactor = Math.max(0.1f, Math.min(scaleFactor, 5.0f));
            // Scrapbook cells scale through their own method. Grid cells scale their matrix around
            // the bounds centre and then refreshScale.
            scalingCell = pages.get(selectedPage).items[selectedCell];
            if (scrapBook) {
               scalingCell.scale(scaleFactor, scaleFactor);
            } else {
               scalingCell.matrix.postScale(scaleFactor, scaleFactor, scalingCell.bounds.centerX(), scalingCell.bounds.centerY());
               scalingCell.refreshScale();
            }
            invalidate();
            requestLayout();
            return true;
         }
      }

      /**
       * Hit-tests a point and updates selectedCell. derp is true for tap-up; then tapping the cell
       * that was selected at ACTION_DOWN clears the selection.
       */
      public final void onTouchSelect(float x, float y, boolean derp) {
         if (scrapBook) {// must loop reverse
            boolean found = false;
            // Searched from the end because later cells are drawn on top, so the topmost hit wins.
            for (int i = pages.get(selectedPage).items.length - 1; i >= 0; i--) {
               if (pages.get(selectedPage).items[i].contains(x, y)) {
                  selectedCell = i;
                  found = true;
                  break;
               }
            }

            if (pressedCell == selectedCell && derp) {
               clearSelection();
            } else if (!found) {
               clearSelection();
            } else {
               if (selectedCell >= 0 && selectedCell < pages.get(selectedPage).items.length) {
                  // Bump selected cell to end of page items, preserving order
                  CollageCell selected = pages.get(selectedPage).items[selectedCell];
                  Bitmap selectedBitmap = collageBitmaps[selectedCell];
                  ShapeParams selectedParams = shapeParams[selectedCell];
                  // Shifts every cell after the selected one down one place and puts the selected
                  // one last, moving collageBitmaps and shapeParams the same way. For example,
                  // order 0,1,2,3 with 1 selected becomes 0,2,3,1, and selectedCell becomes 3.
                  for (int i = 0; i < pages.get(selectedPage).items.length; i++) {
                     if (i >= selectedCell) {
                        if (i < pages.get(selectedPage).items.length - 1) {
                           pages.get(selectedPage).items[i] = pages.get(selectedPage).items[i + 1]; // shift
                           collageBitmaps[i] = collageBitmaps[i + 1]; // shift
                           shapeParams[i] = shapeParams[i + 1];
                        } else {
                           pages.get(selectedPage).items[i] = selected;
                           collageBitmaps[i] = selectedBitmap;
                           shapeParams[i] = selectedParams;
                        }
                     }
                  }
                  // pressedCell follows the shift: the moved cell goes to the end, and a later
                  // cell moves down one place.
                  if (pressedCell == selectedCell) {
                     pressedCell = pages.get(selectedPage).items.length - 1;
                  } else if (pressedCell > selectedCell) {
                     pressedCell -= 1;
                  }
                  selectedCell = pages.get(selectedPage).items.length - 1; // must update after shift

                  // Show context menu
                  if (pages.get(0).items.length > 0) {
                     contextMenu.setVisibility(View.VISIBLE);
                     showPage(5);
                  }
               }
            }
            // scaleFactor is resynced to the selected cell's horizontal scale.
            if (selectedCell >= 0) {
               pages.get(selectedPage).items[selectedCell].matrix.getValues(matrixValues);
               scaleFactor = matrixValues[Matrix.MSCALE_X];
            }
            postInvalidate();
         } else {
            int previousCell = selectedCell;
            // In grid mode, the last cell whose hitRect holds the point wins. A point outside
            // every cell leaves selectedCell unchanged.
            for (int i = 0; i < pages.get(selectedPage).items.length; i++) {
               if (pages.get(selectedPage).items[i].hitRect.contains((int) x, (int) y)) {
                  selectedCell = i;
               }
            }
            if (swapMode) {
               Log.e("CreateCollageActivity", "PRE SWAP");
               // A swap needs two different valid cells: the one selected before this tap and the
               // one just hit.
               if (previousCell != selectedCell && previousCell > -1 && selectedCell > -1) {
                  Log.e("CreateCollageActivity", "SWAP");
                  swapCells(selectedCell, previousCell);
                  swapMode = false;
               }
            } else if (pressedCell == selectedCell && derp) {  // if it was the same last onDown, clear selection
               clearSelection();
            } else {
               if (pages.get(0).items.length > 0) {
                  contextMenu.setVisibility(View.VISIBLE);
                  showPage(5);
                  Log.e("CreateCollageActivity", "VISIBLE");
               }
            }
            if (selectedCell >= 0) {
               pages.get(selectedPage).items[selectedCell].matrix.getValues(matrixValues);
               scaleFactor = matrixValues[Matrix.MSCALE_X];
            }
            postInvalidate();
         }
      }

      /**
       * Blurs a mutable copy of the first photo with the given radius and shows it as the
       * background. backgroundMode 1 stops the fill paint from being drawn.
       */
      public final void applyBlur(int blurRadius) {
         if(drawDefaults == null) drawDefaults = new DrawDefaults();
         this.backgroundMode = 1;
         Bitmap collageBitmaps[] = TemplateCollageActivity.this.collageBitmaps;
         Bitmap cloneBitmap = collageBitmaps[0];
         blurBitmap = GraphicsUtils.applyParallelBlur(cloneBitmap.copy(cloneBitmap.getConfig(), true), blurRadius);
         if (blurBitmap != null) {
            updateSrcRect(blurBitmap.getWidth(), blurBitmap.getHeight());
         }
         postInvalidate();
      }

      /**
       * Centre-crops the bitmap to aspectW:aspectH. For example, a 1000 by 1000 bitmap at 16:9
       * gives height 562.5 and the rectangle 0, 218, 1000, 780.
       */
      public final void updateSrcRect(float bmpWidth, float bmpHeight){
         float dstWidth, dstHeight;
         int left, top, right, bottom;
         if(aspectH * bmpWidth / aspectW < bmpHeight){ // fit image width
            dstWidth = (int)bmpWidth;
            dstHeight = aspectH * bmpWidth / aspectW;
         }else{ // fit image height
            dstWidth = (int)aspectW * bmpHeight / aspectH;
            dstHeight = (int)bmpHeight;
         }
         left = (int) ((bmpWidth - dstWidth) / 2);
         top = (int) ((bmpHeight - dstHeight) / 2);
         right = (int) (dstWidth + left);
         bottom = (int) (dstHeight + top);
         blurSrcRect.set(left, top, right, bottom);
      }

      public final void applyZoom(int height, final Matrix matrix) {
         matrix.reset();
         // Progress gives an absolute zoom: 0 gives 1 and 100 gives 0.5. The pivot is the centre
         // of the collage rectangle, offsetX + screenWidth * fitScaleX / 2, with the matching y.
         zoom = 1.0f - (height / 200.0f);
         matrix.postScale(zoom, zoom, (screenWidth * fitScaleX + (offsetX + offsetX)) / 2f, (screenWidth * fitScaleY + (offsetY + offsetY)) / 2f);
         invalidate();
      }

      /**
       * Sets one corner path effect on the stroke and clip paints of the shown page's cells only.
       * The radius is stored in blurRadius so page changes and rebuilds can reapply it.
       */
      public final void setCornerRadius(float progress) {
         blurRadius = progress;
         CornerPathEffect pathEffect = new CornerPathEffect(progress);
         final CollageCell[] camIcon = pages.get(selectedPage).items;

         for (CollageCell cell : camIcon) {
            cell.strokePaint.setPathEffect(pathEffect);
            cell.clipPaint.setPathEffect(pathEffect);
         }
         postInvalidate();
      }

      /**
       * Stores scale as the shared spacing, then sizes each cell on the page with pageSizes[page]
       * / 250 * scale. For example, a minimum size of 500 and scale 10 give 20.
       */
      public final void setSpacing(final int page, float scale) {
         spacing = scale;
         for (int j = 0; j < pages.get(page).items.length; j++) {
            final CollageCell cell = pages.get(page).items[j];
            final float spacing = pageSizes.get(page) / 250f;
            cell.setSize(spacing * scale, baseSize, baseSize);
            if (!scrapBook) {
               // Grid cells get a scale limit from the larger of their bounds-to-cell ratios,
               // halved for halfScale cells, before their scale and matrix are refreshed.
               float fitScale, mWidth = cell.bounds.width() / (float) cell.cellWidth, mHeight = cell.bounds.height() / (float) cell.cellHeight;

               if (mWidth < mHeight) fitScale = mHeight;
               else fitScale = mWidth;
               if (cell.halfScale) cell.scaleLimit = fitScale / 2f;
               else cell.scaleLimit = fitScale;
               cell.refreshScale();
               pages.get(page).items[j].refreshMatrix();
            }
         }

         postInvalidate();
      }

      /**
       * -1 restores plain white. Any other id is decoded and tiled in both directions through
       * fillPaint's shader.
       */
      public final void setPattern(int resid) {
         if (fillPaint == null) {
            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            fillPaint.setColor(Color.WHITE);
         }

         if (resid == -1) {
            fillPaint.setShader(null);
            fillPaint.setColor(Color.WHITE);
            postInvalidate();
            return;
         }

         patternBitmap = BitmapFactory.decodeResource(getResources(), resid);
         Shader shader = new BitmapShader(patternBitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
         fillPaint.setShader(shader);
         postInvalidate();
      }

      /**
       * Returns -1 when no cell is selected; otherwise returns the cell's own result code, which
       * showLimitToast reads.
       */
      public final int applyTransform(int type) {
         if (selectedCell < 0) return -1;
         int result = pages.get(selectedPage).items[selectedCell].transform(type);
         invalidate();
         return result;
      }

      /**
       * Exchanges two cells' bitmaps on every page, reading both from page 0 first. It then swaps
       * the matching collageBitmaps and shapeParams entries so indices stay aligned, hides the
       * swap warning and clears the selection.
       */
      public final void swapCells(int cellIndex, int swapIndex) {
         Bitmap selected = pages.get(0).items[cellIndex].bitmap;
         Bitmap swap = pages.get(0).items[swapIndex].bitmap;
         int i = 0;
         for (; i < pages.size(); ) {
            pages.get(i).items[cellIndex].setBitmap(swap);
            pages.get(i).items[swapIndex].setBitmap(selected);
            i++;
         }
         Bitmap tempBitmap = collageBitmaps[cellIndex];
         collageBitmaps[cellIndex] = collageBitmaps[swapIndex];
         collageBitmaps[swapIndex] = tempBitmap;
         ShapeParams tempParams = shapeParams[cellIndex];
         shapeParams[cellIndex] = shapeParams[swapIndex];
         shapeParams[swapIndex] = tempParams;
         swapWarning.setVisibility(View.INVISIBLE);
         clearSelection();
      }
   }

   /**
    * Handles two request codes: 13337 for the subscription result and 20 for a replacement photo
    * from the gallery.
    */
   @Override
   public final void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);

      if (requestCode == 13337) {
         if (resultCode == RESULT_OK) {
            // A successful subscription hides the banner.
            if (adView != null) adView.setVisibility(View.GONE);
            // The template that waited for the subscription (TemplateClickListener3) is applied now.
            if (pendingTemplate != null) {
               currentTemplate = pendingTemplate;
               applyTemplate(pendingTemplate);
            }
         }
         return;
      }

      if (requestCode == 20) {
         // The picked path is decoded with the three-photo memory limit. The bitmap is set on the
         // selected cell of every page and in collageBitmaps, and any exception is printed.
         try {
            String filePath = data.getStringExtra("url");
            if (filePath != null) {
               int maxSize = MemoryLimiter.computeMemoryLimit(3);
               Bitmap bitmap = ImageLoader.loadBitmap(maxSize, filePath, false);
               int position = collageView.selectedCell;
               for (int i = 0; i < collageView.pages.size(); i++) {
                  collageView.pages.get(i).items[position].setBitmap(bitmap);
               }
               collageBitmaps[position] = bitmap;
               collageView.clearSelection();
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Back steps out one level at a time: colour picker, swap mode, cell selection, any tool page
    * other than 5, and only then the exit dialog.
    */
   @Override
   public final void onBackPressed() {
      if(colorContainer.getVisibility() == View.VISIBLE){
         hideColorContainer();
         return;
      }

      if(swapMode) {
         swapWarning.setVisibility(View.INVISIBLE);
         swapMode = false;
         return;
      }

      if (collageView != null) {
         if(collageView.selectedCell >= 0){
            collageView.clearSelection();
            return;
         }
      }

      if (viewFlipper != null) {
         if (viewFlipper.getDisplayedChild()!=5) {
            showPage(5);
            return;
         }
      }

      showExitDialog();
   }

   /**
    * Opens the exit dialog at most once while dialogShown stays set; the ad card is hidden for
    * subscribers.
    */
   public final void showExitDialog(){
      if (dialogShown) return;
      AppOpenManager.photoAlbumOpen = false;
      dialogShown = true;
      CardView adCardView = exitDialog.findViewById(R.id.adCardView);
      if (adCardView != null) {
         if (PremiumManager.isSubscribed()) {
            adCardView.setVisibility(View.GONE);
         }
      }
      exitDialog.show();
   }

   /**
    * Looks up the container if the field is not set yet, then hides it.
    */
   public final void hideColorContainer(){
      if(colorContainer == null){
         colorContainer = findViewById(R.id.color_container);
      }
      colorContainer.setVisibility(View.INVISIBLE);
   }

   /**
    * Builds the button array on first use, in the index order myClickHandler passes. It then
    * clears every highlight and highlights index i.
    */
   public final void updateCropSelection(int i) {
      if(cropLayouts == null){
         cropLayouts = new RelativeLayout[cropCount];
         cropLayouts[0] = findViewById(R.id.relativeLayoutCrop1_1);
         cropLayouts[1] = findViewById(R.id.relativeLayoutCrop2_1);
         cropLayouts[2] = findViewById(R.id.relativeLayoutCrop1_2);
         cropLayouts[3] = findViewById(R.id.relativeLayoutCrop3_2);
         cropLayouts[4] = findViewById(R.id.relativeLayoutCrop2_3);
         cropLayouts[5] = findViewById(R.id.relativeLayoutCrop4_3);
         cropLayouts[6] = findViewById(R.id.relativeLayoutCrop3_4);
         cropLayouts[7] = findViewById(R.id.relativeLayoutCrop4_5);
         cropLayouts[8] = findViewById(R.id.relativeLayoutCrop5_7);
         cropLayouts[9] = findViewById(R.id.relativeLayoutCrop16_9);
         cropLayouts[10] = findViewById(R.id.relativeLayoutCrop9_16);
      }
      for (int j = 0; j < cropCount; j++) {
         cropLayouts[j].setBackgroundResource(R.drawable.background_item);
      }
      cropLayouts[i].setBackgroundResource(R.drawable.background_item_selected);
   }

   /**
    * Switches the flipper to a page from 0 to 5, with the slide direction chosen from the current
    * page; asking for the page already shown returns early. The colour container is hidden unless
    * page 1 is current.
    */
   public final void showPage(int page) {
      if (viewFlipper != null) {
         ensureToolbarViews();
         int currentPage = viewFlipper.getDisplayedChild();
         if(currentPage != 1){
            hideColorContainer();
         }

         // Page 0 always enters from the left and page 5 from the right; the other pages slide
         // according to where the current page sits.
         if (page == 0) {
            if(currentPage == 0) return;
            viewFlipper.setInAnimation(slideInLeft);
            viewFlipper.setOutAnimation(slideOutRight);
            viewFlipper.setDisplayedChild(0);
         }
         if (page == 1) {
            ensureToolbarViews();
            if(currentPage==1) return;
            if(currentPage==0) {
               viewFlipper.setInAnimation(slideInRight);
               viewFlipper.setOutAnimation(slideOutLeft);
            }else{
               viewFlipper.setInAnimation(slideInLeft);
               viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(1);
         }
         if (page == 4) {
            ensureToolbarViews();
            if(currentPage==4) return;
            if(currentPage==0) {
               viewFlipper.setInAnimation(slideInRight);
               viewFlipper.setOutAnimation(slideOutLeft);
            } else {
               viewFlipper.setInAnimation(slideInLeft);
               viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(4);
         }
         if (page == 2) {
            ensureToolbarViews();
            if(currentPage==2) return;
            if(currentPage==0 || currentPage==1) {
               viewFlipper.setInAnimation(slideInRight);
               viewFlipper.setOutAnimation(slideOutLeft);
            }
            else {
               viewFlipper.setInAnimation(slideInLeft);
               viewFlipper.setOutAnimation(slideOutRight);
            }
            viewFlipper.setDisplayedChild(2);
         }
         if (page == 3) {
            ensureToolbarViews();
            if(currentPage==3) return;
            if (currentPage==5) {
               viewFlipper.setInAnimation(slideInLeft);
               viewFlipper.setOutAnimation(slideOutRight);
            }
            else {
               viewFlipper.setInAnimation(slideInRight);
               viewFlipper.setOutAnimation(slideOutLeft);
            }
            viewFlipper.setDisplayedChild(3);
         }
         if (page == 5) {
            ensureToolbarViews();
            if(currentPage==5) return;
            viewFlipper.setInAnimation(slideInRight);
            viewFlipper.setOutAnimation(slideOutLeft);
            viewFlipper.setDisplayedChild(5);
         }

      }
   }

   /**
    * Looks up the five toolbar buttons once.
    */
   public final void ensureToolbarViews(){
      if(toolbarViews == null){
         toolbarViews = new View[6];
         toolbarViews[0] = findViewById(R.id.relativeLayoutLayer);
         toolbarViews[1] = findViewById(R.id.relativeLayoutBg);
         toolbarViews[2] = findViewById(R.id.relativeLayoutSpace);
         toolbarViews[3] = findViewById(R.id.relativeLayoutRatio);
         toolbarViews[4] = findViewById(R.id.relativeLayoutBlur);
      }
   }

   /**
    * Saves the collage: renders the page, draws the template over it at the same size, writes a
    * timestamped JPEG, and opens ShareActivity with its path.
    */
   public final class SaveCollageTask extends AsyncTask<Void, Void, String> {

      @Override
      public final void onPreExecute() {
         // The loading overlay stays up until onPostExecute.
         loadingLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public final String doInBackground(Void... params) {
         try {
            File file;
            // The file name is the current time as yyyyMMdd_HHmmss, formatted in the English
            // locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);

            // Rendered at the screen width the view was built with. The template is then stretched
            // to the render's size without filtering and drawn over it.
            Bitmap renderedBitmap = collageView.renderBitmap(screenWidth, screenHeight);
            // Add template bitmap
            Bitmap scaledTemplate = Bitmap.createScaledBitmap(templateBitmap, renderedBitmap.getWidth(), renderedBitmap.getHeight(), false);
            Bitmap combinedBitmap = Bitmap.createBitmap(renderedBitmap.getWidth(), renderedBitmap.getHeight(), renderedBitmap.getConfig());
            Canvas canvas = new Canvas(combinedBitmap);
            canvas.drawBitmap(renderedBitmap, new Matrix(), null);
            canvas.drawBitmap(scaledTemplate, 0, 0, null);
            renderedBitmap.recycle();
            // At the collage's size the scaling hands back templateBitmap itself, kept for later saves.
            if (scaledTemplate != templateBitmap) scaledTemplate.recycle();

            String output = simpleDateFormat.format(new Date());
            file = AppUtils.saveBitmapAsJpeg(TemplateCollageActivity.this, combinedBitmap, output, null);
            // A null file or an IOException gives null, which onPostExecute reports with a toast.
            if (file != null) {
               return file.getAbsolutePath();
            }
         } catch (IOException e) {
            e.printStackTrace();
         }
         return null;
      }

      @Override
      public final void onPostExecute(String path) {
         loadingLayout.setVisibility(View.GONE);
         if (path == null) {
            Toast.makeText(getApplicationContext(), R.string.went_wrong, Toast.LENGTH_LONG).show();
         } else {
            // A saved file opens the share screen, followed by an interstitial.
            Intent i = new Intent(TemplateCollageActivity.this, ShareActivity.class);
            i.putExtra("path", path);
            startActivity(i);
            AdManager.showInterstitialAd(TemplateCollageActivity.this, "editor");
         }
      }
   }

   /**
    * Downloads and decodes one picture from the URL in args[0]. Any failure gives null, which
    * onPostExecute stores as templateBitmap.
    */
   public final class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {

      @Override
      public final void onPreExecute() {

      }

      @Override
      public final Bitmap doInBackground(String... args) {
         Bitmap bitmap;
         // try-with-resources closes the stream after decoding, including when decoding throws.
         try (InputStream in = new URL(args[0]).openStream()) {
            bitmap = BitmapFactory.decodeStream(in);
         }
         catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
         }
         return bitmap;
      }

      @Override
      public final void onPostExecute(Bitmap result) {
         super.onPostExecute(result);
         templateBitmap = result;
      }
   }

   /**
    * Decodes the photos in the background, then on the main thread builds the collage and wires
    * the overlays.
    */
   public final class LoadImagesTask extends AsyncTask<Bundle, Void, Void> {
      public int numImages;
      public Bundle megaInfo;

      @Override
      public final void onPreExecute() {
         loadingLayout.setVisibility(View.VISIBLE);
      }

      @Override
      public final Void doInBackground(Bundle... params) {
         megaInfo = params[0];
         Bundle data = params[1];
         // The scrapbook flag is read before any photo is decoded, because photo loading takes it
         // as an argument.
         scrapBook = megaInfo.getBoolean("is_scrap_book", false);

         long[] photoIdList = megaInfo.getLongArray("photo_id_list");
         int[] photoOrientationList = megaInfo.getIntArray("photo_orientation_list");
         numImages = 0;
         if (photoIdList != null) {
            numImages = photoIdList.length;
            collageBitmaps = new Bitmap[numImages];
            int imageCount = 0;
            // Memory limit for at least three photos, so one or two photos get the same per-photo
            // cap as three.
            int maxSize = MemoryLimiter.computeMemoryLimit(numImages >= 3 ? numImages : 3);
            for (int i = 0; i < numImages; i++) {
               Bitmap bitmap = ImageLoader.loadPhoto(TemplateCollageActivity.this, photoIdList[i], photoOrientationList[i], maxSize, scrapBook);
               if (bitmap != null) {
                  collageBitmaps[i] = bitmap;
               } else {
                  imageCount++;
               }
            }
            // Failed photos are dropped and the rest compacted in order. For example, five ids
            // with the second failing leave four bitmaps and numImages 4.
            if (imageCount > 0) {
               Bitmap bitmapList[] = new Bitmap[numImages - imageCount];
               int count = 0;
               for (int i = 0; i < numImages; i++) {
                  Bitmap item = collageBitmaps[i];
                  if (item != null) {
                     bitmapList[count] = item;
                     count++;
                  }
               }
               numImages = numImages - imageCount;
               collageBitmaps = bitmapList;
            }
         } else {
            // Without a photo id list, a single image path is loaded instead; if it fails,
            // numImages stays 0.
            String selectedImagePath = megaInfo.getString("selected_image_path");
            if (selectedImagePath != null) {
               numImages = 1;
               collageBitmaps = new Bitmap[numImages];

               int maxImageSize = MemoryLimiter.computeMemoryLimit(3);
               collageBitmaps[0] = ImageLoader.loadBitmap(maxImageSize, selectedImagePath, scrapBook);
               if (collageBitmaps[0] == null) {
                  numImages = 0;
               }
            }
         }

         // One default ShapeParams per loaded photo, parallel to collageBitmaps.
         shapeParams = new ShapeParams[numImages];
         for (int i = 0; i < shapeParams.length; i++)
            shapeParams[i] = new ShapeParams();
         return null;
      }

      @Override
      public final void onPostExecute(Void result) {
         try {
            loadingLayout.setVisibility(View.GONE);
         }
         catch (Exception e) {
         }
         // If no photo was decoded, the activity shows a toast and finishes.
         if (numImages <= 0) {
            Toast toast = Toast.makeText(TemplateCollageActivity.this, "Couldn't load images!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, toast.getXOffset() / 2, toast.getYOffset() / 2);
            toast.show();
            finish();
         } else {
            // Layout icons follow the loaded photo count, replacing the row chosen in onCreate
            // when some photos failed.
            if (CollageLayouts.layoutIds[collageBitmaps.length - 1] != layoutAdapter.resources) {
               layoutAdapter.resources = CollageLayouts.layoutIds[collageBitmaps.length - 1];
               layoutAdapter.refresh();
               Log.e("CreateCollageActivity", "change premium icons");
            }

            if (scrapBook) {
               removeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scrapbook_remove);
               scaleIcon = BitmapFactory.decodeResource(getResources(), R.drawable.scrapbook_scale);
            }

            if (scrapBook) {
               shadowDrawable = (NinePatchDrawable) ResourceCompat.DrawableHelper.getDrawable(TemplateCollageActivity.this, R.drawable.shadow_7);
               Log.e("CreateCollageActivity", "ndp width " + shadowDrawable.getMinimumHeight());
            }
            mainLayout = findViewById(R.id.collage_view_main_layout);
            mainLayout.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            RelativeLayout allLayout = findViewById(R.id.collage_main_layout);

            // The template image decides the collage aspect ratio
            if (templateBitmap != null) {
               int height = templateBitmap.getHeight();
               int width = templateBitmap.getWidth();
               aspectH = (float) Math.round(height) / width;
            }

            // CollageView is created only now, because its constructor reads collageBitmaps,
            // imagesConfig and the aspect set above. The template ImageView added after it draws
            // on top.
            collageView = new CollageView(TemplateCollageActivity.this, screenWidth, screenHeight);
            mainLayout.addView(collageView);
            ImageView imageView = new ImageView(TemplateCollageActivity.this);
            imageView.setImageBitmap(templateBitmap);
            imageView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, screenHeight));
            imageView.setAdjustViewBounds(true);
            mainLayout.addView(imageView);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.mainColor));
            collageView.setBackgroundColor(getResources().getColor(R.color.mainColor));
            viewFlipper.bringToFront();
            // Slide animations for showPage are loaded only here; before this point, showPage
            // passes null animations.
            slideInLeft = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_in_left);
            slideOutLeft = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_out_left);
            slideInRight = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_in_right);
            slideOutRight = AnimationUtils.loadAnimation(TemplateCollageActivity.this, R.anim.slide_out_right);

            // A single photo hides the corner, spacing, delete and swap tools and shows blur. The
            // background becomes the first photo blurred at radius 14, and grid mode starts at
            // zoom 45, which is 0.775, then opens the spacing page.
            if (numImages == 1) {
               findViewById(R.id.seekbar_corner_container).setVisibility(View.GONE);
               findViewById(R.id.seekbar_space_container).setVisibility(View.GONE);
               findViewById(R.id.relativeLayoutBlur).setVisibility(View.VISIBLE);
               findViewById(R.id.relativeLayoutDelete).setVisibility(View.GONE);
               findViewById(R.id.relativeLayoutSwap).setVisibility(View.GONE);

               if(!scrapBook){
                  collageView.applyZoom(45, collageView.collageMatrix);
                  // setProgress fires seekListener, which calls applyZoom(45) again with the same
                  // result.
                  if (sizeSeekBar != null) sizeSeekBar.setProgress(45);
               }
               collageView.applyBlur(collageView.maskCount);
               if (!scrapBook) showPage(2);
            }

            // The flipper and overlays are raised within their parents in this order, ending with
            // the context menu and swap warning; the warning starts hidden.
            viewFlipper = findViewById(R.id.collage_view_flipper);
            viewFlipper.bringToFront();
            findViewById(R.id.collage_footer).bringToFront();
            findViewById(R.id.collage_header).bringToFront();
            findViewById(R.id.adView).bringToFront();
            contextMenu = findViewById(R.id.collage_context_menu);
            contextMenu.bringToFront();
            swapWarning = findViewById(R.id.select_image_swap);
            swapWarning.bringToFront();
            swapWarning.setVisibility(View.INVISIBLE);
         }
      }
   }
}
