package api;

import com.caltetix.photo.editor.model.stablediffusion.TextToImageRequestModel;
import com.caltetix.photo.editor.model.stablediffusion.TextToImageResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Stable Diffusion text-to-image: a JSON request, answered with the URLs of the images made.
 */
public interface StableDiffusionApi {
    @POST("text2img")
    Call<TextToImageResponseModel> textToImage(@Body TextToImageRequestModel body);
}
