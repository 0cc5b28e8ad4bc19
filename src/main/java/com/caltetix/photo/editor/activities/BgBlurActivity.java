/*
 * Shows a selected photo with an adjustable blur and runs image segmentation on it. onCreate
 * applies the theme, loads the photo named in the SELECTED_PHOTOS extra into the static
 * selectedBitmap, finds the views and posts work that waits for layout. setupImage scales the
 * photo to the source view, sizes the container, starts an asynchronous segmentation and shows a
 * blurred copy. blurBitmap blurs with the RenderScript blur intrinsic, using the seek bar progress
 * as radius. The analyzer is created in setupImage and stopped in onDestroy, and a banner ad loads
 * unless the user is subscribed.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.editor.tools.AppUtils;

import app.listeners.MultiCallback;

import callbacks.TaggedCallback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.adview.TouchLayerListener;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import app.listeners.BaseActivity;
import app.listeners.BgBlurDelayedRunnable;
import app.listeners.ActivityProgressListener;
import app.listeners.BgBlurSaveClickListener;
import app.listeners.BgBlurCloseClickListener;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.tools.ToolType;

import app.imaging.BitmapDecoder;

public class BgBlurActivity extends BaseActivity {
    /**
     * Static, so the loaded photo outlives this activity and is shared by every instance; onCreate
     * replaces it only when the intent names a photo.
     */
    public static Bitmap selectedBitmap;
    /**
     * Number of names built in onCreate, giving neon_1 through neon_123.
     */
    public final int neonCount = 123;
    public BgBlurActivity instance;
    /**
     * Starts as the full selected photo and is replaced in setupImage by the copy sized to
     * sourceView; this is the image that gets blurred.
     */
    public Bitmap scaledBitmap;
    public FrameLayout adContainer;
    public TypedDelegate logger;
    public boolean enabled = true;
    public ImageView resultView;
    public RelativeLayout imageContainer;
    public SeekBar blurSeekBar;
    public ImageView sourceView;
    public final ArrayList neonNames = new ArrayList<>();
    public MLImageSegmentationAnalyzer segmentationAnalyzer;
    public boolean serviceEnabled = false;
    public LottieAnimationView loadingAnimation;
    public final TouchLayerListener touchListener = new TouchLayerListener(3);

    public BgBlurActivity() {
        super(0);
        ToolType blurMode = ToolType.NONE;
    }

    // Scales the selected photo to the view, starts person segmentation and shows the blurred image
    public static void setupImage(BgBlurActivity activity) {
        if (selectedBitmap != null) {
            // Must run after layout, so that sourceView reports its real width and height.
            activity.scaledBitmap = AppUtils.resizeBitmap(selectedBitmap, activity.sourceView.getWidth(), activity.sourceView.getHeight());
            // The container takes the scaled bitmap's exact pixel size.
            activity.imageContainer.setLayoutParams(new LinearLayout.LayoutParams(activity.scaledBitmap.getWidth(), activity.scaledBitmap.getHeight()));
            if (activity.scaledBitmap != null && activity.resultView != null) {
                activity.resultView.setImageBitmap(activity.scaledBitmap);
            }
            Bitmap bitmap = selectedBitmap;
            // Segmentation works on the full-size selected photo, not on the scaled copy.
            MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(0).create();
            // Kept in a field so onDestroy can stop it.
            activity.segmentationAnalyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
            if (bitmap == null) {
                Toast.makeText(activity.getApplicationContext(), R.string.no_image_selected, Toast.LENGTH_SHORT).show();
            } else {
                MLFrame frame = new MLFrame.Creator().setBitmap(bitmap).create();
                // The result arrives later through these listeners; this method does not wait, so
                // the blurred image below is shown before segmentation finishes.
                activity.segmentationAnalyzer.asyncAnalyseFrame(frame).addOnSuccessListener(new TaggedCallback(activity, 17))
                        .addOnFailureListener(new MultiCallback(activity, 17));
            }
            // The first blur radius is the seek bar's current progress, which blurBitmap clamps to
            // the range 0.1 to 25.
            activity.resultView.setImageBitmap(activity.blurBitmap(activity.scaledBitmap, activity.blurSeekBar.getProgress()));
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wrapping the base context with the saved language makes this activity's resources
        // resolve in that language.
        Context localeCtx = AppUtils.applySavedLanguage(newBase);
        super.attachBaseContext(localeCtx);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 13337 with RESULT_OK (-1), the remove-ads entry is hidden and the banner
        // container is emptied and hidden; other result codes leave them as they are.
        if (requestCode == 13337) {
            if (resultCode == -1) {
                findViewById(R.id.removeAds).setVisibility(View.GONE);
                ViewGroup parent = (ViewGroup) this.adContainer;
                if (parent != null) {
                    parent.removeAllViews();
                    this.adContainer.setVisibility(View.GONE);
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 1024) {
        } else if (resultCode == RESULT_OK) {
            // Any other successful result is treated as a picked image; try-with-resources closes
            // the stream, and a missing file shows the storage-permission message.
            Uri dataUrl = data.getData();
            try (InputStream in = getContentResolver().openInputStream(dataUrl)) {
                BitmapFactory.decodeStream(in);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.storage_permission_denied, Toast.LENGTH_LONG).show();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Stops the segmentation analyzer, which holds native resources until it is stopped. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The analyzer exists only after setupImage has run with a selected photo, hence the null
        // check.
        if (segmentationAnalyzer != null) {
            try {
                segmentationAnalyzer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the layout inflated below
        // uses it.
        SharedPreferences sharedPreferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.LightTheme);
        }
        super.onCreate(savedInstanceState);
        setupWindow();
        setContentView(R.layout.activity_bg_blur);
        Intent intent = getIntent();
        this.logger = new TypedDelegate(this, 17);
        this.logger.logScreenView("Neon");
        intent.getStringExtra("openFrom");
        // The launching intent must carry extras, since getExtras is read here without a null
        // check; the flag defaults to false when the key is absent.
        this.serviceEnabled = getIntent().getExtras().getBoolean("booleanServicfeStatus");
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getString("SELECTED_PHOTOS") != null) {
            // selectedBitmap is replaced only when a photo is named; otherwise the one left by an
            // earlier instance stays in use.
            selectedBitmap = BitmapDecoder.loadBitmap(this, bundle.getString("SELECTED_PHOTOS"));
        }
        this.loadingAnimation = findViewById(R.id.loadingAnimation);
        this.instance = this;
        this.scaledBitmap = selectedBitmap;
        // Runs one second later on this thread's message queue.
        new Handler().postDelayed(new BgBlurDelayedRunnable(this, 0), 1000);
        for (int i = 1; i <= this.neonCount; i++) {
            String neonName = "neon_" + i;
            this.neonNames.add(neonName);
        }
        this.imageContainer = findViewById(R.id.mainImageTest);
        this.resultView = findViewById(R.id.neonImageView);
        this.sourceView = findViewById(R.id.imageView);
        this.blurSeekBar = findViewById(R.id.neonSizeSeekBar);
        this.resultView.setRotationY(0f);
        // Posting through sourceView runs the task after the view is laid out, when its width and
        // height are real.
        this.sourceView.post(new BgBlurDelayedRunnable(this, 1));
        findViewById(R.id.backSave).setOnClickListener(new BgBlurSaveClickListener(this));
        findViewById(R.id.backIcon).setOnClickListener(new BgBlurCloseClickListener(this));
        AppUtils.applySavedLanguage(this);
        this.blurSeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 0));
        findViewById(R.id.neonTouchLayer).setOnTouchListener(this.touchListener);
        this.adContainer = findViewById(R.id.bannerContainer);
        // The banner is shown only to users without a subscription and only when
        // AppConfig.showBannerEdit is on; otherwise the container is hidden.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBannerAd("ca-app-pub-0000000000000000/0000000000", this, this, this.adContainer);
        } else {
            this.adContainer.setVisibility(View.GONE);
        }
    }

    public final Bitmap blurBitmap(Bitmap image, float blurValue) {
        // The blur intrinsic accepts radii above 0 up to 25, so values are clamped: progress 0
        // becomes 0.1, 40 becomes 25, and 12 stays 12.
        float clamped = blurValue <= 0.0F ? 0.1f : (blurValue > 25.0F ? 25.0F : blurValue);
        // A null image is returned as is, before any RenderScript work.
        if (image == null) {
            return image;
        } else {
            // The output is a new ARGB_8888 bitmap of the same size, and the U8_4 element below
            // matches its four bytes per pixel; the input bitmap is not changed.
            Bitmap blurred = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
            // A fresh RenderScript context is made for each call and destroyed at the end, after
            // copyTo has moved the pixels into blurred.
            RenderScript rs = RenderScript.create(this);
            Allocation input = Allocation.createFromBitmap(rs, image);
            Allocation output = Allocation.createFromBitmap(rs, blurred);
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setInput(input);
            script.setRadius(clamped);
            script.forEach(output);
            output.copyTo(blurred);
            rs.destroy();
            return blurred;
        }
    }
}
