/*
 * Screen for replacing a photo's background. It loads the photo to edit into a static bitmap, can
 * segment it asynchronously with runSegmentation, and lets the user pick a backdrop from a tabbed,
 * horizontally scrolling list of asset images or from the gallery. Static Bitmap fields hand
 * images between this activity and the listener, task and callback classes it creates, each of
 * which receives the activity itself. Background taps arrive through onCountChanged, which gates
 * premium entries behind a subscription screen and otherwise calls applyBackground. Replies from
 * the subscription and gallery screens return through onActivityResult, and backgrounds missing
 * from assets are downloaded before use.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.ValueCallback;
import app.touch.CountCallback;
import app.touch.NeonTouchListener;

import crash.CrashHandler;

import app.editor.tools.LoadingDialog;
import app.editor.tools.AppUtils;

import app.editor.tabs.TabSelectionHandler;

import provider.AppProvider;

import app.bridge3.DelegatingCallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.CategoryScrollListener;

import app.measurement.core.BgLoaderTask;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.wrapper.TypedDelegate;

import app.listeners.RemoveBgPostRunnable;
import app.listeners.FilterSeekBarListener;
import app.listeners.RemoveBgRunClickListener;
import app.listeners.FinishClickListener;
import app.listeners.RemoveBgToggleListener;
import app.listeners.MultiCallback;
import app.listeners.RemoveBgEraserListener;
import app.listeners.RemoveBgEraserOpenListener;
import app.listeners.BaseActivity;

import app.adapters.AssetGridAdapter;

import app.gallery.MultiModeTask;

import app.download.AssetDownloadTask;

import app.dispatch2.ActionDispatcher;

import app.premium.PremiumManager;

import java.util.ArrayList;

import app.config.AppConfig;

import app.imaging.BitmapDecoder;

/**
 * Receives background tile taps through onCountChanged, a base64 image through onTextChanged and
 * an error signal through onIndexChanged.
 */
public class RemoveBgActivity extends BaseActivity implements CountCallback, ValueCallback {
    /**
     * Static, so listener and task classes can read and replace these images without a reference
     * to this instance; selectedBitmap is the photo being edited and resultBitmap the current
     * background.
     */
    public static Bitmap selectedBitmap;
    public static Bitmap resultBitmap;
    public static Bitmap savedBitmap;
    /**
     * Read in onActivityResult for request code 1024 and shown when non-null.
     */
    public static Bitmap galleryBitmap;
    // The outline slider (FilterSeekBarListener) keeps the shown image and the one before it.
    public static Bitmap previousBitmap, shownBitmap;

    public LinearLayout resultLayout;

    public LinearLayoutManager bgLayoutManager;

    public RecyclerView bgRecycler,toolRecycler;

    public NeonTouchListener touchHelper;

    public AssetGridAdapter bgAdapter;

    public ImageView resultView,photoView,previewView;

    public RelativeLayout contentLayout;
    public LottieAnimationView loadingAnimation;

    public SeekBar blurSeekBar,sizeSeekBar,alphaSeekBar;

    public TabLayout tabLayout;

    public View bottomBar;

    public boolean isActive = true;

    public TypedDelegate toolbarHelper;
    public boolean isProcessing = false;
    public FrameLayout adContainer;

    public Bitmap currentBitmap;

    public boolean serviceStatus;

    /**
     * Number of asset backgrounds, named bg_1 through bg_123; with the gallery slot at index 0 the
     * adapter holds bgCount + 1 items.
     */
    public final int bgCount = 123;

    // First background index of each tab
    public final int[] tabBreakpoints = {0, 4, 7, 13, 22, 59, 64, 69, 73, 93, 101, 107, 111, 123};

    /**
     * Index i (i ≥ 1) holds "bg_i", so a tile position equals its file number; index 0 is the
     * gallery slot and is intercepted in onCountChanged before any lookup.
     */
    public final ArrayList bgNames = new ArrayList<>();

