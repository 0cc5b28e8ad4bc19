package app.bodytools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.utils.ScaleImage;
import com.caltetix.photo.editor.utils.StartPointSeekBar;

import java.util.ArrayList;

/**
 * What the Body screen's tools share (for the openers of ToolClickListener3): the views
 * they bind, the baked state that the slider works from, and the buttons. Apply bakes the slider
 * and hands the result to the screen (BodyActivity.commitStep); cancel leaves the image as it was;
 * the save button bakes the slider into the image and the delete button takes the last bake back.
 */
public abstract class BodyTool implements View.OnClickListener {
    public BodyActivity activity;
    public ScaleImage scaleImage;
    public Bitmap sourceBitmap;
    public Bitmap workBitmap;
    public Canvas canvas;
    public ArrayList<Bitmap> history;
    public ImageView deleteButton;
    public ImageView saveButton;
    public ConstraintLayout container;
    public LinearLayout sliderContainer;
    public StartPointSeekBar seekBar;
    /** The image as last baked; render draws workBitmap from it. */
    public Bitmap base;

    /** Redraws workBitmap from base for the slider value. */
    public abstract void render(double value);

    /** The slider moved. */
    public void onValueChange(double value) {
        if (workBitmap == null) {
            return;
        }
        if (base == null) {
            base = workBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        render(value);
        scaleImage.invalidate();
    }

    /** Makes the slider's change part of the image and puts the slider back to its start. */
    public void bake() {
        if (base != null && seekBar.getProgress() != 0.0d) {
            history.add(base);
            base = workBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
        seekBar.setProgress(0.0d);
        baked();
    }

    /** After a bake or an undo; the tools that track a region move it here. */
    protected void baked() {
    }

    /** The bitmap the screen gets on apply. */
    protected Bitmap result() {
        return workBitmap;
    }

    /** The bitmap shown while compare is held. */
    public Bitmap compareBitmap() {
        return sourceBitmap;
    }

    /** Removes the views the tool put over the image. */
    protected abstract void removeOverlay();

    public void compare(boolean down) {
        scaleImage.setImageBitmap(down ? compareBitmap() : workBitmap);
    }

    @Override
    public void onClick(View view) {
        if (view == activity.applyButton) {
            bake();
            close(result());
        } else if (view == activity.cancelButton) {
            close(null);
        } else if (view == saveButton) {
            bake();
        } else if (view == deleteButton) {
            // Delete drops the slider's change, or with none the last bake.
            if (seekBar.getProgress() == 0.0d && !history.isEmpty()) {
                base = history.remove(history.size() - 1);
            }
            if (base != null) {
                restore(base);
            }
            seekBar.setProgress(0.0d);
            baked();
        }
    }

    /** Copies bitmap into workBitmap (same size) and redraws. */
    protected void restore(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        workBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        scaleImage.invalidate();
    }

    /** Binds the screen's tool panel, for the tools whose openers don't (refine, enhance). */
    protected void bindPanel(int title) {
        deleteButton = activity.findViewById(R.id.deleteButton);
        saveButton = activity.findViewById(R.id.saveButton);
        container = activity.findViewById(R.id.container_5);
        sliderContainer = activity.findViewById(R.id.sliderContainer);
        seekBar = activity.findViewById(R.id.seekBar);
        ((TextView) activity.findViewById(R.id.view_0684)).setText(title);
        activity.applyButton.setOnClickListener(this);
        activity.cancelButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        activity.undoButton.setOnClickListener(null);
        activity.redoButton.setOnClickListener(null);
        activity.toolsMenu.setVisibility(View.GONE);
        activity.findViewById(R.id.view_0650).setVisibility(View.GONE);
        activity.findViewById(R.id.view_01c5).setVisibility(View.VISIBLE);
    }

    /** Leaves the tool; with a result the screen takes it as its new image. */
    public void close(Bitmap result) {
        removeOverlay();
        sliderContainer.setVisibility(View.GONE);
        seekBar.setOnSeekBarChangeListener(null);
        // Refine and enhance set their own range; the next tool starts from the bar's own.
        seekBar.minValue = -50.0d;
        seekBar.maxValue = 50.0d;
        scaleImage.setOnTouchInterface(null);
        scaleImage.setOnScaleAndMoveInterface(null);
        scaleImage.setPadding(0, 0, 0, 0);
        scaleImage.resetZoom();
        if (result != null) {
            Bitmap before = BodyActivity.currentBitmap;
            BodyActivity.currentBitmap = result;
            activity.commitStep(before);
        }
        scaleImage.setImageBitmap(BodyActivity.currentBitmap);
        activity.closeTool();
    }

    /** ARGB pixels of a bitmap. */
    protected static int[] pixelsOf(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    /** Mix of two colours, t in 0..1. */
    protected static int mix(int a, int b, float t) {
        int r = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xFF, cb = (b >>> shift) & 0xFF;
            r |= (Math.round(ca + (cb - ca) * t) & 0xFF) << shift;
        }
        return r;
    }
}
