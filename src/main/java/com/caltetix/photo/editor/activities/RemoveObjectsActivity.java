/*
 * Lets the user paint over unwanted objects in a photo, then sends the photo and a mask of the
 * strokes to a removal web service and shows the image it returns. onCreate loads the photo from
 * one of three sources, wires a PhotoEditorController to the editor view's brush and GL views, and
 * builds the exit dialog. requestRemoval switches the screen to its processing state, turns the
 * strokes into a white-on-black mask and posts both images as base64 JSON through a Volley queue.
 * The reply arrives in onTextChanged; on success it makes the result the new input, so a further
 * removal starts from it, while onIndexChanged shows the error state.
 */
package com.caltetix.photo.editor.activities;

import app.touch.ValueCallback;

import app.editor.tools.AppUtils;
import app.editor.tools.MixedHolder;
import app.editor.tools.JsonBodyRequest;
import app.editor.tools.LoadingDialog;
import app.editor.tools.TaggedHolder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import dispatch.TouchHandler;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.sticker.BrushView;
import drawing.EditorViewListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.Editor.PhotoEditorView;
import com.caltetix.photo.editor.views.ZoomLayout;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.sdk.ScreenRunnable;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.button.MaterialButton;

import app.listeners.RemoveObjectsDismissListener;
import app.listeners.RemoveObjectsUpdateListener;
import app.listeners.RemoveObjectsUndoListener;
import app.listeners.RemoveObjectsBackListener;
import app.listeners.RemoveObjectsCloseListener;
import app.listeners.RemoveObjectsResultClickListener;
import app.listeners.ViewCallbacks;
import app.listeners.RemoveObjectsClickListener;
import app.listeners.BaseActivity;
import app.listeners.ActivityProgressListener;

import java.util.ArrayList;

import editorcore.PhotoEditorController;

import app.config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import org.wysaid.view.ImageGLSurfaceView;

import app.editor.tasks.EditorTask;

import app.imaging.BitmapDecoder;

import app.ads4.AdUtils;

import app.premium.PremiumManager;

import com.android.volley.DefaultRetryPolicy;

import app.editor.tools.ResponseListener;

import app.editor.tools.ErrorListener;

public class RemoveObjectsActivity extends BaseActivity implements EditorViewListener, ValueCallback {

    /**
     * Static, so another screen can hand over a bitmap before starting this one with use_bitmap.
     * The path branch of onCreate also stores its decoded photo here, so the value outlives this
     * instance.
     */
    public static Bitmap sourceBitmap;
    public PhotoEditorView editorView;
    public PhotoEditorController brushController;
    public ZoomLayout zoomContainer;
    public SeekBar brushSizeBar;
    /**
     * The image sent for removal; each successful result replaces it.
     */
    public Bitmap inputBitmap;
    /**
     * Set when the exit dialog opens, so further back presses do not reopen it.
     */
    public boolean exitDialogShown = false;
    public Dialog exitDialog;
    public ImageView maskToggleView;
    public ImageView undoView, redoView;
    public LottieAnimationView loadingAnimation;
    public View processingView;
    public ConstraintLayout editLayout, errorLayout;
    public MaterialButton applyButton, cancelButton;
    public MixedHolder removeService;
    public boolean hasWatermark = false;
    /**
     * Becomes true once any removal has succeeded.
     */
    public boolean hasResult = false;

    public RemoveObjectsActivity() {
        super(0);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both a successful return from the subscription screen (13337) and request code 200 with
        // RESULT_OK start the removal; every other result does nothing.
        if (requestCode == 13337) {

            if (resultCode == RESULT_OK) {
                requestRemoval();
            }
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            requestRemoval();
        }
    }

