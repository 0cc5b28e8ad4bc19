package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import app.stickers.StickerLayer;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;

/**
 * Finishes the adjust tool on the current sticker. Its bitmap is written back as both processed
 * and original in the matching model. The adjust and confirm panels are hidden, and the tools list
 * returns to its first entry.
 */
public final class TemplateBackgroundDoneListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundDoneListener(TemplateBackgroundActivity actService) {
        this.activity = actService;
    }

    @Override
    public final void onClick(View view) {
        TemplateBackgroundActivity actService = this.activity;
        actService.stickerView.setIsSwitchAllowed(true);
        int position = actService.indexOfSticker(actService.currentSticker);
        // A negative index skips the model update. The drawable must be a BitmapDrawable or the
        // cast throws.
        if (position >= 0) {
            Bitmap bmpOirg = ((BitmapDrawable) actService.currentSticker.getDrawable()).getBitmap();
            ((TemplateBitmapModel) actService.bitmapModels.get(position)).setProcessed(bmpOirg);
            ((TemplateBitmapModel) actService.bitmapModels.get(position)).setOriginal(bmpOirg);
            ((TemplateBitmapModel) actService.bitmapModels.get(position)).setSticker(actService.currentSticker);
        }
        actService.adjustLayout.setVisibility(View.GONE);
        actService.toolbarLayout.setVisibility(View.VISIBLE);
        actService.toolbarLayout.setVisibility(View.VISIBLE);
        actService.confirmLayout.setVisibility(View.GONE);
        actService.stickerView.setHandlingSticker(null);
        // Only a background sticker that is the sole sticker passes false to updateControls.
        // currentSticker must be a StickerLayer.
        if (((StickerLayer) actService.currentSticker).isBackground) {
            if (actService.getStickerCount() == 1) {
                actService.updateControls(false);
            } else {
                actService.updateControls(true);
            }
        } else {
            actService.updateControls(true);
        }
        actService.stickerView.setHandlingSticker(actService.currentSticker);
        actService.slideUp(actService.toolsLayout);
        // Resets the tools list highlight to position 0, alongside currentTool being set to NONE.
        actService.toolsAdapter.setSelected(0, true);
        actService.toolsAdapter.notifyDataSetChanged();
        actService.currentTool = ToolType.NONE;
    }
}
