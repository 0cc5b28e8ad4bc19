/*
 * Serves two jobs on the background-template screen. As the seek bar's ProgressListener, it maps
 * slider progress onto the selected adjustment and reapplies the filter formula. As the Retrofit
 * callback for the template catalogue, it filters each category down to plain templates and builds
 * tabs plus a flat templateModels list with each tab's start offset. It then wires a pager adapter
 * and a horizontal store list and marks the template matching templateCode. Every completed path,
 * including failure, dismisses loadingDialog.
 */
package app.listeners;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.AdjustState;
import app.adapters.StoreAdapter;
import app.adapters.TemplatePagerAdapter;
import app.editor.tools.ProgressListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.caltetix.photo.editor.model.TemplateTabModel;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class TemplateListCallback implements ProgressListener, Callback {
    public final TemplateBackgroundActivity activity;

    public TemplateListCallback(TemplateBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgress(int progress) {
        TemplateBackgroundActivity actFrags = this.activity;
        AdjustState currentLevels = actFrags.editorMenuAdapter.getCurrentItem();
        // value = min + (max − min) / 100 × |progress + 50|. For min −1 and max 1, progress −50
        // gives −1, 0 gives 0 and 50 gives 1. Because of the abs, progress −60 gives −0.8.
        float scale = (float) Math.abs(progress + 50);
        float max = currentLevels.maxValue;
        float min = currentLevels.minValue;
        currentLevels.value = (((max - ((min + max) / 2.0f)) / 50.0f) * scale) + min;
        actFrags.applyFilterByName(actFrags.editorMenuAdapter.buildAdjustFormula());
    }

    @Override
    public final void onDone() {
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // A null body stores null in categories, dismisses the dialog and returns early. The tabs
        // and the adapters below then never run.
        TemplateBackgroundActivity actFrags = this.activity;
        List<TemplateCategoryModel> list = (List) response.body();
        actFrags.categories = list;
        int i;
        if (list == null) {
            actFrags.loadingDialog.dismiss();
            return;
        }
        // templateModels is recreated on each response, but tabStartPositions, categoryCodes and
        // the TabLayout tabs are appended to without being cleared.
        ArrayList tabs = new ArrayList<>();
        actFrags.templateModels = new ArrayList<>();
        for (i = 0; i < actFrags.categories.size(); i++) {
            TemplateCategoryModel templateCategoryModel = (TemplateCategoryModel) actFrags.categories.get(i);
            String title = templateCategoryModel.getTitle();

            // Only the first letter is capitalised, and only for titles longer than one character:
            // nature becomes Nature, while a one-letter title stays as it is.
            if (title != null && title.length() > 1) {
                title = title.substring(0, 1).toUpperCase() + title.substring(1);
            }

            List<TemplateModel> templates = templateCategoryModel.getItems();
            ArrayList tabTemplates = new ArrayList<>();

            for (int j = 0; j < templates.size(); j++) {

                TemplateModel photoEditorTemplate = (TemplateModel) templates.get(j);

                // Frames and collages are left out, so a category holding only those yields no
                // tab.
                if (!photoEditorTemplate.getIsFrame() && !photoEditorTemplate.getIsCollage()) {
                    actFrags.templateModels.add(photoEditorTemplate);
                    tabTemplates.add(photoEditorTemplate);
                }
            }

            if (tabTemplates.size() != 0) {
                tabs.add(new TemplateTabModel(title, tabTemplates));
                // The offset is the tab's first index in templateModels. After tabs of 3 and 4
                // templates, a third tab of 2 records 9 − 2 = 7.
                actFrags.tabStartPositions.add(Integer.valueOf(actFrags.templateModels.size() - tabTemplates.size()));
                TabLayout tabLayout = actFrags.tabLayout;
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(title);
                tabLayout.addTab(tab);
                // Tabs, tabStartPositions and categoryCodes each get one entry per kept category
                // in the same order, so one tab index addresses all three.
                actFrags.categoryCodes.add(templateCategoryModel.getCode());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("");
                stringBuilder.append(actFrags.templateModels.size());
                Log.e("sizeone", stringBuilder.toString());
            }
        }
        String templateCode = actFrags.templateCode;
        // The pager gets the per-category tabs and the store list gets the flat list, each with
        // its own TemplateBackgroundCallbacks instance.
        TemplateBackgroundCallbacks updateCallbacks = new TemplateBackgroundCallbacks(actFrags);
        TemplatePagerAdapter pagerAdapter = new TemplatePagerAdapter();
        pagerAdapter.context = actFrags;
        pagerAdapter.templateTabs = tabs;
        pagerAdapter.category = templateCode;
        pagerAdapter.templateListener = updateCallbacks;
        actFrags.templatePager.setAdapter(pagerAdapter);

        ArrayList<TemplateModel> templateModels = actFrags.templateModels;
        TemplateBackgroundCallbacks updateCallbacks2 = new TemplateBackgroundCallbacks(actFrags);
        String lastTemplateCode = actFrags.templateCode;
        actFrags.storeAdapter = new StoreAdapter(templateModels, actFrags, updateCallbacks2, lastTemplateCode);
        actFrags.templateLayoutManager = new LinearLayoutManager(actFrags, LinearLayoutManager.HORIZONTAL, false);
        actFrags.secondaryRecycler.setLayoutManager(actFrags.templateLayoutManager);
        actFrags.secondaryRecycler.setAdapter(actFrags.storeAdapter);
        StoreAdapter templateAdapter = actFrags.storeAdapter;
        templateAdapter.items = actFrags.templateModels;
        templateAdapter.notifyDataSetChanged();

        // scroll to and mark the template that is currently selected
        for (i = 0; i < actFrags.templateModels.size(); i++) {
            TemplateModel photoEditorTemplate = (TemplateModel) actFrags.templateModels.get(i);
            // templateCode is compared with both the image URL and the background URL. The loop
            // doesn't stop at a match, so when several templates match, the last one is scrolled
            // to and selected.
            if (actFrags.templateCode.equals(photoEditorTemplate.getImageUrl())) {
                actFrags.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                actFrags.storeAdapter.setSelectedCode(photoEditorTemplate.getImageUrl());
            } else if (actFrags.templateCode.equals(photoEditorTemplate.getImageUrlBackground())) {
                actFrags.templateLayoutManager.scrollToPositionWithOffset(i, 0);
                actFrags.storeAdapter.setSelectedCode(photoEditorTemplate.getImageUrlBackground());
            }
        }
        // The tab strip is revealed only after both adapters are populated.
        actFrags.findViewById(R.id.tab_temp_bg).setVisibility(View.VISIBLE);
        actFrags.loadingDialog.dismiss();
    }

    @Override
    public final void onFailure(Call call, Throwable th) {
        // A failed request only hides the loading dialog; the lists keep their earlier contents
        // and no error is shown.
        this.activity.loadingDialog.dismiss();
    }
}
