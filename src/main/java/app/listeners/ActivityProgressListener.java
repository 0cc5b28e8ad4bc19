/*
 * Routes seek bar events from many editor screens through one listener. The kind code chosen at
 * construction decides which screen type the untyped target is cast to, and which fields or views
 * each callback changes. Progress changes give live feedback such as alpha, scale, brush size,
 * color filters or preview tasks. The end of a drag commits heavier work such as blurring, cut-out
 * processing or alpha blending. Kinds 2 and 8 share state across the two callbacks: the value is
 * stored on the activity while dragging and read back when the drag stops. A kind that does not
 * match its target fails with a ClassCastException at the first cast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.caltetix.photo.editor.R;
import editorcore.PhotoEditorController;
import app.editor.fragments.MosaicFragment;
import app.editor.fragments.PhotoEditFragment;
import app.editor.fragments.SquareFragment;
import app.editor.tools.AppUtils;
import app.measurement.core.BgLoaderTask;
import app.sticker.BrushView;

import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.activities.MosaicActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RatioActivity;
import com.caltetix.photo.editor.activities.RemoveBgObjectsActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.activities.SquareActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;

/**
 * Kinds 0 to 17 map to fixed screens. Any other value falls to the default branches, which expect
 * a SquareFragment in onProgressChanged and do nothing in onStopTrackingTouch.
 */
public final class ActivityProgressListener implements SeekBar.OnSeekBarChangeListener {
   // Selects which screen this listener drives; target is that screen.
   public final int kind;
   public final Object target;

   /**
    * Neither argument is checked here, so a mismatched pair only surfaces at a cast inside a
    * callback.
    */
   public ActivityProgressListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   private void onStartTrackingBgBlur(SeekBar seekBar) {
   }

   private void onStartTrackingCollage(SeekBar seekBar) {
   }

   private void onStartTrackingCutOut(SeekBar seekBar) {
   }

   private void onStartTrackingDouble(SeekBar seekBar) {
   }

   private void onStartTrackingDrip(SeekBar seekBar) {
   }

   private void onStartTrackingImageResult(SeekBar seekBar) {
   }

   private void onProgressChangedBgBlur(SeekBar seekBar, int progress, boolean fromUser) {
   }

   private void onStartTrackingMosaic(SeekBar seekBar) {
   }

   private void onStartTrackingPortrait(SeekBar seekBar) {
   }

   private void onStartTrackingPrisma(SeekBar seekBar) {
   }

   private void onStartTrackingRatio(SeekBar seekBar) {
   }

   private void onStartTrackingRemoveBg(SeekBar seekBar) {
   }

   private void onStartTrackingRemoveObjects(SeekBar seekBar) {
   }

   private void onStartTrackingSketch(SeekBar seekBar) {
   }

   private void onStartTrackingSquare(SeekBar seekBar) {
   }

   private void onStartTrackingTemplateCollage(SeekBar seekBar) {
   }

   private void onStartTrackingMosaicFragment(SeekBar seekBar) {
   }

   private void onStartTrackingFrame(SeekBar seekBar) {
   }

   private void onStartTrackingPhotoEdit(SeekBar seekBar) {
   }

   private void onStartTrackingSquareFragment(SeekBar seekBar) {
   }

   private void onStopTrackingDouble(SeekBar seekBar) {
   }

   private void onStopTrackingDrip(SeekBar seekBar) {
   }

   private void onStopTrackingMosaic(SeekBar seekBar) {
   }

   private void onStopTrackingPortrait(SeekBar seekBar) {
   }

   private void onStopTrackingRatio(SeekBar seekBar) {
   }

   private void onStopTrackingRemoveBg(SeekBar seekBar) {
   }

   private void onStopTrackingRemoveObjects(SeekBar seekBar) {
   }

   private void onStopTrackingSketch(SeekBar seekBar) {
   }

   private void onStopTrackingSquare(SeekBar seekBar) {
   }

   private void onStopTrackingMosaicFragment(SeekBar seekBar) {
   }

   private void onStopTrackingPhotoEdit(SeekBar seekBar) {
   }

   private void onStopTrackingSquareFragment(SeekBar seekBar) {
   }

