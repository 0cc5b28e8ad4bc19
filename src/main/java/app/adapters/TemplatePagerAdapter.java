/*
 * Builds one pager page per entry of templateTabs, each page a horizontal RecyclerView whose
 * StoreAdapter shows that tab's TemplateModel list. The four public fields must be set before the
 * pager asks for pages: getCount reads templateTabs, and instantiateItem reads context, category
 * and templateListener. Each page's key object is the inflated view itself, so isViewFromObject
 * compares by identity and destroyItem casts the key back to a View to remove it.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.TemplateTabModel;

import app.listeners.TemplateBackgroundCallbacks;

import java.util.ArrayList;

public final class TemplatePagerAdapter extends PagerAdapter {
    public Context context;
    public String category;
    public TemplateBackgroundCallbacks templateListener;
    public ArrayList templateTabs;

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public final int getCount() {
        return templateTabs.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // before it is returned.
        View view = LayoutInflater.from(this.context).inflate(R.layout.layout_template_pager_adapter, container, false);
        TemplateTabModel model = (TemplateTabModel) templateTabs.get(position);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        ArrayList<TemplateModel> templateModels = model.getTemplateModels();
        String category = this.category;
        Context context = this.context;
        TemplateBackgroundCallbacks listener = this.templateListener;
        StoreAdapter adapter = new StoreAdapter(templateModels, context, listener, category);
        // The layout is not reversed.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The adapter already received this list in its constructor; it is assigned again and
        // refreshed before the adapter is attached to the RecyclerView.
        adapter.items = model.getTemplateModels();
        adapter.notifyDataSetChanged();
        recyclerView.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
