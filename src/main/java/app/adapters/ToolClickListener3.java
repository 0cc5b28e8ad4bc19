/*
 * Opens a body-editing tool when a tool-menu row is tapped: the tapped position becomes the
 * adapter's selection, that entry's ToolType is read, the BodyActivity is flagged as loading, and
 * a branch chosen by the type's ordinal builds the tool. Each branch wires its tool to the
 * activity's current bitmap and ScaleImage and stores it in activity.currentTool. The height, hips
 * and waist branches also take over the shared buttons, seek bar and container, overlay their own
 * handle views and hide the tools menu. The ordinal-40 branch hands its setup to a new thread. The
 * adapter is refreshed last so rows rebind against the new selectedIndex.
 */
package app.adapters;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.utils.ScaleImage;
import com.caltetix.photo.editor.utils.StartPointSeekBar;

import java.util.ArrayList;
import java.util.Arrays;

import actions.ActionRunnable;
import app.bodytools.AdCacheEntry;
import app.bodytools.AsyncShapeTool;
import app.bodytools.HipsTool;
import app.bodytools.ImageCache;
import app.constraint.ConstraintParams;
import app.height.HeightTool;
import app.seekbars.SeekBarHandler;
import editing.EditorActionListener;
import app.tools.ToolType;
import dispatch.TouchHandler;

/**
 * Bound to one CategoryViewHolder2. It reaches the adapter and the activity only through that
 * holder, so the adapter's listener must be a BodyActivity or the cast in onClick throws.
 */
public final class ToolClickListener3 implements View.OnClickListener {
    /**
     * Row whose current layout position decides which tool opens.
     */
    public final CategoryViewHolder2 holder;