    @Override
    public final void onBackPressed() {
        // Back never calls super, so the user can only leave through the exit dialog's buttons.
        // The dialog opens only when it exists and is not already marked shown, and an ad is
        // loaded into its slots.
        if (!exitDialogShown) {
            if (exitDialog != null) {
                exitDialogShown = true;
                exitDialog.show();
                AdUtils.showAdForScreen(this,this,exitDialog.findViewById(R.id.shimmer_view_container),exitDialog.findViewById(R.id.top_banner_container),exitDialog.findViewById(R.id.admob_native_layout),"SHARE_EXIT");
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        SharedPreferences preferences = getSharedPreferences("push", MODE_PRIVATE);
        AppConfig.darkMode = preferences.getBoolean("dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.AppTheme_Dark);
        } else {
            setTheme(R.style.AppTheme_Light);
        }




        super.onCreate(savedInstanceState);

        disableWindowAnimation();
        setContentView(R.layout.activity_remove_object_new);

        new LoadingDialog(this, 0);

        // Shared holder whose primary field requestRemoval uses as the Volley RequestQueue.
        removeService = MixedHolder.getInstance(getApplicationContext());

        editorView = findViewById(R.id.photo_editor_view);
        loadingAnimation = findViewById(R.id.remove_loading_animation);
        TextView title = findViewById(R.id.appText);
        applyButton = findViewById(R.id.applyRemoveBtn);
        cancelButton = findViewById(R.id.cancelRemoveBtn);
        processingView = this.findViewById(R.id.processRemoveLayout);
        editLayout = findViewById(R.id.editLayoutContainer);
        errorLayout = findViewById(R.id.errorLayoutContainer);
        maskToggleView = findViewById(R.id.activity_preview_remove);
        undoView = findViewById(R.id.undoRemove);
        redoView = findViewById(R.id.redoRemove);
        zoomContainer = findViewById(R.id.zoomLayoutRemove);
        brushSizeBar = findViewById(R.id.strokeCountSeekbar);

        editorView.setVisibility(View.INVISIBLE);

        BrushView brushDrawingView = editorView.getBrushDrawingView();
        ImageGLSurfaceView glSurfaceView = editorView.getGLSurfaceView();
        // The controller is wired by hand: it receives the editor, brush and GL views, starts with
        // empty undo and redo lists, and reports back to this activity through listener.
        PhotoEditorController state = new PhotoEditorController(6);
        state.editorView = editorView;
        state.brushDrawingView = brushDrawingView;
        state.glSurfaceView = glSurfaceView;
        LayoutInflater inflater = (LayoutInflater) getSystemService("layout_inflater");
        // In the two branches that call setupListeners, this brush listener is later replaced by a
        // ViewCallbacks.
        brushDrawingView.setBrushViewChangeListener(state);
        state.addedViews = new ArrayList<>();
        state.redoViews = new ArrayList<>();
        brushController = state;
        state.listener = this;

        hasWatermark = getIntent().getBooleanExtra("resultWatermark", false);
        Bundle extras = getIntent().getExtras();

        // There are three sources: a bitmap already held in sourceBitmap, a demo image fetched by
        // id through EditorTask, or a file path in SELECTED_PHOTOS that is decoded and also kept
        // in sourceBitmap.
        if (getIntent().getBooleanExtra("use_bitmap", false)) {
            inputBitmap = sourceBitmap;
            editorView.setImageSource(inputBitmap);
            // The brush starts active with the theme colour, stroke width 60 and brush size 80;
            // the path branch repeats these settings.
            brushController.setMode(1);
            brushController.setActive(true);
            brushController.setColor(getResources().getColor(R.color.ic_color_1));
            brushController.setStrokeWidth(60);
            BrushView brushView = (BrushView) brushController.brushDrawingView;
            if (brushView != null) {
                brushView.setBrushSize(80);
            }
            setupListeners();
        } else if (extras != null && extras.getBoolean("demoImages",false)) {
            String id = extras.getString("demo_images_id");
            // This branch neither configures the brush nor calls setupListeners itself.
            new EditorTask(this, 14).execute(id);
        } else {
            String image_path = getIntent().getStringExtra("SELECTED_PHOTOS");
            inputBitmap = BitmapDecoder.decodeFromPath(this, image_path);
            sourceBitmap = inputBitmap;
            editorView.setImageSource(inputBitmap);
            brushController.setMode(1);
            brushController.setActive(true);
            brushController.setColor(getResources().getColor(R.color.ic_color_1));
            brushController.setStrokeWidth(60);
            BrushView brushView = (BrushView) brushController.brushDrawingView;
            if (brushView != null) {
                brushView.setBrushSize(80);
            }
            setupListeners();
        }

        // The exit dialog cannot be cancelled, so only its three buttons close it. It sits at the
        // bottom, sized to its content, over a transparent window background.
        exitDialog = new Dialog(this, R.style.note_dialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(Color.TRANSPARENT, exitDialog.getWindow());
        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wlp);
        exitDialog.setContentView(R.layout.dialog_exit);

        ImageView close = exitDialog.findViewById(R.id.closeExitDialog);
        TextView continueButton = exitDialog.findViewById(R.id.continueWork);
        TextView discardButton = exitDialog.findViewById(R.id.discardWork);
        TextView save_title = exitDialog.findViewById(R.id.top_title);
        save_title.setVisibility(View.GONE);

        // One listener class serves all three buttons, with codes 0, 1 and 2 for close, continue
        // and discard.
        close.setOnClickListener(new RemoveObjectsDismissListener(this, 0));
        continueButton.setOnClickListener(new RemoveObjectsDismissListener(this, 1));
        discardButton.setOnClickListener(new RemoveObjectsDismissListener(this, 2));
    }

    /**
     * Both callers run this only after an image has been set on the editor view.
     */
    public final void setupListeners() {
        undoView.setOnClickListener(new RemoveObjectsUpdateListener(this));
        redoView.setOnClickListener(new RemoveObjectsUndoListener(this));

        View backButton = findViewById(R.id.backRemoveImage);
        backButton.setOnClickListener(new RemoveObjectsBackListener(this));

        View backFatherButton = findViewById(R.id.backR);
        backFatherButton.setOnClickListener(new RemoveObjectsCloseListener(this));

        View manualPreviewButton = findViewById(R.id.doneRemoveIcom);
        manualPreviewButton.setOnClickListener(new RemoveObjectsResultClickListener(this));

        editorView.getBrushDrawingView().setBrushViewChangeListener(new ViewCallbacks(this, 0));

        maskToggleView.setOnTouchListener(new TouchHandler(this, 8));
        applyButton.setOnClickListener(new RemoveObjectsClickListener(this));
        brushSizeBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 11));
        editorView.postDelayed(new ScreenRunnable(this, 28), 300);
    }

