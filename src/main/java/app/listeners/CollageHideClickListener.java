/*
 * Click handler for a collage screen that hides the activity's add-sticker view and then calls the
 * activity's slideUp on its sticker picker layout.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageHideClickListener implements View.OnClickListener {
    /**
     * Each click acts on this same activity instance.
     */
    public final CollageMakerActivity activity;

    public CollageHideClickListener(CollageMakerActivity collageMakerActivity) {
        this.activity = collageMakerActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageMakerActivity collageMakerActivity = this.activity;
        collageMakerActivity.imgAddSticker.setVisibility(View.GONE);
        collageMakerActivity.imgAddSticker.setVisibility(View.GONE);
        collageMakerActivity.slideUp(collageMakerActivity.stickerPickerLayout);
    }
}
