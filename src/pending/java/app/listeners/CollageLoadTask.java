/*
 * Loads or prepares images off the UI thread for three collage screens, chosen by taskType. For
 * the collage and template screens the background step fills the activity's bitmaps and cells
 * arrays and sets imageCount. onPostExecute then builds the collage view, tool layout and
 * animations, or closes the screen with a toast when no image loaded. For the maker screen the
 * background step scales and blurs a chosen background drawable, and onPostExecute installs it as
 * the crop view background.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateImageCollageModel;

import java.util.ArrayList;

import app.adapters.BackgroundOption;
import app.editor.tools.AppUtils;
import q4.CollageLayout;
import app.imaging.BitmapDecoder;
import imaging.CollageCell;

public final class CollageLoadTask extends AsyncTask {
    // 0: loads the images of a CollageActivity, 1: blurs the background of a CollageMakerActivity,
    // any other value: loads the images of a TemplateCollageActivity
    public final int taskType;
    /**
     * Owner screen; every use casts it to the activity class that the current taskType expects, so
     * a mismatched pair throws ClassCastException.
     */
    public final BaseActivity host;
    /**
     * For the blur task this is the BackgroundOption from the first constructor; for the loading
     * types it becomes the first Bundle passed to execute.
     */
    public Object payload;
    /**
     * For the blur task it is a count passed in and later copied into the maker's collage state;
     * for the loading types it is the number of images actually loaded, with 0 meaning failure.
     */
    public int imageCount;

    /**
     * Builds a blur task; taskType is always 1 here.
     */
    public CollageLoadTask(CollageMakerActivity host, BackgroundOption option, int cols) {
        taskType = 1;
        this.host = host;
        this.payload = option;
        imageCount = cols;
    }

    /**
     * Builds a task of any type; payload stays null and imageCount 0 until doInBackground sets
     * them.
     */
    public CollageLoadTask(BaseActivity host, int type) {
        this.host = host;
        this.taskType = type;
    }

    /**
     * Runs on a worker thread and writes its results into the host's fields, which onPostExecute
     * reads afterwards on the UI thread.
     */
    @Override
    public final Object doInBackground(Object[] params) {
        switch(this.taskType) {
            case 0:
                Bundle[] inputBundles = (Bundle[])params;
                this.payload = inputBundles[0];
                // Params must hold at least two Bundles, because index 1 is read here.
                Bundle initialRequest = inputBundles[1];
                boolean isScrapMode = ((Bundle)this.payload).getBoolean("is_scrap_book", false);
                CollageActivity host = (CollageActivity)this.host;
                host.scrapBook = isScrapMode;
                long[] imageIds = ((Bundle)this.payload).getLongArray("photo_id_list");
                // The orientation array is indexed alongside the ids, so it must be at least as
                // long as the id list.
                int[] orientations = ((Bundle)this.payload).getIntArray("photo_orientation_list");
                this.imageCount = 0;
                if (imageIds != null) {
                    this.imageCount = imageIds.length;
                    host.bitmaps = new Bitmap[imageCount];
                    // The value passed on is never below 3: two images give 3, five images give 5.
                    int loadWidth = imageCount >= 3 ? imageCount : 3;
                    int sampling = BitmapDecoder.calculateSampleSize(loadWidth);
                    int failures = 0;

                    for(int i = 0; i < imageCount; ++i) {
                        Bitmap bitmap = BitmapDecoder.decodeById(host, imageIds[i], orientations[i], sampling, host.scrapBook);
                        if (bitmap != null) {
                            host.bitmaps[i] = bitmap;
                        } else {
                            // A failed decode leaves a null slot and is counted, so the array can
                            // be compacted below.
                            ++failures;
                        }
                    }

                    // Compacts the array in order: with four ids and the third failing,
                    // validBitmaps holds slots 0, 1 and 3 and imageCount becomes 3, so
                    // bitmaps.length equals imageCount afterwards.
                    if (failures > 0) {
                        int validCount = imageCount - failures;
                        Bitmap[] validBitmaps = new Bitmap[validCount];
                        int idx = 0;

                        for(int i = 0; i < imageCount; ++i) {
                            if (host.bitmaps[i] != null) {
                                validBitmaps[idx++] = host.bitmaps[i];
                            }
                        }

                        imageCount = validCount;
                        host.bitmaps = validBitmaps;
                    }
                } else {
                    // Without an id list a single path is tried; if neither is present, imageCount
                    // stays 0 and bitmaps is left as it was.
                    String pathUri = ((Bundle)this.payload).getString("selected_image_path");
                    if (pathUri != null) {
                        this.imageCount = 1;
                        host.bitmaps = new Bitmap[this.imageCount];
                        host.bitmaps[0] = BitmapDecoder.decodeFile(BitmapDecoder.calculateSampleSize(3), pathUri, host.scrapBook);
                        if (host.bitmaps[0] == null) {
                            // The array keeps its one null slot, but imageCount 0 makes
                            // onPostExecute take the failure branch.
                            this.imageCount = 0;
                        }
                    }
                }

                // One empty cell per loaded image; zero images give an empty array.
                host.cells = new CollageCell[this.imageCount];

                for(int i = 0; i < host.cells.length; ++i) {
                    host.cells[i] = new CollageCell();
                }

                // Nothing is returned for the loading types; the results live in the host's
                // fields.
                return null;
            case 1:
                Void[] voids = (Void[])params;
                BackgroundOption option = (BackgroundOption)this.payload;
                // The option's drawable must be a BitmapDrawable, or this cast throws
                // ClassCastException.
                Bitmap original = ((BitmapDrawable)option.drawable).getBitmap();
                CollageMakerActivity parent = (CollageMakerActivity)this.host;
                // sourceBitmap briefly holds the original and is then replaced by the scaled copy,
                // while originalBitmap keeps the unscaled one.
                parent.sourceBitmap = original;
                Bitmap scaled = parent.scaleBitmap(original, parent.cropView.getAspectRatio());
                parent.originalBitmap = ((BitmapDrawable)option.drawable).getBitmap();
                parent.sourceBitmap = scaled;
                // Seek bar progress maps linearly to the blur radius: progress 100 gives 5.0,
                // progress 0 gives 0.
                float radius = (float)parent.seekBar.getProgress() * 0.05F;
                // The blurred bitmap becomes the result passed to onPostExecute.
                return AppUtils.blurWithStrength(scaled, radius);
            default:
                Bundle[] inputsA = (Bundle[])params;
                this.payload = inputsA[0];
                Bundle initialRequestA = inputsA[1];
                boolean isScrapModeA = ((Bundle)this.payload).getBoolean("is_scrap_book", false);
                TemplateCollageActivity frame = (TemplateCollageActivity)this.host;
                frame.scrapBook = isScrapModeA;
                long[] imageIdsA = ((Bundle)this.payload).getLongArray("photo_id_list");
                int[] orientationsA = ((Bundle)this.payload).getIntArray("photo_orientation_list");
                this.imageCount = 0;
                // The id list only decides the branch here; the bitmaps themselves come from the
                // template's image models, and imageCount starts as the size of that model list.
                if (imageIdsA != null) {
                    ArrayList sources = frame.templateImages;
                    this.imageCount = sources.size();
                    frame.bitmaps = new Bitmap[sources.size()];
                    int targetWidth = this.imageCount >= 3 ? this.imageCount : 3;
                    int requestedDensity = BitmapDecoder.calculateSampleSize(targetWidth);
                    int droppedCount = 0;

                    for(int i = 0; i < this.imageCount; ++i) {
                        Bitmap loaded = ((TemplateImageCollageModel)sources.get(i)).getBitmap();
                        if (loaded != null) {
                            frame.bitmaps[i] = loaded;
                        } else {
                            ++droppedCount;
                        }
                    }

                    // Null bitmaps are squeezed out in order, the same way as for the collage
                    // screen, leaving imageCount equal to bitmaps.length.
                    if (droppedCount > 0) {
                        int completeCount = this.imageCount - droppedCount;
                        Bitmap[] compact = new Bitmap[completeCount];
                        int writePos = 0;

                        for(int i = 0; i < this.imageCount; ++i) {
                            if (frame.bitmaps[i] != null) {
                                compact[writePos++] = frame.bitmaps[i];
                            }
                        }

                        this.imageCount = completeCount;
                        frame.bitmaps = compact;
                    }
                } else {
                    // Single-path fallback with the same failure rule: a null decode sets
                    // imageCount to 0.
                    String pathA = ((Bundle)this.payload).getString("selected_image_path");
                    if (pathA != null) {
                        this.imageCount = 1;
                        frame.bitmaps = new Bitmap[this.imageCount];
                        frame.bitmaps[0] = BitmapDecoder.decodeFile(BitmapDecoder.calculateSampleSize(3), pathA, frame.scrapBook);
                        if (frame.bitmaps[0] == null) {
                            this.imageCount = 0;
                        }
                    }
                }

                frame.cells = new CollageCell[this.imageCount];

                for(int i = 0; i < frame.cells.length; ++i) {
                    frame.cells[i] = new CollageCell();
                }

                return null;
        }
    }

    /**
     * Runs on the UI thread before the background step; the matching step in onPostExecute hides
     * each indicator again, except that the template screen keeps its dialog when keepProgress is
     * set.
     */
    @Override
    public final void onPreExecute() {
        switch(this.taskType) {
            case 0:
                ((CollageActivity)this.host).loadingView.setVisibility(View.VISIBLE);
                break;
            // The maker's bottom bar stays hidden until the blurred background is installed.
            case 1:
                ((CollageMakerActivity)this.host).progressDialog.show();
                ((CollageMakerActivity)this.host).bottomBar.setVisibility(View.INVISIBLE);
                break;
            default:
                ((TemplateCollageActivity)this.host).progressDialog.show();
        }

    }

    /**
     * Runs on the UI thread after doInBackground; result is null for the loading types and the
     * blurred bitmap for taskType 1.
     */
    @Override
    public final void onPostExecute(Object result) {
        switch(this.taskType) {
            case 0:
                Void collageResult = (Void)result;
                CollageActivity collage = (CollageActivity)this.host;

                // Any exception while hiding the loading view is ignored, so setup can continue.
                try {
                    collage.loadingView.setVisibility(View.GONE);
                } catch (Exception e) {
                }

                // When imageCount is positive, bitmaps.length equals it, so the lookup below picks
                // the layout resources for that many images; for example, three images use
                // resourceIds[2].
                if (this.imageCount > 0) {
                    int[] newResources = CollageLayout.resourceIds[collage.bitmaps.length - 1];
                    // Compares array references, not contents, so the adapter is refreshed only
                    // when a different array is chosen.
                    if (newResources != collage.resourceAdapter.resources) {
                        collage.resourceAdapter.resources = CollageLayout.resourceIds[collage.bitmaps.length - 1];
                        collage.resourceAdapter.notifyDataSetChanged();
                        Log.e("CreateCollageActivity", "change premium icons");
                    }

                    if (collage.scrapBook) {
                        collage.borderBitmap = BitmapFactory.decodeResource(collage.getResources(), R.drawable.scrap_border_single);
                        collage.cornerBitmap = BitmapFactory.decodeResource(collage.getResources(), R.drawable.scrap_corner);
                    }

                    if (collage.scrapBook) {
                        // The square_border resource must be a nine-patch, or the cast throws
                        // ClassCastException.
                        collage.ninePatchDrawable = (NinePatchDrawable)collage.getDrawable(R.drawable.square_border);
                        Log.e("CreateCollageActivity", "ndp width " + collage.ninePatchDrawable.getMinimumHeight());
                    }

                    ConstraintLayout appBar = (ConstraintLayout)collage.findViewById(R.id.app_bar_layout);
                    collage.collageContainer = (RelativeLayout)collage.findViewById(R.id.collage_container);
                    // Both -1 values mean MATCH_PARENT.
                    android.widget.RelativeLayout.LayoutParams centerParams = new android.widget.RelativeLayout.LayoutParams(-1, -1);
                    // Shrinks the stored size to 80% on each run, so 1000 becomes 800; the
                    // renderer is built with the shrunk value.
                    collage.canvasSize = (int)(0.8F * (float)collage.canvasSize);
                    collage.renderer = new CollageRenderer(collage, collage, collage.canvasWidth, collage.canvasSize);
                    // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the renderer sits centred in
                    // the container.
                    centerParams.addRule(13);
                    collage.collageContainer.addView(collage.renderer, centerParams);
                    collage.renderer.setBackgroundColor(collage.getResources().getColor(R.color.colorAccent));
                    // Uses the flipper field as it stands before it is looked up again below, so
                    // it must already be set.
                    collage.flipper.bringToFront();
                    collage.slideInAnim = AnimationUtils.loadAnimation(collage, R.anim.slide_in_from_right);
                    collage.slideOutAnim = AnimationUtils.loadAnimation(collage, R.anim.slide_out_from_right);
                    collage.fadeInAnim = AnimationUtils.loadAnimation(collage, R.anim.fade_in);
                    collage.fadeOutAnim = AnimationUtils.loadAnimation(collage, R.anim.fade_out);
                    if (this.imageCount == 1) {
                        collage.applySingleImage();
                    }

                    // Scrapbook mode swaps the standard shape, pattern and border tools for the
                    // scrapbook border tool.
                    if (collage.scrapBook) {
                        collage.findViewById(R.id.open_shapes).setVisibility(View.GONE);
                        collage.findViewById(R.id.open_patterns).setVisibility(View.GONE);
                        collage.findViewById(R.id.open_patterns_scrap).setVisibility(View.GONE);
                        collage.findViewById(R.id.open_border).setVisibility(View.GONE);
                        collage.findViewById(R.id.editor_border).setVisibility(View.GONE);
                        collage.findViewById(R.id.editor_border_scrap).setVisibility(View.VISIBLE);
                    }

                    // The bringToFront calls run in this order so the overlay view ends up above
                    // the flipper, lists and tool container.
                    collage.flipper = (ViewFlipper)collage.findViewById(R.id.main_flipper);
                    collage.flipper.bringToFront();
                    collage.findViewById(R.id.editor_main_list_holder).bringToFront();
                    collage.findViewById(R.id.editor_border_add_options).bringToFront();
                    collage.toolContainer = (ViewGroup)collage.findViewById(R.id.editor_tools_container);
                    collage.toolContainer.bringToFront();
                    collage.overlayView = collage.findViewById(R.id.overlay_view);
                    collage.overlayView.bringToFront();
                    collage.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    Toast errorToast = Toast.makeText(collage, "Couldn't load images!", Toast.LENGTH_SHORT);
                    // Gravity 17 is Gravity.CENTER; the default offsets are halved.
                    errorToast.setGravity(17, errorToast.getXOffset() / 2, errorToast.getYOffset() / 2);
                    errorToast.show();
                    // Closes the screen when no image could be loaded.
                    collage.finish();
                }
                break;
            case 1:
                Bitmap blurred = (Bitmap)result;
                CollageMakerActivity maker = (CollageMakerActivity)this.host;
                maker.progressDialog.dismiss();
                // Passes the count given to the constructor on to the maker's collage state.
                maker.collageState.imageCount = this.imageCount;
                maker.cropView.setBackground(new BitmapDrawable(maker.getResources(), blurred));
                // Restores the bottom bar hidden in onPreExecute.
                maker.bottomBar.setVisibility(View.VISIBLE);
                break;
            default:
                Void templateResult = (Void)result;
                TemplateCollageActivity template = (TemplateCollageActivity)this.host;

                try {
                    // The dialog stays up when keepProgress is set, and errors while dismissing it
                    // are ignored.
                    if (!template.keepProgress) {
                        template.progressDialog.dismiss();
                    }
                } catch (Exception e) {
                }

                if (this.imageCount > 0) {
                    int[] templateResources = CollageLayout.resourceIds[template.bitmaps.length - 1];
                    if (templateResources != template.resourceAdapter.resources) {
                        template.resourceAdapter.resources = CollageLayout.resourceIds[template.bitmaps.length - 1];
                        template.resourceAdapter.notifyDataSetChanged();
                        Log.e("CreateCollageActivity", "change premium icons");
                    }

                    if (template.scrapBook) {
                        template.borderBitmap = BitmapFactory.decodeResource(template.getResources(), R.drawable.scrap_border_single);
                        template.cornerBitmap = BitmapFactory.decodeResource(template.getResources(), R.drawable.scrap_corner);
                    }

                    if (template.scrapBook) {
                        template.ninePatchDrawable = (NinePatchDrawable)template.getDrawable(R.drawable.square_border);
                        Log.e("CreateCollageActivity", "ndp width " + template.ninePatchDrawable.getMinimumHeight());
                    }

                    template.collageContainer = (RelativeLayout)template.findViewById(R.id.collage_content);
                    RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(template.canvasWidth, template.canvasHeight);
                    template.collageContainer.setLayoutParams(containerParams);
                    RelativeLayout appBarLayout = (RelativeLayout)template.findViewById(R.id.app_bar_layout);
                    // sourceBitmap must already be set on the template screen, or this throws
                    // NullPointerException.
                    int sourceHeight = template.sourceBitmap.getHeight();
                    int sourceWidth = template.sourceBitmap.getWidth();
                    // Height over width, so a 1200 by 800 bitmap gives 1.5; rounding an int height
                    // changes nothing.
                    template.aspectRatio = (float)Math.round(sourceHeight) / (float)sourceWidth;
                    template.renderer = new CollageRenderer(template, template, template.canvasWidth, template.canvasHeight);
                    // The renderer is added first and the preview image second, so the preview is
                    // drawn on top of it.
                    template.collageContainer.addView(template.renderer);
                    template.previewImage = new ImageView(template);
                    template.previewImage.setImageBitmap(template.sourceBitmap);
                    android.widget.RelativeLayout.LayoutParams previewParams = new android.widget.RelativeLayout.LayoutParams(template.canvasWidth, template.canvasHeight);
                    template.previewImage.setLayoutParams(previewParams);
                    template.previewImage.setAdjustViewBounds(true);
                    template.collageContainer.addView(template.previewImage);
                    // The runnable is queued on the UI thread and runs after this method returns,
                    // once the preview is attached.
                    template.previewImage.post(new ItemDetailRunnable(this, 0));
                    template.collageContainer.setBackgroundColor(template.getResources().getColor(R.color.templateColor));
                    template.renderer.setBackgroundColor(template.getResources().getColor(R.color.templateColor));
                    template.flipper.bringToFront();
                    template.slideInAnim = AnimationUtils.loadAnimation(template, R.anim.slide_in_from_right);
                    template.slideOutAnim = AnimationUtils.loadAnimation(template, R.anim.slide_out_from_right);
                    template.fadeInAnim = AnimationUtils.loadAnimation(template, R.anim.fade_in);
                    template.fadeOutAnim = AnimationUtils.loadAnimation(template, R.anim.fade_out);
                    // A single image hides the filter and sticker labels and the scrapbook tools,
                    // and shows the filter list instead.
                    if (this.imageCount == 1) {
                        template.findViewById(R.id.tvFilter).setVisibility(View.GONE);
                        template.findViewById(R.id.tvSticker).setVisibility(View.GONE);
                        template.findViewById(R.id.llFilter).setVisibility(View.VISIBLE);
                        template.findViewById(R.id.editor_border_scrap).setVisibility(View.GONE);
                        template.findViewById(R.id.open_patterns_scrap).setVisibility(View.GONE);
                        if (!template.scrapBook) {
                            // Outside scrapbook mode the renderer starts at intensity 45, and the
                            // progress bar, when present, is set to match.
                            template.renderer.setIntensity(template.renderer.defaultIntensity, 45);
                            if (template.progressBar != null) {
                                template.progressBar.setProgress(45);
                            }
                        }

                        template.renderer.setMode(template.renderer.defaultMode);

                        if (!template.scrapBook) {
                            // Outside scrapbook mode, panel 2 is opened straight away.
                            template.openPanel(2);
                        }
                    }

                    // Same ordering as the collage screen: the overlay is brought to the front
                    // last and then hidden.
                    template.flipper = (ViewFlipper)template.findViewById(R.id.main_flipper);
                    template.flipper.bringToFront();
                    template.findViewById(R.id.editor_main_list_holder).bringToFront();
                    template.findViewById(R.id.editor_border_add_options).bringToFront();
                    template.toolContainer = (ViewGroup)template.findViewById(R.id.editor_tools_container);
                    template.toolContainer.bringToFront();
                    template.overlayView = template.findViewById(R.id.overlay_view);
                    template.overlayView.bringToFront();
                    template.overlayView.setVisibility(View.INVISIBLE);
                } else {
                    Toast templateToast = Toast.makeText(template, "Couldn't load images!", Toast.LENGTH_SHORT);
                    templateToast.setGravity(17, templateToast.getXOffset() / 2, templateToast.getYOffset() / 2);
                    templateToast.show();
                    // With no loaded image, the template screen closes after the toast.
                    template.finish();
                }
        }

    }
}
