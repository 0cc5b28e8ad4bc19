package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import app.tools.ToolType;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.caltetix.photo.editor.model.TemplateModel;
import sticker.StickerLayer;

/**
 * Handles leaving the template background tool. While the progress dialog shows, the click only
 * toasts. currentTool is reset to NONE in every case.
 */
public final class TemplateBackgroundClickListener implements View.OnClickListener {
    public final TemplateBackgroundActivity activity;

    public TemplateBackgroundClickListener(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TemplateBackgroundActivity templateBGActivity = activity;
        if (templateBGActivity.loadingDialog.isShowing()) {
            Toast.makeText(activity, "wait till image processing ", Toast.LENGTH_SHORT).show();
        } else {
            if (templateBGActivity.isProcessing) {
                templateBGActivity.isProcessing = false;
            }
            // A true isPreviewing commits the preview: the selected url becomes previousUrl and
            // the current bitmaps are copied into the static fields.
            if (templateBGActivity.isPreviewing) {
                templateBGActivity.isPreviewing = false;
                templateBGActivity.previousUrl = templateBGActivity.selectedUrl;
                // The dialog is already known not to be showing here, so this branch depends only
                // on hasCustomBackground.
                if (templateBGActivity.loadingDialog.isShowing() || !templateBGActivity.hasCustomBackground) {
                    if (!templateBGActivity.hasCustomBackground && templateBGActivity.toolbarView.getVisibility() == View.GONE
                    ) {
                        templateBGActivity.toolbarView.setVisibility(View.VISIBLE);
                    }

                    if (!templateBGActivity.loadingDialog.isShowing()) {
                        // These casts assume the views hold a BitmapDrawable. Any other drawable
                        // throws ClassCastException.
                        TemplateBackgroundActivity.currentBackground = ((BitmapDrawable) templateBGActivity.backgroundImageView.getDrawable()).getBitmap();
                        TemplateBackgroundActivity.originalBackground = TemplateBackgroundActivity.currentBackground;
                        TemplateBackgroundActivity.templateBitmap = ((BitmapDrawable) templateBGActivity.templateView.getDrawable()).getBitmap();
                        templateBGActivity.previewContainer.invalidate();
                    }

                } else {

                    TemplateBackgroundActivity.foregroundBitmap = ((BitmapDrawable) templateBGActivity.foregroundView.getDrawable()).getBitmap();
                    TemplateBackgroundActivity.originalBackground = ((BitmapDrawable) templateBGActivity.originalView.getDrawable()).getBitmap();
                    TemplateBackgroundActivity.templateBitmap = ((BitmapDrawable) templateBGActivity.templateView.getDrawable()).getBitmap();
                    templateBGActivity.overlayImageView.setVisibility(View.GONE);
                    templateBGActivity.templateView.setVisibility(View.GONE);
                    templateBGActivity.maskView.setVisibility(View.GONE);
                    templateBGActivity.previewContainer.invalidate();
                    // When stickers exist, only the selected model is kept. The sticker view and
                    // bitmapModels are rebuilt around that one layer.
                    StickerLayer stickerLayer = null;
                    if (templateBGActivity.stickerView.getStickers().size() > 0) {
                        TemplateBitmapModel templateBitmapModel = null;
                        if (templateBGActivity.getSelectedIndex() >= 0) {
                            templateBitmapModel = templateBGActivity.templateBitmaps.get(templateBGActivity.getSelectedIndex());
                            StickerLayer stickerLayer2 = new StickerLayer(new BitmapDrawable(templateBGActivity.getResources(), templateBitmapModel.getOriginal()));
                            stickerLayer = stickerLayer2;
                            stickerLayer2.selected = true;
                        }

                        templateBGActivity.stickerView.removeAllStickers();
                        templateBGActivity.backgroundImageView.setImageBitmap(null);
                        templateBGActivity.stickerView.invalidate();
                        // The GL surface stays attached, but alpha 0 keeps it invisible while the
                        // sticker view is shown.
                        templateBGActivity.stickerView.getGLSurfaceView().setAlpha(0.0f);
                        templateBGActivity.backgroundImageView.invalidate();
                        templateBGActivity.previewContainer.invalidate();
                        templateBGActivity.stickerView.setVisibility(View.VISIBLE);
                        templateBGActivity.backgroundImageView.setImageBitmap(TemplateBackgroundActivity.originalBackground);
                        templateBGActivity.stickerView.addSticker(stickerLayer);
                        templateBGActivity.templateBitmaps.clear();
                        templateBGActivity.templateBitmaps.add(new TemplateBitmapModel(templateBitmapModel.getOriginal(),
                                templateBitmapModel.getProcessed(), stickerLayer));
                    } else {
                        templateBGActivity.backgroundImageView.setImageBitmap(TemplateBackgroundActivity.originalBackground);
                    }

                    templateBGActivity.stickerView.setVisibility(View.VISIBLE);
                }
            } else {

                // Cancel path: the dialog is dropped and previousUrl restored, then the matching
                // template is scrolled to and reloaded.
                templateBGActivity.loadingDialog.dismiss();
                templateBGActivity.selectedUrl = templateBGActivity.previousUrl;
                // A url may match either the foreground or the background url of a model. Every
                // match scrolls and loads, so repeated urls load again.
                for (int i = 0; i < templateBGActivity.templateModels.size(); i++) {

                    TemplateModel templateModelResponse = templateBGActivity.templateModels.get(i);
                    if (templateBGActivity.selectedUrl.equals(templateModelResponse.getImageUrl())) {
                        templateBGActivity.templateAdapter.scrollTo(i, 0);
                        templateBGActivity.imageLoader.load(templateModelResponse.getImageUrl());
                    } else if (templateBGActivity.selectedUrl.equals(templateModelResponse.getImageUrlBackground())) {
                        templateBGActivity.templateAdapter.scrollTo(i, 0);
                        templateBGActivity.imageLoader.load(templateModelResponse.getImageUrlBackground());
                    }
                }

                // The dialog was dismissed just above, so in practice this check turns on
                // hasCustomBackground alone.
                if (templateBGActivity.loadingDialog.isShowing() || !templateBGActivity.hasCustomBackground) {
                    if (!templateBGActivity.hasCustomBackground && templateBGActivity.toolbarView.getVisibility() == View.GONE) {
                        templateBGActivity.toolbarView.setVisibility(View.VISIBLE);
                    }
                    if (!templateBGActivity.loadingDialog.isShowing()) {
                        templateBGActivity.backgroundImageView.setImageBitmap(TemplateBackgroundActivity.originalBackground);
                        templateBGActivity.overlayImageView.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                        templateBGActivity.templateView.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                        templateBGActivity.previewContainer.invalidate();
                    }

                } else {
                    templateBGActivity.maskView.setVisibility(View.GONE);
                    templateBGActivity.stickerView.setVisibility(View.VISIBLE);
                    templateBGActivity.stickerView.getGLSurfaceView().setAlpha(0.0f);
                    templateBGActivity.previewContainer.invalidate();

                }
            }

            // The panels and overlay are restored on both the commit path and the cancel path.
            templateBGActivity.slideUp(templateBGActivity.upPanel);
            templateBGActivity.slideDown(templateBGActivity.downPanel);
            templateBGActivity.overlayView.setVisibility(View.VISIBLE);
        }

        activity.currentMode = ToolType.NONE;
    }
}
