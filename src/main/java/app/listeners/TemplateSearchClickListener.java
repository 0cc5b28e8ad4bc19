/*
 * Filters every template category by the text in the search box and pushes the results into the
 * pager's fragments. Category i of activity.templates feeds the fragment at pager position i + 1.
 * Position 0 receives a shuffled list of matches from all categories except nature and neon, so
 * the pager must hold one more page than there are categories.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.fragment.TemplateFragment;
import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;

import app.editor.tools.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TemplateSearchClickListener implements View.OnClickListener {
    public final TemplatesActivity activity;

    public TemplateSearchClickListener(TemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TemplatesActivity activity = this.activity;
        String searchQuery = activity.searchInput.getText().toString();
        String version = AppUtils.appVersionTag;
        String[] parts = version.split("_");

        // With a four-part tag, parts 1 to 3 must parse as integers, or NumberFormatException ends
        // the click before any fragment is updated. The parsed values are not kept.
        if (parts.length == 4) {
            String type = parts[0];
            if (type != null) {
                type.equalsIgnoreCase("0");
            }
            Integer.parseInt(parts[1]);
            Integer.parseInt(parts[3]);
            Integer.parseInt(parts[2]);
        }

        ArrayList filteredItems = new ArrayList();

        for (int i = 0; i < activity.templates.size(); i++) {
            TemplateCategoryModel category = (TemplateCategoryModel) activity.templates.get(i);
            String categoryName = category.getCode();
            List<TemplateModel> originalItems = category.getItems();
            ArrayList categoryFiltered = new ArrayList();

            // A category with no item list still gets an empty list pushed to its tab.
            if (originalItems != null) {
                for (int j = 0; j < originalItems.size(); j++) {
                    TemplateModel item = originalItems.get(j);

                    // Check if title contains search string
                    if (item.getTitle().contains(searchQuery)) {
                        // The match is case-sensitive, and an empty query matches every title.
                        // Each match is copied into a new TemplateModel, and that one copy goes
                        // into both the category list and the combined list.
                        TemplateModel filteredItem = new TemplateModel(
                                item.getTitle(), item.getCode(), item.getTemplateUrl(), item.getImageUrl(),
                                item.getIsPremium(), item.getIsFrame(), item.getImageUrlBackground(),
                                item.getImageConfig(), item.getImageCount(), item.getIsCollage(), item.getIsFrameBg()
                        );

                        categoryFiltered.add(filteredItem);

                        // The combined list skips the nature and neon categories
                        if (categoryName != null &&
                                !categoryName.equalsIgnoreCase("nature") &&
                                !categoryName.equalsIgnoreCase("neon")) {
                            // A category with a null code is also left out of the combined list.
                            filteredItems.add(filteredItem);
                        }
                    }
                }
            }

            // Update fragment at position i+1
            FragmentTabAdapter adapter = activity.pagerAdapter;
            TemplateFragment fragment = (TemplateFragment) adapter.getItem(i + 1);
            fragment.updateTemplates(categoryFiltered);
        }

        // Update the first fragment with all filtered items
        Collections.shuffle(filteredItems);
        FragmentTabAdapter adapter = activity.pagerAdapter;
        TemplateFragment firstFragment = (TemplateFragment) adapter.getItem(0);
        // The combined page was shuffled just above, so its order changes on each click.
        firstFragment.updateTemplates(filteredItems);

        // Redraw the pager
        activity.viewPager.destroyDrawingCache();
        activity.viewPager.invalidate();
    }
}
