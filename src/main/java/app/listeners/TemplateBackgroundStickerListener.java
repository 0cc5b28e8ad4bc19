/*
 * Listens to the sticker editor on the template background screen and to image segmentation
 * results, keeping TemplateBackgroundActivity's model list, active sticker and tool panels in step
 * with what the editor shows. Each image sticker is paired in templateBitmaps with a
 * TemplateBitmapModel holding its bitmap as both the processed and the original copy, while text
 * stickers get a model with null bitmaps. A segmentation success turns the foreground into a new
 * highlighted sticker, or replaces the current one when replacingImage is set. Deleting a sticker
 * picks the next active one from the removed model's index.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import app.sticker.TextSticker;
import sticker.StickerLayer;
import app.view.StickerListener;
import sticker.StickerView2;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;

import java.util.ArrayList;

public final class TemplateBackgroundStickerListener implements StickerListener, OnSuccessListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundStickerListener(TemplateBackgroundActivity templateBackgroundActivity) {
        this.activity = templateBackgroundActivity;
    }

    /**
     * Click, drag end, touch down and zoom end all go to selectSticker, so any of them selects the
     * touched sticker.
     */
    @Override
    public void onStickerClicked(StickerView2 stickerView) {
        this.activity.selectSticker(stickerView);
    }

    @Override
    public void onStickerAdded(StickerView2 stickerView) {
        // A text sticker is recorded with null processed and original bitmaps and switches the
        // panels to the text tools; the return keeps it off the bitmap path below.
        if (stickerView instanceof TextSticker) {
            this.activity.templateBitmaps.add(new TemplateBitmapModel(null, null, stickerView));
            this.activity.activeSticker = stickerView;
            this.activity.setTextToolStates();
            this.activity.updateStickerIcons(true);
            return;
        }
        this.activity.updateToolStatesForSticker(stickerView);
        // The cast expects every non-text sticker's drawable to be a BitmapDrawable, and the same
        // bitmap object is stored as both processed and original.
        Bitmap bitmap = ((BitmapDrawable) stickerView.getDrawable()).getBitmap();
        this.activity.templateBitmaps.add(new TemplateBitmapModel(bitmap, bitmap, stickerView));
        this.activity.activeSticker = stickerView;
        this.activity.updateToolStates();
    }

    @Override
    public void onTouchDragForBeauty() {
        // The three beauty touch callbacks only show a toast naming the callback.
        Toast.makeText(this.activity, "onTouchDragForBeauty", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTouchUpForBeauty() {
        Toast.makeText(this.activity, "onTouchUpForBeauty", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStickerDragFinished(StickerView2 stickerView) {
        this.activity.selectSticker(stickerView);
    }

    /**
     * The segmentation result arrives as a plain Object and is cast. A null result shows the
     * activity's toast and leaves the progress view as it was; only a success hides it.
     */
    @Override
    public void onSuccess(Object obj) {
        MLImageSegmentation mLImageSegmentation = (MLImageSegmentation) obj;
        TemplateBackgroundActivity templateBackgroundActivity = this.activity;
        if (mLImageSegmentation != null) {
            // The foreground is passed through trimBitmap before it becomes a sticker, on both
            // paths.
            Bitmap foreground = TemplateBackgroundActivity.trimBitmap(mLImageSegmentation.getForeground());
            // When no image is being replaced, the foreground is added to the editor as a new
            // highlighted sticker.
            if (!templateBackgroundActivity.replacingImage) {
                StickerLayer stickerLayer = new StickerLayer(new BitmapDrawable(templateBackgroundActivity.getResources(), foreground));
                stickerLayer.highlighted = true;
                templateBackgroundActivity.stickerEditor.addSticker(stickerLayer);
            } else {
                StickerView2 currentSticker;
                // Replacement targets the editor's current sticker; if none is handled, the saved
                // active sticker is made the handled one first so that replace acts on it.
                if (templateBackgroundActivity.stickerEditor.getCurrentSticker() != null) {
                    currentSticker = templateBackgroundActivity.stickerEditor.getCurrentSticker();
                } else {
                    currentSticker = templateBackgroundActivity.activeSticker;
                    templateBackgroundActivity.stickerEditor.setHandlingSticker(currentSticker);
                    templateBackgroundActivity.stickerEditor.invalidate();
                }
                // The index is looked up before replace, while the old sticker is still in place,
                // and is then used to give that entry's model the new bitmap and the new sticker.
                int indexOfSticker = templateBackgroundActivity.indexOfSticker(currentSticker);
                StickerLayer stickerLayer2 = new StickerLayer(new BitmapDrawable(templateBackgroundActivity.getResources(), foreground));
                stickerLayer2.highlighted = true;
                templateBackgroundActivity.stickerEditor.replace(stickerLayer2);
                templateBackgroundActivity.activeSticker = stickerLayer2;
                Bitmap bitmap = ((BitmapDrawable) stickerLayer2.drawable).getBitmap();
                ArrayList models = templateBackgroundActivity.templateModels;
                ((TemplateBitmapModel) models.get(indexOfSticker)).setProcessed(bitmap);
                ((TemplateBitmapModel) models.get(indexOfSticker)).setOriginal(bitmap);
                ((TemplateBitmapModel) models.get(indexOfSticker)).setSticker(templateBackgroundActivity.activeSticker);
                // replacingImage is cleared only here, after a replacement.
                templateBackgroundActivity.replacingImage = false;
            }
            templateBackgroundActivity.progressView.setVisibility(View.GONE);
        } else {
            TemplateBackgroundActivity.showToast(templateBackgroundActivity);
        }
    }

    @Override
    public void onStickerDoubleTapped(StickerView2 stickerView) {
        if (stickerView instanceof TextSticker) {
            this.activity.stickerEditor.setHandlingSticker(stickerView);
            Intent intent = new Intent(this.activity, TextEditorActivity.class);
            intent.putExtra("ptext", ((TextSticker) stickerView).style);
            this.activity.startActivityForResult(intent, 568);
        }
    }

    @Override
    public void onStickerDeleted(StickerView2 stickerView) {
        // Removes the model whose sticker is the deleted one, keeping its index in i (-1 if none
        // matched), then picks the new active sticker from the editor's list. For example, with
        // models for A, B and C and B deleted, i is 1; if the editor then lists A and C, size 2 is
        // above 1, so C at index 1 becomes active. Deleting C instead gives i 2, equal to size 2,
        // so the third branch picks B at index 1.
        int i = -1;
        for (int i3 = 0; i3 < this.activity.templateBitmaps.size(); i3++) {
            if (stickerView == ((TemplateBitmapModel) this.activity.templateBitmaps.get(i3)).getSticker()) {
                this.activity.templateBitmaps.remove(i3);
                i = i3;
            }
        }
        // Deleting the first entry makes whatever is now first in the editor active, provided any
        // sticker is left.
        if (i == 0 && this.activity.stickerEditor.getStickers().size() >= 1) {
            this.activity.activeSticker = (StickerView2) this.activity.stickerEditor.getStickers().get(0);
            this.activity.stickerEditor.setHandlingSticker(this.activity.activeSticker);
            // In each branch an image sticker refreshes both sets of tool states, while a text
            // sticker switches to the text icons and tools.
            if (!(this.activity.activeSticker instanceof TextSticker)) {
                this.activity.updateToolStates();
                this.activity.updateToolStatesForSticker(this.activity.activeSticker);
            } else {
                this.activity.updateStickerIcons(true);
                this.activity.setTextToolStates();
            }
        } else if (i > 0 && this.activity.stickerEditor.getStickers().size() > i) {
            this.activity.activeSticker = (StickerView2) this.activity.stickerEditor.getStickers().get(i);
            this.activity.stickerEditor.setHandlingSticker(this.activity.activeSticker);
            if (!(this.activity.activeSticker instanceof TextSticker)) {
                this.activity.updateToolStates();
                this.activity.updateToolStatesForSticker(this.activity.activeSticker);
            } else {
                this.activity.updateStickerIcons(true);
                this.activity.setTextToolStates();
            }
        } else if (i == this.activity.stickerEditor.getStickers().size() && this.activity.stickerEditor.getStickers().size() > 0) {
            // When the deleted entry was the last one, the sticker just before it takes over.
            this.activity.activeSticker = (StickerView2) this.activity.stickerEditor.getStickers().get(i - 1);
            this.activity.stickerEditor.setHandlingSticker(this.activity.activeSticker);
            if (!(this.activity.activeSticker instanceof TextSticker)) {
                this.activity.updateToolStates();
                this.activity.updateToolStatesForSticker(this.activity.activeSticker);
            } else {
                this.activity.updateStickerIcons(true);
                this.activity.setTextToolStates();
            }
        } else if (this.activity.stickerEditor.getStickers().size() == 0) {
            // With no stickers left, nothing is handled and the basic tools return. If i stays -1
            // while stickers remain, no branch runs and the active sticker is unchanged.
            this.activity.activeSticker = null;
            this.activity.stickerEditor.setHandlingSticker(null);
            this.activity.setBasicToolStates();
        }
    }

    @Override
    public void onTouchDownForBeauty() {
        Toast.makeText(this.activity, "onTouchDownForBeauty", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStickerUpdated(StickerView2 stickerView) {
        // An update always makes the sticker active. For an image sticker found in the list, its
        // model gets the sticker's current bitmap as both processed and original and points at the
        // sticker again; text stickers and stickers not found, with an index below 0, leave the
        // models alone.
        this.activity.activeSticker = stickerView;
        if (!(stickerView instanceof TextSticker)) {
            int indexOfSticker = this.activity.indexOfSticker(stickerView);
            if (indexOfSticker >= 0) {
                Bitmap bitmap = ((BitmapDrawable) this.activity.activeSticker.getDrawable()).getBitmap();
                ((TemplateBitmapModel) this.activity.templateBitmaps.get(indexOfSticker)).setProcessed(bitmap);
                ((TemplateBitmapModel) this.activity.templateBitmaps.get(indexOfSticker)).setOriginal(bitmap);
                ((TemplateBitmapModel) this.activity.templateBitmaps.get(indexOfSticker)).setSticker(this.activity.activeSticker);
            }
        }
    }

    @Override
    public void onStickerTouchOutside() {
        View view = this.activity.dimOverlay;
        View view2 = this.activity.secondOverlay;
        // A null overlay counts as hidden. With no overlay showing, an outside
        // touch closes the panels. Otherwise the active sticker is reselected so it stays
        // highlighted.
        if ((view == null || view.getVisibility() != View.VISIBLE) && (view2 == null || view2.getVisibility() != View.VISIBLE)) {
            this.activity.setBasicToolStates();
            return;
        }
        this.activity.stickerEditor.setHandlingSticker(null);
        this.activity.stickerEditor.setHandlingSticker(this.activity.activeSticker);
        this.activity.stickerEditor.invalidate();
    }

    @Override
    public void onStickerTouchedDown(StickerView2 stickerView) {
        this.activity.selectSticker(stickerView);
    }

    @Override
    public void onStickerZoomFinished(StickerView2 stickerView) {
        this.activity.selectSticker(stickerView);
    }
}
