/*
 * Runs one of three background jobs against a photo editor activity, chosen by the mode given at
 * construction. Mode 0 refills the activity's filter name list off the UI thread, then shows the
 * filter panel. Mode 1 renders the editor view into a bitmap, saves it as a timestamp-named JPEG
 * and opens the share screen with the file path. Every other mode hides the GL surface first,
 * waits for a capture callback to fill a one-slot array, then saves and shares the same way and
 * makes the surface visible again. doInBackground returns the saved path, or null, and
 * onPostExecute reads it as its result.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.palette.ColorPalette;
import app.premium.PremiumManager;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class EditorTask extends AsyncTask {
   /**
    * Read by all three lifecycle callbacks; 0 and 1 have their own cases and every other value
    * takes the default branches.
    */
   public final int mode;
   public final PhotoEditorAllActivity activity;

   public EditorTask(PhotoEditorAllActivity activity, int mode) {
      super();
      this.mode = mode;
      this.activity = activity;
   }

   private void setUpTask() {
   }

   private void tearDownTask() {
   }

   @Override
   public final Object doInBackground(Object[] params) {
      switch(this.mode) {
      case 0: {
         PhotoEditorAllActivity activity = this.activity;
         // Clearing first means a repeated run replaces the list rather than appending a second
         // copy of every filter.
         activity.filterNames.clear();
         ArrayList filterNames = activity.filterNames;
         ThumbnailUtils.extractThumbnail(PhotoEditorAllActivity.previewBitmap, 100, 100);
         filterNames.addAll(ColorPalette.getFilters(activity.getApplicationContext()));
         Log.d("XXXXXXXX", "LoadFilterBitmap " + filterNames.size());
         return null;
      }
      case 1: {
         PhotoEditorAllActivity activity = this.activity;
         String path = null;

         try {
            // The bitmap matches the editor view's current on-screen size, so the saved JPEG has
            // the view's pixel dimensions rather than the source image's.
            Bitmap bitmap = Bitmap.createBitmap(activity.photoEditor.getWidth(), activity.photoEditor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            activity.photoEditor.draw(canvas);
            // Locale.ENGLISH keeps the digits ASCII whatever the device locale is, so the file
            // name stays a plain timestamp with an underscore between the date and time parts.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            Date date = new Date();
            File savedFile = AppUtils.saveBitmapAsJpeg(activity, bitmap, format.format(date), null);
            // Only an IOException from the save is caught; in that case path stays null.
            path = savedFile.getAbsolutePath();
         } catch (IOException e) {
            e.printStackTrace();
         }

         // A null result makes onPostExecute show a toast instead of opening the share screen.
         return path;
      }
      default: {
         // A one-element array lets the callback object write into a slot that this thread can
         // poll, which a plain local variable would not allow.
         Bitmap[] captured = new Bitmap[]{null};
         PhotoEditorAllActivity activity;

         // On the first pass the slot is empty, so the capture request below runs; once the
         // callback has filled it, the next pass takes the save branch and returns. If
         // captureBitmap throws, the empty catch leaves the slot null and the loop requests a
         // capture again.
         while(true) {
            Bitmap current = captured[0];
            activity = this.activity;
            if (current != null) {
               String path = null;

               try {
                  Bitmap bitmap = Bitmap.createBitmap(activity.photoEditor.getWidth(), activity.photoEditor.getHeight(), Bitmap.Config.ARGB_8888);
                  Canvas canvas = new Canvas(bitmap);
                  activity.photoEditor.draw(canvas);
                  SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
                  Date date = new Date();
                  File savedFile = AppUtils.saveBitmapAsJpeg(activity, bitmap, format.format(date), null);
                  path = savedFile.getAbsolutePath();
               } catch (IOException e) {
                  e.printStackTrace();
               }

               return path;
            }

            // Request a capture and wait until the callback has filled the array
            try {
               activity.stickerController.captureBitmap(new app.listeners.BitmapSlotHolder(captured, 3));

               // Polls every 100 ms with no time limit, and an interrupt is only printed, so the
               // wait ends only when the slot becomes non-null.
               while(captured[0] == null) {
                  try {
                     Thread.sleep(100L);
                  } catch (InterruptedException e) {
                     e.printStackTrace();
                  }
               }
            } catch (Exception e) {
            }
         }
      }
      }
   }

   @Override
   public final void onPostExecute(Object result) {
      switch(this.mode) {
      case 0: {
         PhotoEditorAllActivity activity = this.activity;
         // Runs on the UI thread after doInBackground has refilled filterNames, so the adapter
         // sees the new list when notified.
         activity.filterRecycler.setAdapter(activity.filterAdapter);
         // Each filter preview is built from a 100x100 thumbnail of the loaded bitmap.
         activity.filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(PhotoEditorAllActivity.loadedBitmap, 100, 100);
         activity.filterAdapter.notifyDataSetChanged();
         activity.slideDown(activity.toolsRecycler);
         activity.slideUp(activity.filterPanel);
         // The apply button stays hidden while the filter panel is showing.
         activity.ivApply.setVisibility(View.GONE);
         break;
      }
      case 1: {
         String path = (String)result;
         PhotoEditorAllActivity activity = this.activity;
         if (path == null) {
            Toast.makeText(activity.getApplicationContext(), R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
         } else {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("path", path);
            // The flag is cleared only when the user is not subscribed, a banner is shown and the
            // flag is already set; the share screen starts in every non-null case.
            if (!PremiumManager.isSubscribed() && AppUtils.isBannerShown && activity.adDismissed) {
               activity.adDismissed = false;
            }

            activity.startActivity(intent);
         }
         break;
      }
      default: {
         String path = (String)result;
         PhotoEditorAllActivity activity = this.activity;
         // Restores the image source and undoes the zero alpha set in onPreExecute before the
         // result is checked, so the editor is visible again even when saving failed.
         activity.photoEditor.setImageSource(activity.pendingBitmap);
         activity.photoEditor.getGLSurfaceView().setAlpha(1.0F);
         if (path == null) {
            Toast.makeText(activity.getApplicationContext(), R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
         } else {
            Intent intent = new Intent(activity, ShareActivity.class);
            intent.putExtra("path", path);
            activity.startActivity(intent);
         }
      }
      }

   }

   @Override
   public final void onPreExecute() {
      switch(this.mode) {
      case 0:
      case 1:
         break;
      default:
         // The GL surface stays invisible while the capture runs; the default branch of
         // onPostExecute sets alpha back to 1.
         this.activity.photoEditor.getGLSurfaceView().setAlpha(0.0F);
      }

   }
}
