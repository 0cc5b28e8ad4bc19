/*
 * Pushes the filter category at the fragment's position into both the fragment and its adapter
 * when the observed category list changes. Both types take the same path. Lists that are null,
 * empty or too short for the position are ignored.
 */
package app.editor.fragments;

import androidx.lifecycle.Observer;

import com.caltetix.photo.editor.model.AIFiltersCategoryModel;

import java.util.List;

public final class FiltersObserver implements Observer {
    public final int type;
    public final AiFiltersFragment target;

    public FiltersObserver(AiFiltersFragment aiFiltersFragment, int type) {
        this.type = type;
        this.target = aiFiltersFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
            {
                List items = (List) obj;
                if (items != null && !items.isEmpty()) {
                    AiFiltersFragment aiFiltersFragment = this.target;
                    int position = aiFiltersFragment.position;
                    // Example: position 1 with four categories gives the second category's items
                    // to both the fragment and the adapter.
                    if (position >= 0 && position < items.size()) {
                        aiFiltersFragment.setItems(((AIFiltersCategoryModel) items.get(aiFiltersFragment.position)).getItems());
                        aiFiltersFragment.adapter.setItems(((AIFiltersCategoryModel) items.get(aiFiltersFragment.position)).getItems());
                    }
                }
                break;
            }
            default:
            {
                List presetItems = (List) obj;
                if (presetItems != null && !presetItems.isEmpty()) {
                    AiFiltersFragment aiFiltersFragment = this.target;
                    int position = aiFiltersFragment.position;
                    if (position >= 0 && position < presetItems.size()) {
                        aiFiltersFragment.setItems(((AIFiltersCategoryModel) presetItems.get(aiFiltersFragment.position)).getItems());
                        aiFiltersFragment.adapter.setItems(((AIFiltersCategoryModel) presetItems.get(aiFiltersFragment.position)).getItems());
                    }
                }
                break;
            }
        }

    }
}
