package com.facebook.internal;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The app's catalogue fetch (a helper the minifier put in this package): execute(url) saves the
 * answer under fileName in the app's files directory (filter_codes.json, overlay_codes.json after
 * the asset download). A failed fetch leaves the previous file in place.
 */
public final class I_2 extends AsyncTask<String, Object, Object> {
    public final Context context;
    public final String fileName;

    public I_2(Context context, String fileName) {
        this.context = context;
        this.fileName = fileName;
    }

    @Override
    public final Object doInBackground(String[] params) {
        File target = new File(context.getFilesDir(), fileName);
        File part = new File(context.getFilesDir(), fileName + ".part");
        try {
            URLConnection connection = new URL(params[0]).openConnection();
            try (InputStream input = connection.getInputStream(); OutputStream output = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, 0, read);
                }
            }
            return part.renameTo(target) ? target : null;
        } catch (Exception e) {
            part.delete();
            return null;
        }
    }
}
