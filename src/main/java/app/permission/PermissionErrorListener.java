package app.permission;

import android.content.Context;
import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

/**
 * Dexter's error callback for the home's permission requests: tells the user the request failed.
 */
public final class PermissionErrorListener implements PermissionRequestErrorListener {
    public final Context context;

    public PermissionErrorListener(Context context) {
        this.context = context;
    }

    @Override
    public void onError(DexterError error) {
        Toast.makeText(context, "Error occurred! " + error, Toast.LENGTH_SHORT).show();
    }
}
