package indexing;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

import java.util.Collections;

/** Told by the collage view when two pieces swap photos: their bitmap entries swap too. */
public final class PieceIndexChangeListener {
    public final CollageMakerActivity activity;
    public final int kind;

    public PieceIndexChangeListener(CollageMakerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onPieceIndexChanged(int from, int to) {
        java.util.ArrayList<?> list = activity.pieceBitmaps;
        if (from >= 0 && to >= 0 && from < list.size() && to < list.size()) {
            Collections.swap(list, from, to);
        }
    }
}
