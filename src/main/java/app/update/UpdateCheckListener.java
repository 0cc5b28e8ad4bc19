package app.update;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Kind 29: the older home's (HomeActivity) remote config fetch is done; a failed fetch leaves the
 * defaults in force.
 */
public final class UpdateCheckListener implements OnCompleteListener<Boolean> {
    public final Object target;
    public final int kind;

    public UpdateCheckListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        if (kind != 29) return;
        if (task.isSuccessful()) {
            Log.d("HomeActivity", "remote config activated: " + task.getResult());
        } else {
            Log.w("HomeActivity", "remote config fetch failed", task.getException());
        }
    }
}
