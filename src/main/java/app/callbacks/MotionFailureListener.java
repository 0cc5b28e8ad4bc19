package app.callbacks;

import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.huawei.hmf.tasks.OnFailureListener;

/** The motion tool's segmentation failed: says no person was found, the photo stays as it is. */
public final class MotionFailureListener implements OnFailureListener {
    public final MotionActivity activity;

    public MotionFailureListener(MotionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        if (activity.isFinishing()) return;
        Toast.makeText(activity.getApplicationContext(), R.string.txt_not_detect_human, Toast.LENGTH_SHORT).show();
    }
}
