/*
 * Loading and building happen in two steps. The photos are decoded on a single background thread.
 * The result is then posted to the main thread, which picks a layout for the photo count and adds
 * a square CollageView as wide as the screen. Only after that are the layout list, colour swatches
 * and seek bars wired to it. Until that main-thread step runs, canvasView, collageView and
 * collageRenderer are null, so every control that touches them checks first. Save renders the
 * canvas in CollageTask before any file work starts.
 */
package com.caltetix.photo.editor.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.editor.tools.AppUtils;
import app.editor.ui.ResourceAdapter2;
import app.imaging.BitmapDecoder;
import app.listeners.BaseActivity;
import app.listeners.CollageBackListener;
import app.listeners.CollageClickListener;
import app.listeners.CollageRenderer;
import q4.CollageLayout;
import q4.GridLayout;

/**
 * The scrapbook collage screen (CollageGalleryActivity opens it for two or more photos in
 * scrapbook mode): the photos go into the cells of a q4 layout, chosen from the layout list; seek
 * bars set spacing, margin and corner radius, a colour list sets the background, and save writes
 * the collage as a JPEG and opens the share screen with its "path".
 */
public class CollageActivity extends BaseActivity {
    /** Extra layouts (codes "collage_N") read by CollageLayout for selectors of 10 and more. */
    public static String layoutJson = "[]";

    /**
     * Filled only by onImagesLoaded; it holds at least one bitmap and no nulls, because
     * loadBitmaps drops failed decodes.
     */
    public Bitmap[] bitmaps;
    public boolean scrapBook;
    public View loadingView;
    public Dialog exitDialog;
    public boolean exitDialogShown;
    public RelativeLayout collageContainer;
    public CollageLayout collageLayout;
    /**
     * canvasView, collageView and collageRenderer all point at the same CollageView once loading
     * is done.
     */
    public CollageView canvasView;
    public CollageView collageView;
    public CollageRenderer collageRenderer;
    public ResourceAdapter2 resourceAdapter;
    /**
     * canvasWidth and canvasSize are both the screen width, so the canvas is square; a
     * 1080-pixel-wide screen gives 1080 x 1080.
     */
    public int canvasWidth;
    public int canvasSize;
    /**
     * One thread, so decodes never run in parallel; onDestroy shuts it down.
     */
    private final ExecutorService loader = Executors.newSingleThreadExecutor();

    public CollageActivity() {
        super(0);
    }

    /** The collage canvas: the renderer plus the background colour paint and layout choice. */
    public final class CollageView extends CollageRenderer {
        public Paint paint;
        public final CollageActivity owner;

        public CollageView(CollageActivity owner, int width, int height) {
            super(owner, owner, width, height);
            this.owner = owner;
        }

        /** Picks layout option i of the current photo count (wrapping round the options). */
        public void setCollageSize(int i) {
            // With no cells the modulo below would divide by zero, so the call does nothing.
            if (collageLayout == null || collageLayout.cells == null || collageLayout.cells.isEmpty()) {
                return;
            }
            int n = collageLayout.cells.size();
            // The double modulo keeps negative indexes in range. With n = 3, i = 4 picks option 1
            // and i = -1 gives ((-1 % 3) + 3) % 3 = 2.
            setLayout(collageLayout.cells.get(((i % n) + n) % n));
        }

        @Override
        public void drawCollage(Canvas canvas) {
            // Without a paint no background rectangle is drawn; canvasHeight is the renderer's own
            // field.
            if (paint != null) {
                canvas.drawRect(0, 0, canvasWidth, canvasHeight, paint);
            }
            super.drawCollage(canvas);
        }
    }

    /** Renders the collage and writes it as a JPEG, then opens the share screen. */
    public final class CollageTask extends AsyncTask<Void, Void, String> {
        private Bitmap rendered;

