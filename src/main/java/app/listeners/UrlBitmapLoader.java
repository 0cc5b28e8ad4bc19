/*
 * Downloads an image for the result screen on a background thread and hands it to the activity.
 * doInBackground fetches the URL passed to execute, decodes it, and shrinks anything whose shorter
 * side exceeds 1920 px. onPostExecute then either stores the image as the result and requests a
 * face swap, or sends it to the remove-objects flow or the crop view, depending on isSave. Any
 * failure yields null and a toast.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import app.ads3.AdHelper;
import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.ImageResultActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public final class UrlBitmapLoader extends AsyncTask {
    public final ImageResultActivity activity;
    public final String path;
    public final boolean isSave;

    public UrlBitmapLoader(ImageResultActivity imageResultActivity, String path, boolean save) {
        this.activity = imageResultActivity;
        this.path = path;
        this.isSave = save;
    }

    @Override
    public final Object doInBackground(Object[] objects) {
        Bitmap bitmap;
        try {
            // The URL comes from the execute argument, not from path; path is stored as imageUrl
            // only after a successful non-save load.
            String url = (String) objects[0];
            URL url2 = new URL(url);
            URLConnection connection = url2.openConnection();
            InputStream input = connection.getInputStream();
            try { bitmap = BitmapFactory.decodeStream(input); } finally { input.close(); }
            // A stream that BitmapFactory can't decode returns null, so getHeight throws and the
            // catch turns that into a null result.
            int height = bitmap.getHeight();
            int width = bitmap.getWidth();
            boolean flag = width > height;
            int MAXIMUM_TEXTURE_SIZE = 1920;
            // The factor is 1920 over the shorter side, which keeps the aspect ratio: 4000×3000
            // gives 0.64, so 2560×1920. An image whose shorter side is 1920 or less stays as
            // decoded.
            if (MAXIMUM_TEXTURE_SIZE < Math.min(height, width)) {
                // scale so that the shorter side matches the limit
                float factorImage = (float) MAXIMUM_TEXTURE_SIZE / (float) (flag ? height : width);
                int newW = (int) (width * factorImage);
                int newH = (int) (height * factorImage);
                bitmap = AdHelper.scaleBitmap(bitmap, newW, newH);
            }
        } catch (Exception e) { e.printStackTrace(); bitmap = null; }
        return bitmap;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final void onPostExecute(Object object) {
        Bitmap resultBitmap = (Bitmap) object;
        ImageResultActivity actService = this.activity;
        actService.loadingDialog.dismiss();
        if (resultBitmap == null) {
            Toast.makeText(actService, "Could not load image", Toast.LENGTH_SHORT).show();
            if (!isSave) {
                // fetchUrl and the face-swap retry showed the processing state first.
                actService.showResultState();
            }
            return;
        }
        // The non-save flow stores the image as the static result and sends a face swap request
        // with beforeBitmap encoded as Base64 plus the URL. The save flow sends REMOVE_OBJECTS, in
        // any letter case, to the remove-objects screen. Any other module shows the image in the
        // crop view, relabels the action button and reveals the replace panel.
        if (!isSave) {
            actService.imageUrl = this.path;
            ImageResultActivity.resultBitmap = resultBitmap;
            String encodedImage = AppUtils.encodeBitmapToBase64(ImageResultActivity.beforeBitmap);
            actService.aiProcessor.requestFaceSwap(encodedImage, actService.imageUrl, actService);
        } else if (actService.module.equalsIgnoreCase("REMOVE_OBJECTS")) {
            actService.openRemoveObjects(resultBitmap);
        } else {
            actService.cropView.setImageBitmap(resultBitmap);
            actService.actionButton.setText(actService.updateTitle(actService.module));
            actService.hasCroppedPreview = true;
            actService.replacePanel.setVisibility(View.VISIBLE);
        }
    }
}
