/*
 * Handles the gallery's delete dialog, with the action picked by the mode passed in: mode 0 only
 * closes the dialog, and any other mode closes it and clears the whole selection. Clearing walks
 * the activity's selectedImages list, lowers the per-image selection counters held in the static
 * albumList, and refreshes the view-pager page of each removed model. It then empties the list and
 * resets the thumbnail strip, the counters and the toolbar controls.
 */
package app.listeners;

import android.view.View;

import app.ui.adapter.MultiViewTypeAdapter;
import app.adapters.FragmentListAdapter;
import app.adapters.MultiTypeAdapter;
import app.editor.fragments.ItemListFragment;

import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.model.AlbumNewModel;
import com.caltetix.photo.editor.model.CollageImageModel;
import com.caltetix.photo.editor.model.CollageImgAddModel;

import java.util.ArrayList;

public final class CollageClearClickListener implements View.OnClickListener {

    public final int mode;
    public final CollageGalleryActivity activity;

    public CollageClearClickListener(CollageGalleryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                this.activity.deleteDialog.dismiss();
                return;
            default:
                CollageGalleryActivity activity = this.activity;
                activity.deleteDialog.dismiss();
                ArrayList selected = activity.selectedImages;
                // An empty selection skips everything below, so the thumbnail strip, the buttons
                // and the label are left as they were.
                if (selected.size() != 0) {
                    for (int index = 0; index < selected.size(); index++) {
                        CollageImgAddModel model = (CollageImgAddModel) selected.get(index);
                        activity.onImageRemoved(model);
                        int selectedPos = model.getSelectedPos();
                        String imagePath = model.getImage_path();
                        // The counter changes only when the album entry at fragPos/selectedPos
                        // still has the same path, compared case-insensitively; a mismatch leaves
                        // albumList untouched for this model.
                        if (imagePath.equalsIgnoreCase(((CollageImageModel) ((AlbumNewModel) CollageGalleryActivity.albumList.get(model.getFragPos())).getImageModels().get(selectedPos)).getImage_path())) {
                            // One decrement per removed entry: a count of 2 becomes 1 and the
                            // image stays selected, while 1 becomes 0 and the selected flag is
                            // then cleared.
                            int remaining = ((CollageImageModel) ((AlbumNewModel) CollageGalleryActivity.albumList.get(model.getFragPos())).getImageModels().get(selectedPos)).getNo_selected() - 1;
                            ((CollageImageModel) ((AlbumNewModel) CollageGalleryActivity.albumList.get(model.getFragPos())).getImageModels().get(selectedPos)).setNo_selected(remaining);
                            if (remaining <= 0) {
                                ((CollageImageModel) ((AlbumNewModel) CollageGalleryActivity.albumList.get(model.getFragPos())).getImageModels().get(selectedPos)).setSelected(false);
                            }
                        }
                        // The page is looked up by the model's fragPos, so a page holding several
                        // removed models is refreshed once for each of them.
                        FragmentListAdapter fragmentListAdapter = (FragmentListAdapter) activity.viewPager.getAdapter();
                        ItemListFragment fragment = (ItemListFragment) fragmentListAdapter.getFragmentAt(model.getFragPos());
                        MultiViewTypeAdapter adapter = fragment.adapter;
                        // A page whose adapter is null is skipped; otherwise the adapter's list is
                        // reset from the fragment's items before it is notified.
                        if (adapter != null) {
                            adapter.itemList = fragment.items;
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // The list is cleared only after the loop, because the loop reads this same
                    // list by index.
                    selected.clear();
                    MultiTypeAdapter thumbnailAdapter = activity.thumbnailAdapter;
                    // The thumbnail adapter is pointed at the now-empty selection list before it
                    // redraws.
                    thumbnailAdapter.data = selected;
                    thumbnailAdapter.viewPool = (CollageGalleryActivity) thumbnailAdapter.viewPool;
                    thumbnailAdapter.notifyDataSetChanged();
                    // The count, the static tap flag and the done and toolbar controls are reset
                    // together, so the label shows zero out of maxImages.
                    activity.selectedCount = 0;
                    CollageGalleryActivity.tap = false;
                    activity.doneButton.setVisibility(View.GONE);
                    activity.toolbarIcon.setVisibility(View.GONE);
                    activity.updateSelectionLabel(activity.selectedCount, activity.maxImages);
                }
                return;
        }
    }
}
