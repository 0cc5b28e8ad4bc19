/*
 * On a click on the home screen, logs a HOME / STORE event and then starts StoreActivity, so the
 * event is recorded before the new screen opens.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.StoreActivity;

public final class HomeStoreListener implements View.OnClickListener {

public final HomeNewActivity activity;

public HomeStoreListener(HomeNewActivity activity) {

this.activity = activity;

}

@Override
public final void onClick(View view) {

HomeNewActivity activity = this.activity;

activity.eventLogger.logEvent("HOME", "STORE");
Intent intent = new Intent(activity, StoreActivity.class);
activity.startActivity(intent);
}
}
