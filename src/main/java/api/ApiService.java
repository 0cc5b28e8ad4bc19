package api;

import com.caltetix.photo.editor.gallery.model.DemoImagesModel;
import com.caltetix.photo.editor.model.AIFaceModel;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.caltetix.photo.editor.model.AIPromptModel;
import com.caltetix.photo.editor.model.AIStyleSDModel;
import com.caltetix.photo.editor.model.AiTrendingToolModel;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.ToonifyModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The app's catalogue API: every call is a GET answered with a JSON list. Paths are relative to
 * ApiClient's base URL.
 */
public interface ApiService {
    /** Template categories with their templates (templates screen, dashboard, template editors). */
    @GET("api/templates")
    Call<List<TemplateCategoryModel>> getTemplates();

    /** Template categories shown as "popular" on the home screen. */
    @GET("api/popular_templates")
    Call<List<TemplateCategoryModel>> getPopularTemplates();

    /** AI filters (home, result screen): a style index each. */
    @GET("api/ai_filters")
    Call<List<AIFiltersModel>> getAiFilters();

    /** Trending AI tools. */
    @GET("api/trending_filters")
    Call<List<AiTrendingToolModel>> getTrendingFilters();

    /** Face-swap categories with their target images. */
    @GET("api/faceswap_categories")
    Call<List<AIFaceswapCategoryModel>> getFaceSwapCategories();

    /** Face-swap categories as the result screen lists them. */
    @GET("api/faceswap_models")
    Call<List<AIFaceswapCategoryModel>> getFaceSwapModels();

    /** Faces of the old face-swap screen. */
    @GET("api/faces")
    Call<List<AIFaceModel>> getFaceModels();

    /** Toonify style groups. */
    @GET("api/toonify")
    Call<List<ToonifyModel>> fetchTemplates();

    /** Styles (models) of the AI image generators. */
    @GET("api/ai_tools")
    Call<List<AIStyleSDModel>> getAiTools();

    /** Example prompts with previews. */
    @GET("api/prompts")
    Call<List<AIPromptModel>> getPrompts();

    /** Demo images of the template gallery. */
    @GET("api/demo_images")
    Call<List<DemoImagesModel>> fetchItems();

    /** Store packs of one category (filter, stickers, overlay): a store page's list. */
    @GET("api/store/{category}")
    Call<List<StoreListItemModel>> getStoreItems(@Path("category") String category);
}
