package H9;

import android.app.Activity;
import android.app.ProgressDialog;

import com.android.volley.Response;

import app.appset.ImageGenerateCallback;

/**
 * The AI image enhancer's answer (AiImageGenerateClickListener, kind 26): image-to-image names the
 * made image by URL, which opens in the editor as the generator's does (ImageGenerateCallback).
 */
public final class ResultHandler implements Response.Listener<String> {
    public final int kind;
    public final ProgressDialog progressDialog;
    public final Activity activity;

    public ResultHandler(int kind, ProgressDialog progressDialog, Activity activity) {
        this.kind = kind;
        this.progressDialog = progressDialog;
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        ImageGenerateCallback.openInEditor(activity, progressDialog, ImageGenerateCallback.outputUrl(response));
    }
}
