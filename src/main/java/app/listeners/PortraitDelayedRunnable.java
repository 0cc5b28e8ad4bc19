package app.listeners;

import com.caltetix.photo.editor.activities.PortraitActivity;

/**
 * Kind 0 posts a follow-up onto the preview image's message queue. Any other kind runs
 * initAfterLayout directly.
 */
public final class PortraitDelayedRunnable implements Runnable {
   public final PortraitActivity activity;
   public final int kind;

   public PortraitDelayedRunnable(PortraitActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            activity.previewImage.post(new DispatchRunnable(this, 4));
            return;
         default:
            PortraitActivity.runSegmentation(activity);
      }
   }
}