   @Override
   public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
      // fromUser is never checked, so progress set from code triggers the same work as a user
      // drag.
      switch (this.kind) {
         // Kind 0 does no work per step; the blur is computed once, when the drag ends.
         case 0:
            break;
         case 1:
            // Kind 1 (CollageActivity) has no caller: moved to ActivityProgressListener.library.java.
            break;
         // Only records the value; onStopTrackingTouch reads currentState to choose between
         // showing the result bitmap directly and reprocessing it.
         case 2:
            ((CutOutActivity)this.target).currentState = progress;
            break;
         case 3:
            View touchView = ((DoubleActivity)this.target).touchView;
            if (touchView != null) {
               // Alpha is progress in hundredths, so 40 gives 0.4; a missing touch view is
               // skipped.
               touchView.setAlpha((float)progress * 0.01F);
            }
            break;
         case 4:
            DripActivity dripActivity = (DripActivity)this.target;
            // Zero shows the untouched source instead of processing at strength 0, and also points
            // the static currentBitmap back at that source.
            if (progress == 0) {
               DripActivity.currentBitmap = dripActivity.sourceBitmap;
               dripActivity.imageView.setImageBitmap(dripActivity.sourceBitmap);
            } else {
               dripActivity.processBitmap(dripActivity.sourceBitmap, progress);
            }
            break;
         case 5:
            // ImageResultActivity's compare slider waits in ActivityProgressListener.library.java.
            break;
         case 6:
            MosaicActivity mosaicActivity = (MosaicActivity)this.target;
            // The brush is offset by 15 so it never goes below 15 pixels; progress 35 gives a size
            // of 50.
            mosaicActivity.mosaicView.setBrushBitmapSize(progress + 15);
            mosaicActivity.mosaicView.refreshBrush();
            break;
         case 7:
            // Both layers get the same factor so they stay aligned. Progress 0 gives 1.0 and every
            // 20 steps add 1.0, so 30 gives 2.5. foregroundImage is static, while backgroundImage
            // belongs to this activity.
            float portraitScale = (float)progress / 20.0F + 1.0F;
            PortraitActivity.foregroundImage.setScaleX(portraitScale);
            PortraitActivity portraitActivity = (PortraitActivity)this.target;
            portraitActivity.backgroundImage.setScaleX(portraitScale);
            PortraitActivity.foregroundImage.setScaleY(portraitScale);
            portraitActivity.backgroundImage.setScaleY(portraitScale);
            break;
         case 8:
            ((PrismaActivity)this.target).alpha = progress;
            break;
         case 9:
            // The photo shrinks as progress grows: 0 keeps full size, 25 gives 0.75 and 100 gives
            // 0.
            float ratioScale = 1.0F - (float)progress / 100.0F;
            RatioActivity ratioActivity = (RatioActivity)this.target;
            ratioActivity.photoView.setScaleX(ratioScale);
            ratioActivity.photoView.setScaleY(ratioScale);
            break;
         case 10:
            RemoveBgObjectsActivity removeBgActivity = (RemoveBgObjectsActivity)this.target;
            // pickMode selects the adjustment; modes other than 2 to 6 leave the current preview
            // filter in place.
            int mode = removeBgActivity.pickMode;
            // 100 is the neutral slider position
            if (mode == 2) {
               // Centres the slider on 100, so 130 gives +30, 70 gives -30 and 100 gives 0; the
               // other four modes below use the same mapping.
               int brightness = progress != 100 ? progress - 100 : 0;
               removeBgActivity.previewImageView.setColorFilter(AppUtils.brightnessFilter(brightness));
            } else if (removeBgActivity.pickMode == 3) {
               int contrast = progress != 100 ? progress - 100 : 0;
               removeBgActivity.previewImageView.setColorFilter(AppUtils.contrastFilter(contrast));
            } else if (removeBgActivity.pickMode == 4) {
               int sepia = progress != 100 ? progress - 100 : 0;
               removeBgActivity.previewImageView.setColorFilter(AppUtils.sepiaFilter(sepia));
            } else if (removeBgActivity.pickMode == 5) {
               int exposure = progress != 100 ? progress - 100 : 0;
               removeBgActivity.previewImageView.setColorFilter(AppUtils.exposureFilter(exposure));
            } else if (removeBgActivity.pickMode == 6) {
               int hue = progress != 100 ? progress - 100 : 0;
               removeBgActivity.previewImageView.setColorFilter(AppUtils.hueFilter(hue));
            }
            break;
         case 11:
            RemoveObjectsActivity removeObjectsActivity = (RemoveObjectsActivity)this.target;
            PhotoEditorController brushState = removeObjectsActivity.brushController;
            // The size is progress plus 10, so the smallest brush is 10.
            float brushSize = (float)(progress + 10);
            BrushView brushView = (BrushView)brushState.brushDrawingView;
            // The drawing view may be absent, in which case the size is skipped but the color
            // below is still set.
            if (brushView != null) {
               brushView.setBrushSize(brushSize);
            }
            // The brush color is reapplied from the remove_brush resource on every step.
            removeObjectsActivity.brushController.setBrushColor(removeObjectsActivity.getResources().getColor(R.color.remove_brush));
            break;
         case 12:
            (new EffectPreviewTask(progress, 0, (SketchActivity)this.target)).execute(new Void[0]);
            break;
         case 13:
            (new EffectPreviewTask(progress, 1, (SquareActivity)this.target)).execute(new Void[0]);
            break;
         case 14:
            // Kind 14 (TemplateCollageActivity) has no caller: moved to ActivityProgressListener.library.java.
            break;
         case 15:
            MosaicFragment mosaicFragment = (MosaicFragment)this.target;
            // Same rule as kind 6: the brush size is progress plus 15.
            mosaicFragment.mosaicView.setBrushBitmapSize(progress + 15);
            mosaicFragment.mosaicView.refreshBrush();
            break;
         case 16:
            // The target here is the FrameLayout itself. Progress becomes its width in pixels, for
            // example 120 gives a width of 120.
            FrameLayout frameLayout = (FrameLayout)this.target;
            if (progress > 0) {
               ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
               frameParams.width = progress;
               frameLayout.setLayoutParams(frameParams);
            }

            // Zero or negative progress gives a width of 1 rather than 0.
            if (progress <= 0) {
               ViewGroup.LayoutParams frameZeroParams = frameLayout.getLayoutParams();
               frameZeroParams.width = 1;
               frameLayout.setLayoutParams(frameZeroParams);
            }
            break;
         case 17:
            // Same shrinking rule as kind 9, applied to bottomImage: progress 50 gives half size.
            float photoScale = 1.0F - (float)progress / 100.0F;
            PhotoEditFragment photoEditFragment = (PhotoEditFragment)this.target;
            photoEditFragment.bottomImage.setScaleX(photoScale);
            photoEditFragment.bottomImage.setScaleY(photoScale);
            break;
         // Any kind not listed above, including values over 17, is treated as a SquareFragment.
         default:
            (new EffectPreviewTask(progress, 2, (SquareFragment)this.target)).execute(new Void[0]);
      }

   }

   @Override
   public final void onStartTrackingTouch(SeekBar seekBar) {
      // Starting a drag does nothing for any kind.
      switch (this.kind) {
         default:
      }
   }

   @Override
   public final void onStopTrackingTouch(SeekBar seekBar) {
      // Runs once when the finger lifts, so the costly work for kinds 0, 2 and 8 happens once per
      // drag rather than on every step.
      switch (this.kind) {
         case 0:
            BgBlurActivity bgBlurActivity = (BgBlurActivity)this.target;
            // Reads the activity's own blurSeekBar rather than the seekBar argument. It blurs
            // scaledBitmap by that amount and shows the result.
            float blurAmount = (float)bgBlurActivity.blurSeekBar.getProgress();
            bgBlurActivity.resultView.setImageBitmap(bgBlurActivity.blurBitmap(bgBlurActivity.scaledBitmap, blurAmount));
            return;
         case 1:
            return;
         case 2:
            CutOutActivity cutOutActivity = (CutOutActivity)this.target;
            int state = cutOutActivity.currentState;
            // State 0 skips processing: the current bitmap is kept as previousBitmap, and
            // resultBitmap becomes and is shown as the current one.
            if (state == 0) {
               CutOutActivity.previousBitmap = CutOutActivity.currentBitmap;
               CutOutActivity.currentBitmap = cutOutActivity.resultBitmap;
               cutOutActivity.resultView.setImageBitmap(CutOutActivity.currentBitmap);
            } else {
               Bitmap sourceBitmap = cutOutActivity.resultBitmap;
               // The one-element array gives BgLoaderTask a slot for its output. The work runs on
               // a new thread so the UI thread is not held up.
               Bitmap[] results = new Bitmap[1];
               (new Thread(new BgLoaderTask(cutOutActivity, results, sourceBitmap, state, 2))).start();
            }

            return;
         case 3:
         case 4:
            return;
         case 5:
            // ImageResultActivity's compare slider waits in ActivityProgressListener.library.java.
            break;
         case 6:
            return;
         case 7:
            return;
         case 8:
            PrismaActivity prismaActivity = (PrismaActivity)this.target;
            Bitmap prismaSource = prismaActivity.bitmap;
            if (prismaSource != null) {
               int alpha = prismaActivity.alpha;
               // Draws the source onto a new transparent ARGB_8888 bitmap of the same size using
               // the stored alpha, which Paint takes as 0 to 255. A null source is skipped.
               Bitmap blended = Bitmap.createBitmap(prismaSource.getWidth(), prismaSource.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(blended);
               canvas.drawARGB(0, 0, 0, 0);
               Paint paint = new Paint();
               paint.setAlpha(alpha);
               canvas.drawBitmap(prismaSource, 0.0F, 0.0F, paint);
               ImageView mainImage = prismaActivity.mainImage;
               mainImage.setImageBitmap(blended);
            }

            return;
         case 9:
            return;
         case 10:
            return;
         case 11:
            return;
         case 12:
            return;
         case 13:
            return;
         case 14:
         case 15:
            return;
         case 16:
            // Applies the same width rule as onProgressChanged once more, with the final progress
            // of the drag.
            int frameProgress = seekBar.getProgress();
            FrameLayout frameLayout = (FrameLayout)this.target;
            if (frameProgress > 0) {
               ViewGroup.LayoutParams frameParams = frameLayout.getLayoutParams();
               frameParams.width = frameProgress;
               frameLayout.setLayoutParams(frameParams);
            }

            if (frameProgress <= 0) {
               ViewGroup.LayoutParams frameZeroParams = frameLayout.getLayoutParams();
               frameZeroParams.width = 1;
               frameLayout.setLayoutParams(frameZeroParams);
            }
            return;
         default:
            return;
      }
   }
}
