package app.listeners;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.caltetix.photo.editor.activities.ImageResultActivity;

import java.util.List;

import app.adapters.AiFiltersAdapter;
import app.touch.AdCallback;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles both the filter list request and ad events; both ad events call onAdDismissed.
 */
public final class ImageResultApiCallback implements Callback, AdCallback {

public ImageResultApiCallback(ImageResultActivity activity) {
this.activity = activity;
}

public final ImageResultActivity activity;

@Override
public void onAdClosed() {
ImageResultActivity.onAdDismissed(activity);
}

@Override
public void onAdFinished() {
ImageResultActivity.onAdDismissed(activity);
}

/**
 * On failure only the progress view and loading dialog go away; the filter list stays as it was.
 */
@Override
public void onFailure(Call call, Throwable error) {
activity.progressView.setVisibility(View.GONE);
activity.loadingDialog.dismiss();
}

@Override
public void onResponse(Call call, Response response) {
// Orientation 0 is HORIZONTAL; false keeps the normal order.
LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(0, false);

activity.filterRecyclerView.setLayoutManager(linearLayoutManager2);
// The adapter starts with the old list, but its items are replaced with the response body before
// notify.
activity.filterAdapter = new AiFiltersAdapter(activity, activity.filterList, true, activity);

activity.filterList = (List) response.body();

activity.filterAdapter.items = activity.filterList;
activity.filterAdapter.notifyDataSetChanged();

activity.filterRecyclerView.setAdapter(activity.filterAdapter);

// The saved position is reselected in the new list, so it must still be in range.
activity.selectFilter(activity.selectedFilterPosition, true);
activity.loadingDialog.dismiss();
}
}
