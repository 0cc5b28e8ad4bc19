/*
 * Adds a tapped gallery image to a collage selection. A tap is refused while the shared limit flag
 * is set or when the file's bounds cannot be decoded. Otherwise, inside a CollageGalleryActivity,
 * the image is marked in the matching album, appended to the activity's selected list, shown in
 * the thumbnail strip and counted against maxImages, and the flag is raised once the count reaches
 * the limit. The tapped model's own mark and counter are then updated and its row redrawn. Shared
 * state lives on the activity and in its static albumList and tap fields.
 */
package app.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.model.AlbumNewModel;
import com.caltetix.photo.editor.model.CollageImageModel;
import com.caltetix.photo.editor.model.CollageImgAddModel;

import app.ui.adapter.MultiViewTypeAdapter;

import app.editor.fragments.ItemListFragment;

import app.callbacks.FragmentHolder;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

public final class GalleryImageClickListener implements View.OnClickListener {
    public final ImageToolViewHolder holder;
    public final MultiViewTypeAdapter presenter;
    public final CollageImageModel model;
    public final int position;

    /**
     * position is the presenter row that gets redrawn at the end, while holder supplies the live
     * adapter position stored with the selection.
     */
    public GalleryImageClickListener(MultiViewTypeAdapter presenter, CollageImageModel model, ImageToolViewHolder holder, int position) {
        this.presenter = presenter;
        this.model = model;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // tap (the limit flag) is static, so the limit is shared by every listener and every activity
        // instance.
        if (CollageGalleryActivity.tap) {
            Toast.makeText((Context) presenter.owner, "Maximum Limit Reached", Toast.LENGTH_SHORT).show();
            return;
        }

        Context context = (Context) presenter.owner;
        // A bounds-only decode rejects files that are not images before any selection state
        // changes.
        boolean unsupported = isUnableToFile(context,Uri.fromFile(new File(model.getImage_path())));
        if (unsupported) {
            Toast.makeText((Context) presenter.owner, "UnSupported File", Toast.LENGTH_SHORT).show();
            return;
        }

        // presenter.data has to be a FragmentHolder whose fragment is an ItemListFragment, or
        // these casts throw ClassCastException.
        FragmentHolder data = (FragmentHolder) presenter.data;
        // Built from presenter.selectedPosition, the path and the holder's current adapter
        // position; below, only its selected position and its path are read.
        CollageImgAddModel imageModel = new CollageImgAddModel(presenter.selectedPosition, model.getImage_path(), holder.getAdapterPosition());
        ItemListFragment fragment = (ItemListFragment) data.fragment;
        if (fragment.requireActivity() instanceof CollageGalleryActivity) {
            CollageGalleryActivity activity = (CollageGalleryActivity) fragment.requireActivity();
            int selectedPos = imageModel.getSelectedPos();
            // At the limit this branch only raises the flag and the image is not added, yet the
            // tapped model is still marked selected at the end of the method.
            if (activity.selectedCount >= activity.maxImages) {
                CollageGalleryActivity.tap = true;
            } else {
                CollageGalleryActivity.tap = false;
                String imagePath = imageModel.getImage_path();
                ArrayList albums = CollageGalleryActivity.albumList;
                int tabPosition = fragment.position;
                // Mark the image as selected in the album that lists it
                if (tabPosition != 0) {
                    AlbumNewModel album = (AlbumNewModel) albums.get(0);
                    int index = CollageGalleryActivity.indexOfImage(imagePath, album.getImageModels());
                    if (index >= 0) {
                        CollageImageModel image = (CollageImageModel) album.getImageModels().get(index);
                        image.setSelected(true);
                        // The counter rises by one for each pick, so the first add turns 0 into 1.
                        image.setNo_selected(image.getNo_selected() + 1);
                        album.getImageModels().set(index, image);
                        activity.refreshFolderTab(0, album);
                    }
                } else {
                    // The folder name is the image's parent directory, e.g. /a/Camera/x.jpg gives
                    // Camera, and it has to equal an entry of folderNames to be found.
                    String folderName = new File(imagePath).getParentFile().getName();
                    int albumIndex = activity.folderNames.indexOf(folderName);
                    if (albumIndex >= 0) {
                        AlbumNewModel album = (AlbumNewModel) albums.get(albumIndex);
                        int index = CollageGalleryActivity.indexOfImage(imagePath, album.getImageModels());
                        if (index >= 0) {
                            CollageImageModel image = (CollageImageModel) album.getImageModels().get(index);
                            image.setSelected(true);
                            image.setNo_selected(image.getNo_selected() + 1);
                            album.getImageModels().set(index, image);
                            activity.refreshFolderTab(albumIndex, album);
                        }
                    }
                }
                ArrayList selectedImages = activity.selectedImages;
                // The stored entry takes the tab position as its first value, while imageModel was
                // built with presenter.selectedPosition.
                selectedImages.add(new CollageImgAddModel(tabPosition, imageModel.getImage_path(), selectedPos));
                MultiTypeAdapter selectedAdapter = activity.thumbnailAdapter;
                // The strip adapter is given the same list object, so the full refresh below shows
                // the new entry.
                selectedAdapter.data = selectedImages;
                selectedAdapter.viewPool = (CollageGalleryActivity) selectedAdapter.viewPool;
                selectedAdapter.notifyDataSetChanged();
                int count = activity.selectedCount;
                int maxCount = activity.maxImages;
                // The count rises only while it is below the limit, and the flag is set when the
                // increment lands exactly on it. With maxImages 3 and selectedCount 2, the count
                // becomes 3 and tap turns true. With a count of 1 it becomes 2 and tap stays
                // false.
                if (count < maxCount && (activity.selectedCount = count + 1) == maxCount) {
                    CollageGalleryActivity.tap = true;
                }
                activity.updateSelectionLabel(activity.selectedCount, maxCount);
                // The toolbar icon and done button appear once anything is selected; nothing in
                // this method hides them again.
                if (activity.selectedCount > 0) {
                    activity.toolbarIcon.setVisibility(View.VISIBLE);
                    activity.doneButton.setVisibility(View.VISIBLE);
                }
            }
        }
        // These lines run for every tap that passes the two early checks, even when the limit
        // branch skipped the add or the fragment's activity is not a CollageGalleryActivity.
        this.model.setSelected(true);
        this.model.setNo_selected(this.model.getNo_selected() + 1);
        presenter.notifyItemChanged(this.position);
    }

    // True when the file cannot be decoded as an image
    private static boolean isUnableToFile(Context context, Uri uri) {
        if (uri != null) {
            try {
                InputStream stream = context.getContentResolver().openInputStream(uri);
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Only the header is read, so no pixel memory is allocated; the decoded width and
                // height are written into options.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(stream, null, options);
                if (stream != null) {
                    stream.close();
                }
                // A zero or negative size means the decoder did not recognise the data;
                // BitmapFactory leaves outWidth at -1 in that case.
                if (options.outWidth <= 0 || options.outHeight <= 0) {
                    return true;
                }
                return false;
            } catch (Exception ignored) {
                // Any failure to open or read the file, such as a missing file, counts as
                // unsupported.
                return true;
            }
        }
        // A null uri is treated as unsupported as well.
        return true;
    }
}
