package com.caltetix.photo.editor.activities;

import app.imaging.BitmapDecoder;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import app.adapters.LayerEntry;
import app.adapters.ToolMenuAdapter;
import app.editor.tools.AppUtils;
import app.listeners.BaseActivity;
import app.listeners.BodyImageLoadTask;
import app.tools.ToolType;

import com.caltetix.photo.editor.utils.ScaleImage;

/**
 * Body reshape tool. ToolRouter ("BODY")
 * hands the picked bitmap in selectedBitmap, the editor (PhotoEditorTask kind 10) in sourceBitmap.
 * The bitmap is written to imagePath and loaded back by BodyImageLoadTask, which sizes and rotates
 * it into currentBitmap and keeps a preview copy; BodyImageSaveTask then binds the views. The tool
 * menu (height, waist, hips, refine, enhance) opens the tools of ToolClickListener3, which draw into
 * currentBitmap. Done hands currentBitmap on to PhotoEditorActivity through AppUtils.cachedBitmap
 * with MESSAGE "done", as the other tools do.
 */
public class BodyActivity extends BaseActivity implements View.OnClickListener {

    /** Set by ToolRouter before the start. */
    public static Bitmap selectedBitmap;
    /** Set by the editor before the start. */
    public static Bitmap sourceBitmap;
    /** The working image; the body tools edit it in place. */
    public static Bitmap currentBitmap;

    public String imagePath;
    public Bitmap previewBitmap;
    public boolean isLoading = true;
    public boolean serviceEnabled;
    public String openFrom;

    public View rootView;
    public ImageView imageView;
    /** The same view as imageView: the tools zoom it and draw over it. */
    public ScaleImage scaleImage;
    public View progressView;
    public RecyclerView recyclerView;
    public ToolMenuAdapter adapter;
    public LinearLayout toolsMenu;

    /** Close, done, undo and redo: BodyImageSaveTask binds them to this screen once the image is in. */
    public View firstButton, secondButton, thirdButton, fourthButton;
    public View undoButton, redoButton, applyButton, cancelButton, compareButton;

    /** The tool that is open, set by ToolClickListener3. */
    public Object currentTool;
    /** Compare's own listener, which a tool replaces while it is open. */
    public View.OnTouchListener compareListener;

    private final ArrayList<Bitmap> history = new ArrayList<>();
    private int historyIndex = -1;
    private FirebaseAnalytics analytics;

