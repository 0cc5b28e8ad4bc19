package handlers;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;
import com.huawei.hmf.tasks.OnFailureListener;

/**
 * Segmentation-failure callback (used by DripActivity). Kind 22: the drip
 * screen says the segmentation failed and stops its loading animation; the photo stays as it was.
 */
public final class FailureHandler implements OnFailureListener {
    public final Object target;
    public final int kind;

    public FailureHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        if (kind == 22) {
            DripActivity activity = (DripActivity) target;
            if (activity.loadingAnimation != null) {
                activity.loadingAnimation.setVisibility(View.GONE);
            }
            Toast.makeText(activity, R.string.failedgettingSegmentation, Toast.LENGTH_SHORT).show();
        }
    }
}
