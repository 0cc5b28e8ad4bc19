/*
 * Receives the demo-image list from a Retrofit call, replaces the fragment's items with it and
 * tells the fragment's adapter to redraw.
 */
package app.shortcut;

import com.caltetix.photo.editor.gallery.model.DemoImagesModel;

import java.util.List;

import app.gallery.TemplateGalleryFragment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The demo-image catalogue's answer for the
 * advanced gallery's "Demos" page; the pictures fill the list its grid shows.
 */
public final class ShortcutAdapter implements Callback<List<DemoImagesModel>> {
    public final TemplateGalleryFragment fragment;

    public ShortcutAdapter(TemplateGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<List<DemoImagesModel>> call, Response<List<DemoImagesModel>> response) {
        List<DemoImagesModel> body = response.body();
        // A failed status, a null body or a fragment without its list leaves the current items
        // untouched.
        if (!response.isSuccessful() || body == null || fragment.items == null) {
            return;
        }
        fragment.items.clear();
        fragment.items.addAll(body);
        fragment.adapter.notifyDataSetChanged();
    }

    /**
     * Failures are ignored, so the list keeps whatever it held.
     */
    @Override
    public void onFailure(Call<List<DemoImagesModel>> call, Throwable t) {
    }
}
