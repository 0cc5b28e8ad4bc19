/*
 * Turns a click on the generate button into a text-to-image request. It reads the prompt and the
 * style selected in the result adapter, posts them as a JSON body through a Volley queue, and
 * shows a progress dialog while the callback objects take over. An empty prompt only shows a toast
 * and sends nothing.
 */
package app.listeners;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;
import com.caltetix.photo.editor.model.AIStyleSDModel;

import org.json.JSONException;
import org.json.JSONObject;

import app.appset.ImageGenerateCallback;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import app.editor.tools.ApiEndpoints;
import app.editor.tools.JsonBodyRequest;
import app.editor.tools.TaggedHolder;

public final class AiImageGenerateListener implements View.OnClickListener {

public final AIImageGenerateActivity activity;

/**
 * Created on the first click and reused afterwards, so repeated clicks on one listener share a
 * single Volley queue.
 */
private RequestQueue requestQueue;

public AiImageGenerateListener(AIImageGenerateActivity activity) {

this.activity = activity;

}

@Override
public final void onClick(View view) {
AIImageGenerateActivity activity = this.activity;
if (!activity.promptInput.getText().toString().isEmpty()) {
// Assumes selectedPosition indexes a valid adapter item that is an AIStyleSDModel; otherwise the
// get or the cast throws.
AIStyleSDModel aiFilterModel = (AIStyleSDModel) activity.resultAdapter.items.get(activity.resultAdapter.selectedPosition);

ApiEndpoints endpoints = new ApiEndpoints();
String prompt = activity.promptInput.getText().toString();
String styleText = aiFilterModel.getModel();
final ProgressDialog progressdialog = new ProgressDialog(activity);
progressdialog.setMessage("Generating Image....");
progressdialog.show();
// Non-cancelable, so the user cannot dismiss it while the request runs; the dialog is handed to
// both callback objects below.
progressdialog.setCancelable(false);
if (requestQueue == null) {
requestQueue = Volley.newRequestQueue(activity);
}
RequestQueue abortConnectionAfterDuration = requestQueue;

JSONObject jsonRequestData = new JSONObject();
JSONObject content = new JSONObject();
try {
jsonRequestData.put("prompt", prompt);
// The selected style's getModel() value is sent as the model id.
jsonRequestData.put("model_id", styleText);
} catch (JSONException e) {
e.printStackTrace();
}
String requestBody = jsonRequestData.toString();

String api = endpoints.baseUrl.concat("text-to-image");
Request json_request = new JsonBodyRequest(
api, new ImageGenerateCallback(endpoints, progressdialog, false, activity, 15), new TaggedHolder(progressdialog, 20), requestBody, 10);

// Uses a 60000 ms timeout and zero retries, so each generation is attempted once and fails after a
// minute without a reply.
json_request.setRetryPolicy(new DefaultRetryPolicy(60000, 0, 1f));
abortConnectionAfterDuration.add(json_request);
// The prompt field is cleared as soon as the request is queued, before any response arrives.
activity.promptInput.setText("");
} else {
Toast.makeText(activity, "Type the prompt to generate image.", Toast.LENGTH_SHORT).show();
}

}

}
