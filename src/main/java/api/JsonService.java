package api;

import com.caltetix.photo.editor.model.PrismaStylesModel;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The JSON content host: the list of Prisma styles.
 */
public interface JsonService {
    @GET("prisma_styles.json")
    Call<PrismaStylesModel> fetchJson();
}
