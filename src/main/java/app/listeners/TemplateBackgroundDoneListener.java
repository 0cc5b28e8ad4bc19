/*
 * Done button of the background-template adjust panel. It writes the active sticker's current
 * bitmap into its TemplateBitmapModel as both processed and original, and hides the adjust panel
 * and seek bar. It then restores the bottom bar and tool list, refreshes the sticker icons, and
 * resets the tool selection to the first entry with mode NONE.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import sticker.StickerLayer;
import app.tools.ToolType;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;

public final class TemplateBackgroundDoneListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundDoneListener(TemplateBackgroundActivity actService) {
        this.activity = actService;
    }

    @Override
    public final void onClick(View view) {
        TemplateBackgroundActivity actService = this.activity;
        actService.stickerEditor.setIsSwitchAllowed(true);
        // A negative index means the active sticker is not in the template list, so no model is
        // updated. The BitmapDrawable cast requires the sticker to draw a bitmap.
        int position = actService.indexOfSticker(actService.activeSticker);
        if (position >= 0) {
            Bitmap bmpOirg = ((BitmapDrawable) actService.activeSticker.getDrawable()).getBitmap();
            ((TemplateBitmapModel) actService.templateBitmaps.get(position)).setProcessed(bmpOirg);
            ((TemplateBitmapModel) actService.templateBitmaps.get(position)).setOriginal(bmpOirg);
            ((TemplateBitmapModel) actService.templateBitmaps.get(position)).setSticker(actService.activeSticker);
        }
        actService.adjustPanel.setVisibility(View.GONE);
        actService.bottomBar.setVisibility(View.VISIBLE);
        actService.bottomBar.setVisibility(View.VISIBLE);
        actService.filterSeekBar.setVisibility(View.GONE);
        actService.stickerEditor.setHandlingSticker(null);
        // Icons get false only when the active sticker is highlighted and is the only highlighted
        // one. For example, two highlighted stickers, or an active sticker that isn't highlighted,
        // both give true.
        if (((StickerLayer) actService.activeSticker).highlighted) {
            if (actService.countHighlightedStickers() == 1) {
                actService.updateStickerIcons(false);
            } else {
                actService.updateStickerIcons(true);
            }
        } else {
            actService.updateStickerIcons(true);
        }
        actService.stickerEditor.setHandlingSticker(actService.activeSticker);
        actService.slideUp(actService.toolsRecycler);
        // The tool list highlight returns to index 0 and is redrawn, matching the mode NONE set
        // below.
        actService.toolsAdapter.selectedIndex = 0;
        actService.toolsAdapter.notifyDataSetChanged();
        actService.currentMode = ToolType.NONE;
    }
}
