// Fragment of app/listeners/ActivityProgressListener.java (not a class): the kinds that nothing in the
// tree constructs, 1 (CollageActivity's collage seek bars) and 14 (TemplateCollageActivity's), moved out
// unchanged (they need CollageRenderer.applyBlur and TemplateCollageActivity.collageRenderer).

    // onProgressChanged, kind 1 (CollageActivity)
         case 1:
            int collageSeekBarId = seekBar.getId();
            CollageRenderer collageRenderer;
            // Three seek bars are told apart by view id: one sets spacing, one margin and one
            // corner radius. Any other id is ignored.
            if (collageSeekBarId != 2131363889) {
               if (collageSeekBarId != 2131363887) {
                  if (collageSeekBarId != 2131363890) {
                     return;
                  } else {
                     collageRenderer = ((CollageActivity)this.target).collageRenderer;
                     // The renderer may be null before a collage exists, and then the change is
                     // dropped.
                     if (collageRenderer != null) {
                        // Keeps the current margin and changes only the corner radius.
                        collageRenderer.applyCornerRadius(collageRenderer.margin, progress);
                     }
                  }
               } else {
                  CollageRenderer marginRenderer = ((CollageActivity)this.target).collageRenderer;
                  if (marginRenderer != null) {
                     // Keeps the current corner radius and changes only the margin.
                     marginRenderer.applyMargin(progress, marginRenderer.cornerRadius);
                  }
               }
            } else {
               collageRenderer = ((CollageActivity)this.target).collageRenderer;
               if (collageRenderer != null) {
                  collageRenderer.applySpacing(progress);
               }
            }
            break;

    // onProgressChanged, kind 14 (TemplateCollageActivity)
         case 14:
            // Uses the same id-to-setting mapping as case 1, applied to the template collage.
            int templateSeekBarId = seekBar.getId();
            CollageRenderer templateRenderer;
            if (templateSeekBarId != 2131363889) {
               if (templateSeekBarId != 2131363887) {
                  if (templateSeekBarId != 2131363890) {
                     return;
                  } else {
                     templateRenderer = ((TemplateCollageActivity)this.target).collageRenderer;
                     if (templateRenderer != null) {
                        templateRenderer.applyCornerRadius(templateRenderer.margin, progress);
                     }
                  }
               } else {
                  CollageRenderer templateMarginRenderer = ((TemplateCollageActivity)this.target).collageRenderer;
                  if (templateMarginRenderer != null) {
                     templateMarginRenderer.applyMargin(progress, templateMarginRenderer.cornerRadius);
                  }
               }
            } else {
               templateRenderer = ((TemplateCollageActivity)this.target).collageRenderer;
               if (templateRenderer != null) {
                  templateRenderer.applySpacing(progress);
               }
            }
            break;

    // onStopTrackingTouch, kind 1
         case 1:
            if (seekBar.getId() == 2131363882) {
               // Progress is divided by 4 and clamped to 0..25, so 60 gives 15 and 120 gives 25.
               // The int cast then truncates, so 13 gives 3.25, which becomes 3.
               float collageBlur = (float)seekBar.getProgress() / 4.0F;
               if (collageBlur > 25.0F) {
                  collageBlur = 25.0F;
               }

               if (collageBlur < 0.0F) {
                  collageBlur = 0.0F;
               }

               Log.e("CreateCollageActivity", "blur radius " + collageBlur);
               ((CollageActivity)this.target).collageRenderer.applyBlur((int)collageBlur);
            }

            return;

    // onStopTrackingTouch, kind 14 (fell through into 15)
         case 14:
            // Same blur rule as case 1. Control then falls into case 15 and returns.
            if (seekBar.getId() == 2131363882) {
               float templateBlur = (float)seekBar.getProgress() / 4.0F;
               if (templateBlur > 25.0F) {
                  templateBlur = 25.0F;
               }

               if (templateBlur < 0.0F) {
                  templateBlur = 0.0F;
               }

               Log.e("CreateCollageActivity", "blur radius " + templateBlur);
               ((TemplateCollageActivity)this.target).collageRenderer.applyBlur((int)templateBlur);
            }

// ---- Moved out: kind 5, ImageResultActivity's compare slider (strengthSeekBar). It needs
// ImageResultActivity.overlayFrame, which the screen does not have; it goes back when it comes in. ----

    // onProgressChanged, kind 5
         case 5:
            ImageResultActivity resultActivity = (ImageResultActivity)this.target;
            // Width follows progress in pixels. Progress of 0 or less is clamped to a width of 1
            // by the check below. Exactly one of the two checks matches.
            if (progress > 0) {
               ViewGroup.LayoutParams widthParams = resultActivity.overlayFrame.getLayoutParams();
               widthParams.width = progress;
               resultActivity.overlayFrame.setLayoutParams(widthParams);
            }

            if (progress <= 0) {
               ViewGroup.LayoutParams zeroParams = resultActivity.overlayFrame.getLayoutParams();
               zeroParams.width = 1;
               resultActivity.overlayFrame.setLayoutParams(zeroParams);
            }
            break;

    // onStopTrackingTouch, kind 5
         case 5:
            // Reapplies the width rule from onProgressChanged with the final progress.
            int resultProgress = seekBar.getProgress();
            ImageResultActivity resultActivity = (ImageResultActivity)this.target;
            if (resultProgress > 0) {
               ViewGroup.LayoutParams widthParams = resultActivity.overlayFrame.getLayoutParams();
               widthParams.width = seekBar.getProgress();
               resultActivity.overlayFrame.setLayoutParams(widthParams);
            }

            if (seekBar.getProgress() <= 0) {
               ViewGroup.LayoutParams zeroParams = resultActivity.overlayFrame.getLayoutParams();
               zeroParams.width = 1;
               resultActivity.overlayFrame.setLayoutParams(zeroParams);
            }
            break;
