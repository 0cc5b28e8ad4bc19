/*
 * Deferred setup for the background blur screen. Kind 0 posts a DispatchTask with code 22 onto
 * sourceView's message queue, and any other kind calls BgBlurActivity.setupImage straight away.
 */
package app.listeners;

import app.measurement.core.DispatchTask;

import com.caltetix.photo.editor.activities.BgBlurActivity;

public final class BgBlurDelayedRunnable implements Runnable {
   public final BgBlurActivity activity;
   public final int kind;

   public BgBlurDelayedRunnable(BgBlurActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 0:
            activity.sourceView.post(new DispatchTask(this, 22));
            return;
         default:
            BgBlurActivity.setupImage(activity);
      }
   }
}
