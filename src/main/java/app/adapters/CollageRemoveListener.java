/*
 * Handles the remove tap on a selected-image thumbnail in the collage gallery by undoing that
 * selection in four places, in order. It updates the activity's counters, then the matching entry
 * in the shared static albumList, then the album page fragment, and last the thumbnail strip. The
 * holder position picks the CollageImgAddModel from the adapter's data list. That model's fragPos
 * and selectedPos then locate the gallery entry. All state is shared through public fields of
 * CollageGalleryActivity and its static albumList.
 */
package app.adapters;

import android.view.View;

import app.editor.fragments.ItemListFragment;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.model.AlbumNewModel;
import com.caltetix.photo.editor.model.CollageImgAddModel;

import java.util.ArrayList;

public final class CollageRemoveListener implements View.OnClickListener {

    public final MultiTypeAdapter adapter;
    public final ImageViewHolder2 holder;

    public CollageRemoveListener(MultiTypeAdapter adapter, ImageViewHolder2 holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The position indexes adapter.data, so that list must be the same one the thumbnail strip
        // is showing.
        int pos = holder.getAdapterPosition();
        CollageImgAddModel model = (CollageImgAddModel) ((ArrayList) adapter.data).get(pos);
        CollageGalleryActivity activity = (CollageGalleryActivity) adapter.host;

        // Update selected count and max visual states
        int newCount = activity.selectedCount - 1;
        activity.selectedCount = newCount;

        // Dropping below maxImages clears the static darkMode flag; e.g. with a max of 5, going
        // from 5 to 4 clears it.
        if (newCount < activity.maxImages) {
            CollageGalleryActivity.darkMode = false;
        }

        // When no image is left selected, the done button and toolbar icon are hidden.
        if (newCount <= 0) {
            activity.doneButton.setVisibility(View.GONE);
            activity.toolbarIcon.setVisibility(View.GONE);
        }

        activity.onImageRemoved(model);

        int posSel = model.getSelectedPos();
        String path = model.getImage_path();
        ArrayList<AlbumNewModel> albumList = CollageGalleryActivity.albumList;

        // If the gallery entry still holds this path, decrement no_selected
        String currentPath = albumList.get(model.getFragPos())
                                     .getImageModels()
                                     .get(posSel)
                                     .getImage_path();

        // The gallery entry is only changed if it still holds the same path, compared
        // case-insensitively. Its no_selected is decremented, and the entry is unselected only at
        // 0 or below; e.g. 2 becomes 1 and it stays selected.
        if (path.equalsIgnoreCase(currentPath)) {
            int noSelected = albumList.get(model.getFragPos())
                                     .getImageModels()
                                     .get(posSel)
                                     .getNo_selected() - 1;
            albumList.get(model.getFragPos())
                    .getImageModels()
                    .get(posSel)
                    .setNo_selected(noSelected);

            if (noSelected <= 0) {
                albumList.get(model.getFragPos())
                        .getImageModels()
                        .get(posSel)
                        .setSelected(false);
            }
        }

        // Refresh fragment list UI
        FragmentListAdapter tabAdapter = (FragmentListAdapter) activity.viewPager.getAdapter();
        // The page fragment is found by fragPos and its adapter is rebound to its own item list; a
        // null adapter skips the refresh.
        ItemListFragment fragment = (ItemListFragment) tabAdapter.getFragmentAt(model.getFragPos());
        MultiViewTypeAdapter fragAdapter = fragment.adapter;
        if (fragAdapter != null) {
            fragAdapter.itemList = fragment.items;
            fragAdapter.notifyDataSetChanged();
        }

        // Update selection label
        activity.updateSelectionLabel(activity.selectedCount, activity.maxImages);

        // Remove from activity’s selected images
        ArrayList<CollageImgAddModel> selected = activity.selectedImages;
        // remove drops the first entry equal to the model, and the thumbnail adapter is then
        // rebound to that same list.
        selected.remove(model);

        // Update thumbnail adapter
        MultiTypeAdapter thumbnailAdapter = activity.thumbnailAdapter;
        thumbnailAdapter.data = selected;
        thumbnailAdapter.host = (CollageGalleryActivity) thumbnailAdapter.host;
        thumbnailAdapter.notifyDataSetChanged();
    }
}
