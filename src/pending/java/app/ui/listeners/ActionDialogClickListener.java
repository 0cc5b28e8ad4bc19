/*
 * Dialog click handler whose kind picks the action on target: 0 calls d on a
 * ConfigurationItemDetailActivity's o_3, 1 finishes a HomeActivity, 2 removes the selected image
 * from a CollageActivity's collage, 3 stores the clicked index in an AtomicInteger, and any other
 * kind calls proceed on a ShareContext. The removal path copies the surviving bitmaps, recycles
 * the removed ones, clears the renderer's pages and scales, and rebuilds the pages from a new
 * CollageLayout for one image fewer. It reuses a lazily filled pool of mask bitmaps. It then
 * resets the page and layout-picker selection, refreshes and redraws the renderer, and switches to
 * single-image handling when one image remains.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.util.Log;

import q4.CollageLayout;
import collage.CollageLayoutRow;
import collage.CollageLayoutSlot;

import app.adapters.ResourceAdapter;
import app.listeners.CollageRenderer;

import com.caltetix.photo.editor.activities.CollageActivity;
import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity;
import com.google.android.ads.mediationtestsuite.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import pieces.CollageImage;
import pieces.CollagePage;

import sharing.ShareContext;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionDialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                ((ConfigurationItemDetailActivity) obj).o_3.d();
                return;
            case 1:
                ((HomeActivity) obj).finish();
                return;
            case 2:
                // Removes the selected image and rebuilds the collage with one image less.
                CollageActivity collageActivity = (CollageActivity) obj;
                CollageRenderer collageRenderer = collageActivity.collageView;
                // This index can be negative or past the end; the two range checks below then skip
                // the removal, but editState.mode is still reset.
                int removedIndex = collageRenderer.selectedPieceIndex;
                int collageSize = collageActivity.collageSize;
                Log.e("CreateCollageActivity", "index" + removedIndex);
                ArrayList pages = collageRenderer.pages;
                // Holds the old piece array so free-mode matrices can still be copied after pages
                // is cleared.
                CollageImage[] oldImages = ((CollagePage) pages.get(0)).pieces;
                if (removedIndex >= 0) {
                    CollageImage[] currentImages = ((CollagePage) pages.get(0)).pieces;
                    if (removedIndex < currentImages.length) {
                        // Example: with 4 images and removedIndex 1, remaining is 3, and both
                        // arrays receive the entries at old indices 0, 2 and 3 in that order.
                        int remaining = currentImages.length - 1;
                        Bitmap[] pieceBitmaps = new Bitmap[remaining];
                        Bitmap[] sourceBitmaps = new Bitmap[remaining];
                        int next = 0;
                        // next advances only for kept indices, so both arrays fill without gaps
                        // and stay aligned with each other.
                        for (int index = 0; index < ((CollagePage) pages.get(0)).pieces.length; index++) {
                            if (index != removedIndex) {
                                pieceBitmaps[next] = ((CollagePage) pages.get(0)).pieces[index].bitmap;
                                sourceBitmaps[next] = ((CollageActivity) collageRenderer.callback).sourceBitmaps[index];
                                next++;
                            }
                        }
                        CollageActivity hostActivity = (CollageActivity) collageRenderer.callback;
                        // The removed bitmaps are recycled only after the survivors are copied,
                        // and the survivors are not recycled because the new arrays still
                        // reference them.
                        hostActivity.sourceBitmaps[removedIndex].recycle();
                        ((CollagePage) pages.get(0)).pieces[removedIndex].bitmap.recycle();
                        // Pages and scales are emptied before the rebuild so the new pages start
                        // at index 0 and stay parallel to their scales.
                        pages.clear();
                        ArrayList pageScales = collageRenderer.pageScales;
                        pageScales.clear();
                        // The new layout is built for the remaining count on a square of
                        // collageSize by collageSize.
                        CollageLayout layout = CollageLayout.createLayout(remaining, collageSize, collageSize, hostActivity.freeMode);
                        // Every page array is sized from the first cell's point count.
                        int size = ((CollageLayoutRow) layout.cells.get(0)).piecePoints.size();
                        // The compacted sources replace the old array so source indices match the
                        // new piece indices.
                        hostActivity.sourceBitmaps = sourceBitmaps;
                        for (int pageIndex = 0; pageIndex < layout.cells.size(); pageIndex++) {
                            CollageImage[] newImages = new CollageImage[size];
                            int pieceIndex = 0;
                            while (pieceIndex < remaining) {
                                int maskId = 0;
                                boolean found = false;
                                // If several slots match pieceIndex, the scan keeps the mask of
                                // the last one.
                                if (((CollageLayoutRow) layout.cells.get(pageIndex)).maskSlots != null && !((CollageLayoutRow) layout.cells.get(pageIndex)).maskSlots.isEmpty()) {
                                    Iterator it = ((CollageLayoutRow) layout.cells.get(pageIndex)).maskSlots.iterator();
                                    while (it.hasNext()) {
                                        CollageLayoutSlot slot = (CollageLayoutSlot) it.next();
                                        if (pieceIndex == slot.pieceIndex) {
                                            maskId = slot.maskId;
                                            found = true;
                                        }
                                    }
                                }
                                if (found) {
                                    int maskIndex = 0;
                                    int[] maskIds;
                                    // Linear search of maskIds; maskIndex ends as -1 when the id
                                    // is absent, and the piece is then built with a null mask.
                                    while (true) {
                                        maskIds = collageRenderer.maskIds;
                                        if (maskIndex >= maskIds.length) {
                                            maskIndex = -1;
                                            break;
                                        } else if (maskId == maskIds[maskIndex]) {
                                            break;
                                        } else {
                                            maskIndex++;
                                        }
                                    }
                                    Bitmap maskBitmap = null;
                                    if (maskIndex >= 0) {
                                        // The pool is allocated on first use with one entry per
                                        // mask id, and each entry is loaded once and then reused.
                                        if (collageRenderer.maskBitmaps == null) {
                                            collageRenderer.maskBitmaps = new Bitmap[maskIds.length];
                                        }
                                        Bitmap[] maskPool = collageRenderer.maskBitmaps;
                                        if (maskPool[maskIndex] == null) {
                                            maskPool[maskIndex] = collageRenderer.loadMask(maskId);
                                            Log.e("CreateCollageActivity", "load mask bitmap from factory");
                                        } else {
                                            Log.e("CreateCollageActivity", "load mask bitmap from pool");
                                        }
                                        maskBitmap = collageRenderer.maskBitmaps[maskIndex];
                                    }
                                    CollageImage collageImage = new CollageImage((PointF[]) ((CollageLayoutRow) layout.cells.get(pageIndex)).piecePoints.get(pieceIndex), pieceBitmaps[pieceIndex], collageRenderer.viewWidth, collageRenderer.viewHeight, maskBitmap, hostActivity.freeMode, pieceIndex, hostActivity.pieceBorder, hostActivity.pieceRadius, collageRenderer.pieceCallback);
                                    newImages[pieceIndex] = collageImage;
                                    if (hostActivity.freeMode) {
                                        collageImage.applyFreeMode(hostActivity.freeModeSettings);
                                    }
                                } else {
                                    // No mask slot matched, so the constructor without a mask
                                    // bitmap is used.
                                    CollageImage collageImage2 = new CollageImage((PointF[]) ((CollageLayoutRow) layout.cells.get(pageIndex)).piecePoints.get(pieceIndex), pieceBitmaps[pieceIndex], collageRenderer.viewWidth, collageRenderer.viewHeight, hostActivity.freeMode, pieceIndex, hostActivity.pieceBorder, hostActivity.pieceRadius, collageRenderer.pieceCallback);
                                    newImages[pieceIndex] = collageImage2;
                                    if (hostActivity.freeMode) {
                                        collageImage2.applyFreeMode(hostActivity.freeModeSettings);
                                    }
                                }
                                pieceIndex++;
                            }
                            if (hostActivity.freeMode) {
                                // Keeps the transforms of the remaining images, shifted past the removed one.
                                for (int oldIndex = 0; oldIndex < oldImages.length; oldIndex++) {
                                    if (oldIndex < removedIndex) {
                                        newImages[oldIndex].matrix.set(oldImages[oldIndex].matrix);
                                    }
                                    if (oldIndex > removedIndex) {
                                        newImages[oldIndex - 1].matrix.set(oldImages[oldIndex].matrix);
                                    }
                                }
                            }
                            CollagePage collagePage = new CollagePage(newImages);
                            int defaultIndex = ((CollageLayoutRow) layout.cells.get(pageIndex)).defaultIndex;
                            // defaultIndex is applied only when it falls inside the piece array;
                            // otherwise activeIndex keeps the value CollagePage gives it.
                            if (defaultIndex >= 0 && defaultIndex < collagePage.pieces.length) {
                                collagePage.activeIndex = defaultIndex;
                            }
                            pages.add(collagePage);
                            pageScales.add(Float.valueOf(CollageRenderer.calculateScale(newImages)));
                        }
                        int originalLength = remaining + 1;
                        collageRenderer.currentPage = 0;
                        ResourceAdapter layoutAdapter = hostActivity.layoutAdapter;
                        layoutAdapter.selectedPosition = 0;
                        // originalLength minus 2 equals remaining minus 1; for example, 3
                        // remaining images select resourceIds[2].
                        layoutAdapter.items = CollageLayout.resourceIds[originalLength - 2];
                        layoutAdapter.notifyDataSetChanged();
                        if (!hostActivity.freeMode) {
                            // Only grid mode is resized; in free mode the pieces keep the matrices
                            // copied above.
                            collageRenderer.resize(collageSize);
                        }
                        collageRenderer.refreshLayout();
                        // Logs the recycled state of each new piece's bitmap, which should be
                        // false for every survivor.
                        for (int imageIndex = 0; imageIndex < ((CollagePage) pages.get(0)).pieces.length; imageIndex++) {
                            StringBuilder message = new StringBuilder("i ");
                            message.append(imageIndex);
                            message.append("is recylced ");
                            message.append(((CollagePage) pages.get(0)).pieces[imageIndex].bitmap.isRecycled());
                            Log.e("CreateCollageActivity", message.toString());
                        }
                        collageRenderer.invalidate();
                        // With one image left, single-image handling runs, spacing is set to zero,
                        // and the ratio is animated only when currentRatio is exactly 1 and free
                        // mode is off.
                        if (remaining == 1) {
                            hostActivity.onSingleImage();
                        }
                        if (remaining == 1) {
                            collageRenderer.setSpacing(0.0f, 0);
                            if (collageRenderer.currentRatio == 1.0f && !hostActivity.freeMode) {
                                collageRenderer.animateRatio(collageRenderer.targetRatio, collageRenderer.getResources().getInteger(2131427336));
                            }
                        }
                    }
                }
                // Runs on every kind-2 path, including a skipped removal.
                collageActivity.editState.mode = 0;
                return;
            case 3:
                ((AtomicInteger) obj).set(i);
                return;
            default:
                ((ShareContext) obj).proceed();
                return;
        }
    }
}
