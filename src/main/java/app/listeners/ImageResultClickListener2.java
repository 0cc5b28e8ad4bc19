/*
 * Click handler for an option in the result screen's popup; it runs the selected tool and closes
 * the popup. When a result is already ready it proceeds with no further check. Otherwise it needs
 * internet, and for face swap it first sets imageUrl, preferring the earlier URL over this model's
 * own.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import app.editor.tools.AppUtils;

public final class ImageResultClickListener2 implements View.OnClickListener {
    public final ImageResultActivity activity;
    public final AIFaceswapModel model;

    public ImageResultClickListener2(ImageResultActivity imageResultActivity, AIFaceswapModel aIFaceswapModel) {
        this.activity = imageResultActivity;
        this.model = aIFaceswapModel;
    }

    @Override
    public void onClick(View view) {
        boolean bl;
        ImageResultActivity imageResultActivity = this.activity;
        if (imageResultActivity.resultReady) {
            imageResultActivity.runSelectedTool(null);
            imageResultActivity.popupWindow.dismiss();
            return;
        }
        if (AppUtils.isInternetAvailable(imageResultActivity)) {
            bl = imageResultActivity.isFaceSwap();
            if (bl) {
                // A stored earlier URL wins over the model's URL, so a repeated face swap reuses
                // the earlier image.
                if (imageResultActivity.previousImageUrl != null) {
                    imageResultActivity.imageUrl = imageResultActivity.previousImageUrl;
                    imageResultActivity.runSelectedTool(null);
                    imageResultActivity.popupWindow.dismiss();
                } else {
                    imageResultActivity.imageUrl = this.model.getImageUrl();
                    imageResultActivity.runSelectedTool(null);
                    imageResultActivity.popupWindow.dismiss();
                }
            } else {
                imageResultActivity.runSelectedTool(null);
                imageResultActivity.popupWindow.dismiss();
            }
        } else {
            // With no connection nothing runs and the popup stays open.
            Toast.makeText(imageResultActivity, R.string.no_internet_connection_label, Toast.LENGTH_SHORT).show();
        }
    }
}
