/*
 * Runs a blur-brush editing screen. The picked photo is decoded into sourceBitmap, and a fully
 * blurred copy is made once with the RenderScript blur intrinsic. Both bitmaps and the main views
 * sit in static fields, which form the state shared with BlurView and with the click listener
 * classes that receive this activity. onCreate must fill these fields before blurView.initBitmaps
 * and the listeners run, and onDestroy clears them. The radius seek bar sizes the brush preview
 * and the BlurView stroke, while the opacity seek bar drives blurView.brushSize and asks for
 * confirmation through a dialog when released.
 */
package com.caltetix.photo.editor.activities;

import crash.CrashHandler;

import app.editor.tools.AppUtils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.draw.BlurBrushView;
import com.caltetix.photo.editor.draw.BlurView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.listeners.BlurApplyClickListener;
import app.listeners.BlurDoneClickListener;
import app.listeners.BackClickListener;
import app.listeners.BlurResetClickListener;
import app.listeners.BlurSaveListener;
import app.listeners.BlurBillingListener;
import app.listeners.BlurUndoListener;
import app.listeners.BlurResetListener;
import app.listeners.BaseActivity;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

public class BlurActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

  /**
   * Photo being edited. It comes from the SELECTED_PHOTOS path or, when no path was decoded, from
   * AppUtils.cachedBitmap, and it must be non-null by the time blurBitmap runs in onCreate.
   */
  public static Bitmap sourceBitmap;

  public static Bitmap blurredBitmap;
  public static BlurView blurView;
  public static SeekBar radiusSeekBar, opacitySeekBar, extraSeekBar;
  public static int screenWidth;

  public static ImageView previewImage;
  public static BlurBrushView brushView;
  public static RoundedFrameLayout roundedFrame;
  public boolean isFirstLaunch;
  public FrameLayout adContainer;
  public ImageView leftButton, centerButton, rightButton;
  public ProgressDialog progressDialog;
  public boolean serviceStatus;
  /**
   * Opacity seek bar value captured when a drag starts, before onProgressChanged changes
   * blurView.brushSize.
   */
  public int lastProgress;

  public BlurActivity() {
    super(0);
  }

  /**
   * Returns a blurred copy and leaves the input untouched. The source is copied to a mutable
   * ARGB_8888 bitmap, a second bitmap of the same size receives the result, and U8_4 elements
   * match the four bytes of each ARGB_8888 pixel. The RenderScript context and allocations are
   * created and destroyed on every call.
   */
  public static Bitmap blurBitmap(Context context, Bitmap sourceBitmap, int radius) {
    Bitmap workingBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
    Bitmap blurredBitmap = Bitmap.createBitmap(workingBitmap);
    Bitmap resultBitmap = blurredBitmap;
    RenderScript rs = RenderScript.create(context);
    ScriptIntrinsicBlur blurScript = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    Allocation input = Allocation.createFromBitmap(rs, workingBitmap);
    Allocation output = Allocation.createFromBitmap(rs, resultBitmap);
    // ScriptIntrinsicBlur accepts radii above 0 and up to 25 and throws outside that range; the
    // int is widened to float here.
    blurScript.setRadius(radius);
    blurScript.setInput(input);
    blurScript.forEach(output);
    // forEach writes into the allocation rather than the Bitmap, so the pixels must be copied back
    // before the allocations are destroyed.
    output.copyTo(resultBitmap);
    input.destroy();
    output.destroy();
    blurScript.destroy();
    rs.destroy();
    return resultBitmap;
  }

  @Override
  public final void attachBaseContext(Context newBase) {
    // Wraps the base context with the saved language before any resource lookup, so strings
    // resolve in that locale.
    super.attachBaseContext(AppUtils.applySavedLanguage(newBase));


  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The theme must be set before super.onCreate and setContentView inflate views. The dark flag
    // falls back to AppUtils.isAnimationEnabled when the preference is absent.
    AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
    if (AppConfig.isDarkMode) setTheme(R.style.AppThemeAss2); else setTheme(R.style.AppThemeAss3);
    super.onCreate(savedInstanceState);
    disableWindowAnimation();

    setContentView(R.layout.activity_blur);
    if (getIntent().getExtras() != null) {
      serviceStatus = getIntent().getExtras().getBoolean("booleanServicfeStatus");
    }

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      final String s = bundle.getString("SELECTED_PHOTOS");
      if (s != null) {
        sourceBitmap = BitmapDecoder.decodeFromPath(this, s);

        // A photo from the intent takes priority: clearing the cache here keeps the check further
        // down from replacing it.
        if (AppUtils.cachedBitmap != null) {
          AppUtils.cachedBitmap = null;
        }
      }
    }
    //start firebase

    FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(this);

    firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Blur", " ", "_", new StringBuilder("SCREEN_VIEW_")), ScreenHelpers.stringBundle("item_name", "Blur"));

    firebaseAnalytics.b();

    // for crash
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
    // get screen width
    Display display = getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    screenWidth = size.x;

    RelativeLayout relativeLayout = findViewById(R.id.relative_layout);
    blurView = findViewById(R.id.saveView);
    // The cache is non-null here only when no path was decoded above.
    if (AppUtils.cachedBitmap != null) {
      sourceBitmap = AppUtils.cachedBitmap;
    }
    // The starting blur strength is blurView.brushSize, the same value the opacity seek bar later
    // sets.
    blurredBitmap = blurBitmap(this, sourceBitmap, blurView.brushSize);
    radiusSeekBar = findViewById(R.id.radiusSeekBar);

    opacitySeekBar = findViewById(R.id.ai_opacitySeekBar);

    previewImage = findViewById(R.id.previewImage);
    roundedFrame = findViewById(R.id.rounded_frame);
    leftButton = findViewById(R.id.left_button);
    centerButton = findViewById(R.id.center_button);
    rightButton = findViewById(R.id.right_button);

    extraSeekBar = findViewById(R.id.extraSeekBar);
    brushView = findViewById(R.id.brush_view);

    // The preview ratio uses the layout's initial radius progress (for example, 50 of 100 gives
    // 0.5). Both bars are then moved to BlurView's current brushWidth and brushSize.
    brushView.setShapeRadiusRatio((float) radiusSeekBar.getProgress() / radiusSeekBar.getMax());
    radiusSeekBar.setProgress((int) blurView.brushWidth);
    opacitySeekBar.setProgress(blurView.brushSize);
    int heightAndWidth = 300;
    Bitmap sampleCardBitmap = Bitmap.createBitmap(heightAndWidth, heightAndWidth,
        Bitmap.Config.ARGB_8888);
    sampleCardBitmap = sampleCardBitmap.copy(Bitmap.Config.ARGB_8888, true);
    Canvas canvas = new Canvas(sampleCardBitmap);

    // Listeners are attached only after the setProgress calls above, so those initial values do
    // not trigger onProgressChanged.
    radiusSeekBar.setOnSeekBarChangeListener(this);
    opacitySeekBar.setOnSeekBarChangeListener(this);
    extraSeekBar.setOnSeekBarChangeListener(this);
    blurView.initBitmaps();
    progressDialog = new ProgressDialog(this);
    findViewById(R.id.done).setOnClickListener(new BlurDoneClickListener(this));
    findViewById(R.id.backClick).setOnClickListener(new BackClickListener(this));
    findViewById(R.id.left_button).setOnClickListener(new BlurResetClickListener(this));
    findViewById(R.id.center_button).setOnClickListener(new BlurSaveListener(this));
    findViewById(R.id.right_button).setOnClickListener(new BlurBillingListener(this));

    findViewById(R.id.reset).setOnClickListener(new BlurResetListener());
    findViewById(R.id.undo).setOnClickListener(new BlurUndoListener(this));
    AppUtils.applySavedLanguage(this);

    adContainer = findViewById(R.id.adContainer);
    boolean isSubscribed = PremiumManager.isSubscribed();
    if (!isSubscribed && AppConfig.showBannerEdit)
      AppConfig.loadBanner("ca-app-pub-0000000000000000/0000000000",
          this, this, adContainer);
    else {
      adContainer.setVisibility(View.GONE);
    }

  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    // workBitmap is cleared through blurView before the static reference itself is nulled.
    // Clearing the statics lets the bitmaps and views be collected after this activity is gone;
    // the next onCreate refills them.
    blurView.workBitmap = null;
    sourceBitmap = null;
    blurredBitmap = null;
    blurView = null;
    radiusSeekBar = null;
    opacitySeekBar = null;
    extraSeekBar = null;
    previewImage = null;
    brushView = null;
    roundedFrame = null;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    int id = seekBar.getId();
    // Opacity bar: the preview is drawn unfilled, with its paint alpha set to the raw progress, so
    // the bar value is used directly as a 0 to 255 alpha.
    if (id == R.id.ai_opacitySeekBar) {
      brushView.filled = false;
      brushView.setShapeRadiusRatio(blurView.brushWidth);
      ((Paint) brushView.shapeHolder.secondValue).setAlpha(opacitySeekBar.getProgress());
      brushView.invalidate();
      // The offset of one keeps brushSize at least 1 when the bar sits at 0; for example, progress
      // 24 gives 25.
      blurView.brushSize = progress + 1;
      blurView.updateStrokeWidth();
    } else if (id == R.id.radiusSeekBar) {
      brushView.filled = true;
      ((Paint) brushView.shapeHolder.secondValue).setAlpha(255);
      // Radius bar: size is progress plus a floor of 10, divided by zoom. For example, progress 30
      // at zoom 2 gives 20, and the same value becomes blurView.brushWidth so the preview and the
      // stroke match.
      float ratio = (radiusSeekBar.getProgress() + 10) / blurView.zoom;
      brushView.setShapeRadiusRatio(ratio);
      brushView.invalidate();
      blurView.brushWidth = (radiusSeekBar.getProgress() + 10) / blurView.zoom;
      blurView.updateStrokeWidth();
    } else if (id == R.id.extraSeekBar) {
      Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }
  }


  @Override
  public final void onStartTrackingTouch(SeekBar seekBar) {
    int id = seekBar.getId();
    if (id == R.id.ai_opacitySeekBar) {
      // Stores the pre-drag opacity in the public lastProgress field, where code holding this
      // activity can read it.
      lastProgress = opacitySeekBar.getProgress();
    } else if (id == R.id.extraSeekBar) {
      Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, true);
    }
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar) {
    if (seekBar.getId() == R.id.ai_opacitySeekBar) {
      // Releasing the opacity bar opens a confirmation dialog. Both buttons use
      // BlurApplyClickListener with this dialog, mode 0 for OK and mode 1 for cancel.
      Dialog dialog_clear = new Dialog(this, R.style.FullHeightDialog);
      dialog_clear.requestWindowFeature(Window.FEATURE_NO_TITLE);
      dialog_clear.setContentView(R.layout.dialog_clear_mask);
      dialog_clear.setCancelable(true);
      dialog_clear.show();
      TextView btnNo = dialog_clear.findViewById(R.id.cancel_mask);
      TextView btnDone = dialog_clear.findViewById(R.id.ok_mask);

      btnDone.setOnClickListener(new BlurApplyClickListener(this, dialog_clear, 0));
      btnNo.setOnClickListener(new BlurApplyClickListener(this, dialog_clear, 1));
    } else if (seekBar.getId() == R.id.extraSeekBar) {
    }
  }
}
