/*
 * Runs one of two jobs for the template border screen, chosen by the mode given at construction.
 * Mode 0 shows the progress dialog and loads the filter list off the UI thread into the activity's
 * pendingItems. It then attaches a FilterAdapter, swaps the tool list for the background panel and
 * dismisses the dialog. Any other mode renders frameContainer to a bitmap on the UI thread and
 * passes it through doInBackground unchanged. It then stores the bitmap in AppUtils.cachedBitmap,
 * reports a save call and closes the screen with RESULT_OK. As with any AsyncTask, an instance can
 * be executed only once.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import app.adapters.FilterAdapter;
import app.palette.ColorPalette;
import app.download.ApiCallTask;
import app.editor.tools.AppUtils;

public final class TemplateBorderSaveTask extends AsyncTask {
    public final TemplateBorderActivity activity;
    public final int mode;
    /**
     * Written in onPreExecute on the UI thread and read in doInBackground; AsyncTask runs those
     * two in order, so the value written is the one read.
     */
    private Bitmap renderedBitmap;

    public TemplateBorderSaveTask(TemplateBorderActivity templateBorderActivity, int i) {
        super();
        this.mode = i;
        this.activity = templateBorderActivity;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                Void[] voidArr = (Void[]) objArr;
                TemplateBorderActivity templateBorderActivity = this.activity;
                // The list is cleared first so that a repeated load replaces the filters instead
                // of appending to them; it is filled here on the worker thread and read in
                // onPostExecute on the UI thread.
                templateBorderActivity.pendingItems.clear();
                ThumbnailUtils.extractThumbnail(TemplateBorderActivity.scaledBitmap, 100, 100);
                templateBorderActivity.pendingItems.addAll(ColorPalette.loadFilters(templateBorderActivity.getApplicationContext()));
                Log.d("XXXXXXXX", "LoadFilterBitmap " + templateBorderActivity.pendingItems.size());
                return null;
            default:
                String[] strArr = (String[]) objArr;
                // The frame container is rendered on the UI thread in onPreExecute.
                return this.renderedBitmap;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                Void voidR = (Void) obj;
                TemplateBorderActivity templateBorderActivity = this.activity;
                // The adapter is built only after doInBackground has returned, so it sees the
                // fully loaded pendingItems, and the dismiss below closes the dialog opened in
                // onPreExecute.
                templateBorderActivity.backgroundList.setAdapter(new FilterAdapter(templateBorderActivity.pendingItems, templateBorderActivity, templateBorderActivity, templateBorderActivity.getApplicationContext(), ColorPalette.getFilterThumbnails(templateBorderActivity.getApplicationContext()), templateBorderActivity.filteredBitmap));
                templateBorderActivity.slideDown(templateBorderActivity.toolList);
                templateBorderActivity.slideUp(templateBorderActivity.backgroundPanel);
                templateBorderActivity.progressDialog.dismiss();
                return;
            default:
                Bitmap bitmap = (Bitmap) obj;
                TemplateBorderActivity templateBorderActivity2 = this.activity;
                super.onPostExecute(bitmap);
                // A failed render leaves AppUtils.cachedBitmap as it was instead of clearing it,
                // and the screen still closes below.
                if (bitmap != null) {
                    AppUtils.cachedBitmap = bitmap;
                }
                // Any exception from starting the save report is dropped, so the result and finish
                // below still run.
                try {
                    new ApiCallTask(1).execute(new String[]{templateBorderActivity2.templateCode, "", "save"});
                } catch (Exception unused) {
                }
                // Both branches return RESULT_OK with MESSAGE "done". Only this branch also
                // starts PhotoEditorActivity.
                if (templateBorderActivity2.isServiceActive) {
                    Intent intent = new Intent(templateBorderActivity2, PhotoEditorActivity.class);
                    intent.putExtra("MESSAGE", "done");
                    templateBorderActivity2.setResult(Activity.RESULT_OK, intent);
                    templateBorderActivity2.startActivity(intent);
                    templateBorderActivity2.finish();
                    return;
                }
                Intent intent2 = new Intent(templateBorderActivity2, PhotoEditorActivity.class);
                intent2.putExtra("MESSAGE", "done");
                templateBorderActivity2.setResult(Activity.RESULT_OK, intent2);
                templateBorderActivity2.finish();
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                this.activity.progressDialog.show();
                return;
            default:
                super.onPreExecute();
                TemplateBorderActivity templateBorderActivity2 = this.activity;
                templateBorderActivity2.frameContainer.setDrawingCacheEnabled(true);
                try {
                    View view = templateBorderActivity2.frameContainer;
                    // Drawing a view has to happen on the UI thread, which is why the render is
                    // done here and not in doInBackground. The bitmap matches the view's current
                    // size, so a 1080×1080 view in ARGB_8888 takes 1080 × 1080 × 4 = 4,665,600
                    // bytes.
                    Bitmap createBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                    view.draw(new Canvas(createBitmap));
                    this.renderedBitmap = createBitmap;
                } catch (Exception unused) {
                    // A view that is not yet laid out has a width or height of 0, which
                    // Bitmap.createBitmap rejects; the catch turns that into a null result.
                    this.renderedBitmap = null;
                } finally {
                    templateBorderActivity2.frameContainer.setDrawingCacheEnabled(false);
                }
                return;
        }
    }
}
