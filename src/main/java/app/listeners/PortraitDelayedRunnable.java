/*
 * Deferred step shared by the portrait screen and three template screens, where kind selects the
 * work. Kind 0 posts a DispatchRunnable with code 4 onto the portrait previewImage's queue. Kinds
 * 9 to 11 call a static display method with the activity held by the source runnable. Any other
 * kind runs portrait segmentation.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;

public final class PortraitDelayedRunnable implements Runnable {
   public final PortraitActivity activity;
   public final int kind;
   public final Object source;

   /**
    * Stores the activity both as activity and as source, so the portrait kinds work through the
    * activity field.
    */
   public PortraitDelayedRunnable(PortraitActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.source = activity;
   }

   // Kinds 9, 10 and 11: the deferred step of a template screen's runnable (its other branch).
   public PortraitDelayedRunnable(TemplateBackgroundRunnable source, int kind) {
      this.kind = kind;
      this.activity = null;
      this.source = source;
   }

   /**
    * Like the other runnable constructors, this one leaves activity null, so it only suits its
    * matching kind: 10 here and 11 for BgFrameRunnable.
    */
   public PortraitDelayedRunnable(DelayedRunnable source, int kind) {
      this.kind = kind;
      this.activity = null;
      this.source = source;
   }

   public PortraitDelayedRunnable(BgFrameRunnable source, int kind) {
      this.kind = kind;
      this.activity = null;
      this.source = source;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            activity.previewImage.post(new DispatchRunnable(this, 4));
            return;
         case 9:
            TemplateBackgroundActivity.showLoadedImage(((TemplateBackgroundRunnable) source).activity);
            return;
         case 10:
            TemplateBgActivity.showInitialImage(((DelayedRunnable) source).activity);
            return;
         case 11:
            TemplateBgFrameActivity.showSelectedImage(((BgFrameRunnable) source).activity);
            return;
         default:
            PortraitActivity.runSegmentation(activity);
      }
   }
}
