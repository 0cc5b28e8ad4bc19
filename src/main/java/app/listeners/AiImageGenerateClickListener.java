/*
 * Sends the activity's current image and typed prompt to the server's image-to-image endpoint when
 * the generate button is tapped. onClick first checks that an image is ready and a prompt was
 * typed. It then encodes enhancedBitmap as Base64 PNG and builds a JSON body with the selected
 * style's model id and a fixed 512 by 512 size. The request is posted through a Volley queue that
 * every instance shares, with a non-cancelable progress dialog passed to both the success and
 * error handlers.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.model.AIStyleSDModel;
import H9.ResultHandler;
import app.editor.tools.JsonBodyRequest;
import app.editor.tools.TaggedHolder;
import app.config.AppConfig;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public final class AiImageGenerateClickListener implements View.OnClickListener {
    public final AiImageEnhacerActivity activity;
    /**
     * Static and created lazily from the application context on the first request, so later taps
     * from any instance reuse one queue rather than building a new one each time.
     */
    private static RequestQueue sharedQueue;

    public AiImageGenerateClickListener(AiImageEnhacerActivity aiImageEnhacerActivity) {
        this.activity = aiImageEnhacerActivity;
    }

    @Override
    public void onClick(View view) {
        AiImageEnhacerActivity activity = this.activity;
        // The image check comes before the prompt check, so with neither present only the image
        // toast is shown.
        if (!activity.resultReady) {
            Toast.makeText(activity, "Please Select an Image", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!activity.promptInput.getText().toString().isEmpty()) {
            // The style comes from the adapter's selected position, and its model id is sent as
            // model_id.
            AIStyleSDModel aIStyleSDModel = (AIStyleSDModel) activity.resultAdapter.items.get(activity.resultAdapter.selectedPosition);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG ignores the quality value of 100, so the upload is lossless. Base64.DEFAULT
            // breaks the output into lines.
            activity.enhancedBitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            String string3 = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
            // SERVER_URL is used as a prefix with nothing inserted before image-to-image, so it
            // must carry its own trailing separator.
            String baseUrl = shared.BaseDimension.SERVER_URL;
            String prompt = activity.promptInput.getText().toString();
            String string4 = aIStyleSDModel.getModel();
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Generating Image....");
            progressDialog.show();
            progressDialog.setCancelable(false);
            if (sharedQueue == null) {
                sharedQueue = Volley.newRequestQueue(activity.getApplicationContext());
            }
            RequestQueue requestQueue = sharedQueue;
            JSONObject jSONObject = new JSONObject();
            new JSONObject();
            try {
                jSONObject.put("prompt", prompt);
                jSONObject.put("base64image", string3);
                jSONObject.put("negative_prompt", "");
                jSONObject.put("model_id", string4);
                jSONObject.put("width", 512);
                jSONObject.put("height", 512);
            }
            catch (JSONException jSONException) {}
            String body = jSONObject.toString();
            Request request = new JsonBodyRequest(baseUrl.concat("image-to-image"), new ResultHandler(26, progressDialog, activity), new TaggedHolder(progressDialog, 20), body, 9);
            // 60 second timeout with zero retries, so a slow generation is never submitted a
            // second time; with no retries the backoff multiplier of 1 has no effect.
            request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
            requestQueue.add(request);
            // The prompt is cleared only after queueing, so a second tap without typing again gets
            // the empty-prompt toast.
            activity.promptInput.setText("");
            return;
        }
        Toast.makeText(activity, "Type the prompt to generate image.", Toast.LENGTH_SHORT).show();
    }
}
