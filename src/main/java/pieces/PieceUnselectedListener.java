package pieces;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** Told by the collage view when a tap leaves every piece: the piece tools close. */
public final class PieceUnselectedListener {
    public final CollageMakerActivity activity;
    public final int kind;

    public PieceUnselectedListener(CollageMakerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void onPieceUnselected() {
        if (activity.currentTool == app.tools.ToolType.PIECE) {
            CollageMakerActivity.closePieceTools(activity);
        }
    }
}
