package responses;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * ai: the answer to the style (prompt) list request of the AI image generator (kind 23), as the
 * enhancer's ActionDispatcher kind 18 handles it: the list becomes the screen's styles and the
 * style adapter's rows. A failed request leaves the list empty.
 */
public final class EditorActionListener implements Callback {
    public final Object owner;
    public final int kind;

    public EditorActionListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (kind == 23) {
            List list = (List) response.body();
            AIImageGenerateActivity activity = (AIImageGenerateActivity) owner;
            activity.styleItems = list;
            activity.styleAdapter.itemList = list;
            activity.styleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
    }
}
