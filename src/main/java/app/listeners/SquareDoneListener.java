/*
 * Stores the square version of the static source bitmap in AppUtils.cachedBitmap. It then opens
 * the photo editor with MESSAGE set to "done", sets that same intent as this screen's OK result,
 * and finishes.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.SquareActivity;

public final class SquareDoneListener implements View.OnClickListener {

    public final SquareActivity activity;

    public SquareDoneListener(SquareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SquareActivity a = this.activity;
        // When getSquareBitmap returns null, the earlier cachedBitmap stays as it was and the
        // editor still opens.
        if (a.squareView.getSquareBitmap(SquareActivity.sourceBitmap) != null) {
            AppUtils.cachedBitmap = a.squareView.getSquareBitmap(SquareActivity.sourceBitmap);
        }

        Intent i = new Intent(a, PhotoEditorActivity.class);
        i.putExtra("MESSAGE", "done");



        // setResult is called before finish, because a result only reaches the caller when this
        // activity finishes.
        a.setResult(Activity.RESULT_OK, i);
        a.startActivity(i);

        a.finish();
    }
}
