/*
 * On click, asks the activity to apply the crop again, passing false as applyCrop's flag.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CatViewpagerActivity;

public final class CatViewpagerRefreshListener implements View.OnClickListener {

public CatViewpagerRefreshListener(CatViewpagerActivity activity) {
this.activity = activity;
}

public final CatViewpagerActivity activity;

@Override
public void onClick(View view) {
activity.applyCrop(false);
}
}