    public ToolClickListener3(CategoryViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The selection is written first because the item lookup below reads it back from the
        // adapter. A holder with no position (RecyclerView.NO_POSITION, -1) would make that lookup
        // fail.
        holder.adapter.selectedIndex = holder.getLayoutPosition();
        ToolMenuAdapter adapter = this.holder.adapter;
        BodyActivity activity = (BodyActivity) adapter.listener;
        // The row's entry must be a LayerEntry; its ToolType picks the branch.
        ToolType value = ((LayerEntry) adapter.items.get(adapter.selectedIndex)).value;
        // Set before any branch runs. Only the height, hips and waist setups clear it in this
        // class.
        activity.isLoading = true;
        activity.logEvent("Tool - open");
        // Tools are matched by their position in the enum.
        switch (value.ordinal()) {
            // Builds an AsyncShapeTool with an empty step list and currentIndex -1, which is a
            // position before any step. The progress view is shown and the work runs on a new
            // thread. The Handler is created here, so it is bound to the Looper of the thread
            // handling the click, and work can be posted back to that thread.
            case 40: {
                activity.scaleImage.setVisibility(View.VISIBLE);
                Bitmap bitmap = activity.currentBitmap;
                ScaleImage scaleImage = activity.scaleImage;
                AsyncShapeTool tool = new AsyncShapeTool();
                tool.currentIndex = -1;
                tool.steps = new ArrayList<>();
                tool.bitmap = bitmap;
                tool.activity = activity;
                tool.scaleImage = scaleImage;
                activity.progressView.setVisibility(View.VISIBLE);
                Handler handler = new Handler();
                // The runnable receives both the tool and the handler, so the background work can
                // post back to this thread.
                com.google.android.gms.common.api.internal.KindSwitchRunnable task = new com.google.android.gms.common.api.internal.KindSwitchRunnable(4,
                        tool, handler);
                new Thread(task).start();
                // Assigned immediately, while the background thread may still be running.
                activity.currentTool = tool;
                break;
            }
            // Nothing beyond constructing the tool and storing it happens here; isLoading is left
            // set.
            case 41:
                activity.scaleImage.setVisibility(View.VISIBLE);
                activity.currentTool = new AdCacheEntry(activity.currentBitmap, activity, activity.scaleImage);
                break;
            // Height tool, set up inline. The geometry further down reads the ScaleImage's width
            // and height, which are zero until the view has been laid out.
            case 42: {
                activity.scaleImage.setVisibility(View.VISIBLE);
                Bitmap bitmap = activity.currentBitmap;
                ScaleImage scaleImage = activity.scaleImage;
                HeightTool heightTool = new HeightTool();
                // Density rounded to whole pixels. At 2.75 this gives 3, so lines are 6 px thick
                // and the selection margin is 3 px.
                int density = Math.round(Resources.getSystem().getDisplayMetrics().density);
                heightTool.history = new ArrayList<>();
                SeekBarHandler seekBarHandler = new SeekBarHandler(heightTool, 16);
                heightTool.sourceBitmap = bitmap;
                heightTool.activity = activity;
                heightTool.scaleImage = scaleImage;
                // These views come from the activity layout, and the hips and waist setups look up
                // the same ids, so each tool takes over the same shared controls.
                heightTool.deleteButton = (ImageView) activity.findViewById(R.id.deleteButton);
                heightTool.saveButton = (ImageView) activity.findViewById(R.id.saveButton);
                heightTool.container = (ConstraintLayout) activity.findViewById(R.id.container_5);
                heightTool.sliderContainer = (LinearLayout) activity.findViewById(R.id.sliderContainer);
                heightTool.seekBar = (StartPointSeekBar) activity.findViewById(R.id.seekBar);
                ((ImageView) activity.findViewById(R.id.view_034d)).setImageResource(R.drawable.ic_tool_click_listener3);
                ((ImageView) activity.findViewById(R.id.view_034e)).setImageResource(R.drawable.ic_tool_click_listener3_2);
                // The working bitmap is 10% taller than the source, padded evenly above and below.
                int paddedHeight = Math.round(heightTool.sourceBitmap.getHeight() * 1.1F);
                // Source height 1000 gives paddedHeight 1100 and padding 50. Source height 1005
                // gives round(1105.5) = 1106, and 101 / 2 = 50, so the odd pixel ends up in the
                // bottom band.
                heightTool.verticalPadding = (paddedHeight - heightTool.sourceBitmap.getHeight()) / 2;
                // Transparent wrapper sized to its content; everything inside is positioned
                // relative to the selection view.
                ConstraintParams frameParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
                (heightTool.selectionFrame = new ConstraintLayout(activity)).setLayoutParams(frameParams);
                heightTool.selectionFrame.setBackgroundColor(Color.TRANSPARENT);
                heightTool.selectionFrame.setId(R.id.selectionFrame);
                View topLine = new FrameLayout(activity);
                topLine.setId(R.id.topLine);
                topLine.setBackgroundColor(Color.WHITE);
                // Neither bottomLine nor bottomHandle gets an id, because no other view's
                // constraints refer to them.
                View bottomLine = new FrameLayout(activity);
                bottomLine.setBackgroundColor(Color.WHITE);
                (heightTool.selectionView = new ImageView(activity)).setImageResource(R.drawable.ic_selection_view);
                heightTool.selectionView.setId(R.id.selectionView);
                // INVISIBLE, not GONE, so the selection view still takes up its size and the lines
                // and handles constrained to it keep their places.
                heightTool.selectionView.setVisibility(View.INVISIBLE);
                ImageView topHandle = new ImageView(activity);
                topHandle.setImageResource(R.drawable.ic_top_handle);
                topHandle.setId(R.id.topHandle);
                ImageView bottomHandle = new ImageView(activity);
                // The bottom handle reuses the top handle's drawable.
                bottomHandle.setImageResource(R.drawable.ic_top_handle);
                // Children draw in the order they are added, so the selection view lies under the
                // lines and the handles sit on top.
                heightTool.selectionFrame.addView(heightTool.selectionView);
                heightTool.selectionFrame.addView(topLine);
                heightTool.selectionFrame.addView(bottomLine);
                heightTool.selectionFrame.addView(topHandle);
                heightTool.selectionFrame.addView(bottomHandle);
                int lineHeight = density * 2;
                // The top line runs from the frame's left edge to the selection's right edge. It
                // is vertically centred on the top handle because its top and bottom are tied to
                // the handle's.
                ConstraintParams topLineParams = new ConstraintParams(ConstraintParams.MATCH_CONSTRAINT, lineHeight);
                topLineParams.leftToLeft = 0;
                topLineParams.topToTop = topHandle.getId();
                topLineParams.rightToRight = heightTool.selectionView.getId();
                topLineParams.bottomToBottom = topHandle.getId();
                topLine.setLayoutParams(topLineParams);
                // The selection view hangs from the top line, pushed down by one dp-rounded pixel
                // unit.
                ConstraintParams selectionParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
                selectionParams.leftToLeft = 0;
                selectionParams.topToTop = topLine.getId();
                selectionParams.topMargin = density;
                heightTool.selectionView.setLayoutParams(selectionParams);
                // Tying both the top and the bottom of this line to the selection's bottom edge
                // centres it on that edge.
                ConstraintParams bottomLineParams = new ConstraintParams(ConstraintParams.MATCH_CONSTRAINT, lineHeight);
                bottomLineParams.leftToLeft = 0;
                bottomLineParams.topToBottom = heightTool.selectionView.getId();
                bottomLineParams.bottomToBottom = heightTool.selectionView.getId();
                bottomLineParams.rightToRight = heightTool.selectionView.getId();
                bottomLine.setLayoutParams(bottomLineParams);
                // Left-to-right and right-to-right on the same edge centre the handle on the
                // selection's right edge, at the top of the frame.
                ConstraintParams topHandleParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
                topHandleParams.topToTop = 0;
                topHandleParams.rightToRight = heightTool.selectionView.getId();
                topHandleParams.leftToRight = heightTool.selectionView.getId();
                topHandle.setLayoutParams(topHandleParams);
                // Same centring trick on both axes places this handle over the selection's
                // bottom-right corner.
                ConstraintParams bottomHandleParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
                bottomHandleParams.topToBottom = heightTool.selectionView.getId();
                bottomHandleParams.bottomToBottom = heightTool.selectionView.getId();
                bottomHandleParams.rightToRight = heightTool.selectionView.getId();
                bottomHandleParams.leftToRight = heightTool.selectionView.getId();
                bottomHandle.setLayoutParams(bottomHandleParams);
                // Half the handle drawable's size. It is used as view padding and to offset the
                // frame so a handle's centre marks an edge.
                heightTool.handleHalfHeight = topHandle.getDrawable().getIntrinsicHeight() / 2;
                heightTool.handleHalfWidth = topHandle.getDrawable().getIntrinsicWidth() / 2;
                // Index 1 puts the frame just above the container's first child in drawing order.
                heightTool.container.addView(heightTool.selectionFrame, 1);
                LinearLayout stripLayout = heightTool.stripLayout = new LinearLayout(activity);
                // The strip column is exactly as tall as the ScaleImage.
                int viewHeight = scaleImage.getHeight();
                stripLayout.setLayoutParams(new ConstraintParams(ConstraintParams.MATCH_CONSTRAINT, viewHeight));
                // The layout is vertical, so the three strips
                // stack top to bottom.
                heightTool.stripLayout.setGravity(Gravity.CENTER_VERTICAL);
                heightTool.stripLayout.setOrientation(LinearLayout.VERTICAL);
                // The three strips share one params object, so any later change to its fields
                // affects all of them.
                LinearLayout.LayoutParams stripParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                (heightTool.topStrip = new ImageView(activity)).setLayoutParams(stripParams);
                // With full width and wrap-content height, each strip's height follows its
                // bitmap's aspect ratio.
                heightTool.topStrip.setAdjustViewBounds(true);
                (heightTool.middleStrip = new ImageView(activity)).setLayoutParams(stripParams);
                heightTool.middleStrip.setAdjustViewBounds(true);
                (heightTool.bottomStrip = new ImageView(activity)).setLayoutParams(stripParams);
                heightTool.bottomStrip.setAdjustViewBounds(true);
                heightTool.stripLayout.addView(heightTool.topStrip);
                heightTool.stripLayout.addView(heightTool.middleStrip);
                heightTool.stripLayout.addView(heightTool.bottomStrip);
                // Inserting at index 1 again pushes the selection frame to index 2, so the strips
                // draw beneath the frame.
                heightTool.container.addView(heightTool.stripLayout, 1);
                // The strips stay hidden until the tool shows them.
                heightTool.stripLayout.setVisibility(View.INVISIBLE);
                activity.isLoading = false;
                int width = heightTool.sourceBitmap.getWidth();
                Bitmap.Config config = Bitmap.Config.ARGB_8888;
                // A Canvas can only draw into a mutable bitmap. If the created bitmap is not
                // mutable, it is replaced by a mutable copy and the original is recycled.
                if (!(heightTool.workBitmap = Bitmap.createBitmap(width, paddedHeight, config)).isMutable()) {
                    Bitmap mutableCopy = heightTool.workBitmap.copy(config, true);
                    heightTool.workBitmap.recycle();
                    heightTool.workBitmap = mutableCopy;
                }
                Bitmap workBitmap = heightTool.workBitmap;
                (heightTool.canvas = new Canvas(workBitmap)).drawBitmap(heightTool.sourceBitmap, 0.0F,
                        heightTool.verticalPadding, null);
                // Separate mutable snapshot of the padded image, taken before any edit touches
                // workBitmap.
                heightTool.originalBitmap = heightTool.workBitmap.copy(config, true);
                // One tool object handles all four buttons, so its click handler has to tell them
                // apart by view.
                activity.applyButton.setOnClickListener(heightTool);
                activity.cancelButton.setOnClickListener(heightTool);
                heightTool.deleteButton.setOnClickListener(heightTool);
                heightTool.saveButton.setOnClickListener(heightTool);
                activity.compareButton.setOnTouchListener(new TouchHandler(heightTool, 5));
                ((TextView) activity.findViewById(R.id.view_0684)).setText(activity.getResources().getString(R.string.height_label));
                // Slider position and lastProgress both start at zero, so the first change is
                // measured from zero.
                heightTool.seekBar.setProgress(0.0);
                heightTool.lastProgress = 0;
                heightTool.seekBar.setOnSeekBarChangeListener(seekBarHandler);
                heightTool.sliderContainer.setVisibility(View.VISIBLE);
                // This must run before the fit below, because the fit reads the drawable's
                // intrinsic size, which is now the padded bitmap's.
                scaleImage.setImageBitmap(heightTool.workBitmap);
                scaleImage.setOnTouchInterface(heightTool);
                // Undo and redo are detached while this tool is open.
                activity.undoButton.setOnClickListener(null);
                activity.redoButton.setOnClickListener(null);
                // The tool menu is removed and the tool's own controls
                // are shown.
                activity.toolsMenu.setVisibility(View.GONE);
                activity.findViewById(R.id.view_0650).setVisibility(View.GONE);
                activity.findViewById(R.id.view_01c5).setVisibility(View.VISIBLE);
                int handleHalfWidth = heightTool.handleHalfWidth;
                // Side padding of half a handle keeps a handle centred on the image's right edge
                // inside the view.
                scaleImage.setPadding(handleHalfWidth, 0, handleHalfWidth, 0);
                // Fit the image into the padded view and center it.
                int intrinsicWidth = scaleImage.getDrawable().getIntrinsicWidth();
                int intrinsicHeight = scaleImage.getDrawable().getIntrinsicHeight();
                float availableWidth = scaleImage.getWidth() - scaleImage.getPaddingLeft() - scaleImage.getPaddingRight();
                float imageWidth = intrinsicWidth;
                float availableHeight = scaleImage.getHeight() - scaleImage.getPaddingTop() - scaleImage.getPaddingBottom();
                float imageHeight = intrinsicHeight;
                Matrix imageMatrix = scaleImage.getImageMatrix();
                float[] values = scaleImage.matrixValues;
                imageMatrix.getValues(values);
                // Android's Matrix keeps X and Y scale at indices 0 and 4 and translation at 2 and
                // 5. For a 1080×1500 view with 30 px side padding and a 2000×2200 bitmap:
                // min(1020/2000, 1500/2200) = min(0.51, 0.68) = 0.51.
                float fitScale = Math.min(availableWidth / imageWidth, availableHeight / imageHeight);
                values[0] = fitScale;
                values[4] = fitScale;
                values[2] = sg.bigo.ads.a.LayoutMath.centerOffset(fitScale, imageWidth, availableWidth, 2.0F);
                values[5] = sg.bigo.ads.a.LayoutMath.centerOffset(fitScale, imageHeight, availableHeight, 2.0F);
                // The matrix returned by getImageMatrix is changed in place, so invalidate is
                // needed to redraw with it.
                scaleImage.getImageMatrix().setValues(values);
                scaleImage.invalidate();
                scaleImage.savedMatrixValues = null;
                // The bitmap's left edge in view coordinates. Source and work bitmaps share a
                // width, so the selection width equals the image's on-screen width.
                float left = scaleImage.toViewX(0.0F);
                heightTool.selectionView.getLayoutParams().width = (int) (scaleImage.toViewX(heightTool.sourceBitmap.getWidth()) - left);
                float sourceHeight = heightTool.sourceBitmap.getHeight();
                // Height is capped at 300 px. If getCalculatedMinScale returns 0.51 for a 2000-row
                // source, 1020 is cut to 300.
                int selectionViewHeight = Math.min(300, (int) (scaleImage.getCalculatedMinScale() * sourceHeight));
                heightTool.selectionView.getLayoutParams().height = selectionViewHeight;
                // Converts half a handle from view pixels to bitmap pixels: 24 / 0.51 ≈ 47.
                heightTool.handleOffset = (int) (heightTool.handleHalfHeight / scaleImage.getCalculatedMinScale());
                float selectionViewHeightF = selectionViewHeight;
                // Selection top in bitmap rows, centred in the padded bitmap. With 2200 rows and
                // 300 / 0.51 ≈ 588 rows of selection: (2200 - 588) / 2 ≈ 805.
                heightTool.selectionTop = (int) ((heightTool.workBitmap.getHeight()
                        - selectionViewHeightF / scaleImage.getCalculatedMinScale()) / 2.0F);
                heightTool.selectionHeight = (int) (selectionViewHeightF / scaleImage.getCalculatedMinScale());
                float scaleImageHeight = scaleImage.getHeight();
                float workBitmapHeight = heightTool.workBitmap.getHeight();
                // View offset of the image's top at minimum scale: (1500 - 0.51 × 2200) / 2 = 189.
                heightTool.imageTop = (scaleImageHeight - scaleImage.getCalculatedMinScale() * workBitmapHeight) / 2.0F;
                heightTool.selectionFrame.setTranslationX(left);
                View selectionFrame = heightTool.selectionFrame;
                float imageTop = heightTool.imageTop;
                float selectionTop = heightTool.selectionTop;
                // Maps selectionTop to view space and lifts the frame by half a handle, so the top
                // handle's centre, and the top line centred on it, sit on the selection's top
                // edge. With a 24 px half handle: 0.51 × 805 + 189 - 24 ≈ 575.
                selectionFrame.setTranslationY(scaleImage.getCalculatedMinScale() * selectionTop + imageTop
                        - heightTool.handleHalfHeight);
                // The strips get the same left edge and width as the selection.
                heightTool.stripLayout.setTranslationX(left);
                heightTool.stripLayout.getLayoutParams().width = (int) (scaleImage.toViewX(heightTool.sourceBitmap.getWidth()) - left);
                scaleImage.scaled = false;
                Matrix currentMatrix = scaleImage.getImageMatrix();
                float[] currentValues = scaleImage.matrixValues;
                currentMatrix.getValues(currentValues);
                float[] savedValues = scaleImage.savedMatrixValues;
                // Unless saved values exist and match the current matrix, the view switches to
                // FIT_CENTER and redraws.
                if (savedValues == null || !Arrays.equals(savedValues, currentValues)) {
                    scaleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    scaleImage.invalidate();
                }
                activity.logEvent("Height - open");
                // Stored last, after all wiring and geometry are done.
                activity.currentTool = heightTool;
                break;
            }
            case 43:
                activity.scaleImage.setVisibility(View.VISIBLE);
                // Waist and hips follow the same setup pattern and differ in handle art, frame
                // size and layout details.
                openWaistTool(activity, activity.currentBitmap, activity.scaleImage);
                break;
            case 44:
                activity.scaleImage.setVisibility(View.VISIBLE);
                openHipsTool(activity, activity.currentBitmap, activity.scaleImage);
                break;
            default:
                break;
        }
        // Runs for every ordinal, including unmatched ones, so the list rebinds with the new
        // selection.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds the hips tool: a history list, a 9-float buffer (the size of Android's 3×3 Matrix),
     * and a slider from -50 to 50 that starts at its midpoint. A frame of four edge handles, a
     * centre handle and guide lines is centred over the ScaleImage. The tool edits a mutable copy
     * of the source bitmap and receives handle touches, button clicks and the ScaleImage's
     * scale-and-move events.
     */
    private void openHipsTool(final BodyActivity activity, Bitmap bitmap, ScaleImage scaleImage) {
        final HipsTool hipsTool = new HipsTool();
        hipsTool.history = new ArrayList<>();
        hipsTool.matrixValues = new float[9];
        // Becomes the seek bar's change listener below.
        ActionRunnable progressListener = new ActionRunnable(hipsTool, 20);
        hipsTool.sourceBitmap = bitmap;
        hipsTool.activity = activity;
        hipsTool.scaleImage = scaleImage;
        hipsTool.deleteButton = (ImageView) activity.findViewById(R.id.deleteButton);
        hipsTool.saveButton = (ImageView) activity.findViewById(R.id.saveButton);
        hipsTool.container = (ConstraintLayout) activity.findViewById(R.id.container_5);
        hipsTool.sliderContainer = (LinearLayout) activity.findViewById(R.id.sliderContainer);
        StartPointSeekBar startPointSeekBar = (StartPointSeekBar) activity.findViewById(R.id.seekBar);
        hipsTool.seekBar = startPointSeekBar;
        // A symmetric range puts the starting progress of 0 at the middle of the slider.
        startPointSeekBar.minValue = -50.0d;
        startPointSeekBar.maxValue = 50.0d;
        ((ImageView) activity.findViewById(R.id.view_034d)).setImageResource(R.drawable.ic_tool_click_listener3_3);
        ((ImageView) activity.findViewById(R.id.view_034e)).setImageResource(R.drawable.ic_tool_click_listener3_4);
        // Cleared before any views are built, unlike the height setup, which clears it midway.
        activity.isLoading = false;
        hipsTool.frame = new ConstraintLayout(activity);
        (hipsTool.topHandle = new ImageView(activity)).setId(R.id.topHandle_2);
        hipsTool.topHandle.setImageResource(R.drawable.ic_top_handle_2);
        (hipsTool.bottomHandle = new ImageView(activity)).setId(R.id.bottomHandle);
        hipsTool.bottomHandle.setImageResource(R.drawable.ic_bottom_handle);
        (hipsTool.leftHandle = new ImageView(activity)).setId(R.id.leftHandle);
        hipsTool.leftHandle.setImageResource(R.drawable.ic_left_handle);
        (hipsTool.rightHandle = new ImageView(activity)).setId(R.id.rightHandle);
        hipsTool.rightHandle.setImageResource(R.drawable.ic_right_handle);
        (hipsTool.centerHandle = new ImageView(activity)).setId(R.id.centerHandle);
        View centerLine = new FrameLayout(activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.bg_center_line);
        // No id, because no constraint refers to this line.
        View horizontalLine = new FrameLayout(activity);
        horizontalLine.setBackgroundResource(R.drawable.bg_horizontal_line);
        View leftLine = new FrameLayout(activity);
        leftLine.setId(R.id.leftLine);
        leftLine.setBackgroundResource(R.drawable.bg_left_line);
        View rightLine = new FrameLayout(activity);
        rightLine.setId(R.id.rightLine);
        rightLine.setBackgroundResource(R.drawable.bg_right_line);
        int height = hipsTool.topHandle.getDrawable().getIntrinsicHeight();
        // The frame is four handle-heights tall and four left-handle-widths wide. The centre
        // handle takes 1/2.5 of each: a 48 px handle gives a 192 px frame and a centre height of
        // round(76.8) = 77.
        hipsTool.frameHeight = height * 4;
        hipsTool.frameWidth = hipsTool.leftHandle.getDrawable().getIntrinsicWidth() * 4;
        int i = Math.round(hipsTool.frameHeight / 2.5f);
        int round = Math.round(hipsTool.frameWidth / 2.5f);
        ConstraintParams layoutParams = new ConstraintParams(round, i);
        // 0 anchors to the parent.
        int id = 0;
        layoutParams.leftToLeft = id;
        layoutParams.rightToRight = id;
        layoutParams.topToTop = id;
        layoutParams.bottomToBottom = id;
        hipsTool.centerHandle.setLayoutParams(layoutParams);
        ConstraintParams layoutParams2 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams2.leftToLeft = id;
        layoutParams2.rightToRight = id;
        layoutParams2.topToTop = id;
        hipsTool.topHandle.setLayoutParams(layoutParams2);
        ConstraintParams layoutParams3 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams3.leftToLeft = id;
        layoutParams3.rightToRight = id;
        layoutParams3.bottomToBottom = id;
        hipsTool.bottomHandle.setLayoutParams(layoutParams3);
        ConstraintParams layoutParams4 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams4.topToTop = id;
        layoutParams4.bottomToBottom = id;
        // With no horizontal constraint, the left handle sits at the frame's left edge.
        hipsTool.leftHandle.setLayoutParams(layoutParams4);
        ConstraintParams layoutParams5 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams5.rightToRight = id;
        layoutParams5.topToTop = id;
        layoutParams5.bottomToBottom = id;
        hipsTool.rightHandle.setLayoutParams(layoutParams5);
        // A height of 0 is MATCH_CONSTRAINT, so the line stretches between the parent's top and
        // bottom minus half a handle at each end. In a 192 px frame with 48 px handles it is 144
        // px tall.
        ConstraintParams layoutParams6 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, id);
        layoutParams6.leftToLeft = id;
        layoutParams6.rightToRight = id;
        layoutParams6.topToTop = id;
        layoutParams6.bottomToBottom = id;
        layoutParams6.bottomMargin = layoutParams6.topMargin = height / 2;
        centerLine.setLayoutParams(layoutParams6);
        // The side lines copy the centre line's vertical span. The left line has no horizontal
        // constraint, so it stays at the left edge; the right line is pinned to the right edge.
        ConstraintParams leftLineParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT);
        leftLineParams.topToTop = centerLine.getId();
        leftLineParams.bottomToBottom = centerLine.getId();
        leftLine.setLayoutParams(leftLineParams);
        ConstraintParams rightLineParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT);
        rightLineParams.topToTop = centerLine.getId();
        rightLineParams.bottomToBottom = centerLine.getId();
        rightLineParams.rightToRight = 0;
        rightLine.setLayoutParams(rightLineParams);
        ConstraintParams horizontalLineParams = new ConstraintParams(ConstraintParams.MATCH_CONSTRAINT, ConstraintParams.WRAP_CONTENT);
        horizontalLineParams.topToTop = 0;
        horizontalLineParams.bottomToBottom = 0;
        horizontalLineParams.leftToLeft = 0;
        horizontalLineParams.rightToRight = 0;
        horizontalLine.setLayoutParams(horizontalLineParams);
        // Lines are added first so the handles draw over them. The centre handle, added last,
        // draws on top and is first in line for touches where views overlap.
        hipsTool.frame.addView(leftLine);
        hipsTool.frame.addView(rightLine);
        hipsTool.frame.addView(centerLine);
        hipsTool.frame.addView(horizontalLine);
        hipsTool.frame.addView(hipsTool.topHandle);
        hipsTool.frame.addView(hipsTool.rightHandle);
        hipsTool.frame.addView(hipsTool.bottomHandle);
        hipsTool.frame.addView(hipsTool.leftHandle);
        hipsTool.frame.addView(hipsTool.centerHandle);
        ViewGroup.MarginLayoutParams layoutParams7 = new ConstraintParams(hipsTool.frameWidth, hipsTool.frameHeight);
        hipsTool.frame.setLayoutParams(layoutParams7);
        // Index 1 places the frame just above the container's first child.
        hipsTool.container.addView(hipsTool.frame, 1);
        hipsTool.viewWidth = hipsTool.scaleImage.getWidth();
        hipsTool.viewHeight = hipsTool.scaleImage.getHeight();
        // Centres the frame over the ScaleImage: a 1080 px wide view and a 160 px frame give an X
        // offset of 460.
        hipsTool.frame.setTranslationX((hipsTool.viewWidth - layoutParams7.width) / 2.0F);
        hipsTool.frame.setTranslationY((hipsTool.viewHeight - layoutParams7.height) / 2.0F);
        // All five handles share the tool as touch listener, so it must tell them apart by view.
        hipsTool.topHandle.setOnTouchListener(hipsTool);
        hipsTool.bottomHandle.setOnTouchListener(hipsTool);
        hipsTool.leftHandle.setOnTouchListener(hipsTool);
        hipsTool.rightHandle.setOnTouchListener(hipsTool);
        hipsTool.centerHandle.setOnTouchListener(hipsTool);
        // The tool edits this mutable ARGB_8888 copy through the canvas, leaving sourceBitmap
        // unchanged.
        hipsTool.workBitmap = hipsTool.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        hipsTool.canvas = new Canvas(hipsTool.workBitmap);
        activity.applyButton.setOnClickListener(hipsTool);
        activity.cancelButton.setOnClickListener(hipsTool);
        hipsTool.deleteButton.setOnClickListener(hipsTool);
        hipsTool.saveButton.setOnClickListener(hipsTool);
        activity.compareButton.setOnTouchListener(new TouchHandler(hipsTool, 2));
        ((TextView) activity.findViewById(R.id.view_0684)).setText(activity.getResources().getString(R.string.hips_label));
        // Reset to the midpoint before the new listener is attached.
        hipsTool.seekBar.setProgress(0.0d);
        hipsTool.seekBar.setOnSeekBarChangeListener(progressListener);
        hipsTool.sliderContainer.setVisibility(View.VISIBLE);
        hipsTool.scaleImage.setImageBitmap(hipsTool.workBitmap);
        // Hips and waist register for scale-and-move events, while the height tool uses the touch
        // interface.
        hipsTool.scaleImage.setOnScaleAndMoveInterface(hipsTool);
        activity.undoButton.setOnClickListener(null);
        activity.redoButton.setOnClickListener(null);
        activity.toolsMenu.setVisibility(View.GONE);
        activity.findViewById(R.id.view_0650).setVisibility(View.GONE);
        activity.findViewById(R.id.view_01c5).setVisibility(View.VISIBLE);
        activity.logEvent("Hips - open");
        activity.currentTool = hipsTool;
    }

    /**
     * Builds the waist tool the same way as the hips tool, with these differences: the frame is
     * three left-handle-widths wide, the centre handle has a drawable and wraps it, and there is
     * no horizontal line. The side handles are placed on the side lines instead of at the frame
     * edges, and the slider events go to an EditorActionListener.
     */
    private void openWaistTool(final BodyActivity activity, Bitmap bitmap, ScaleImage scaleImage) {
        final ImageCache waistTool = new ImageCache();
        waistTool.history = new ArrayList<>();
        waistTool.matrixValues = new float[9];
        EditorActionListener sliderListener = new EditorActionListener(waistTool, 20);

        waistTool.sourceBitmap = bitmap;
        waistTool.activity = activity;
        waistTool.scaleImage = scaleImage;
        waistTool.saveButton = (ImageView) activity.findViewById(R.id.saveButton);
        waistTool.deleteButton = (ImageView) activity.findViewById(R.id.deleteButton);
        waistTool.container = (ConstraintLayout) activity.findViewById(R.id.container_5);
        waistTool.sliderContainer = (LinearLayout) activity.findViewById(R.id.sliderContainer);
        StartPointSeekBar seekBar = (StartPointSeekBar) activity.findViewById(R.id.seekBar);
        waistTool.seekBar = seekBar;
        seekBar.minValue = -50.0d;
        seekBar.maxValue = 50.0d;
        ((ImageView) activity.findViewById(R.id.view_034d)).setImageResource(R.drawable.ic_tool_click_listener3_5);
        ((ImageView) activity.findViewById(R.id.view_034e)).setImageResource(R.drawable.ic_tool_click_listener3_6);

        activity.isLoading = false;
        waistTool.frame = new ConstraintLayout(activity);
        (waistTool.topHandle = new ImageView(activity)).setId(R.id.topHandle_2);
        waistTool.topHandle.setImageResource(R.drawable.ic_top_handle_2);
        (waistTool.bottomHandle = new ImageView(activity)).setId(R.id.bottomHandle);
        waistTool.bottomHandle.setImageResource(R.drawable.ic_bottom_handle);
        (waistTool.leftHandle = new ImageView(activity)).setId(R.id.leftHandle);
        waistTool.leftHandle.setImageResource(R.drawable.ic_left_handle_2);
        (waistTool.rightHandle = new ImageView(activity)).setId(R.id.rightHandle);
        waistTool.rightHandle.setImageResource(R.drawable.ic_right_handle_2);
        (waistTool.centerHandle = new ImageView(activity)).setId(R.id.centerHandle);
        waistTool.centerHandle.setImageResource(R.drawable.ic_center_handle);
        View centerLine = new FrameLayout(activity);
        centerLine.setId(R.id.centerLine);
        centerLine.setBackgroundResource(R.drawable.bg_center_line);
        View leftLine = new FrameLayout(activity);
        leftLine.setId(R.id.leftLine);
        leftLine.setBackgroundResource(R.drawable.bg_left_line_2);
        View rightLine = new FrameLayout(activity);
        rightLine.setId(R.id.rightLine);
        rightLine.setBackgroundResource(R.drawable.bg_right_line_2);

        // The frame height is four times this handle height, and half of it is the centre line's
        // top and bottom margin.
        int rounded = waistTool.topHandle.getDrawable().getIntrinsicHeight();
        waistTool.frameHeight = rounded * 4;
        // Three widths instead of the hips tool's four, so the waist frame is narrower for the
        // same handle art.
        waistTool.frameWidth = waistTool.leftHandle.getDrawable().getIntrinsicWidth() * 3;

        // 0 anchors to the parent.
        ConstraintParams layoutParams3 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams3.leftToLeft = 0;
        layoutParams3.rightToRight = 0;
        layoutParams3.topToTop = 0;
        layoutParams3.bottomToBottom = 0;
        // Wraps its drawable and is centred in the frame on both axes.
        waistTool.centerHandle.setLayoutParams(layoutParams3);

        ConstraintParams layoutParams4 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams4.leftToLeft = 0;
        layoutParams4.rightToRight = 0;
        layoutParams4.topToTop = 0;
        waistTool.topHandle.setLayoutParams(layoutParams4);

        ConstraintParams layoutParams5 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        layoutParams5.leftToLeft = 0;
        layoutParams5.rightToRight = 0;
        layoutParams5.bottomToBottom = 0;
        waistTool.bottomHandle.setLayoutParams(layoutParams5);

        ConstraintParams layoutParams6 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        // Centres the left handle on the left line's right edge, at the centre line's vertical
        // middle.
        layoutParams6.leftToRight = leftLine.getId();
        layoutParams6.rightToRight = leftLine.getId();
        layoutParams6.topToTop = centerLine.getId();
        layoutParams6.bottomToBottom = centerLine.getId();
        waistTool.leftHandle.setLayoutParams(layoutParams6);

        ConstraintParams layoutParams7 = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.WRAP_CONTENT);
        // Centres the right handle on the right line's left edge. The line ids can be referenced
        // before the lines are added, because ConstraintLayout resolves ids among its children at
        // layout time.
        layoutParams7.leftToLeft = rightLine.getId();
        layoutParams7.rightToLeft = rightLine.getId();
        layoutParams7.topToTop = centerLine.getId();
        layoutParams7.bottomToBottom = centerLine.getId();
        waistTool.rightHandle.setLayoutParams(layoutParams7);

        // Width wraps the background; height stretches between the parent's top and bottom minus
        // half a handle at each end.
        ConstraintParams centerLineParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT);
        centerLineParams.leftToLeft = 0;
        centerLineParams.rightToRight = 0;
        centerLineParams.topToTop = 0;
        centerLineParams.bottomToBottom = 0;
        centerLineParams.bottomMargin = centerLineParams.topMargin = rounded / 2;
        centerLine.setLayoutParams(centerLineParams);

        ConstraintParams leftLineParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT);
        leftLineParams.topToTop = centerLine.getId();
        leftLineParams.bottomToBottom = centerLine.getId();
        leftLine.setLayoutParams(leftLineParams);

        ConstraintParams rightLineParams = new ConstraintParams(ConstraintParams.WRAP_CONTENT, ConstraintParams.MATCH_CONSTRAINT);
        rightLineParams.topToTop = centerLine.getId();
        rightLineParams.bottomToBottom = centerLine.getId();
        rightLineParams.rightToRight = 0;
        rightLine.setLayoutParams(rightLineParams);

        // Lines first so the handles draw over them; the centre handle is last and sits on top.
        waistTool.frame.addView(leftLine);
        waistTool.frame.addView(rightLine);
        waistTool.frame.addView(centerLine);
        waistTool.frame.addView(waistTool.topHandle);
        waistTool.frame.addView(waistTool.rightHandle);
        waistTool.frame.addView(waistTool.bottomHandle);
        waistTool.frame.addView(waistTool.leftHandle);
        waistTool.frame.addView(waistTool.centerHandle);
        ViewGroup.MarginLayoutParams layoutParams8 = new ConstraintParams(waistTool.frameWidth, waistTool.frameHeight);
        waistTool.frame.setLayoutParams(layoutParams8);
        // Index 1 places the frame just above the container's first child.
        waistTool.container.addView(waistTool.frame, 1);
        waistTool.viewWidth = waistTool.scaleImage.getWidth();
        waistTool.viewHeight = waistTool.scaleImage.getHeight();
        // Centred over the ScaleImage; its width and height must already be measured for this to
        // land in the middle.
        waistTool.frame.setTranslationX((waistTool.viewWidth - layoutParams8.width) / 2.0F);
        waistTool.frame.setTranslationY((waistTool.viewHeight - layoutParams8.height) / 2.0F);
        waistTool.topHandle.setOnTouchListener(waistTool);
        waistTool.bottomHandle.setOnTouchListener(waistTool);
        waistTool.leftHandle.setOnTouchListener(waistTool);
        waistTool.rightHandle.setOnTouchListener(waistTool);
        waistTool.centerHandle.setOnTouchListener(waistTool);

        // Mutable working copy; the source bitmap is left unchanged.
        waistTool.workBitmap = waistTool.sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        waistTool.canvas = new Canvas(waistTool.workBitmap);
        activity.applyButton.setOnClickListener(waistTool);
        activity.cancelButton.setOnClickListener(waistTool);
        waistTool.deleteButton.setOnClickListener(waistTool);
        waistTool.saveButton.setOnClickListener(waistTool);
        // Same compare-button wiring as the other tools, with its own kind value.
        activity.compareButton.setOnTouchListener(new TouchHandler(waistTool, 4));
        ((TextView) activity.findViewById(R.id.view_0684)).setText(activity.getResources().getString(R.string.waist_label));
        // The slider returns to its midpoint before this tool's listener is attached.
        waistTool.seekBar.setProgress(0.0d);
        waistTool.seekBar.setOnSeekBarChangeListener(sliderListener);
        waistTool.sliderContainer.setVisibility(View.VISIBLE);
        waistTool.scaleImage.setImageBitmap(waistTool.workBitmap);
        waistTool.scaleImage.setOnScaleAndMoveInterface(waistTool);

        // Undo and redo are detached, and the tools menu is swapped for the tool's controls.
        activity.undoButton.setOnClickListener(null);
        activity.redoButton.setOnClickListener(null);
        activity.toolsMenu.setVisibility(View.GONE);
        activity.findViewById(R.id.view_0650).setVisibility(View.GONE);
        activity.findViewById(R.id.view_01c5).setVisibility(View.VISIBLE);
        activity.logEvent("Waist - open");
        // Stored last, after all wiring is done.
        activity.currentTool = waistTool;
    }
}
