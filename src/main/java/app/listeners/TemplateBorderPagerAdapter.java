/*
 * Pager adapter that shows one page for each file in the array, each page being a six-column grid
 * of stickers from the pack named by that file. Pages are inflated when the pager asks for them
 * and added to the container. Each page view is returned as its own key, which isViewFromObject
 * matches by equality and destroyItem removes.
 */
package app.listeners;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.adapters.ImageAdapter;
import app.palette.ColorPalette;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBorderActivity;

import java.io.File;

public final class TemplateBorderPagerAdapter extends PagerAdapter {

    public final TemplateBorderActivity activity;
    public final File[] files;

    public TemplateBorderPagerAdapter(TemplateBorderActivity activity, File[] fileArr) {
        this.activity = activity;
        this.files = fileArr;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView((View) obj);
    }

    @Override
    public final int getCount() {
        // An empty file array gives a pager with no pages.
        return this.files.length;
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        // Only the file's name, not its full path, is passed to ColorPalette.getPackStickers to
        // choose the pack.
        String str = this.files[i].getName();
        TemplateBorderActivity activity = this.activity;
        // The page is inflated without a parent and is attached by the addView call below.
        View inflate = LayoutInflater.from(activity.getBaseContext()).inflate(R.layout.layout_template_border_pager_adapter, null, false);
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        activity.getApplicationContext();
        // The grid has six columns; the activity is also passed to ImageAdapter along with the
        // sticker list.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 6));
        recyclerView.setAdapter(new ImageAdapter(activity.getApplicationContext(), ColorPalette.getPackStickers(activity.getApplicationContext(), str), activity, false));
        viewGroup.addView(inflate);
        return inflate;
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view.equals(obj);
    }
}
