package app.listeners;

import android.graphics.Bitmap;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import app.ads3.AdHelper;

import java.util.ArrayList;

/**
 * Gathers decoded bitmaps until expectedCount arrive, then fills the collage adapter.
 */
public final class BitmapCollector {

    public final CollageMakerActivity activity;
    public final ArrayList bitmaps;
    public final int expectedCount;
    /** The photo's place in the picked order: decodes finish in any order, the collage keeps the picked one. */
    public int position;

    public BitmapCollector(CollageMakerActivity activity,
                           ArrayList outputList,
                           int numberOfImages) {
        this.activity = activity;
        this.bitmaps = outputList;
        this.expectedCount = numberOfImages;
    }

    /**
     * Called once per decoded bitmap. The collector removes itself from pendingCollectors after
     * every call, not only after the last one.
     */
    public final void addBitmap(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // Decide orientation
        boolean isLandscape = width > height;

        // Scale down so that the shorter side is at most 1920 px
        int shortSide = Math.min(height, width);

        Bitmap resizedBitmap = bitmap;

        // 4000x3000 landscape scales by 1920/3000 = 0.64 to 2560x1920. 3000x4000 portrait scales
        // by width to 1920x2560. Squares use the width.
        if (1920 < shortSide) {
            // Calculate scale factor depending on orientation
            float scaleFactor = 1920.0F / (isLandscape ? height : width);

            // Truncation can leave a side one pixel under the target.
            int newWidth = (int) (width * scaleFactor);
            int newHeight = (int) (height * scaleFactor);

            // Scale the bitmap
            resizedBitmap = AdHelper.scaleBitmap(bitmap, newWidth, newHeight);
        }

        // Add processed bitmap to list
        bitmaps.set(position, resizedBitmap);

        // Check if reached expected number of images
        if (!bitmaps.contains(null)) {

            activity.puzzleLayout.getSlotCount();

            // With fewer images than cells, the bitmaps are cycled: 2 bitmaps and 5 cells give
            // 0,1,0,1,0.
            if (activity.imagePaths.size() < activity.puzzleLayout.getSlotCount()) {
                // Fill insufficient cells by repeating images
                for (int i = 0; i < activity.puzzleLayout.getSlotCount(); i++) {
                    Bitmap b = (Bitmap) bitmaps.get(i % bitmaps.size());
                    activity.puzzleView.addBitmap(b);
                }
            } else {
                // Set adapter normally
                activity.puzzleView.addPieces(bitmaps);
            }
        }

        // Remove collector from pending tasks
        activity.pendingItems.remove(this);
    }
}
