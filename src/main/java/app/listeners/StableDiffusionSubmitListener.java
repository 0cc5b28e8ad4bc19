/*
 * Reads the prompt and negative prompt, fills a TextToImageRequestModel with fixed settings and
 * sends it asynchronously through the activity's apiService. The response goes to a TaggedCallback
 * bound to the activity with tag 29, and this method returns without waiting for it.
 */
package app.listeners;

import android.view.View;

import callbacks.TaggedCallback;
import retrofit2.Call;

import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageRequestModel;

/**
 * Builds a text-to-image request from the prompt fields and sends it.
 */
public final class StableDiffusionSubmitListener implements View.OnClickListener {

    public final StableDiffusionActivity activity;

    public StableDiffusionSubmitListener(StableDiffusionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StableDiffusionActivity a = this.activity;

        // getEditText is used without a null check, so both layouts need an edit text. An empty
        // field is sent as an empty string.
        String prompt = a.promptLayout.getEditText().getText().toString();
        String negative = a.negativePromptLayout.getEditText().getText().toString();

        TextToImageRequestModel modelBody = new TextToImageRequestModel();
        modelBody.key = "YOUR_API_KEY";
        modelBody.prompt = prompt;
        modelBody.negative_prompt = negative;
        modelBody.seed = null;
        // Most numeric settings are sent as strings; only guidance_scale is a double. The request
        // asks for one 512 by 512 image with 20 inference steps, and seed, embeddings model and
        // track id stay null.
        modelBody.width = "512";
        modelBody.height = "512";
        modelBody.samples = "1";
        modelBody.guidance_scale = 7.5;
        modelBody.num_inference_steps = "20";
        modelBody.safety_checker = "no";
        modelBody.multi_lingual = "no";
        modelBody.panorama = "no";
        modelBody.self_attention = "no";
        modelBody.upscale = "no";
        modelBody.embeddings_model = null;
        modelBody.enhance_prompt = "yes";
        modelBody.webhook = "yes";
        modelBody.track_id = null;


        Call call = a.apiService.textToImage(modelBody);

        TaggedCallback tagged = new TaggedCallback(a, 29);

        // Retrofit's enqueue runs the request off the calling thread and reports to the callback,
        // so the click handler does not block the UI thread.
        call.enqueue(tagged);
    }
}
