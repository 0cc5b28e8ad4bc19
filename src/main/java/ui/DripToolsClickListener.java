package ui;

import android.view.View;

import app.tools.ToolType;

import com.caltetix.photo.editor.activities.DripActivity;

/**
 * The drip screen's "drip" tab button (used by DripActivity): back to the
 * drip list, with the drip styles shown and the background list hidden.
 */
public final class DripToolsClickListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripToolsClickListener(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.currentMode = ToolType.DRIP;
        activity.showDripTools();
    }
}
