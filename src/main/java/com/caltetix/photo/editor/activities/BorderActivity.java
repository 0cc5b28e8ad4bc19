/*
 * Runs a border editor in which the photo sits on a touch-movable layer, with frame, card, pixlab
 * and shape overlays stacked over it in separate ImageViews. One horizontal RecyclerView shows
 * whichever asset list is active. toolName records the active list, so onCountChanged,
 * onActivityResult and onColorSelected act on the matching layer. A tap arrives as a position in
 * onCountChanged, which either parks the position in pendingPosition and opens the subscription
 * screen, or calls the matching apply method. Each apply method shows a locally found asset or
 * downloads it, passing the position and a kind code to BorderItemLoadCallback.
 */
package com.caltetix.photo.editor.activities;

import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import crash.CrashHandler;

import app.tools.ToolType;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;


import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

import app.listeners.BorderBackListener;
import app.listeners.BorderTaskListener;
import app.listeners.BorderItemLoadCallback;
import app.listeners.BaseActivity;

import app.adapters.BorderAdapter;
import app.adapters.AssetGridAdapter;
import app.adapters.ColorSelectListener;
import app.adapters.ColorItem2;
import app.adapters.ColorPaletteAdapter;

import java.util.ArrayList;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;

import app.wrapper.TypedDelegate;

import app.download.AssetDownloadTask;

import app.gallery.MultiModeTask;

import app.editor.tabs.TabSelectionHandler;

/**
 * The type Border activity.
 */
