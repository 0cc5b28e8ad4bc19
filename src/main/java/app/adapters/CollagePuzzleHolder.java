/*
 * Plain holder for one collage preview; the adapter fills its puzzleView field after construction.
 */
package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.newcollage.SquarePuzzleView;

public final class CollagePuzzleHolder extends RecyclerView.ViewHolder {
    public SquarePuzzleView puzzleView;

    public CollagePuzzleHolder(View view) {
        super(view);
    }
}