    public final void requestRemoval() {
        // Switches to the processing state first: the editing panel and mask toggle are hidden,
        // the animation is shown, and the apply button gives way to cancel.
        processingView.setVisibility(View.VISIBLE);

        editLayout.setVisibility(View.INVISIBLE);

        loadingAnimation.setVisibility(View.VISIBLE);

        maskToggleView.setVisibility(View.GONE);

        editorView.postDelayed(new ScreenRunnable(this, 28), 300);

        applyButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.INVISIBLE);
        loadingAnimation.setVisibility(View.VISIBLE);

        // Build a white-on-black mask of the brush strokes at the image's size.
        Bitmap current = editorView.getCurrentBitmap();
        // Starts from a transparent bitmap the size of the editor's current image, so only stroke
        // pixels end up non-transparent.
        Bitmap maskSource = Bitmap.createBitmap(current.getWidth(), current.getHeight(), current.getConfig());
        maskSource.eraseColor(Color.TRANSPARENT);

        int targetWidth = current.getWidth();
        int targetHeight = current.getHeight();

        Bitmap maskFromDraw = editorView.getBrushDrawingView().drawOnBitmap(maskSource);

        // drawOnBitmap's result is scaled back to the target size. If it returned 540×720 for a
        // 1080×1440 image, both ratios are 2; if it kept the size, both are 1.
        float widthRatio = (float) targetWidth / maskFromDraw.getWidth();
        float heightRatio = (float) targetHeight / maskFromDraw.getHeight();

        Matrix matrix = new Matrix();
        matrix.postScale(widthRatio, heightRatio);

        Bitmap scaledMaskFromDraw = Bitmap.createBitmap(maskFromDraw, 0, 0, maskFromDraw.getWidth(), maskFromDraw.getHeight(), matrix, true);