public class BorderActivity extends BaseActivity
    implements CountCallback, ColorSelectListener {

  /**
   * The constant sourceBitmap.
   */
  public static Bitmap sourceBitmap;
  /**
   * The Header.
   */
  public TypedDelegate header;
  /**
   * The Frame container.
   */
  public FrameLayout frameContainer;
  /**
   * The Main list.
   */
  public RecyclerView mainList;
  /**
   * The Tab list.
   */
  public RecyclerView tabList;
  /**
   * The Divider.
   */
  public View divider;
  /**
   * The Tab layout.
   */
  public TabLayout tabLayout;
  /**
   * The Frame adapter.
   */
  public BorderAdapter frameAdapter;
  /**
   * The Card adapter.
   */
  public AssetGridAdapter cardAdapter;
  /**
   * The Card image.
   */
  public ImageView cardImage;
  /**
   * The Smallframe names.
   */
  public final ArrayList smallframeNames = new ArrayList();
  /**
   * The Loading dialog.
   */
  public LoadingDialog loadingDialog;
  /**
   * The Touch listener.
   */
  public NeonTouchListener touchListener;
  /**
   * The Tool image.
   */
  public ImageView toolImage;
  /**
   * The Preview image.
   */
  public ImageView previewImage;
  /**
   * The Is first launch.
   */
  public boolean isFirstLaunch = true;
  /**
   * The Frame names.
   */
  public final ArrayList frameNames = new ArrayList();
  /**
   * The Style names.
   */
  public final ArrayList styleNames = new ArrayList();
  /**
   * The Shape names.
   */
  public final ArrayList shapeNames = new ArrayList();
  /**
   * The Tool name.
   */
  public ToolType toolName = ToolType.PIXLAB;
  /**
   * The Pixlab adapter.
   */
  public AssetGridAdapter pixlabAdapter;
  /**
   * The Shape adapter.
   */
  public BorderAdapter shapeAdapter;
  /**
   * The Pixlab image.
   */
  public ImageView pixlabImage;
  /**
   * The Shape image.
   */
  public ImageView shapeImage;

  /**
   * The Ad container.
   */
  public FrameLayout adContainer;
  /**
   * The Pending position.
   */
  public int pendingPosition = -1;
  /**
   * Read from the booleanServicfeStatus extra; it stays false when the intent has no extras.
   */
  public boolean serviceStatus;

  public BorderActivity() {
    super(0);
  }

  @Override public final void attachBaseContext(Context newBase) {
    super.attachBaseContext(AppUtils.applySavedLanguage(newBase));


  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    // As in the other editor screens, the theme is chosen before super.onCreate inflates anything.
    AppConfig.isDarkMode = getSharedPreferences("push", MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
    if (AppConfig.isDarkMode) setTheme(R.style.AppThemeAss2); else setTheme(R.style.AppThemeAss3);
    super.onCreate(savedInstanceState);
    disableWindowAnimation();
    setContentView(R.layout.activity_border);
    header = new TypedDelegate(this, 17);
    loadingDialog = new LoadingDialog(this, 0);
    header.logScreenView("Border");
    // for crash
    Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, 1));
    String cameFrom = getIntent().getStringExtra("openFrom");
    Bundle extras = getIntent().getExtras();
    if (extras != null) {
      serviceStatus = extras.getBoolean("booleanServicfeStatus");
    }
    Bundle temp = getIntent().getExtras();
    if (temp != null && temp.getString("SELECTED_PHOTOS") != null) {
      final String key = temp.getString("SELECTED_PHOTOS");
      if (key != null) {
        sourceBitmap = BitmapDecoder.decodeFromPath(this, key);
      }
    }

    previewImage = findViewById(R.id.preview_image);
    toolImage = findViewById(R.id.tool_image);
    cardImage = findViewById(R.id.card_image);
    pixlabImage = findViewById(R.id.pixlab_overlay);
    shapeImage = findViewById(R.id.shape_overlay);
    mainList = findViewById(R.id.frame_list);

    divider = findViewById(R.id.divider_line);
    new NeonTouchListener(this);
    // Only toolImage gets the touch listener, so only the photo layer moves. resetView is called
    // on it before frame and card changes and on every pixlab or shape tap.
    touchListener = new NeonTouchListener((Activity) this);
    toolImage.setOnTouchListener(touchListener);
    frameContainer = findViewById(R.id.frame_border);

    // After a fixed one-second delay the photo is shown. A bundled asset image is used when
    // sourceBitmap is still null.
    new Handler().postDelayed(new Runnable() {
      @Override public void run() {
        if (sourceBitmap == null) {
          sourceBitmap = AppUtils.loadAssetBitmap(BorderActivity.this, "images/II.jpg");
        }
        // The photo goes on the movable layer inside the frame.
        toolImage.setImageBitmap(sourceBitmap);
      }
    }, 1000);

    findViewById(R.id.backClick).setOnClickListener(new BorderBackListener(this));
    findViewById(R.id.done).setOnClickListener(new BorderTaskListener(this));

    // Entry 0 repeats frame_1 because position 0 is reserved: applyFrame opens the gallery there
    // instead. The list therefore holds 28 names for frame_1 to frame_27.
    smallframeNames.add("frame_1");
    for (int i = 1; i <= 27; i++) {
      smallframeNames.add("frame_" + i);
    }
    // Same scheme: position 0 is the gallery slot for cards, followed by frame_1 to frame_91, 92
    // names in all. applyCard looks these names up under the card folder.
    frameNames.add("frame_1");

    for (int i = 1; i <= 91; i++) {
      frameNames.add("frame_" + i);
    }

    // 15 names; position 0 is the empty slot that applyShape clears.
    shapeNames.add("shape_1");
    for (int i = 1; i <= 14; i++) {
      shapeNames.add("shape_" + i);
    }

    // 92 names; position 0 is the empty slot in applyPixlab.
    styleNames.add("style_1");
    for (int i = 1; i <= 91; i++) {
      styleNames.add("style_" + i);
    }
    pixlabAdapter = new AssetGridAdapter(this, true);
    pixlabAdapter.selectedPosition = 0;
    pixlabAdapter.lastPosition = 0;
    pixlabAdapter.callback = this;
    mainList.setAdapter(pixlabAdapter);
    pixlabAdapter.setItems(styleNames);

    cardAdapter = new AssetGridAdapter(this, false); // Initialize CardAdapter
    cardAdapter.callback = this;
    mainList.setAdapter(cardAdapter);
    cardAdapter.setItems(frameNames);

    frameAdapter = new BorderAdapter(this, false);
    frameAdapter.hostActivity = this;
    mainList.setAdapter(frameAdapter);
    // BorderAdapter's items list is filled directly, so notifyDataSetChanged is needed for the
    // list to redraw.
    frameAdapter.items.clear();
    frameAdapter.items.addAll(smallframeNames);
    frameAdapter.notifyDataSetChanged();

    shapeAdapter = new BorderAdapter(this, true);
    shapeAdapter.lastSelected = 0;
    shapeAdapter.selectedPosition = 0;
    shapeAdapter.hostActivity = this;

    mainList.setAdapter(shapeAdapter);
    shapeAdapter.items.clear();
    shapeAdapter.items.addAll(shapeNames);
    shapeAdapter.notifyDataSetChanged();
    // The color strip is a separate list whose adapter reports taps back to this activity through
    // onColorSelected.
    ScreenHelpers.setLinearLayoutManager(0, false, tabList = findViewById(R.id.text_strip));
    tabList.setAdapter(new ColorPaletteAdapter(this, this));
    mainList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    // A new pixlab adapter replaces the one built earlier and is the adapter left on mainList,
    // matching the PIXLAB default of toolName. The apply and result methods use this instance.
    pixlabAdapter = new AssetGridAdapter(this, true);
    pixlabAdapter.selectedPosition = 0;
    pixlabAdapter.lastPosition = 0;
    pixlabAdapter.callback = this;
    mainList.setAdapter(pixlabAdapter);
    pixlabAdapter.setItems(styleNames);

    // Runs on the UI thread after onCreate returns. It re-selects the PIXLAB tool and its list, so
    // the screen opens on the pixlab items.
    toolImage.post(new Runnable() {
      @Override public void run() {
        toolName = ToolType.PIXLAB;
        mainList.setLayoutManager(new LinearLayoutManager(BorderActivity.this, LinearLayoutManager.HORIZONTAL, false));
        mainList.setAdapter(pixlabAdapter);
        pixlabAdapter.setItems(styleNames);
      }
    });

    tabLayout = findViewById(R.id.tab_layout);
    // Four tabs are added in this order; switching between them is handled by TabSelectionHandler,
    // which receives this activity.
    TabLayout.Tab pixlabTab = tabLayout.newTab();
    pixlabTab.setText(getResources().getString(R.string.adjust_color));
    tabLayout.addTab(pixlabTab);


    TabLayout.Tab cardTab = tabLayout.newTab();
    cardTab.setText(getResources().getString(R.string.pixlab));
    tabLayout.addTab(cardTab);

    TabLayout.Tab stickyTab = tabLayout.newTab();
    stickyTab.setText(getResources().getString(R.string.frame));
    tabLayout.addTab(stickyTab);

    TabLayout.Tab shapeTab = tabLayout.newTab();
    shapeTab.setText(getResources().getString(R.string.features_shapes));
    tabLayout.addTab(shapeTab);
    tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 2));

    AppUtils.applySavedLanguage(this);

    adContainer = findViewById(R.id.adContainer);
    // The banner is requested only without a subscription and when AppConfig.showBannerEdit is on;
    // otherwise the container is collapsed.
    boolean isSubscribed = PremiumManager.isSubscribed();
    if (!isSubscribed && AppConfig.showBannerEdit)
      AppConfig.loadBanner("ca-app-pub-0000000000000000/0000000000",
          this, this, adContainer);
    else {
      adContainer.setVisibility(View.GONE);
    }
  }

  /**
   * count is the tapped list position. Without an active subscription, a position in the current
   * tool's premium id set is parked in pendingPosition and the subscription screen opens with
   * request code 13337; for example, frame 5 is parked when premiumFrameIds contains 5. Any other
   * position is applied at once.
   */
  @Override public final void onCountChanged(int count) {
    if (toolName == ToolType.FRAME) {
      boolean isSubscribed = PremiumManager.isSubscribed();
      if (!isSubscribed && PremiumManager.premiumFrameIds.contains(count)) {
        pendingPosition = count; // Store the pending position
        PremiumManager.openSubscriptionForResult(this, 13337);
      } else {
        applyFrame(count);
      }
    } else if (toolName == ToolType.PROFILE) {
      boolean isSubscribed = PremiumManager.isSubscribed();
      if (!isSubscribed && PremiumManager.premiumCardIds.contains(count)) {
        pendingPosition = count; // Store the pending position
        PremiumManager.openSubscriptionForResult(this, 13337);
      } else {
        applyCard(count);
      }
    } else if (toolName == ToolType.PIXLAB) {
      touchListener.resetView(toolImage);
      boolean isSubscribed = PremiumManager.isSubscribed();
      if (!isSubscribed && PremiumManager.premiumPixlabIds.contains(count)) {
        pendingPosition = count;
        PremiumManager.openSubscriptionForResult(this, 13337);
      } else {
        applyPixlab(count);
      }
    } else if (toolName == ToolType.SHAPE) {
      touchListener.resetView(toolImage);
      boolean isSubscribed = PremiumManager.isSubscribed();
      if (!isSubscribed && PremiumManager.premiumShapeIds.contains(count)) {
        pendingPosition = count;
        PremiumManager.openSubscriptionForResult(this, 13337);
      } else {
        applyShape(count);
      }
    }
  }

  @Override public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // result of the subscription screen
    if (requestCode == 13337) {
      // On success, the parked position is applied to the tool still recorded in toolName, and the
      // premium badge and banner are removed.
      if (resultCode == RESULT_OK) {
        if (pendingPosition >= 0) {
          if (toolName == ToolType.FRAME) {
            applyFrame(pendingPosition);
          } else if (toolName == ToolType.PROFILE) {
            applyCard(pendingPosition);
          } else if (toolName == ToolType.PIXLAB) {
            applyPixlab(pendingPosition);
          } else if (toolName == ToolType.SHAPE) {
            applyShape(pendingPosition);
          }
        }
        // hide premium badge
        findViewById(R.id.premium_badge_card).setVisibility(View.GONE);
        // hide ad
        ViewGroup container = adContainer;
        if (container != null) {
          container.removeAllViews();
          adContainer.setVisibility(View.GONE);
        }
      } else {
        // On any other result, the parked item is passed with false to the active adapter's
        // selection call and the list is redrawn.
        if (pendingPosition >= 0) {
          if (toolName == ToolType.FRAME) {
            frameAdapter.updateSelection(pendingPosition, false);
            frameAdapter.notifyDataSetChanged();
          } else if (toolName == ToolType.PROFILE) {
            cardAdapter.setSelected(pendingPosition, false);
            cardAdapter.notifyDataSetChanged();
          } else if (toolName == ToolType.PIXLAB) {
            pixlabAdapter.setSelected(pendingPosition, false);
            pixlabAdapter.notifyDataSetChanged();
          } else if (toolName == ToolType.SHAPE) {
            shapeAdapter.updateSelection(pendingPosition, false);
            shapeAdapter.notifyDataSetChanged();
          }
        }
      }
      // pendingPosition returns to -1 in both cases. The return keeps this result out of the
      // gallery handling below.
      pendingPosition = -1; // reset
      return;
    }
    // Results for request codes other than 13337 reach this point, including the gallery pick with
    // code 20 from applyFrame and applyCard.
    if (resultCode == RESULT_OK) {
      String selectedUrl = data.getStringExtra("url");
      boolean isDemo = data.getBooleanExtra("isDemo", false);
      if (selectedUrl != null && !isDemo) {
        // A non-demo pick is decoded at the size from BitmapDecoder.getTargetSize(3) and shown on
        // the card or frame layer depending on toolName. For any other tool the switch does
        // nothing.
        Bitmap cBitmap = BitmapDecoder.decode(BitmapDecoder.getTargetSize(3), selectedUrl, false);
        switch (toolName) {
          case PROFILE -> {
            cardImage.setImageBitmap(cBitmap);
          }
          case FRAME -> previewImage.setImageBitmap(cBitmap);
        }
      }
      else if (selectedUrl != null && isDemo) {
        // Demo picks are passed to MultiModeTask in mode 1 along with the url instead of being
        // decoded here.
        new MultiModeTask(1, this, selectedUrl).execute();
      }
    }
  }

  /**
   * Position 0 opens the gallery and sets toolName to FRAME, so onActivityResult places the pick
   * on previewImage. Other positions map to a frame name from smallframeNames; for example,
   * position 3 gives frame/frame_3.webp. A frame found locally is shown and selected at once.
   * Otherwise it is downloaded under that name behind the loading dialog, with
   * BorderItemLoadCallback getting the position and kind 0.
   */
  public final void applyFrame(int position) {
    touchListener.resetView(toolImage);
    if (position == 0) {
      // For position 0, start GalleryAdvancedActivity to pick an image
      toolName = ToolType.FRAME;
      Intent intent = new Intent(this, GalleryAdvancedActivity.class);
      intent.putExtra("tool", "ACTIVITY_RESULT");
      intent.putExtra("module", "ACTIVITY_RESULT");
      startActivityForResult(intent, 20);
    } else {
      final String fileName = "frame/" + frameAdapter.items.get(position) + ".webp";
      final Bitmap bitmap = AppUtils.loadAssetBitmap(this, fileName);
      if (bitmap == null) {
        // Download the frame if not already loaded
        loadingDialog.show();
        new AssetDownloadTask(getApplicationContext(), "frame", frameAdapter.items.get(position) + ".webp",
            new BorderItemLoadCallback(this, position, 0)).execute("https://assets.example/assets/frame/" + frameAdapter.items.get(position) + ".webp");
      } else {
        previewImage.setImageBitmap(bitmap);
        frameAdapter.updateSelection(position, true);
        frameAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Mirrors applyFrame for the card layer. Position 0 picks a gallery image for cardImage under
   * the PROFILE tool. Other positions read card/<name>.webp, with names from cardAdapter's items
   * (frameNames), and downloads use kind 1.
   */
  public final void applyCard(int position) {
    touchListener.resetView(toolImage);
    if (position == 0) {
      // For position 0, start GalleryAdvancedActivity to pick an image
      toolName = ToolType.PROFILE;
      Intent intent = new Intent(this, GalleryAdvancedActivity.class);
      intent.putExtra("tool", "ACTIVITY_RESULT");
      intent.putExtra("module", "ACTIVITY_RESULT");
      startActivityForResult(intent, 20);
    } else {
      final String fileName = "card/" + cardAdapter.items.get(position) + ".webp";
      final Bitmap bitmap = AppUtils.loadAssetBitmap(this, fileName);
      if (bitmap == null) {
        // Download the card if not already loaded
        loadingDialog.show();
        new AssetDownloadTask(getApplicationContext(), "card", cardAdapter.items.get(position) + ".webp",
            new BorderItemLoadCallback(this, position, 1)).execute("https://assets.example/assets/card/" + cardAdapter.items.get(position) + ".webp");
      } else {
        cardImage.setImageBitmap(bitmap);
        cardAdapter.setSelected(position, true);
        cardAdapter.notifyDataSetChanged();
      }
    }
  }

  /**
   * Position 0 clears the shape overlay, selects the empty slot and sets toolName to SHAPE. Other
   * positions load shape/<name>.png, or download it with kind 3 when absent; an item named none is
   * neither downloaded nor shown.
   */
  public final void applyShape(int position) {
    if (position == 0) {
      // No shape overlay
      toolName = ToolType.SHAPE;
      shapeImage.setImageBitmap(null);
      shapeAdapter.updateSelection(position, true);
      shapeAdapter.notifyDataSetChanged();
    } else {
      final String fileName = "shape/" + shapeAdapter.items.get(position) + ".png";
      Bitmap bitmap = AppUtils.loadAssetBitmap(this, fileName);

      if (bitmap == null && !"none".equals(shapeAdapter.items.get(position))) {
        // Download the shape if not already loaded
        loadingDialog.show();
        new AssetDownloadTask(getApplicationContext(), "shape", shapeAdapter.items.get(position) + ".png",
            new BorderItemLoadCallback(this, position, 3)).execute("https://assets.example/assets/shape/" + shapeAdapter.items.get(position) + ".png");
      } else if (!"none".equals(shapeAdapter.items.get(position))) {
        shapeImage.setImageBitmap(bitmap);

        shapeAdapter.updateSelection(position, true);
        shapeAdapter.notifyDataSetChanged();
      }

    }
  }

  /**
   * Same scheme as applyShape for the pixlab layer: position 0 clears the overlay, other positions
   * load pixlab/<name>.webp or download it with kind 2, and a none item is skipped.
   */
  public final void applyPixlab(int position) {
    if (position == 0) {
      // No pixlab overlay
      toolName = ToolType.PIXLAB;
      pixlabImage.setImageBitmap(null);
      pixlabAdapter.setSelected(position, true);
      pixlabAdapter.notifyDataSetChanged();
    } else {
      final String fileName = "pixlab/" + pixlabAdapter.items.get(position) + ".webp";
      Bitmap bitmap = AppUtils.loadAssetBitmap(this, fileName);

      if (bitmap == null && !"none".equals(pixlabAdapter.items.get(position))) {
        // Download the pixlab overlay if not already loaded
        loadingDialog.show();
        new AssetDownloadTask(getApplicationContext(), "pixlab", pixlabAdapter.items.get(position) + ".webp",
            new BorderItemLoadCallback(this, position, 2)).execute("https://assets.example/assets/pixlab/" + pixlabAdapter.items.get(position) + ".webp");
      } else if (!"none".equals(pixlabAdapter.items.get(position))) {
        pixlabImage.setImageBitmap(bitmap);
        pixlabAdapter.setSelected(position, true);
        pixlabAdapter.notifyDataSetChanged();

      }

    }
  }

  /**
   * The chosen color tints only the pixlab or shape overlay through setColorFilter; with the frame
   * or card tool active the pick has no effect.
   */
  @Override public final void onColorSelected(ColorItem2 color, int position) {
    // tint the overlay of the current tool
    if (toolName == ToolType.PIXLAB) {
      pixlabImage.setColorFilter(color.color);
    } else if (toolName == ToolType.SHAPE) {
      shapeImage.setColorFilter(color.color);
    }
  }
}
