/*
 * Lets one object serve as three callback types for the template background screen. Results and
 * template selections are forwarded unchanged to the activity's methods of the same name, and
 * position changes are ignored.
 */
package app.listeners;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import app.adapters.OnTemplateSelectedListener;
import app.touch.IndexCallback;
import app.touch.SelectionCallback;

public final class TemplateBackgroundCallbacks
implements SelectionCallback, IndexCallback, OnTemplateSelectedListener {

public TemplateBackgroundCallbacks(TemplateBackgroundActivity activity) {
this.activity = activity;
}

public final TemplateBackgroundActivity activity;



@Override
public void onResult(int pos, String itemId, String itemTitle) {
activity.onResult(pos, itemId, itemTitle);
}

/**
* Position changes need no handling here.
*/
@Override
public void onPositionChanged(int typ) {
}

@Override
public void onTemplateSelected(TemplateModel result, int position) {
activity.onTemplateSelected(result, position);
}
}
