/*
 * Downloads remote files into an assets folder under the app's external storage on a worker
 * thread, then reports success as a boolean to a BooleanCallback on the main thread. The
 * constructor that is used sets the mode. Mode 0 downloads a single file into
 * assets/<overlayName>/<filterName>. The other mode downloads two files into the filter and
 * overlay folders. The outcome goes from doInBackground to onPostExecute through the result string
 * ("true" or "false"), not through the return value.
 */
package app.download;

import app.editor.tools.AppUtils;

import app.touch.BooleanCallback;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public final class AssetDownloadTask extends AsyncTask<String, Object, Object> {
    public Context context;
    public String filterName;
    public String overlayName;
    public BooleanCallback listener;
    /**
     * doInBackground sets this to "true" or "false" on every path, and onPostExecute compares it
     * ignoring case.
     */
    public String result;
    /**
     * Absolute path of the file written last. In the two-file mode it ends up pointing at the
     * overlay file.
     */
    public String savedPath;
    // 0: single file into assets/<overlayName>/<filterName>, otherwise: filter and overlay files
    public final int mode;

    public AssetDownloadTask(Context context, String overlayName, String filterName, BooleanCallback listener) {
        this.mode = 0;
        this.result = "";
        this.context = context;
        this.filterName = filterName;
        this.overlayName = overlayName;
        this.listener = listener;
    }

    /**
     * This constructor leaves context, names and listener unset, so the caller must assign those
     * public fields before execute; doInBackground and onPostExecute read them.
     */
    public AssetDownloadTask() {
        super();
        this.mode = 1;
    }

    // Downloads the URL into assets/<folder>/<fileName>
    public void downloadFile(String urlString, String fileName, String folder) throws IOException {
        URL url = new URL(urlString);
        url.openConnection().connect();
        InputStream input = new BufferedInputStream(url.openStream());
        try {
            File assetsDir = AppUtils.getExternalFile(this.context, "assets");
            this.savedPath = assetsDir.getAbsolutePath() + "/" + folder + "/" + fileName;
            (new File(assetsDir.getAbsolutePath() + "/" + folder)).mkdirs();
            OutputStream output = new FileOutputStream(this.savedPath);
            try {
                // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte body
                // is written as 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            } finally {
                // The output closes first. The outer finally still closes the input when opening
                // the output throws.
                output.close();
            }
        } finally {
            input.close();
        }
    }

    @Override
    public final Object doInBackground(String[] params) {
        switch (this.mode) {
            case 0: {
                String[] urls = (String[]) params;
                String folder = this.overlayName;
                // With no connection the task returns at once with "false" and makes no request.
                if (!AppUtils.isInternetConnected(this.context)) {
                    this.result = "false";
                    return null;
                }
                try {
                    URL url = new URL(urls[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    try {
                        File assetsDir = AppUtils.getExternalFile(this.context, "assets");
                        this.savedPath = assetsDir.getAbsolutePath() + "/" + folder + "/" + this.filterName;
                        (new File(assetsDir.getAbsolutePath() + "/" + folder)).mkdirs();
                        OutputStream output = new FileOutputStream(this.savedPath);
                        try {
                            byte[] buffer = new byte[1024];

                            int read;
                            while ((read = input.read(buffer)) != -1) {
                                output.write(buffer, 0, read);
                            }
                        } finally {
                            output.close();
                        }
                    } finally {
                        input.close();
                    }
                    this.result = "true";
                } catch (Exception e) {
                    this.result = "false";
                }
                return null;
            }
            default: {
                String[] urls = (String[]) params;
                if (!AppUtils.isInternetConnected(this.context)) {
                    this.result = "false";
                    return null;
                }
                try {
                    // Expects two URLs. The first is saved as filterName in the filter folder and
                    // the second as overlayName in the overlay folder. If the first throws, the
                    // second is never tried.
                    this.downloadFile(urls[0], this.filterName, "filter");
                    this.downloadFile(urls[1], this.overlayName, "overlay");
                    this.result = "true";
                } catch (Exception e) {
                    this.result = "false";
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object value) {
        switch (this.mode) {
            case 0:
                // Both modes report the same way: true only when result equals "true" ignoring
                // case. listener must be non-null.
                this.listener.onToggle(this.result.equalsIgnoreCase("true"));
                return;
            default:
                this.listener.onToggle(this.result.equalsIgnoreCase("true"));
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0:
                super.onPreExecute();
                return;
            default:
                super.onPreExecute();
                return;
        }
    }

    @Override
    public final void onProgressUpdate(Object[] values) {
        switch (this.mode) {
            case 0:
                // Logs the first progress string under the ANDRO_ASYNC tag; values must be a
                // String array.
                Log.d("ANDRO_ASYNC", ((String[]) values)[0]);
                return;
            default:
                Log.d("ANDRO_ASYNC", ((String[]) values)[0]);
                return;
        }
    }
}
