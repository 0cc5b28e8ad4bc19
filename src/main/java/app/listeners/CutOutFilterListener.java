/*
 * Changes the preview's background texture on each click by advancing the static
 * CutOutActivity.selectionMode through 1 to 6 and wrapping back to 1. Each step draws a tiled
 * bitmap of the next texture, sized to the screen width and preview height, into the top image
 * view. A selectionMode outside 1 to 6 matches no branch, so the click then changes nothing.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CutOutActivity;

import app.editor.tools.AppUtils;

public final class CutOutFilterListener implements View.OnClickListener {

public CutOutFilterListener(CutOutActivity activity) {
this.activity = activity;
}

public final CutOutActivity activity;

/**
* Cycles the preview background through the texture drawables.
*/
@Override
public void onClick(View view) {
Bitmap originalBitmap = CutOutActivity.pendingBitmap;

// Each branch pairs the new mode with a texture: mode 1 becomes 2 and shows texture_style_1, and
// mode 6 wraps to 1 with texture_style_5; being static, the mode is shared by every listener
// instance.
if (CutOutActivity.selectionMode == 1) {
CutOutActivity.selectionMode = 2;
// Clearing first detaches the previous bitmap before the new one is set.
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_1, activity.screenWidth, activity.previewHeight));
} else if (CutOutActivity.selectionMode == 2) {
CutOutActivity.selectionMode = 3;
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_3, activity.screenWidth, activity.previewHeight));
} else if (CutOutActivity.selectionMode == 3) {
CutOutActivity.selectionMode = 4;
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_6, activity.screenWidth, activity.previewHeight));
} else if (CutOutActivity.selectionMode == 4) {
CutOutActivity.selectionMode = 5;
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_7, activity.screenWidth, activity.previewHeight));
} else if (CutOutActivity.selectionMode == 5) {
CutOutActivity.selectionMode = 6;
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_8, activity.screenWidth, activity.previewHeight));
} else if (CutOutActivity.selectionMode == 6) {
CutOutActivity.selectionMode = 1;
activity.topImageView.setImageBitmap(null);
activity.topImageView.setImageBitmap(AppUtils.createTiledBitmap(activity,
R.drawable.texture_style_5, activity.screenWidth, activity.previewHeight));
}
}
}
