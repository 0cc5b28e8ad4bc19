package app.adapters;

import android.view.View;

import app.puzzle.PuzzleColumnLayout;
import app.puzzle.PuzzleLayout;
import app.puzzle.PuzzlePiece;
import app.puzzle.PuzzleRowLayout;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles a tap on a collage layout preview. When the choice differs from the current one, it
 * rebuilds the activity's puzzle view with that layout's shape.
 */
public final class CollagePieceClickListener implements View.OnClickListener {
    public final CollageAdapter2 adapter;
    public final PuzzleLayout layout;
    public final int position;

    public CollagePieceClickListener(CollageAdapter2 collageAdapter2, PuzzleLayout puzzleLayout, int i) {
        this.adapter = collageAdapter2;
        this.layout = puzzleLayout;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CollageAdapter2 collageAdapter2 = this.adapter;
        CollageMakerActivity collageMakerActivity = collageAdapter2.activity;
        if (collageMakerActivity != null) {
            PuzzleLayout updatedLayout = this.layout;
            // theme is the piece count for row and column layouts and 0 for any other type. The
            // rebuild runs only when position differs from collageAdapter2.selected.
            int theme = 0;
            if (updatedLayout instanceof PuzzleRowLayout) {
                theme = ((PuzzleRowLayout) updatedLayout).count;
            } else if (updatedLayout instanceof PuzzleColumnLayout) {
                theme = ((PuzzleColumnLayout) updatedLayout).count;
            }
            if (position != collageAdapter2.selected) {
                PuzzleLayout th = updatedLayout.copy();
                // Corner radian and padding are read from the current puzzle view before its
                // layout is replaced.
                updatedLayout.setPieceRadian(collageMakerActivity.puzzleView.getPieceRadian());
                updatedLayout.setPiecePadding(collageMakerActivity.puzzleView.getPiecePadding());
                // Replace puzzle layout
                PuzzleView puzzleView = collageMakerActivity.puzzleView;
                puzzleView.getClass();
                // The piece list is snapshotted before setPuzzleLayout, and its photos are put
                // back into the new layout's cells (slots already filled are left as they are).
                ArrayList<PuzzlePiece> localList = new ArrayList<>(puzzleView.pieces);
                puzzleView.setPuzzleLayout(th);
                Iterator<PuzzlePiece> it = localList.iterator();
                while (it.hasNext()) {
                    puzzleView.addBitmap(it.next().image);
                }
                puzzleView.invalidate();
            }
        }
        // Selection and the full refresh happen even when activity is null, so the highlight
        // always moves.
        collageAdapter2.selected = position;
        collageAdapter2.notifyDataSetChanged();
    }
}
