/*
 * Downloads sticker content into the app's external assets directory on a worker thread, then
 * tells a BooleanCallback on the main thread whether it worked. The three-argument constructor
 * selects zip mode: it downloads a pack archive with progress logging, unpacks it into
 * assets/stickers and deletes the archive. The five-argument constructor selects a mode that saves
 * two URLs into the folder named by zipPath. The result string carries success from doInBackground
 * to onPostExecute.
 */
package app.download;

import app.archive.FileDownloader;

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

public final class StickerDownloadTask extends AsyncTask<String, Object, Object> {
    public final Context context;
    public final String packName;
    public final BooleanCallback listener;
    /**
     * In the two-file mode, this is the path of the file saved last. In zip mode, it is the folder
     * the archive is unpacked into.
     */
    public String targetPath;
    /**
     * In the two-file mode, this names the folder under assets. In zip mode, it is overwritten
     * with the archive's absolute path.
     */
    public String zipPath;
    public final String category;
    public String result = "";
    // 0: two files into assets/<zipPath>, otherwise: sticker zip download and unzip
    public final int mode;

    public StickerDownloadTask(Context context, String packName, BooleanCallback listener) {
        this.mode = 1;
        this.context = context;
        this.category = "stickers";
        this.packName = packName;
        this.listener = listener;
    }

    /**
     * The arguments are stored crosswise. The category argument goes into zipPath and becomes the
     * folder. The zipPath argument goes into category and becomes the second file's name.
     */
    public StickerDownloadTask(Context context, String category, String packName, String zipPath, BooleanCallback listener) {
        this.mode = 0;
        this.context = context;
        this.category = zipPath;
        this.packName = packName;
        this.zipPath = category;
        this.listener = listener;
    }

    public void downloadFile(String urlString, String targetFileName) throws IOException {
    URL url = new URL(urlString);
    url.openConnection().connect();
    BufferedInputStream input = new BufferedInputStream(url.openStream());
    FileOutputStream output = null;
    try {
    File externalFile = AppUtils.getExternalFile(context, "assets");

    // Using StringBuilder
    StringBuilder pathBuilder = new StringBuilder();
    pathBuilder.append(externalFile.getAbsolutePath())
               .append("/")
               .append(zipPath)
               .append("/")
               .append(targetFileName);
    targetPath = pathBuilder.toString();
    // mkdirs also creates missing parents. For example, zipPath "frames" with file "a.png" gives
    // .../assets/frames/a.png.
    File directory = new File(externalFile.getAbsolutePath() + "/" + zipPath);
    directory.mkdirs();
    output = new FileOutputStream(targetPath);
    byte[] buffer = new byte[1024];
    int bytesRead;
    while ((bytesRead = input.read(buffer)) != -1) {
        output.write(buffer, 0, bytesRead);
    }
    } finally {
        try {
            if (output != null) {
                output.close();
            }
        } finally {
            input.close();
        }
    }
    }

    @Override
    public final Object doInBackground(String[] params) {
        switch (this.mode) {
            case 0:
                String[] downloadParams = (String[]) params;
                if (!AppUtils.isInternetConnected(this.context)) {
                    result = "false";
                    return null;
                }
                try {
                    // The first URL is saved under packName and the second under the category
                    // value. If the first fails, the second is skipped and the result is false.
                    downloadFile(downloadParams[0], packName);
                    downloadFile(downloadParams[1], this.category);
                    result = "true";
                } catch (Exception e) {
                    result = "false";
                }
                return null;
            default:
                String[] urls = (String[]) params;
                try {
                    URL url = new URL(urls[0]);
                    URLConnection connection = url.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();
                    InputStream input = new BufferedInputStream(url.openStream());
                    OutputStream output = null;
                    try {
                    (new File(AppUtils.getExternalFile(this.context
                            , "assets").getAbsolutePath() + "/" + "stickers")).mkdirs();
                    File storeDir;
                    if (category.equalsIgnoreCase("all")) {
                        storeDir = AppUtils.getExternalFile(this.context
                                , "assets");
                    } else {
                        storeDir = AppUtils.getExternalFile(this.context
                                , "assets/" + category);
                    }
                    // directory, where to unzip all files
                    targetPath = storeDir.getAbsolutePath();
                    // path of the downloaded zip
                    zipPath = storeDir.getAbsolutePath() + "/" + packName + ".zip";
                    // creating an output stream
                    output = new FileOutputStream(zipPath);
                    byte[] buf = new byte[1024];

                    int read;
                    long total;
                    // Each chunk updates the running total and publishes progress before it is
                    // written. The percentage is computed in long so total*100 cannot overflow
                    // int; for example, 300 of 1200 bytes gives 25.
                    for (total = 0L; (long) (read = input.read(buf)) != -1; output.write(buf, 0, read)) {
                        total += (long) read;
                        this.publishProgress(new String[]{(int) (total * (long) 100 / (long) fileLength) + ""});
                    }

                    } finally {
                        try {
                            if (output != null) {
                                output.close();
                            }
                        } finally {
                            input.close();
                        }
                    }
                    // unzip into the target directory
                    FileDownloader unzippedFiles = new FileDownloader(zipPath, targetPath);

                    unzippedFiles.unzip();
                    // delete the zip file after download completes
                    (new File(zipPath)).delete();
                } catch (Exception e) {
                    this.result = "false";
                    return null;
                }

                // Reached only without an exception; the boolean returned by delete is not
                // checked.
                this.result = "true";
                return null;
        }
    }

    @Override
    public final void onPostExecute(Object value) {
        switch (this.mode) {
            case 0:
                // Both modes report true only when result is "true" ignoring case. listener must
                // be non-null.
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
