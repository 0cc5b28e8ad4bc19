package pagecallbacks;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;

/**
 * Page changes of a screen's pager, by kind.
 * Kind 5 is the advanced gallery: its "next" button picks from the Recent (0) and Demos (2) pages,
 * so it shows on those pages only; the Gallery page (1) opens an album instead. Kind 2 is the
 * category pager (CatViewpagerActivity): the counter and the pro tag follow the page shown, as the
 * screen sets them for its first page.
 */
public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final Object owner;
    public final int kind;

    public PageChangeCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onPageSelected(int position) {
        if (kind == 5) {
            GalleryAdvancedActivity activity = (GalleryAdvancedActivity) owner;
            activity.findViewById(R.id.iv_next).setVisibility(position == 1 ? View.INVISIBLE : View.VISIBLE);
        } else if (kind == 2) {
            com.caltetix.photo.editor.activities.CatViewpagerActivity activity = (com.caltetix.photo.editor.activities.CatViewpagerActivity) owner;
            activity.binding.myCurrentCount.setText(String.valueOf(position));
            activity.binding.proTag.setVisibility(activity.catItems.get(position).isPremium() ? View.VISIBLE : View.GONE);
        }
    }
}
