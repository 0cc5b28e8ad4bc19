/*
 * On click, reports a save for the current template with an ApiCallTask whose parameters are the
 * template name, an empty string and "save". It then starts EditorTask with code 17 for this
 * screen. Any exception from the report is swallowed, so the EditorTask still runs.
 */
package app.listeners;

import android.os.AsyncTask;
import android.view.View;

import app.download.ApiCallTask;
import app.editor.tasks.EditorTask;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageSaveClickListener implements View.OnClickListener {
   public final TemplateCollageActivity activity;

   public TemplateCollageSaveClickListener(TemplateCollageActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      String[] params = new String[3];
      TemplateCollageActivity activity = this.activity;

      try {
         AsyncTask task = new ApiCallTask(1);
         params[0] = activity.templateName;
         params[1] = "";
         params[2] = "save";
         task.execute(params);
      } catch (Exception ignored) {
      }

      (new EditorTask(activity, 17)).execute(new Void[0]);
   }
}
