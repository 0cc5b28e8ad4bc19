/*
 * Runs one of three jobs on the collage screen, chosen by the mode number given to the
 * constructor. Mode 0 starts loading the chosen images as bitmaps for the puzzle slots, each
 * through its own BitmapCollector, all sharing one result list. Mode 1 slides every tool panel
 * down and hides the text, blur and piece tools panels. Any other mode sets the panels' alpha back
 * to fully opaque. Every mode works on the activity's views, so it has to run on the main thread.
 */
package app.listeners;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;


import java.util.ArrayList;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class CollageMakerRunnable implements Runnable {
    public final CollageMakerActivity activity;
    public final int mode;
    public CollageMakerRunnable(CollageMakerActivity collageMakerActivity, int i) {
        this.mode = i;
        this.activity = collageMakerActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = new ArrayList<>();
                // Only as many images as the layout has slots are loaded: with 5 paths and a
                // 3-slot layout, min is 3 and paths 3 and 4 are skipped; with 2 paths, min is 2.
                int min = this.activity.imagePaths.size() > this.activity.puzzleLayout.getSlotCount() ? this.activity.puzzleLayout.getSlotCount() : this.activity.imagePaths.size();
                // The shared list starts with one null entry for each image to be loaded, before
                // any load begins.
                for (int slot = 0; slot < min; slot++) arrayList.add(null);
                for (int imageSize = 0; imageSize < min; imageSize++) {
                    // Each image gets a new collector that shares the list and the expected count
                    // min and is tagged with that image's index.
                    final BitmapCollector bitmapCollector = new BitmapCollector(this.activity, arrayList, min);
                    bitmapCollector.position = imageSize;
                    // Picasso's inlined load (see src/pending/java/app/listeners/CollageMakerRunnable.library.java):
                    // the same request through Glide, delivered to the collector.
                    String path = "file:///" + ((String) this.activity.imagePaths.get(imageSize));
                    // Each bitmap is asked for at no more than screenWidth by screenWidth pixels,
                    // fitted inside that square without cropping, and decoded preferring RGB_565,
                    // which takes two bytes per pixel against four for ARGB_8888.
                    int targetSize = this.activity.screenWidth;
                    com.bumptech.glide.Glide.with(this.activity).asBitmap().load(Uri.parse(path))
                            .override(targetSize, targetSize).centerInside()
                            .format(com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565)
                            .into(new com.bumptech.glide.request.target.CustomTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                    bitmapCollector.addBitmap(resource);
                                }

                                // Nothing is done when the load is cleared, and no failure
                                // callback is overridden, so the collector receives a bitmap only
                                // when a load succeeds.
                                @Override
                                public void onLoadCleared(android.graphics.drawable.Drawable placeholder) {
                                }
                            });
                    // The collector is stored in the activity's pendingItems right after its load
                    // is started.
                    this.activity.pendingItems.add(bitmapCollector);
                }
                return;
            // Mode 1: the layout, sticker, filter and background panels only slide down; the text
            // panel is hidden at once without animation, and the blur and piece tools panels are
            // also set GONE after their slide starts.
            case 1:
                this.activity.slideDown(this.activity.layoutPanel);
                this.activity.slideDown(this.activity.stickerPanel);
                this.activity.textPanel.setVisibility(View.GONE);
                this.activity.slideDown(this.activity.filterPanel);
                this.activity.slideDown(this.activity.backgroundPanel);
                this.activity.slideDown(this.activity.blurPanel);
                this.activity.blurPanel.setVisibility(View.GONE);
                this.activity.slideDown(this.activity.pieceToolsPanel);
                this.activity.pieceToolsPanel.setVisibility(View.GONE);
                return;
            // Any mode other than 0 or 1 makes all six tool panels fully opaque.
            default:
                this.activity.layoutPanel.setAlpha(1.0f);
                this.activity.stickerPanel.setAlpha(1.0f);
                this.activity.textPanel.setAlpha(1.0f);
                this.activity.blurPanel.setAlpha(1.0f);
                this.activity.filterPanel.setAlpha(1.0f);
                this.activity.backgroundPanel.setAlpha(1.0f);
                this.activity.rvPieceTools.setAlpha(1.0f);
                return;
        }
    }
}
