/*
 * When tapped, opens the text editor screen from the collage maker, first clearing the sticker the
 * puzzle view is handling.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;

public final class CollageMakerTextClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public CollageMakerTextClickListener(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageMakerActivity collageMakerActivity = this.activity;
        collageMakerActivity.puzzleView.setHandlingSticker(null);
        // Request code 567 marks the returning result in the activity's onActivityResult, so the
        // two must stay equal.
        collageMakerActivity.startActivityForResult(new Intent(collageMakerActivity, TextEditorActivity.class), 567);
    }
}
