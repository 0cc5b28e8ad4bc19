package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.FaceSwapActivity;

public final class FaceSwapStartClickListener implements View.OnClickListener {
    public final FaceSwapActivity activity;

    public FaceSwapStartClickListener(FaceSwapActivity faceSwapActivity) {
        this.activity = faceSwapActivity;
    }

    @Override
    public void onClick(View view) {
        // Both images are required. Otherwise a short toast (duration 0) is shown and nothing
        // starts.
        if (this.activity.sourceBitmap == null || this.activity.targetBitmap == null) {
            Toast.makeText(this.activity, "Please Select Both Source and Target Images", 0).show();
            return;
        }
        // startActivity returns before the new screen appears, so the dialog shows only briefly.
        this.activity.progressDialog.show();
        Intent intent = new Intent(this.activity, AiProcessingActivity.class);
        intent.putExtra("module", "FACE_SWAP");
        this.activity.startActivity(intent);
        this.activity.progressDialog.dismiss();
    }
}
