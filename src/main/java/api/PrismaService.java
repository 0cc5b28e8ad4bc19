package api;

import com.caltetix.photo.editor.model.PrismaPostModel;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Prisma style transfer: upload an image with a style id, then fetch the result by submission id.
 */
public interface PrismaService {
    /** Body: {"styleId": ..., "imageBase64Encoded": ...}. */
    @POST("upload")
    Call<PrismaPostModel> applyStyle(@Body JsonObject body);

    /** The result of a submission: {"status": ..., "url": ...}. */
    @GET("result")
    Call<JsonObject> submit(@Query("submissionId") String submissionId);
}
