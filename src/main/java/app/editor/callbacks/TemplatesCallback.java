package app.editor.callbacks;

import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answers the template-catalogue requests of
 * the screens that list templates. Kind 22 is the home's popular templates: the categories fill
 * the list that the home's template adapter shows, and the loading animation stops either way.
 */
public final class TemplatesCallback implements Callback<List<TemplateCategoryModel>> {
    public final Object owner;
    public final int kind;

    public TemplatesCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call<List<TemplateCategoryModel>> call, Response<List<TemplateCategoryModel>> response) {
        if (kind == 22) {
            HomeNewActivity home = (HomeNewActivity) owner;
            List<TemplateCategoryModel> body = response.body();
            if (response.isSuccessful() && body != null) {
                home.templates.clear();
                home.templates.addAll(body);
                home.templateAdapter.notifyDataSetChanged();
            }
            stopLoading(home);
        }
    }

    @Override
    public void onFailure(Call<List<TemplateCategoryModel>> call, Throwable t) {
        if (kind == 22) {
            stopLoading((HomeNewActivity) owner);
        }
    }

    private static void stopLoading(HomeNewActivity home) {
        if (home.loadingAnimation != null) {
            home.loadingAnimation.cancelAnimation();
            home.loadingAnimation.setVisibility(View.GONE);
        }
    }
}
