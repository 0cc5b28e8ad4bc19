/*
 * Runnable with two modes for the category view-pager screen. Mode 0 ends a wait by making the
 * bottom layout clickable again and dismissing the progress dialog. Any other mode starts a
 * face-swap request with the selected photo and the template on the current page.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

public final class CatViewPagerRunnable implements Runnable {
    public final int mode;
    public final CatViewpagerActivity activity;

    public CatViewPagerRunnable(CatViewpagerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                CatViewpagerActivity activity = this.activity;
                ((LinearLayout) activity.binding.catBtmLay).setClickable(true);
                activity.progressDialog.dismiss();
                return;
            default:
                CatViewpagerActivity activity2 = this.activity;
                // The source image is the bitmap at selectedPos, Base64-encoded; the target is the
                // image URL of the catItems entry at the pager's current page. Both indexes must
                // be in range for their lists. The activity itself is passed as the last argument
                // of requestFaceSwap.
                activity2.subscriptionHelper.requestFaceSwap(
                        AppUtils.encodeBitmapToBase64((Bitmap) activity2.bitmaps.get(activity2.selectedPos)),
                        ((AIFaceswapModel) activity2.catItems.get(((ViewPager2) activity2.binding.viewPager).getCurrentItem())).getImageUrl(),
                        activity2);
                return;
        }
    }
}
