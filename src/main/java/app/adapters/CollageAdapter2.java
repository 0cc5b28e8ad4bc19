/*
 * Lists collage layout previews, each drawn by a puzzle view that ignores touch and is filled with
 * the current photos. The highlighted row follows selected, and each row's tap goes to a
 * CollagePieceClickListener holding this adapter, the layout and its position. During binding,
 * themeActivity supplies colours and theme attributes, while pieces and bitmaps supply the
 * content; all three are assigned from outside.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.puzzle.PuzzleLayout;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.newcollage.PuzzleView;
import com.caltetix.photo.editor.newcollage.SquarePuzzleView;

import java.util.ArrayList;

public final class CollageAdapter2 extends RecyclerView.Adapter {
    public ArrayList bitmaps;
    public CollageMakerActivity themeActivity;
    /**
     * getItemCount treats a null list as empty, so the adapter can be attached before any layouts
     * are set.
     */
    public ArrayList pieces = null;
    public CollageMakerActivity activity = null;
    public int selected = 0;

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        ArrayList<PuzzleLayout> pieces2 = this.pieces;
        if (pieces2 == null) {
            return 0;
        }
        return pieces2.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CollagePuzzleHolder holder = (CollagePuzzleHolder) viewHolder;
        PuzzleLayout puzzleLayout = (PuzzleLayout) this.pieces.get(position);
        holder.puzzleView.setNeedDrawLine(true);
        PuzzleView puzzleView = holder.puzzleView;
        puzzleView.setNeedDrawOuterLine(true);
        puzzleView.setTouchEnable(false);
        puzzleView.setLineSize(6);
        puzzleView.setPuzzleLayout(puzzleLayout);
        CollageMakerActivity collageMakerActivity = this.themeActivity;
        // The selected preview gets a gray background and white lines. Others get a transparent
        // background, with line colour taken from the theme's rectThemeColor attribute.
        if (this.selected == position) {
            puzzleView.setBackgroundColor(collageMakerActivity.getResources().getColor(R.color.gray_bg_collage));
            puzzleView.setLineColor(Color.parseColor("#ffffff"));
        } else {
            // With resolveRefs set to true, resolveAttribute follows references, so value.data
            // holds the final colour.
            TypedValue value = new TypedValue();
            collageMakerActivity.getTheme().resolveAttribute(R.attr.rectThemeColor, value, true);
            int therColor = value.data;
            puzzleView.setBackgroundColor(Color.TRANSPARENT);
            puzzleView.setLineColor(therColor);
        }
        // A fresh listener is created on every bind, capturing the layout and position bound here.
        holder.itemView.setOnClickListener(new CollagePieceClickListener(this, puzzleLayout, position));
        ArrayList<Bitmap> bitmaps = this.bitmaps;
        if (bitmaps != null) {
            int slot = 0;
            int currentPhotos = bitmaps.size();
            // When the layout has more slots than photos, photos are reused in order by slot
            // modulo photo count; for example, 5 slots and 2 photos add photos 0, 1, 0, 1, 0.
            // Otherwise the whole list goes to setBitmaps.
            if (puzzleLayout.getSlotCount() > currentPhotos) {
                while (slot < puzzleLayout.getSlotCount()) {
                    puzzleView.addBitmap((Bitmap) this.bitmaps.get(slot % currentPhotos));
                    slot++;
                }
            } else {
                puzzleView.setBitmaps(this.bitmaps);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = InflaterUtil.inflate(viewGroup, R.layout.puzzle_view, viewGroup, false);
        CollagePuzzleHolder viewHolder = new CollagePuzzleHolder(view);
        // The holder's puzzleView is assigned after construction from the puzzleView id in
        // puzzle_view, and the cast requires that view to be a SquarePuzzleView.
        viewHolder.puzzleView = (SquarePuzzleView) view.findViewById(R.id.puzzleView);
        return viewHolder;
    }
}