    public BodyActivity() {
        super(0);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.wrapContext(newBase));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body);
        analytics = FirebaseAnalytics.getInstance(this);
        openFrom = getIntent().getStringExtra("openFrom");
        serviceEnabled = getIntent().getBooleanExtra("booleanServicfeStatus", false);
        // A pick from the gallery picker comes through ToolRouter as a path, as Neon and Drip read it.
        if (getIntent().getStringExtra("SELECTED_PHOTOS") != null)
            selectedBitmap = BitmapDecoder.decode(this, getIntent().getStringExtra("SELECTED_PHOTOS"));

        rootView = findViewById(R.id.body_root);
        imageView = findViewById(R.id.body_image);
        scaleImage = (ScaleImage) imageView;
        progressView = findViewById(R.id.body_progress);
        recyclerView = findViewById(R.id.body_tools);
        toolsMenu = findViewById(R.id.body_tools_menu);
        firstButton = findViewById(R.id.body_close);
        secondButton = findViewById(R.id.body_done);
        thirdButton = findViewById(R.id.body_undo);
        fourthButton = findViewById(R.id.body_redo);
        undoButton = thirdButton;
        redoButton = fourthButton;
        applyButton = findViewById(R.id.body_apply);
        cancelButton = findViewById(R.id.body_cancel);
        compareButton = findViewById(R.id.body_compare);

        adapter = new ToolMenuAdapter();
        adapter.listener = this;
        adapter.selectedIndex = -1;
        adapter.items = new ArrayList<>();
        adapter.items.add(new LayerEntry(R.string.height_label, R.drawable.ic_ic_tool_body, ToolType.HEIGHT));
        adapter.items.add(new LayerEntry(R.string.waist_label, R.drawable.ic_ic_tool_body, ToolType.WAIST));
        adapter.items.add(new LayerEntry(R.string.hips_label, R.drawable.ic_ic_tool_body, ToolType.HIPS));
        adapter.items.add(new LayerEntry(R.string.refine_label, R.drawable.ic_ai_body, ToolType.REFINE));
        adapter.items.add(new LayerEntry(R.string.tool_enhance, R.drawable.ic_tool_enhance, ToolType.ENHANCE));

        // Holding compare shows the image as it came in.
        compareButton.setOnTouchListener(compareListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (previewBitmap == null || currentBitmap == null) {
                    return false;
                }
                int action = event.getActionMasked();
                if (action == MotionEvent.ACTION_DOWN) {
                    imageView.setImageBitmap(history.isEmpty() ? previewBitmap : history.get(0));
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    imageView.setImageBitmap(currentBitmap);
                }
                return true;
            }
        });

        Bitmap input = selectedBitmap != null ? selectedBitmap : sourceBitmap;
        if (input == null) {
            finish();
            return;
        }
        // The loader reads the image from a file, as it does for a camera shot.
        try {
            File file = new File(getCacheDir(), "body_input.jpg");
            FileOutputStream output = new FileOutputStream(file);
            input.compress(Bitmap.CompressFormat.JPEG, 100, output);
            output.close();
            imagePath = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        logScreen("Page - Body");
        new Thread(new BodyImageLoadTask(this, 0)).start();
    }

    /** Logs a screen view. */
    public void logScreen(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("screen_name", name);
        analytics.logEvent("screen_view", bundle);
    }

    /** Logs a tool event. */
    public void logEvent(String name) {
        Bundle bundle = new Bundle();
        bundle.putString("item_name", name);
        analytics.logEvent("body_tool", bundle);
    }

    @Override
    public void onClick(View view) {
        if (isLoading) {
            return;
        }
        if (view == firstButton) {
            // Deletes the numbered tool files, then finishes (BodyImageLoadTask modes 1 and 2).
            isLoading = true;
            new Thread(new BodyImageLoadTask(this, 1)).start();
        } else if (view == secondButton) {
            done();
        } else if (view == thirdButton) {
            if (historyIndex > 0) {
                historyIndex--;
                showHistory();
            }
        } else if (view == fourthButton) {
            if (historyIndex < history.size() - 1) {
                historyIndex++;
                showHistory();
            }
        }
    }

    private void showHistory() {
        currentBitmap = history.get(historyIndex).copy(Bitmap.Config.ARGB_8888, true);
        imageView.setImageBitmap(currentBitmap);
    }

    /**
     * Records the working image after a tool has changed it, so undo and redo can step over it.
     * The first call also records the state before any tool ran.
     */
    public void commitStep(Bitmap before) {
        if (history.isEmpty() && before != null) {
            history.add(before.copy(Bitmap.Config.ARGB_8888, false));
            historyIndex = 0;
        }
        while (history.size() > historyIndex + 1) {
            history.remove(history.size() - 1);
        }
        history.add(currentBitmap.copy(Bitmap.Config.ARGB_8888, false));
        historyIndex = history.size() - 1;
        imageView.setImageBitmap(currentBitmap);
    }

    /** A tool closed: the menu, undo, redo and compare are the screen's again. */
    public void closeTool() {
        currentTool = null;
        toolsMenu.setVisibility(View.VISIBLE);
        findViewById(R.id.view_0650).setVisibility(View.VISIBLE);
        findViewById(R.id.view_01c5).setVisibility(View.GONE);
        undoButton.setOnClickListener(this);
        redoButton.setOnClickListener(this);
        compareButton.setOnTouchListener(compareListener);
        adapter.selectedIndex = -1;
        adapter.notifyDataSetChanged();
    }

    /** Hands the edited image on to the editor. */
    public void done() {
        AppUtils.cachedBitmap = currentBitmap;
        Intent intent = new Intent(this, PhotoEditorActivity.class);
        intent.putExtra("MESSAGE", "done");
        setResult(RESULT_OK, intent);
        if (serviceEnabled) {
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onDestroy() {
        selectedBitmap = null;
        sourceBitmap = null;
        super.onDestroy();
    }
}
