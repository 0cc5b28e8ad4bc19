/*
 * Ends a template background editing step. While the loading dialog is showing, it only warns with
 * a toast. Otherwise it either commits the selected template or reverts to the last committed
 * template URL. Committing copies the current view bitmaps into the activity's static fields and
 * rebuilds the sticker editor around the highlighted sticker. Reverting reselects that URL in the
 * list and restores the views from the static bitmaps. Both paths then slide the panels and show
 * the bottom bar, and every click resets currentMode to NONE.
 */
package app.listeners;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import app.tools.ToolType;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.caltetix.photo.editor.model.TemplateModel;
import sticker.StickerLayer;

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
            // The loading flag is cleared on every click that passes the dialog check.
            if (templateBGActivity.isTemplateLoading) {
                templateBGActivity.isTemplateLoading = false;
            }
            // A selected template is committed: templateUrl takes currentUrl, so a later revert
            // returns to this template.
            if (templateBGActivity.isTemplateSelected) {
                templateBGActivity.isTemplateSelected = false;
                templateBGActivity.templateUrl = templateBGActivity.currentUrl;
                // Without a selected image there is no sticker to rebuild. The placeholder is
                // shown, and the current drawables become the stored background and template
                // bitmaps.
                if (templateBGActivity.loadingDialog.isShowing() || !templateBGActivity.imageSelected) {
                    if (!templateBGActivity.imageSelected && templateBGActivity.placeholderView.getVisibility() == View.GONE
                    ) {
                        templateBGActivity.placeholderView.setVisibility(View.VISIBLE);
                    }

                    if (!templateBGActivity.loadingDialog.isShowing()) {
                        // These casts need the views to hold BitmapDrawable images. Another
                        // drawable type throws ClassCastException, and an empty view fails with a
                        // null pointer on getBitmap.
                        TemplateBackgroundActivity.currentBackground = ((BitmapDrawable) templateBGActivity.foregroundView.getDrawable()).getBitmap();
                        TemplateBackgroundActivity.backgroundBitmap = TemplateBackgroundActivity.currentBackground;
                        TemplateBackgroundActivity.templateBitmap = ((BitmapDrawable) templateBGActivity.templatePreview.getDrawable()).getBitmap();
                        templateBGActivity.rootLayout.invalidate();
                    }

                } else {

                    // All three static bitmaps are captured before any view is hidden, because
                    // foregroundView is emptied below and later refilled from backgroundBitmap.
                    TemplateBackgroundActivity.foregroundBitmap = ((BitmapDrawable) templateBGActivity.previewImage.getDrawable()).getBitmap();
                    TemplateBackgroundActivity.backgroundBitmap = ((BitmapDrawable) templateBGActivity.foregroundView.getDrawable()).getBitmap();
                    TemplateBackgroundActivity.templateBitmap = ((BitmapDrawable) templateBGActivity.templatePreview.getDrawable()).getBitmap();
                    templateBGActivity.backgroundView.setVisibility(View.GONE);
                    templateBGActivity.templatePreview.setVisibility(View.GONE);
                    templateBGActivity.previewEditor.setVisibility(View.GONE);
                    templateBGActivity.rootLayout.invalidate();
                    StickerLayer stickerLayer = null;
                    // With stickers present, only the highlighted one survives: its original
                    // bitmap becomes a new highlighted layer, and templateBitmaps is cut down to
                    // one matching entry. If lastHighlightedStickerIndex is negative, no layer or
                    // model is built and templateBitmaps ends empty.
                    if (templateBGActivity.stickerEditor.getStickers().size() > 0) {
                        TemplateBitmapModel templateBitmapModel = null;
                        if (templateBGActivity.lastHighlightedStickerIndex() >= 0) {
                            // The sticker index also indexes templateBitmaps, so the two lists
                            // must keep the same order.
                            templateBitmapModel = templateBGActivity.templateBitmaps.get(templateBGActivity.lastHighlightedStickerIndex());
                            StickerLayer stickerLayer2 = new StickerLayer(new BitmapDrawable(templateBGActivity.getResources(), templateBitmapModel.getOriginal()));
                            stickerLayer = stickerLayer2;
                            stickerLayer2.highlighted = true;
                        }

                        templateBGActivity.stickerEditor.removeAllStickers();
                        templateBGActivity.foregroundView.setImageBitmap(null);
                        templateBGActivity.stickerEditor.invalidate();
                        // The GL surface is made fully transparent while the sticker editor stays
                        // visible.
                        templateBGActivity.stickerEditor.getGLSurfaceView().setAlpha(0.0f);
                        templateBGActivity.foregroundView.invalidate();
                        templateBGActivity.rootLayout.invalidate();
                        templateBGActivity.stickerEditor.setVisibility(View.VISIBLE);
                        // foregroundView is refilled with the background bitmap captured at the
                        // start of this branch.
                        templateBGActivity.foregroundView.setImageBitmap(TemplateBackgroundActivity.backgroundBitmap);
                        templateBGActivity.stickerEditor.addSticker(stickerLayer);
                        templateBGActivity.templateBitmaps.clear();
                        if (templateBitmapModel != null) {
                            templateBGActivity.templateBitmaps.add(new TemplateBitmapModel(templateBitmapModel.getOriginal(),
                                    templateBitmapModel.getProcessed(), stickerLayer));
                        }
                    } else {
                        templateBGActivity.foregroundView.setImageBitmap(TemplateBackgroundActivity.backgroundBitmap);
                    }

                    templateBGActivity.stickerEditor.setVisibility(View.VISIBLE);
                }
            } else {

                // Reverting: the dialog is dismissed and currentUrl falls back to the last
                // committed templateUrl.
                templateBGActivity.loadingDialog.dismiss();
                templateBGActivity.currentUrl = templateBGActivity.templateUrl;
                // The loop does not stop at a match. Each model whose front or background URL
                // equals currentUrl scrolls the list and sets the selection, so the last match
                // wins; for example, matches at 2 and 7 leave position 7 selected.
                for (int i = 0; i < templateBGActivity.templateModels.size(); i++) {

                    TemplateModel templateModelResponse = templateBGActivity.templateModels.get(i);
                    if (templateBGActivity.currentUrl.equals(templateModelResponse.getImageUrl())) {
                        templateBGActivity.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                        templateBGActivity.storeAdapter.setSelectedCode(templateModelResponse.getImageUrl());
                    } else if (templateBGActivity.currentUrl.equals(templateModelResponse.getImageUrlBackground())) {
                        templateBGActivity.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                        templateBGActivity.storeAdapter.setSelectedCode(templateModelResponse.getImageUrlBackground());
                    }
                }

                if (templateBGActivity.loadingDialog.isShowing() || !templateBGActivity.imageSelected) {
                    if (!templateBGActivity.imageSelected && templateBGActivity.placeholderView.getVisibility() == View.GONE) {
                        templateBGActivity.placeholderView.setVisibility(View.VISIBLE);
                    }
                    // The views are restored from the static bitmaps, which the commit branch
                    // fills.
                    if (!templateBGActivity.loadingDialog.isShowing()) {
                        templateBGActivity.foregroundView.setImageBitmap(TemplateBackgroundActivity.backgroundBitmap);
                        templateBGActivity.backgroundView.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                        templateBGActivity.templatePreview.setImageBitmap(TemplateBackgroundActivity.templateBitmap);
                        templateBGActivity.rootLayout.invalidate();
                    }

                } else {
                    templateBGActivity.previewEditor.setVisibility(View.GONE);
                    templateBGActivity.stickerEditor.setVisibility(View.VISIBLE);
                    templateBGActivity.stickerEditor.getGLSurfaceView().setAlpha(0.0f);
                    templateBGActivity.rootLayout.invalidate();

                }
            }

            // Both paths end here: the tools list slides up, the menu panel slides down and the
            // bottom bar is shown.
            templateBGActivity.slideUp(templateBGActivity.toolsRecycler);
            templateBGActivity.slideDown(templateBGActivity.menuPanel);
            templateBGActivity.bottomBar.setVisibility(View.VISIBLE);
        }

        // This also runs when the loading check rejected the click.
        activity.currentMode = ToolType.NONE;
    }
}
