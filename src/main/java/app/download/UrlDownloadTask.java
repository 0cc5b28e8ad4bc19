/*
 * Saves the body of an http or https URL into a given file using OkHttp on a worker thread, then
 * tells a FileCallback on the main thread how it went. doInBackground returns the file on success
 * and null otherwise. onPostExecute turns that into either onFileSaved or onClose.
 */
package app.download;

import app.touch.FileCallback;

import android.os.AsyncTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public final class UrlDownloadTask extends AsyncTask<String, Object, Object> {
    public static final Pattern urlPattern = Pattern.compile("^(http|https)://.*$");
    public final File outputFile;
    public final Object listener;

    public UrlDownloadTask(File outputFile, FileCallback listener) {
        this.outputFile = outputFile;
        this.listener = listener;
    }

    @Override
    public final Object doInBackground(String[] params) {
        File target = this.outputFile;
        OkHttpClient client = new OkHttpClient();
        String url = ((String[]) params)[0];
        // Null, empty or non-matching URLs skip the network entirely and fall through to return
        // null.
        if (url != null && !url.isEmpty() && urlPattern.matcher(url).matches()) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            Request request = requestBuilder.build();
            try {
                try (Response response = client.newCall(request).execute()) {
                    // Responses outside the 2xx range become an IOException, so they take the same
                    // null path as network errors.
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    // try-with-resources closes both streams, then the response, even when writing
                    // throws.
                    try (InputStream input = response.body().byteStream();
                         FileOutputStream output = new FileOutputStream(target)) {
                        byte[] buffer = new byte[1024];
                        while (true) {
                            int read = input.read(buffer);
                            // The loop ends at -1 (end of stream); a 0 return also ends the copy.
                            if (read <= 0) {
                                break;
                            }
                            output.write(buffer, 0, read);
                        }
                    }
                }
                return target;
            } catch (IOException e) {
                // download failed, reported as a null result
            }
        }

        return null;
    }

    @Override
    public final void onPostExecute(Object value) {
        // A null value, from any failure, leads to onClose instead of onFileSaved.
        File file = (File) value;
        if (file != null) {
            ((FileCallback) this.listener).onFileSaved(file);
        } else {
            ((FileCallback) this.listener).onClose();
        }

    }
}
