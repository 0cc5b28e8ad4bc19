/*
 * Logs the view-all tap under HOME and then asks AdHelper to show an ad, with a primary and a
 * fallback ad unit id. It differs from HomeTrendingAdClick only in the event name and the
 * callback.
 */
package app.listeners;

import android.view.View;

import app.ads3.AdHelper;
import callbacks.TaggedCallback;

import com.caltetix.photo.editor.activities.HomeNewActivity;

public final class HomeViewAllClick implements View.OnClickListener {
    public final HomeNewActivity activity;

    public HomeViewAllClick(HomeNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.eventLogger.logEvent("HOME", "VIEW_ALL_AI_FILTERS");
        // The ad flow reports back to a TaggedCallback built with this listener and tag 21.
        TaggedCallback callback = new TaggedCallback(this, 21);
        HomeNewActivity activity = this.activity;
        String adUnitId = "ca-app-pub-0000000000000000/0000000001";
        String fallbackAdUnitId = "ca-app-pub-0000000000000000/0000000002";
        AdHelper.showAdWithFallback(activity, callback, adUnitId, fallbackAdUnitId, AdHelper.appOpenEnabled, AdHelper.resumeAdEnabled);
    }
}
