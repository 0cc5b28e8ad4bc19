/*
 * Makes a view act as a back button by passing each click to the face swap activity's
 * onBackPressed.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.FaceSwapActivity;

public final class FaceSwapBackClickListener implements View.OnClickListener {
   public final FaceSwapActivity activity;

   public FaceSwapBackClickListener(FaceSwapActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackPressed();
   }
}
