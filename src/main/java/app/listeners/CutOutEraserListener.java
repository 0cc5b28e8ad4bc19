/*
 * Opens the background eraser from the cut-out screen and waits for a result. The current result
 * bitmap is passed through the eraser's static field rather than through the intent.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class CutOutEraserListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public CutOutEraserListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }

    @Override
    public void onClick(View view) {
        CutOutActivity cutOutActivity = this.activity;
        // The bitmap is placed in the static field before the start, so it is in place when the
        // eraser is created.
        EraserBgActivity.cachedBitmap = cutOutActivity.resultBitmap;
        Intent intent = new Intent(cutOutActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromBgEraser");
        // Request code 1024 is the code the returned result carries back to this activity.
        cutOutActivity.startActivityForResult(intent, 1024);
    }
}
