package app.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The app's own backend: push-token registration, template usage stats and AI-result records.
 * Each call is a form POST answered with a small JSON object.
 */
public interface ApiService2 {
    /** Registers the device (ANDROID_ID) with its Firebase Messaging token. */
    @FormUrlEncoded
    @POST("api2/register_token")
    Call<Object> submit(@Field("android_id") String androidId, @Field("token") String token);

    /** Counts a template "view", "edit" or "save". */
    @FormUrlEncoded
    @POST("api2/template_stats")
    Call<Object> update(@Field("code") String code, @Field("title") String title, @Field("action") String action);

    /** Records the URL of an AI result. */
    @FormUrlEncoded
    @POST("api2/ai_result")
    Call<Object> fetch(@Field("image_url") String imageUrl);
}
