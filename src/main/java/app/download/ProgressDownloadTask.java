/*
 * Downloads a zip archive on a worker thread, unpacks it into a pack folder under the app's
 * external assets directory, then deletes the archive. Percentage progress is reported to an
 * optional circular indicator. The result string carries success from doInBackground to
 * onPostExecute. On success, onPostExecute hides the indicator, notifies the callback if one is
 * set, shows the action button and schedules a runnable for three seconds later. On failure it
 * does nothing.
 */
package app.download;

import app.archive.FileDownloader;

import app.editor.tools.AppUtils;

import app.listeners.BaseActivity;

import app.listeners.ItemDetailRunnable;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class ProgressDownloadTask extends AsyncTask<String, Object, Object> {
    public final String packName;
    public final  String fileName;
    public String result = "";
    public String targetDir;
    public String zipPath;
    public final Context context;
    public BaseActivity callback;
    public CircularProgressIndicator progressIndicator;
    public Button actionButton;

    public ProgressDownloadTask(Context context, String packName, String fileName
            , CircularProgressIndicator progressIndicator, Button actionButton) {
        this.context = context;
        this.packName = packName;
        this.fileName = fileName;
        boolean fromDetailScreen = context instanceof StoreItemDetailActivity;

        // The indicator and button are kept only as a pair. If either is null, both fields stay
        // null and every UI update below is skipped.
        if (progressIndicator != null && actionButton != null) {
            this.progressIndicator = progressIndicator;
            this.actionButton = actionButton;
        }

    }

    @Override
    public final Object doInBackground(String[] params) {
        String[] urls = (String[]) params;
        InputStream input = null;
        OutputStream output = null;
        try {
            URL url = new URL(urls[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            int contentLength = connection.getContentLength();
            input = new BufferedInputStream(url.openStream());
            String subPath;
            // The pack name "all", in any case, unpacks straight into assets. Any other name gets
            // its own assets/<packName> folder.
            if (this.packName.equalsIgnoreCase("all")) {
                subPath = "assets";
            } else {
                subPath = "assets/" + this.packName;
            }

            File storeDir = AppUtils.getExternalFile(this.context, subPath);
            this.targetDir = storeDir.getAbsolutePath();
            (new File(storeDir.getAbsolutePath() + "/" + this.packName)).mkdirs();
            this.zipPath = storeDir.getAbsolutePath() + "/" + this.fileName + ".zip";
            output = new FileOutputStream(this.zipPath);
            byte[] buffer = new byte[1024];

            int read;
            long total = 0L;
            while ((read = input.read(buffer)) != -1) {
                total += (long) read;
                // The multiplication is done in long before dividing so large totals cannot
                // overflow int. For example, 51200 of 204800 bytes gives 25. The number is sent as
                // a string and parsed back in onProgressUpdate.
                this.publishProgress(new String[]{"" + (int) (100L * total / contentLength)});
                output.write(buffer, 0, read);
            }

            // Both streams are closed before unzipping so the archive on disk is complete. The
            // closeQuietly calls in finally then repeat the close, or handle the failure paths.
            output.close();
            input.close();
            FileDownloader unzipper = new FileDownloader(this.zipPath, this.targetDir);
            unzipper.unzip();
            (new File(this.zipPath)).delete();
            this.result = "true";
        } catch (Exception e) {
            this.result = "false";
        } finally {
            // Runs on success and failure alike. Either stream may still be null if the failure
            // came early.
            AppUtils.closeQuietly(output);
            AppUtils.closeQuietly(input);
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object value) {
        if (this.result.equalsIgnoreCase("true")) {
            try {
                if (this.progressIndicator != null) {
                    this.progressIndicator.setVisibility(View.GONE);
                }

                // callback must also implement CompletionListener. Otherwise the cast throws, the
                // catch only prints the trace, and the button steps below are skipped.
                if (this.callback != null) {
                    ((CompletionListener) this.callback).onComplete();
                }

                if (this.actionButton != null) {
                    this.actionButton.setVisibility(View.VISIBLE);
                }

                // Three seconds later, an ItemDetailRunnable built from this task runs on the main
                // looper.
                if (this.actionButton != null) {
                    (new Handler(Looper.getMainLooper())).postDelayed(new ItemDetailRunnable(this, 7), 3000L);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        String[] progress = (String[]) values;
        Log.d("ANDRO_ASYNC", progress[0]);
        if (this.progressIndicator != null) {
            // Progress strings come only from doInBackground as whole numbers, so parseInt accepts
            // them.
            this.progressIndicator.setProgress(Integer.parseInt(progress[0]));
        }

    }
}