        @Override
        protected void onPreExecute() {
            loadingView.setVisibility(View.VISIBLE);
            // Rendering reads the view, so it runs here on the main thread before doInBackground.
            // A missing canvas leaves rendered null.
            rendered = canvasView == null ? null : canvasView.renderBitmap();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Null here, or from a failed write, reaches onPostExecute as the failure toast with
            // no share screen.
            if (rendered == null) {
                return null;
            }
            try {
                // The millisecond timestamp keeps names apart between saves.
                File file = AppUtils.saveBitmapAsJpeg(CollageActivity.this, rendered, "collage_" + System.currentTimeMillis(), "Collage");
                return file.getAbsolutePath();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String path) {
            loadingView.setVisibility(View.GONE);
            if (path == null) {
                Toast.makeText(CollageActivity.this, R.string.collage_load_failed, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(CollageActivity.this, R.string.collage_saved, Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(CollageActivity.this, ShareActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage);
        loadingView = findViewById(R.id.collage_loading);
        collageContainer = findViewById(R.id.collage_container);
        findViewById(R.id.image_view_exit).setOnClickListener(new CollageBackListener(this));
        findViewById(R.id.imageViewSaveFinal).setOnClickListener(new CollageExecuteClickListener(this));
        canvasWidth = getResources().getDisplayMetrics().widthPixels;
        canvasSize = canvasWidth;
        // A missing extras bundle becomes an empty one, so loadBitmaps falls back to its defaults
        // rather than failing on null.
        Bundle extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        loadingView.setVisibility(View.VISIBLE);
        Handler main = new Handler(Looper.getMainLooper());
        // Decoding stays off the main thread. The Handler on the main looper brings the array
        // back, because onImagesLoaded changes views.
        loader.execute(() -> {
            Bitmap[] loaded = loadBitmaps(this, extras);
            main.post(() -> onImagesLoaded(loaded));
        });
    }

    /**
     * Decodes the photos of "photo_id_list" (or the one "selected_image_path"); the ones that fail
     * are left out, so the result holds no nulls.
     */
    static Bitmap[] loadBitmaps(Context context, Bundle extras) {
        boolean scrap = extras.getBoolean("is_scrap_book", false);
        long[] ids = extras.getLongArray("photo_id_list");
        int[] orientations = extras.getIntArray("photo_orientation_list");
        java.util.ArrayList<Bitmap> out = new java.util.ArrayList<>();
        if (ids != null) {
            // The sample size is computed for at least three photos, so one or two ids decode as
            // calculateSampleSize(3) does; more photos pass their own count.
            int size = BitmapDecoder.calculateSampleSize(Math.max(3, ids.length));
            for (int i = 0; i < ids.length; i++) {
                // A missing or short orientation array means orientation 0 for the photos it
                // doesn't cover.
                int orientation = orientations != null && i < orientations.length ? orientations[i] : 0;
                Bitmap b = BitmapDecoder.decodeById(context, ids[i], orientation, size, scrap);
                if (b != null) {
                    out.add(b);
                }
            }
        } else {
            String path = extras.getString("selected_image_path");
            if (path != null) {
                // Only read when there is no id list; a single path is sized as for three photos.
                Bitmap b = BitmapDecoder.decodeFile(BitmapDecoder.calculateSampleSize(3), path, scrap);
                if (b != null) {
                    out.add(b);
                }
            }
        }
        return out.toArray(new Bitmap[0]);
    }

    private void onImagesLoaded(Bitmap[] loaded) {
        loadingView.setVisibility(View.GONE);
        // Read from the same "is_scrap_book" extra that loadBitmaps used for decoding.
        scrapBook = getIntent().getBooleanExtra("is_scrap_book", false);
        // If no photo could be decoded, the screen shows a toast and closes.
        if (loaded.length == 0) {
            Toast.makeText(this, R.string.collage_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        bitmaps = loaded;
        // The count is capped at the number of resourceIds rows so that resourceIds[count - 1]
        // below stays in range; every loaded bitmap is still handed to setBitmaps.
        int count = Math.min(bitmaps.length, CollageLayout.resourceIds.length);
        collageLayout = CollageLayout.createLayout(count, canvasWidth, canvasSize, false);
        // A null or empty q4 layout falls back to a plain grid for the same count, so
        // setCollageSize(0) has cells to pick from.
        if (collageLayout == null || collageLayout.cells == null || collageLayout.cells.isEmpty()) {
            collageLayout = GridLayout.forPhotos(canvasWidth, canvasSize, count);
        }
        canvasView = new CollageView(this, canvasWidth, canvasSize);
        collageView = canvasView;
        collageRenderer = canvasView;
        canvasView.setBitmaps(bitmaps);
        canvasView.setBackgroundColor(Color.WHITE);
        // The first layout option is shown until the user picks one from the list.
        canvasView.setCollageSize(0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(canvasWidth, canvasSize);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        collageContainer.addView(canvasView, params);

        RecyclerView layouts = findViewById(R.id.collage_recycler);
        layouts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The thumbnail row comes from the count: two photos use resourceIds[1].
        resourceAdapter = new ResourceAdapter2(CollageLayout.resourceIds[count - 1], new CollageSizeChangeListener(this),
                Color.TRANSPARENT, Color.parseColor("#FF4081"), false, true);
        layouts.setAdapter(resourceAdapter);

        RecyclerView colors = findViewById(R.id.collage_color_recycler);
        colors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        colors.setAdapter(new ColorAdapter(new CollageColorChangeListener(this)));

        bindSeekBar(R.id.view_0831, progress -> collageRenderer.applySpacing(progress));
        // Margin and corner radius are set together; each seek bar passes the renderer's current
        // value of the other one.
        bindSeekBar(R.id.view_082f, progress -> collageRenderer.applyMargin(progress, collageRenderer.cornerRadius));
        bindSeekBar(R.id.view_0832, progress -> collageRenderer.applyCornerRadius(collageRenderer.margin, progress));
    }

    private interface Progress {
        void set(int progress);
    }

    private void bindSeekBar(int id, Progress progress) {
        SeekBar bar = findViewById(id);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int value, boolean fromUser) {
                // Seek bar events that arrive before loading has finished are ignored, because the
                // renderer is still null.
                if (collageRenderer != null) {
                    progress.set(value);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    /** Background colour swatches. */
    private static final class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Eight fixed swatches; getItemCount follows the array length.
         */
        private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.parseColor("#F44336"),
                Color.parseColor("#FFEB3B"), Color.parseColor("#4CAF50"), Color.parseColor("#2196F3"),
                Color.parseColor("#9C27B0"), Color.parseColor("#FF9800")};
        private final ResourceAdapter2.SelectionListener listener;

        ColorAdapter(ResourceAdapter2.SelectionListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return COLORS.length;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new View(parent.getContext());
            // A 48 dp square; at density 2.75 that is 132 pixels.
            int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int color = COLORS[position];
            holder.itemView.setBackgroundColor(color);
            // The listener receives the colour value itself, not the swatch position.
            holder.itemView.setOnClickListener(v -> listener.onItemSelected(color));
        }
    }

    @Override
    public void onBackPressed() {
        // Built on the first back press and reused afterwards, so the buttons and their listeners
        // are made only once.
        if (exitDialog == null) {
            exitDialog = new Dialog(this);
            LinearLayout box = new LinearLayout(this);
            box.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(this);
            title.setText(R.string.collage_exit_title);
            box.addView(title);
            Button keep = new Button(this);
            keep.setText(R.string.collage_exit_keep);
            // Kind 0 is bound to the keep button, kind 1 to the discard button.
            keep.setOnClickListener(new CollageClickListener(this, 0));
            box.addView(keep);
            Button discard = new Button(this);
            discard.setText(R.string.collage_exit_discard);
            discard.setOnClickListener(new CollageClickListener(this, 1));
            box.addView(discard);
            exitDialog.setContentView(box);
        }
        exitDialog.show();
        // Set every time the dialog is shown; nothing on this screen resets it.
        exitDialogShown = true;
    }

    @Override
    protected void onDestroy() {
        // shutdownNow interrupts a decode that is still running.
        loader.shutdownNow();
        super.onDestroy();
    }
}