    /**
     * 1 means the next successful activity result (other than 1024 and 13337) carries a
     * user-chosen background; onCreate ends with it at 2 and a tap on tile 0 sets it back to 1.
     */
    public int pickerMode = 1;
    public boolean hasPendingResult = false;
    public MultiViewTypeAdapter toolAdapter;
    public LoadingDialog loadingDialog;

    public RemoveBgActivity activityRef;

    public Bitmap scaledBitmap;

    public MLImageSegmentationAnalyzer segmentationAnalyzer;

    /**
     * Background waiting on the subscription screen; -1 means none, and onActivityResult resets it
     * after every 13337 result.
     */
    public int pendingBgIndex = -1;

    public RemoveBgActivity() {
        super(0);
    }

    // Scales the selected photo to the view and runs image segmentation on it
    public static void runSegmentation(RemoveBgActivity context) {
        // The view must already be laid out, since its width and height size the fitted copy kept
        // in scaledBitmap; the frame itself is built from the full selectedBitmap.
        Bitmap inputBitmap = selectedBitmap;

        if (inputBitmap != null) {
            context.scaledBitmap = AppUtils.fitBitmap(inputBitmap, context.photoView.getWidth(), context.photoView.getHeight());

            // Re-reads the static field, which other code can replace; if it is null by now only a
            // toast is shown.
            inputBitmap = selectedBitmap;
            context.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create());

            if (inputBitmap == null) {
                Toast.makeText(context.getApplicationContext(), R.string.bg_selection_failed, Toast.LENGTH_SHORT).show();
            } else {
                MLFrame segmentationFrame = new MLFrame.Creator().setBitmap(inputBitmap).create();

                // Analysis runs asynchronously; the success and failure listeners each receive
                // this activity.
                context.segmentationAnalyzer.asyncAnalyseFrame(segmentationFrame)
                        .addOnSuccessListener(new MultiCallback(context, 7))
                        .addOnFailureListener(new ActionDispatcher(context, 28));
            }
        }
    }

    // Returns the index of the range in breakpoints that contains assetIndex, or -1
    public static int findTabIndex(int assetIndex, int[] breakpoints) {
        // Ranges are half-open, [breakpoints[i], breakpoints[i+1]), and the last one is unbounded:
        // with the activity's table, 10 lies in [7,13) and yields 2, 200 yields 13, and any
        // negative value yields -1.
        for (int i = 0; i < breakpoints.length; i++)
        {
            if (assetIndex >= breakpoints[i] && (i == breakpoints.length - 1 || assetIndex < breakpoints[i + 1]))
            {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the framework attaches it, so
        // resources loaded by this activity use that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    public final void applyBackground (final int bgIndex){
        final String bgFileName;

        // -1 (no pending choice) and positions past the adapter's list are ignored.
        if(bgIndex == -1 || bgIndex >= bgAdapter.items.size())
            return;

        bgFileName = (String) bgAdapter.items.get(bgIndex);
        String fullFileName = bgFileName + ".webp";

        // Assets are tried first under bg/<name>.webp; null means the file is not bundled.
        Bitmap bitmap = AppUtils.loadAssetBitmap(this, "bg/" + fullFileName);
        if (bitmap == null) {

            // The dialog stays up while the file downloads; the AppProvider callback receives this
            // activity and bgIndex.
            loadingDialog.show();
            new AssetDownloadTask(getApplicationContext(), "bg", fullFileName, new AppProvider(this, bgIndex,19)).execute("https://cdn.example/assets/" + "bg" + "/" + fullFileName);
        }
        else {
            // Resets the photo's touch transform and the size slider before the new background is
            // shown.
            touchHelper.resetView(photoView);

            resultBitmap = bitmap;

            sizeSeekBar.setProgress(0);
            resultView.setImageBitmap(resultBitmap);
            bgAdapter.setSelected(bgIndex, true);
            bgAdapter.notifyDataSetChanged();

            // Tile bgIndex shows bg_<bgIndex>, while the tab table counts files from 0, hence the
            // -1: tile 5 maps to 4, which lies in [4,7), so tab 1 is scrolled to.
            int target = findTabIndex(bgIndex-1, tabBreakpoints);
            tabLayout.setScrollPosition(target, 0f, true);
        }

    }

    // Builds a shrunk [0] and an enlarged [1] blurred alpha outline of the source bitmap
    public final Bitmap[] createOutlineBitmaps(Bitmap srcBmp, int nOutLineWidth) {
        Bitmap[] res = new Bitmap[2];
        // The blur with radius nOutLineWidth spreads the alpha edge of srcBmp into a soft halo on
        // a same-sized bitmap of the same config.
        Bitmap outlineBmp = Bitmap.createBitmap(srcBmp.getWidth(), srcBmp.getHeight(), srcBmp.getConfig());
        Bitmap extractAlpha = srcBmp.extractAlpha();

        Canvas canvas = new Canvas();
        canvas.setBitmap(outlineBmp);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(nOutLineWidth, BlurMaskFilter.Blur.NORMAL));
        canvas.drawBitmap(extractAlpha, 0.0f, 0.0f, paint);
        res[0] = Bitmap.createBitmap(outlineBmp.getWidth(), outlineBmp.getHeight(), outlineBmp.getConfig());
        // Scaling down by twice the width and drawing at offset width keeps the outline centred: a
        // 100x80 source with width 5 gives a 90x70 copy at (5,5). A width of at least half the
        // smaller side makes the scaled size zero or negative, which createScaledBitmap rejects.
        Bitmap shrunkBmp = Bitmap.createScaledBitmap(outlineBmp, outlineBmp.getWidth() - (nOutLineWidth * 2), outlineBmp.getHeight() - (nOutLineWidth * 2), true);
        Canvas smallBitmap = new Canvas();

        smallBitmap.setBitmap(res[0]);
        smallBitmap.drawBitmap(shrunkBmp, (float) nOutLineWidth, (float) nOutLineWidth, null);
        res[1] = Bitmap.createBitmap(outlineBmp.getWidth(), outlineBmp.getHeight(), outlineBmp.getConfig());
        // The enlarged copy, 110x90 in the same example, is drawn at (-5,-5) so its centre matches
        // and the overflow on every side is clipped by the bounds of res[1].
        Bitmap grownBmp = Bitmap.createScaledBitmap(outlineBmp, outlineBmp.getWidth() + (nOutLineWidth * 2), outlineBmp.getHeight() + (nOutLineWidth * 2), true);
        Canvas canvas2 = new Canvas();

        canvas2.setBitmap(res[1]);
        canvas2.drawBitmap(grownBmp, (float) (-nOutLineWidth), (float) (-nOutLineWidth), null);
        return res;
    }

    public final void captureImageView() {
        ImageView iv = photoView;
        Bitmap bitmapResult = null;
        try {
            // Renders the view as drawn, including its current color filter, into a fresh bitmap;
            // the filter is then cleared so it is not applied again on top of the captured pixels.
            iv.setDrawingCacheEnabled(true);
            iv.buildDrawingCache();
            bitmapResult =  Bitmap.createBitmap(iv.getDrawingCache());
            iv.destroyDrawingCache();
            iv.setDrawingCacheEnabled(false);

        } catch (Exception e) {
            // Any failure, such as no drawing cache being available, leaves the view with a null
            // image.
            bitmapResult = null;
        }

        photoView.setColorFilter(null);
        photoView.setImageBitmap(bitmapResult);
    }

    @Override
    public final void onIndexChanged(int code) {

        // The code is ignored; every call ends the screen after the toast.
        Toast.makeText(this, "Something Went wrong.. Please try again later", Toast.LENGTH_SHORT).show();
        finish();

    }

    @Override
    public final void onCountChanged(int index) {

        // Premium tiles for non-subscribers are parked in pendingBgIndex and the subscription
        // screen opened; onActivityResult applies or deselects them when it returns.
        if (!PremiumManager.isSubscribed() && PremiumManager.premiumIds.contains(index)) {
            pendingBgIndex = index;
            PremiumManager.openSubscriptionForResult(this, 13337);
            return;
        }

        // Index 0 picks a custom background from the gallery
        if (index == 0) {
            touchHelper.resetView(photoView);
            // Marks the gallery reply as a background pick; it comes back as request 20 and is
            // handled by the pickerMode branch of onActivityResult.
            pickerMode = 1;
            Intent intent = new Intent(this, GalleryAdvancedActivity.class);
            intent.putExtra("tool", "ACTIVITY_RESULT");
            intent.putExtra("module", "ACTIVITY_RESULT");
            startActivityForResult(intent, 20);
            return;
        }

        applyBackground(index);
    }

    @Override
    public final void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Subscription result: on success the parked background is applied and both ad areas
        // hidden; otherwise the tile's selection is cleared. The parked index is dropped in either
        // case.
        if (requestCode == 13337) {

            if (resultCode == RESULT_OK) {

                if (pendingBgIndex >= 0) {
                    applyBackground(pendingBgIndex);
                }

                findViewById(R.id.adLayout).setVisibility(View.GONE);
                if (adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }
            } else {
                if (pendingBgIndex >= 0) {
                    bgAdapter.setSelected(pendingBgIndex, false);
                    bgAdapter.notifyDataSetChanged();
                }
            }
            pendingBgIndex = -1;
            return;
        }

        // A replacement photo comes back through the static galleryBitmap rather than the intent.
        if (resultCode == RESULT_OK && requestCode == 1024) {
            if (galleryBitmap != null) {
                currentBitmap = galleryBitmap;
                photoView.setImageBitmap(galleryBitmap);
            }
        }
        else if (resultCode == RESULT_OK && pickerMode == 1)
        {

            // Any result with pickerMode 1 counts as a background pick: a url that is not a demo
            // is decoded here and becomes resultBitmap, while a demo url is passed to
            // MultiModeTask. Exceptions, including a null intent, land in the catch and show the
            // download-failed toast.
            try {
                String dataResult = data.getStringExtra("url");
                boolean isDemo = data.getBooleanExtra("isDemo", false);


                if (dataResult != null && !isDemo) {

                        Bitmap plainBitmap = BitmapDecoder.decodeBitmap(BitmapDecoder.getTargetSize(3), dataResult, false);

                        resultView.setImageBitmap(plainBitmap);

                        resultBitmap = plainBitmap;
                    }
                else if(dataResult != null && isDemo)
                {
                    new MultiModeTask(11, this, dataResult).execute();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                Toast.makeText(this, R.string.downloadFailed, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The theme must be set before super.onCreate and setContentView so inflated views pick it
        // up; the dark flag falls back to AppUtils.isAnimationEnabled when unset.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode)
            setTheme(R.style.AppTheme_Dark);
        else
            setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        disableWindowAnimation();
        setContentView(R.layout.activity_eraser);

        getIntent().getStringExtra("openFrom");

       serviceStatus = getIntent().getBooleanExtra("booleanServicfeStatus", false);

        BaseBundle extras = getIntent().getExtras();
        // Without the extra, selectedBitmap keeps whatever the static field already held.
        if (extras != null && extras.getString("SELECTED_PHOTOS") != null) {

                selectedBitmap = BitmapDecoder.loadBitmap(this, extras.getString("SELECTED_PHOTOS"));
        }

        toolbarHelper = new TypedDelegate(this, 17);
        loadingDialog = new LoadingDialog(this,0);

        toolbarHelper.logScreenView("Remove Background");

        // Replaces the process-wide handler for uncaught exceptions on every thread, not only this
        // screen's.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this,1));

        activityRef =  this;

        scaledBitmap = selectedBitmap;


        // Runs once on this thread's looper, one second after creation.
        new Handler().postDelayed(new RemoveBgPostRunnable(this,1), 1000);


        // Placeholder for the gallery tile at position 0, which keeps tile i on file bg_i.
        bgNames.add("bg_1");

        for (int i = 1; i <= bgCount; i++) {
            bgNames.add("bg_" + i);
        }

        photoView = (ImageView) findViewById(R.id.stickerView);
        contentLayout = (RelativeLayout) findViewById(R.id.framelayout);
        loadingAnimation = (LottieAnimationView) findViewById(R.id.assetLoadingAnimation);

        // Queued on the view rather than run now, so it runs after onCreate returns and the view
        // is attached.
        photoView.post(new RemoveBgPostRunnable(this, 0));

        resultLayout = findViewById(R.id.generatedLayout);
        tabLayout = (TabLayout) findViewById(R.id.eraserTabs);
        bottomBar = findViewById(R.id.bottombar);
        resultView = (ImageView)findViewById(R.id.generatedView);
        previewView = (ImageView)findViewById(R.id.previewImage);
        bgRecycler = (RecyclerView) findViewById(R.id.templateList);

        toolRecycler = (RecyclerView) findViewById(R.id.toolList);

        touchHelper = new NeonTouchListener((Activity)  RemoveBgActivity.this);
        photoView.setOnTouchListener(touchHelper);

        blurSeekBar = findViewById(R.id.blur_seekbar);
        // onCreate is already on the UI thread, so runOnUiThread runs the task at once, before the
        // slider listener below is attached.
        runOnUiThread(new BgLoaderTask(this, new Bitmap[1], currentBitmap, blurSeekBar.getProgress(), 3));
        blurSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this, 1));

        sizeSeekBar = findViewById(R.id.sizeSeekbar);
        sizeSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this, 2));


        findViewById(R.id.run_button).setOnClickListener(new RemoveBgRunClickListener(this));
        findViewById(R.id.finish_button).setOnClickListener(new FinishClickListener(this));
        previewView.setOnClickListener(new RemoveBgToggleListener(this));
        findViewById(R.id.eraser).setOnClickListener(new RemoveBgEraserListener(this));
        findViewById(R.id.restore).setOnClickListener(new RemoveBgEraserOpenListener(this));

        bgLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        bgRecycler.setLayoutManager(bgLayoutManager);
        bgRecycler.setHasFixedSize(true);


        bgAdapter = new AssetGridAdapter(activityRef, true);
        // The adapter reports taps to this activity as its callback.
        bgAdapter.callback = this;
        bgRecycler.setAdapter(bgAdapter);
        bgAdapter.setItems(bgNames);


        ScreenHelpers.setLinearLayoutManager(0, false, toolRecycler);
        toolRecycler.setHasFixedSize(true);


        ArrayList toolItems = android.support.v4.media.session.AdjustTools.items(this);

        toolAdapter = new MultiViewTypeAdapter(this, toolItems);
        toolRecycler.setAdapter(toolAdapter);

        toolAdapter.data = new DelegatingCallback(this, 28);


        // Thirteen tabs, in the order of the ranges in tabBreakpoints; its fourteen entries close
        // the last range at bgCount.
        TabLayout.Tab solidTab = tabLayout.newTab();
        solidTab.setText(getResources().getString(R.string.solid));
        tabLayout.addTab(solidTab);

        TabLayout.Tab flatTab = tabLayout.newTab();
        flatTab.setText(getResources().getString(R.string.flat));
        tabLayout.addTab(flatTab);

        TabLayout.Tab textureTab = tabLayout.newTab();
        textureTab.setText(getResources().getString(R.string.texture));
        tabLayout.addTab(textureTab);

        TabLayout.Tab grassTab = tabLayout.newTab();
        grassTab.setText(getResources().getString(R.string.grass));
        tabLayout.addTab(grassTab);

        TabLayout.Tab greenTab = tabLayout.newTab();
        greenTab.setText(getResources().getString(R.string.green));
        tabLayout.addTab(greenTab);

        TabLayout.Tab paperTab = tabLayout.newTab();
        paperTab.setText(getResources().getString(R.string.paper));
        tabLayout.addTab(paperTab);

        TabLayout.Tab woodTab = tabLayout.newTab();
        woodTab.setText(getString(R.string.wood_new));
        tabLayout.addTab(woodTab);

        TabLayout.Tab skyTab = tabLayout.newTab();
        skyTab.setText(getResources().getString(R.string.sky));
        tabLayout.addTab(skyTab);

        TabLayout.Tab summerTab = tabLayout.newTab();
        summerTab.setText(getResources().getString(R.string.summer));
        tabLayout.addTab(summerTab);

        TabLayout.Tab loveTab = tabLayout.newTab();
        loveTab.setText(getResources().getString(R.string.love));
        tabLayout.addTab(loveTab);

        TabLayout.Tab halloweenTab = tabLayout.newTab();
        halloweenTab.setText(getResources().getString(R.string.halloween));
        tabLayout.addTab(halloweenTab);

        TabLayout.Tab galaxyTab = tabLayout.newTab();
        galaxyTab.setText(getResources().getString(R.string.galaxy));
        tabLayout.addTab(galaxyTab);

        TabLayout.Tab filmTab = tabLayout.newTab();
        filmTab.setText(getResources().getString(R.string.film));
        tabLayout.addTab(filmTab);

        // Tab selection and list scrolling go to separate handlers that each receive this
        // activity.
        tabLayout.addOnTabSelectedListener(new TabSelectionHandler(this, 9));

        bgRecycler.addOnScrollListener(new CategoryScrollListener(this, 4));



        alphaSeekBar = findViewById(R.id.alphaSeekbar);
        alphaSeekBar.setOnSeekBarChangeListener(new FilterSeekBarListener(this, 0));

        captureImageView();

        // A range of 0 to 200 starting at 100 puts the alpha slider at its midpoint; the change
        // from the default progress fires the listener attached above.
        alphaSeekBar.setMax(200);
        alphaSeekBar.setProgress(100);

        // From here on, results are not treated as background picks until tile 0 is tapped.
        pickerMode = 2;

        AppUtils.applySavedLanguage(this);

        // At startup no index is pending, so a successful subscription only hides the ads and a
        // cancelled one leaves no background applied; otherwise background 1 is shown.
        if(!PremiumManager.isSubscribed() && PremiumManager.premiumIds.contains(1)){
            PremiumManager.openSubscriptionForResult(this, 13337);
        } else {
            applyBackground(1);
        }

        adContainer = findViewById(R.id.bgAdContainer);

        // The banner loads only for non-subscribers when the edit-banner flag is on; otherwise its
        // container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", this, this, adContainer);
        } else
            adContainer.setVisibility(View.GONE);

    }

    @Override
    public final void onTextChanged(String data) {

        // A late delivery after the screen has started closing is dropped.
        if(this.isDestroyed() || this.isFinishing())
            finish();
        else {

            // data must be base64 of an encoded image; decodeByteArray gives null for bytes it
            // cannot decode, and that null is what gets stored and shown.
            byte[] decodedImage = Base64.decode(data, Base64.DEFAULT);
            Bitmap plain = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);

            currentBitmap = plain;

            // Shared copy for other classes that read AppUtils.cachedBitmap.
            AppUtils.cachedBitmap = plain;

            photoView.setImageBitmap(plain);

            photoView.setAdjustViewBounds(true);

            // Hiding the loading animation and revealing the result layout marks the load as done.
            loadingAnimation.setVisibility(View.GONE);
            resultLayout.setVisibility(View.VISIBLE);
        }
    }
}
