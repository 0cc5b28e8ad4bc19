/*
 * Serves two roles for the editor screen. As a toggle listener it records the chosen position and,
 * when toggled on, downloads that sticker pack. As a Retrofit callback it receives template
 * categories and keeps only the items that pass FrameOrAdFilter. It drops categories left empty,
 * builds one TemplateFragment2 per remaining category for the pager, and shows tabs only when more
 * than one category remains.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import app.data.ShareItem;
import app.bridge3.DelegatingCallback;
import com.google.android.material.tabs.TabLayoutMediator;
import app.adapters.OnItemToggleListener;
import app.editor.fragments.TemplateFragment2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PhotoEditorTemplateCallback implements OnItemToggleListener, Callback {
    public final PhotoEditorAllActivity activity;

    public PhotoEditorTemplateCallback(PhotoEditorAllActivity photoEditorAllActivity) {
        this.activity = photoEditorAllActivity;
    }

    @Override
    public void onItemToggled(int n, boolean bl) {
        // The position is recorded on both toggle on and toggle off; only toggle on starts a
        // download.
        this.activity.pendingFilterPosition = n;
        if (bl) {
            this.activity.downloadStickerPack((ShareItem) this.activity.stickerItems.get(n));
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // On failure the loading dialog is dismissed and the template state is cleared, the same
        // two steps that end a successful response.
        this.activity.templateLoaded = false;
        this.activity.loadingDialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) {
        List list2 = (List) response.body();
        this.activity.templateItems = list2;
        // A null body, as Retrofit gives for an unsuccessful HTTP status, returns early with
        // templateItems null and the loading dialog left as it was.
        if (list2 == null) {
            return;
        }
        this.activity.loadingDialog.show();
        for (TemplateCategoryModel model : (List<TemplateCategoryModel>) this.activity.templateItems) {
            // An ordered parallel stream collected with toList keeps server order; the peek step
            // may run on several threads at once.
            List list = (List) model.getItems().parallelStream().filter(new FrameOrAdFilter(0)).peek(new com.revenuecat.purchases.ui.revenuecatui.helpers.TemplateCategoryTagger(model, 1)).collect(Collectors.toList());
            if (list.isEmpty()) continue;
            // categoryCodes skips duplicates but templateCategories does not, so a code repeated
            // across categories gives two pages and one code entry.
            if (!this.activity.categoryCodes.contains(model.getCode())) {
                this.activity.categoryCodes.add(model.getCode());
            }
            this.activity.templateCategories.add(new TemplateCategoryModel(model.getTitle(), model.getCode(), list));
        }
        // One fragment per kept category, added in the same order as templateCategories.
        for (int i = 0; i < this.activity.templateCategories.size(); ++i) {
            List<TemplateModel> items = ((TemplateCategoryModel) this.activity.templateCategories.get(i)).getItems();
            TemplateFragment2 fragment = new TemplateFragment2();
            String string = ((TemplateCategoryModel) this.activity.templateCategories.get(i)).getCode();
            fragment.templates = (ArrayList) items;
            fragment.selectedCode = string;
            this.activity.templatePagerAdapter.fragments.add(fragment);
        }
        this.activity.templatePager.setAdapter(this.activity.templatePagerAdapter);
        // With one category the tab strip is hidden and no mediator is attached; with none, the
        // pager gets an adapter with no added fragments.
        if (this.activity.templateCategories.size() > 1) {
            new TabLayoutMediator(this.activity.categoryTabs, this.activity.templatePager, new DelegatingCallback(this, 26)).attach();
        } else {
            this.activity.categoryTabs.setVisibility(View.GONE);
        }
        this.activity.templateLoaded = false;
        this.activity.loadingDialog.dismiss();
    }
}
