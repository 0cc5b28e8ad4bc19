/*
 * Handles every click on the image picker screen by branching on the view id and acting directly
 * on the fields of the ImagePickerFragment it was built with. The close button either removes the
 * picker and goes back, or returns the grid to the last album. Removing a chip from the selected
 * strip drops the matching id and orientation at the same index and lowers that photo's count in
 * the grid. The done, count and next views reveal the action button, clear the selection, or open
 * the editor.
 */
package app.gallery3;

import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import app.gallery.GalleryHandler;
import app.listeners.BaseActivity;
import app.media.Album;
import app.media.PhotoItem;
import app.util.InflaterUtil;
import com.caltetix.photo.editor.R;

public final class PickerClickListener implements View.OnClickListener {

    public final ImagePickerFragment fragment;

    public PickerClickListener(ImagePickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        ImagePickerFragment fragment = this.fragment;

        if (viewId == R.id.close_button) {
            // While the album view is shown, close leaves the picker; from inside an album it
            // returns to the album view instead.
            if (fragment.showingAlbums) {
                GalleryHandler host = fragment.host;
                if (host != null) {
                    BaseActivity hostActivity = (BaseActivity) host.owner;
                    FragmentManager fragmentManager = hostActivity.getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();

                    Object pickerFragment = host.target;
                    // Removes the fragment held in host.target, then lets the owning activity
                    // handle back navigation.
                    transaction.remove((ImagePickerFragment) pickerFragment);
                    transaction.commitAllowingStateLoss();

                    hostActivity.onBackPressed();
                }
            } else {
                fragment.gridView.setNumColumns(3);
                // Puts the last album's items back in the grid, scrolls to the top and restores
                // the gallery title.
                fragment.adapter.items = ((Album)
                        InflaterUtil.fromEnd(1, fragment.albums)).photos;
                fragment.adapter.notifyDataSetChanged();
                fragment.gridView.smoothScrollToPosition(0);
                fragment.showingAlbums = true;
                fragment.titleText.setText(fragment.getString(R.string.gallery_label));
            }
        }

        if (viewId == R.id.remove_photo_button) {
            View itemView = (View) view.getParent();
            if (itemView != null && itemView.getParent() != null) {
                // The chip's position among its siblings must match its position in selectedIds
                // and selectedOrientations, since the same index is removed from both.
                int index = ((ViewGroup) itemView.getParent()).indexOfChild(itemView);
                fragment.selectedContainer.removeView(itemView);

                int photoCount = fragment.selectedContainer.getChildCount();
                fragment.updateHintVisibility(photoCount);
                fragment.selectedCountText.setText("(" + fragment.selectedContainer.getChildCount() + ")");

                long removedId = ((Long) fragment.selectedIds.remove(index)).longValue();
                fragment.selectedOrientations.remove(index);

                PhotoItem photoItem;
                // findPhotoPosition returns a Point with x as the album index and y as the photo
                // index inside it; null means no grid item is updated.
                Point position = fragment.findPhotoPosition(removedId);
                if (position != null) {
                    photoItem = (PhotoItem) ((Album)
                            fragment.albums.get(position.x)).photos.get(position.y);
                    photoItem.count--;

                    int firstVisibleItem = fragment.gridView.getFirstVisiblePosition();
                    // Converts the adapter position to a child index among the visible grid views.
                    // For example, position 40 with first visible 36 gives child 4, and off-screen
                    // items are skipped.
                    int visibleIndex = photoItem.position - firstVisibleItem;

                    if (visibleIndex >= 0 && visibleIndex < fragment.gridView.getChildCount()) {
                        View gridItem = fragment.gridView.getChildAt(visibleIndex);
                        if (gridItem != null) {
                            TextView countText = (TextView)
                                    gridItem.findViewById(R.id.countText);
                            countText.setText(photoItem.count + "");
                            // The count label hides
                            // once no selections of this photo remain.
                            if (photoItem.count <= 0 && countText.getVisibility() == View.VISIBLE) {
                                countText.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            }
        }

        // The action button is revealed only when at least one photo is selected.
        if (viewId == R.id.done_text && fragment.selectedContainer != null
                && fragment.selectedContainer.getChildCount() != 0) {

            fragment.actionButton.setVisibility(View.VISIBLE);
            fragment.limitText.setVisibility(View.INVISIBLE);
            fragment.selectedCountText.setVisibility(View.INVISIBLE);
            fragment.actionButton.startAnimation(fragment.slideAnimation);

        }

        // Clears the selection, then refreshes the adapter so the grid's count labels redraw.
        if (viewId == R.id.selected_photo_count) {
            fragment.clearSelection();
            fragment.adapter.notifyDataSetChanged();
        }

        if (viewId == R.id.next_text) {
            fragment.openEditor();
        }
    }
}
