/*
 * Answers the remove-piece confirmation dialog of the collage screen, with behavior picked by the
 * position given at construction. Position 0 only dismisses the dialog. Any other position removes
 * the piece the puzzle view is handling, together with its image path and cached bitmap entry at
 * the same index. If more than one bitmap remains, it rebuilds the collage with the first layout
 * offered for the new image count. Otherwise it hands the remaining bitmap to the photo editor
 * through a static field and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;

import app.adapters.CollageAdapter2;
import app.editor.tools.AppUtils;
import layouts.LayoutProvider;
import app.puzzle.PieceBitmapEntry;
import app.puzzle.PuzzleLayout;
import app.puzzle.PuzzlePiece;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import java.util.ArrayList;
import java.util.List;

public final class CollageDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed per instance; 0 selects the dismiss-only branch, and every other value runs the
     * removal.
     */
    private final int position;
    private final CollageMakerActivity activity;

    public CollageDialogClickListener(CollageMakerActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.position) {
            case 0: {
                activity.confirmDialog.dismiss();
                break;
            }
            default: {
                CollageMakerActivity activity = this.activity;
                // With a single piece this branch does nothing, so the last image can never be
                // removed here.
                if (activity.puzzleView.getPuzzlePieces().size() > 1) {
                    ArrayList arrayList = new ArrayList();
                    // The index is taken before any removal and then used on puzzlePieces,
                    // imagePaths and pieceBitmaps alike, so the three lists must stay
                    // index-aligned.
                    int indexOfPiece = activity.indexOfPiece(activity.puzzleView.getHandlingPiece());
                    List<PuzzlePiece> puzzlePieces = activity.puzzleView.getPuzzlePieces();
                    puzzlePieces.remove(indexOfPiece);
                    activity.puzzleView.invalidate();
                    activity.imagePaths.remove(indexOfPiece);
                    // When pieceBitmaps is empty, the bitmaps are instead collected from the
                    // drawables of the pieces still in the view.
                    if (activity.pieceBitmaps.size() > 0) {
                        activity.pieceBitmaps.remove(indexOfPiece);
                        for (int i2 = 0; i2 < activity.pieceBitmaps.size(); i2++) {
                            arrayList.add(((PieceBitmapEntry) activity.pieceBitmaps.get(i2)).drawable.getBitmap());
                        }
                    } else {
                        for (int i3 = 0; i3 < puzzlePieces.size(); i3++) {
                            arrayList.add(puzzlePieces.get(i3).drawable.getBitmap());
                        }
                    }
                    // Example: three images with one deleted leave two bitmaps, so the view gets
                    // the first layout returned for two images; the layout adapter gets a fresh
                    // list for the same count and its selection resets to 0.
                    if (arrayList.size() > 1) {
                        ArrayList layouts = LayoutProvider.getLayouts(activity.imagePaths.size());
                        activity.puzzleLayout = (PuzzleLayout) layouts.get(0);
                        activity.puzzleView.setPuzzleLayout((PuzzleLayout) layouts.get(0));
                        activity.puzzleView.addPieces(arrayList);
                        activity.puzzleView.pieceList.size();
                        ArrayList adapterLayouts = LayoutProvider.getLayouts(activity.imagePaths.size());
                        CollageAdapter2 collageAdapter2 = activity.layoutAdapter;
                        collageAdapter2.pieces = adapterLayouts;
                        collageAdapter2.bitmaps = null;
                        collageAdapter2.notifyDataSetChanged();
                        ((CollageAdapter2) activity.rvLayouts.getAdapter()).selected = 0;
                        activity.onBackPressed();
                    } else {
                        // The bitmap travels through the static AppUtils.cachedBitmap rather than
                        // the intent, so it is stored before the editor activity is started.
                        AppUtils.cachedBitmap = (Bitmap) arrayList.get(0);
                        Intent intent = new Intent(activity, PhotoEditorActivity.class);
                        intent.putExtra("MESSAGE", "done");
                        activity.setResult(Activity.RESULT_OK, intent);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }
            }
        }
    }
}
