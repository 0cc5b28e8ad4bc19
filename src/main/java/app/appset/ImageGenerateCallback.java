package app.appset;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The AI image generator's answer (AiImageGenerateListener, kind 15; H9.ResultHandler 26 is the
 * enhancer's). The text-to-image answer names the made image by URL
 * ({"status": ..., "output": [url]} or {"image": url}); the progress dialog closes, and the image
 * opens in the editor the way the app hands any picked image to it (PhotoEditorActivity.preloadedBitmap,
 * "use_bitmap"). An answer without an image only closes the dialog with a toast.
 */
public final class ImageGenerateCallback implements Response.Listener<String> {
    public final int kind;
    public final Object endpoints;
    public final ProgressDialog progressDialog;
    public final boolean logged;
    public final Activity activity;

    public ImageGenerateCallback(Object endpoints, ProgressDialog progressDialog, boolean logged, Activity activity, int kind) {
        this.kind = kind;
        this.endpoints = endpoints;
        this.progressDialog = progressDialog;
        this.logged = logged;
        this.activity = activity;
    }

    /** The first output URL of a generator answer, or null. */
    public static String outputUrl(String response) {
        try {
            JSONObject json = new JSONObject(response);
            JSONArray output = json.optJSONArray("output");
            if (output != null && output.length() > 0) return output.getString(0);
            String image = json.optString("image", "");
            return image.startsWith("http") ? image : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Loads the image at url and opens it in the editor; closes the dialog either way. */
    public static void openInEditor(final Activity activity, final ProgressDialog progressDialog, String url) {
        if (url == null || activity.isFinishing()) {
            progressDialog.dismiss();
            Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            return;
        }
        Glide.with(activity).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                progressDialog.dismiss();
                PhotoEditorActivity.preloadedBitmap = bitmap;
                Intent intent = new Intent(activity, PhotoEditorActivity.class);
                intent.putExtra("use_bitmap", true);
                activity.startActivity(intent);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                progressDialog.dismiss();
                Toast.makeText(activity, "Something went wrong. Please try again.", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    @Override
    public void onResponse(String response) {
        openInEditor(activity, progressDialog, outputUrl(response));
    }
}
