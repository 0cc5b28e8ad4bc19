package listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.CollageMakerActivity;

/** The collage confirm button: keeps the open tool's changes and closes it, as back does. */
public final class ConfirmClickListener implements View.OnClickListener {
    public final CollageMakerActivity activity;

    public ConfirmClickListener(CollageMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
