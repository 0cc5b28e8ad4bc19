/*
 * Opens the category only when AppUtils.requestImagePermission returns true; when it returns
 * false, the click does nothing further here.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;

import app.editor.tools.AppUtils;

public final class StoreItemDetailListener implements View.OnClickListener {

public StoreItemDetailListener(StoreItemDetailActivity activity) {
this.activity = activity;
}

public final StoreItemDetailActivity activity;

@Override
public void onClick(View v) {
if (AppUtils.requestImagePermission(activity)) {
activity.openCategory();
}
}
}