        Paint paint = new Paint();
        // SRC_IN with white keeps each pixel's alpha but makes its colour white, so strokes of any
        // colour turn white and unpainted pixels stay transparent.
        paint.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN));

        final Bitmap scaledMaskBitmap = Bitmap.createBitmap(scaledMaskFromDraw.getWidth(), scaledMaskFromDraw.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaledMaskBitmap);
        canvas.drawBitmap(scaledMaskFromDraw, 0, 0, paint);

        Bitmap strokeMask = Bitmap.createBitmap(scaledMaskBitmap.getWidth(), scaledMaskBitmap.getHeight(), scaledMaskBitmap.getConfig());
        // Drawing that over a black fill gives the final mask: white where the user painted, black
        // everywhere else.
        strokeMask.eraseColor(Color.BLACK);
        new Canvas(strokeMask).drawBitmap(scaledMaskBitmap, 0, 0, null);

        // The encoded image is inputBitmap, which after a successful removal is the previous
        // result.
        String imageString = AppUtils.bitmapToBase64(inputBitmap);

        String maskString = AppUtils.bitmapToBase64(strokeMask);
        MixedHolder service = removeService;
        JSONObject body = new JSONObject();
        new JSONObject();
        try {
            body.put("input_image", imageString);
            body.put("mask_image", maskString);
        } catch (JSONException e) {
        }
        String payload = body.toString();
        Request request = new JsonBodyRequest(AppConfig.removeObjectsApiUrl, new ResponseListener(service, this, 25), new ErrorListener(this, 19), payload, 7);
        // A 60 s timeout, no retries and a backoff multiplier of 1, so a slow or failed call
        // reaches the error listener once.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
        // The tag lets pending removal requests be cancelled together through the queue.
        request.setTag("SDApiRequest");
        ((RequestQueue) service.primary).add(request);
    }

    @Override
    public final void onTextChanged(String result) {
        // Ignored once the activity is finishing or destroyed, since the reply can arrive after
        // the user has left.
        if (!isDestroyed() && !isFinishing()) {
            // A null result, or the literal text "null", counts as a failure.
            if (result != null && !result.equals("null")) {
                hasResult = true;
                byte[] imageData = Base64.decode(result, Base64.DEFAULT);
                Bitmap resultBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                // Strokes are cleared and the decoded image becomes both inputBitmap and the
                // editor source, so the next removal works on this result; the brush is then
                // re-armed with the starting colour and width.
                brushController.clear();
                brushController.setActive(false);
                maskToggleView.setVisibility(View.VISIBLE);
                inputBitmap = resultBitmap;
                editorView.setImageSource(inputBitmap);
                brushController.setMode(1);
                brushController.setColor(getResources().getColor(R.color.ic_color_1));
                brushController.setStrokeWidth(60);
                brushController.setActive(true);
                loadingAnimation.setVisibility(View.GONE);

                applyButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                processingView.setVisibility(View.GONE);
                editLayout.setVisibility(View.VISIBLE);
                if (!PremiumManager.isSubscribed()) {
                    // Free users spend one generation here. The toast appears only when this call
                    // took the limit from positive to zero or below: 1 to 0 shows it, 0 to 0 does
                    // not.
                    int beforeLimit = TaggedHolder.getFreeGenerationLimit(this);
                    TaggedHolder.consumeFreeGeneration(this);
                    int afterLimit = TaggedHolder.getFreeGenerationLimit(this);
                    if (beforeLimit > 0 && afterLimit <= 0) {
                        Toast.makeText(this, "Daily Free Limit Used Up.", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                // On failure, strokes are cleared so the user repaints, the error layout is shown
                // and the edit panel comes back.
                Toast.makeText(this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
                brushController.clear();
                loadingAnimation.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                processingView.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
                cancelButton.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Brush-change callbacks are accepted but not acted on here.
     */
    @Override
    public final void onAddViewListener(int step) {

    }

    @Override
    public final void onRemoveViewListener(int eraseCount) {

    }

    @Override
    public final void onStartViewChangeListener() {

    }

    @Override
    public final void onRemoveViewTypeListener(int progress) {

    }

    @Override
    public final void onIndexChanged(int index) {

        // Error path that makes the same screen changes as the failure branch of onTextChanged.
        Toast.makeText(this, "Something went wrong. Please try again later", Toast.LENGTH_SHORT).show();
        brushController.clear();
        loadingAnimation.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        processingView.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onStopViewChangeListener() {

    }
}
