/*
 * Callback object for the home screen with two roles. As an activity-result callback it hides the
 * permission notice view, and as a permission-request error listener it shows a short toast with a
 * fixed message.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeActivity;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

public final class HomePermissionListener implements ActivityResultCallback, PermissionRequestErrorListener {
    public final HomeActivity activity;

    public HomePermissionListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        HomeActivity homeActivity = this.activity;
        // Only RESULT_OK hides the permission notice; any other result
        // leaves it visible.
        if (result.getResultCode() == Activity.RESULT_OK) {
            homeActivity.findViewById(R.id.tv_permission).setVisibility(View.GONE);
        }
    }

    /**
     * The DexterError value is not read, so every error kind gets the same message.
     */
    @Override
    public final void onError(DexterError dexterError) {
        HomeActivity homeActivity = this.activity;
        // The toast uses the application context rather than the activity itself.
        Toast.makeText(homeActivity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
