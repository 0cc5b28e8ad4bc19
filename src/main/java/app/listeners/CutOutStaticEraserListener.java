/*
 * Performs the same eraser launch as the cut-out instance version, but hands over the class-wide
 * selected bitmap instead of the instance's result bitmap. It uses the same origin tag and request
 * code 1024.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.EraserBgActivity;

public final class CutOutStaticEraserListener implements View.OnClickListener {
    public final CutOutActivity activity;

    public CutOutStaticEraserListener(CutOutActivity cutOutActivity) {
        this.activity = cutOutActivity;
    }

    @Override
    public void onClick(View view) {
        // The static handoff is set before the intent is built, so the bitmap is ready when the
        // eraser starts.
        EraserBgActivity.cachedBitmap = CutOutActivity.selectedBitmap;
        CutOutActivity cutOutActivity = this.activity;
        Intent intent = new Intent(cutOutActivity, EraserBgActivity.class);
        intent.putExtra("openFrom", "openFromBgEraser");
        cutOutActivity.startActivityForResult(intent, 1024);
    }
}
