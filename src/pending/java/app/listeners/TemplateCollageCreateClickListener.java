/*
 * A click handler that calls createCollage on the template collage activity it holds.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageCreateClickListener implements View.OnClickListener {
   public final TemplateCollageActivity activity;

   public TemplateCollageCreateClickListener(TemplateCollageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      int current = TemplateCollageActivity.selectedTemplate;
      this.activity.createCollage();
   }
}
