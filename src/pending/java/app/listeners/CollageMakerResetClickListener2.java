/*
 * Returns the collage maker's tool panel to its top level. A click hides detailLayout with
 * visibility 8, which is View.GONE, and puts the main toolsAdapter back on the tools list.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

public final class CollageMakerResetClickListener2 implements View.OnClickListener {
   public final CollageMakerActivity activity;

   public CollageMakerResetClickListener2(CollageMakerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      CollageMakerActivity activity = this.activity;
      activity.detailLayout.setVisibility(8);
      activity.toolsRecyclerView.setAdapter(activity.toolsAdapter);
   }
}
