/*
 * Serves the result screen both as a Retrofit callback for the filter list and as an ad callback;
 * closing or finishing an ad both resume through continueAfterAd. A failed request hides the
 * loading animation and dialog. A successful one installs the response list in a horizontal
 * adapter, reselects the current filter and dismisses the dialog.
 */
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

public final class ImageResultApiCallback implements Callback, AdCallback {

public ImageResultApiCallback(ImageResultActivity activity) {
this.activity = activity;
}

public final ImageResultActivity activity;

@Override
public void onAdClosed() {
ImageResultActivity.continueAfterAd(activity);
}

@Override
public void onAdFinished() {
ImageResultActivity.continueAfterAd(activity);
}

@Override
public void onFailure(Call call, Throwable error) {
activity.loadingAnimation.setVisibility(View.GONE);
activity.loadingDialog.dismiss();
}

@Override
public void onResponse(Call call, Response response) {
// false keeps the normal order.
activity.scrollRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
activity.filtersAdapter = new AiFiltersAdapter(activity, activity.filterList, true, activity);

// The body is cast to List unchecked, and the adapter's items are pointed at this new list before
// it is notified.
activity.filterList = (List) response.body();

activity.filtersAdapter.items = activity.filterList;
activity.filtersAdapter.notifyDataSetChanged();

activity.scrollRecycler.setAdapter(activity.filtersAdapter);

// Reapplies the stored filterIndex once the list is in place.
activity.selectFilterIndex(activity.filterIndex, true);
activity.loadingDialog.dismiss();
}
}
