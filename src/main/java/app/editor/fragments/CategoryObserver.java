/*
 * Observes list updates for the face-swap and trending tool screens and pushes the new data into
 * the target fragment's adapter. The type chosen at construction decides how the value is read.
 * Types 0 and 1 both pick one face-swap category by the fragment's position, and any other type
 * takes the whole trending list. Updates that are null, empty or shorter than the fragment's
 * position are ignored.
 */
package app.editor.fragments;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import app.adapters.AiToolsAdapter2;
import app.ads4.AdUtils;
import app.premium.PremiumManager;
import app.tools.ToolType;

import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.AiTrendingToolModel;

import java.util.ArrayList;
import java.util.List;

public final class CategoryObserver implements Observer {
    /**
     * Selects the branch in onChanged. It must match the target's class, or the cast there throws.
     */
    public final int type;
    public final Fragment target;

    public CategoryObserver(Fragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (type) {
            case 0:
            {
                ArrayList items = (ArrayList) obj;
                if (items != null && !items.isEmpty()) {
                    AiFaceSwapFragment faceSwapFragment = (AiFaceSwapFragment) this.target;
                    int position = faceSwapFragment.position;
                    // Example: position 2 with three categories takes the third category's items
                    // and title.
                    if (position >= 0 && position < items.size()) {
                        faceSwapFragment.faceSwapItems = ((AIFaceswapCategoryModel) items.get(faceSwapFragment.position)).items;
                        faceSwapFragment.selectedImagePath = ((AIFaceswapCategoryModel) items.get(faceSwapFragment.position)).getTitle();
                        faceSwapFragment.adapter.setItems(faceSwapFragment.faceSwapItems);
                    }
                }
                return;
            }
            case 1:
            {
                ArrayList items = (ArrayList) obj;
                if (items != null && !items.isEmpty()) {
                    AiFaceSwapFragment faceSwapFragment = (AiFaceSwapFragment) this.target;
                    int position = faceSwapFragment.position;
                    if (position >= 0 && position < items.size()) {
                        faceSwapFragment.faceSwapItems = ((AIFaceswapCategoryModel) items.get(faceSwapFragment.position)).items;
                        faceSwapFragment.selectedImagePath = ((AIFaceswapCategoryModel) items.get(faceSwapFragment.position)).getTitle();
                        faceSwapFragment.adapter.setItems(faceSwapFragment.faceSwapItems);
                    }
                }
                return;
            }
            default:
            {
                List items = (List) obj;
                if (items != null && !items.isEmpty()) {
                    AiTrendingFragment trendingFragment = (AiTrendingFragment) this.target;
                    int position = trendingFragment.getPosition();
                    // Here the position only gates the update, and the whole list goes to the
                    // fragment and the adapter.
                    if (position >= 0 && position < items.size()) {
                        trendingFragment.setFilters((ArrayList) items);
                        AiToolsAdapter2 adapter = trendingFragment.adapter;
                        // The ad placeholder goes into the observed list itself at index 3, which
                        // needs the list to hold at least three items.
                        if (!PremiumManager.isSubscribed() && (AdUtils.featureFlagO || AdUtils.featureFlagP)) {
                            items.add(3, new AiTrendingToolModel("NATIVE_AD", "", "", "", "", "", "", ToolType.NATIVE_AD));
                        } else if (items.size() > 3 && items.get(3) != null && ((AiTrendingToolModel) items.get(3)).title.equalsIgnoreCase("NATIVE_AD")) {
                            items.remove(3);
                        }
                        // The adapter holds a reference to this same list and then redraws every
                        // row.
                        adapter.items = items;
                        adapter.notifyDataSetChanged();
                    }
                }
                return;
            }
        }
    }
}
