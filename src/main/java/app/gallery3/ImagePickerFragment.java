/*
 * Lets the user pick photos from the device's MediaStore images, first from a grid of album covers
 * and then from inside one album, and passes the chosen ids and orientations to an editing
 * activity. loadAlbums groups image rows by bucket into albums and adds a trailing cover album,
 * and setupGrid binds a new adapter to the covers. Both need the attached context and the created
 * view, so they run from onActivityCreated and again from onResume. Tapping a photo appends to the
 * parallel selectedIds and selectedOrientations lists and adds a thumbnail view to
 * selectedContainer, whose child count drives the limit check and the count label. openEditor
 * picks the target activity from the selection size and the scrapbook and template flags, and
 * clearSelection undoes the selection and the per-photo count badges.
 */
package app.gallery3;

import app.editor.tools.AppUtils;

import app.gallery2.ImageListAdapter;

import app.gallery.GalleryHandler;
import app.imaging.BitmapDecoder;
import app.util.InflaterUtil;
import app.media.Album;
import app.media.PhotoItem;
import app.common.FragmentRunnable;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageActivity;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import app.listeners.BaseActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * This fragment is the grid's item listener, so one onItemClick handles both album taps and photo
 * taps, told apart by showingAlbums.
 */
public class ImagePickerFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Real albums in query order, followed by one extra album whose photos are the covers. Every
     * loadAlbums call rebuilds this list from scratch, so onResume reapplies the pick counts
     * afterwards.
     */
    public ArrayList<Album> albums;
    public GalleryHandler host;
    public Context context;
    /**
     * When true, the next successful photo pick calls openEditor straight away and then resets
     * this flag.
     */
    public boolean launchPending = false;
    public LinearLayout selectedContainer;
    public TextView selectedCountText;
    public final PickerClickListener clickListener;
    /**
     * Picked photo ids in pick order, and the same id may appear more than once. Entry i matches
     * entry i of selectedOrientations, because both lists are appended in onItemClick and cleared
     * in clearSelection together.
     */
    public final ArrayList selectedIds;
    public final ArrayList selectedOrientations;
    public boolean isBlur;
    public boolean isScrapBook;
    public boolean isShape;
    public boolean isTemplate;
    public String templateUrl;
    public String templateCode;
    public String imagesConfig;
    public TextView actionButton;
    public TextView titleText;
    public FragmentActivity activity;
    public Animation slideAnimation;
    public Parcelable gridState;
    public ImageListAdapter adapter;
    /**
     * This is a strict lower bound: openEditor needs more than minPhotos picks, so the default 0
     * means at least one.
     */
    public int minPhotos = 0;
    /**
     * Cap on the number of thumbnails in selectedContainer; setScrapBookMode switches it between 9
     * and 20.
     */
    public int maxPhotos = 20;
    /**
     * Index into albums of the album whose photos are shown while showingAlbums is false.
     */
    public int selectedAlbum;
    public GridView gridView;
    /**
     * True while the grid lists album covers, so a tap position is an album index rather than a
     * photo index.
     */
    public boolean showingAlbums = true;
    public TextView hintText;
    public TextView limitText;
    public TextView nextButton;
    public TemplateModel template = null;

    public ImagePickerFragment() {
        clickListener = new PickerClickListener(this);
        selectedIds = new ArrayList<>();
        selectedOrientations = new ArrayList<>();
        isScrapBook = false;
        isShape = false;
        isTemplate = false;
    }

    /**
     * Wraps each id of the album at position in a PhotoItem with an empty name and its index as
     * position, pairing ids with orientations by index. It reads only photoIds and orientations,
     * so it works before the album's photos list is set.
     */
    public final ArrayList buildPhotoList(int position) {
        ArrayList photos = new ArrayList();
        Album album = albums.get(position);
        ArrayList photoIds = album.photoIds;
        ArrayList orientations = album.orientations;
        for (int i = 0; i < photoIds.size(); i++) {
            PhotoItem item = new PhotoItem(activity, "",
                    (Long) photoIds.get(i), (Integer) orientations.get(i));
            item.position = i;
            photos.add(item);
        }
        return photos;
    }

    /**
     * Returns the album index and photo index of the first photo with a matching id, or null. The
     * loop stops before the last album, so the covers, which reuse photo ids, are never matched.
     */
    public final Point findPhotoPosition(long photoId) {
        for (int a = 0; a < albums.size() - 1; a++) {
            ArrayList photos = albums.get(a).photos;
            for (int p = 0; p < photos.size(); p++) {
                if (((PhotoItem) photos.get(p)).id == photoId) {
                    return new Point(a, p);
                }
            }
        }
        return null;
    }

    /**
     * Rows arrive newest first by date_modified. The first row seen for a bucket therefore becomes
     * that album's cover, and photos keep newest-first order within each album.
     */
    public final void loadAlbums() {
        albums = new ArrayList<>();
        ArrayList bucketIds = new ArrayList();

        ContentResolver resolver = context.getContentResolver();
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        // Only indexes 1 to 5 are read below, and index 3 supplies the photo id column.
        String[] projection = {
                "_id",
                "bucket_display_name",
                "bucket_id",
                "_id",
                "orientation",
                "_data"
        };


        // A null selection returns all images. The cursor may be null, which leaves only the cover
        // album added later.
        Cursor cursor = resolver.query(imagesUri, projection, null, null,
                "date_modified DESC");

        // each photo is stored with the orientation read from its row
        Integer orientation = 0;

        if (cursor != null && cursor.moveToFirst()) {
            int bucketNameIndex = cursor.getColumnIndex(projection[1]);
            int bucketIdIndex = cursor.getColumnIndex(projection[2]);
            int photoIdIndex = cursor.getColumnIndex(projection[3]);
            int orientationIndex = cursor.getColumnIndex(projection[4]);
            int pathIndex = cursor.getColumnIndex(projection[5]);
            do {
                // A new Album is built for every row but is kept only when the row opens a new
                // bucket; otherwise it only carries the bucket id for the lookup.
                Album album = new Album();
                int currentBucketId = cursor.getInt(bucketIdIndex);
                album.bucketId = currentBucketId;
                orientation = cursor.getInt(orientationIndex);
                String imagePath = cursor.getString(pathIndex);
                File imageFile = new File(imagePath);
                // Rows whose file is missing or empty are skipped, so a bucket made only of such
                // files gets no album.
                if (imageFile.exists() && imageFile.length() > 0L) {
                    // bucketIds mirrors albums index for index, so indexOf gives the album's
                    // position. For example, with buckets [7, 3], a row in bucket 3 is added to
                    // albums[1].
                    if (bucketIds.contains(currentBucketId)) {
                        Album existing = albums.get(bucketIds.indexOf(album.bucketId));
                        existing.photoIds.add(Long.valueOf(cursor.getLong(photoIdIndex)));
                        existing.orientations.add(orientation);
                    } else {
                        String bucketName = cursor.getString(bucketNameIndex);
                        bucketIds.add(Integer.valueOf(currentBucketId));
                        album.name = bucketName;
                        long coverId = album.coverId = cursor.getLong(photoIdIndex);
                        album.photoIds.add(Long.valueOf(coverId));
                        albums.add(album);
                        album.orientations.add(orientation);
                    }
                }
            } while (cursor.moveToNext());
        }
        if (cursor != null) {
            cursor.close();
        }

        // Covers are built in album order, so cover i in the grid maps to albums[i] in
        // onItemClick. orientations.get(0) always finds an entry, because every kept album got one
        // when it was created.
        ArrayList firstPhotoIds = new ArrayList();
        for (int idx = 0; idx < albums.size(); idx++) {
            albums.get(idx).photoIds.size();
            PhotoItem firstPhoto = new PhotoItem(
                    activity,
                    albums.get(idx).name,
                    albums.get(idx).coverId,
                    (Integer) albums.get(idx).orientations.get(0)
            );
            firstPhotoIds.add(firstPhoto);
        }

        // the extra album at the end holds one cover per album for the album grid
        albums.add(new Album());
        ((Album) InflaterUtil.fromEnd(1, albums)).photos = firstPhotoIds;


        // Stops before the cover album so that its covers list is not replaced by buildPhotoList.
        for (int z = 0; z < albums.size() - 1; z++) {
            albums.get(z).photos = buildPhotoList(z);

        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadAlbums();
        setupGrid();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.gallery_fragment_image_picker,
                container, false);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        AppUtils.applySavedLanguage(getContext());
        // On API 28 and up the layout extends into the display cutout, the bars hide in sticky
        // immersive mode, and the status bar scrim view is made visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            activity.getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            view.findViewById(R.id.status_bar_scrim).setVisibility(View.VISIBLE);
        }

        selectedContainer = view.findViewById(R.id.selected_photo_container);
        titleText = view.findViewById(R.id.action_bar_title);


        nextButton = view.findViewById(R.id.done_text);

        ImageView closeButton = view.findViewById(R.id.close_button);
        closeButton.setOnClickListener(clickListener);

        limitText = view.findViewById(R.id.limit_text);

        nextButton.setText(getResources().getString(R.string.done));
        // hintText and nextButton point to the same done_text view, so updateHintVisibility shows
        // or hides the done button.
        hintText = nextButton;
        hintText.setText(getResources().getString(R.string.done));
        hintText.setOnClickListener(clickListener);

        // With maxPhotos 20 the label formats 20 into the select-up-to string; setMaxPhotos
        // rewrites it when the cap changes.
        limitText.setText(String.format(getString(R.string.select_up_to_n_free_photos), maxPhotos));

        selectedCountText = view.findViewById(R.id.selected_photo_count);
        actionButton = view.findViewById(R.id.next_text);
        slideAnimation = AnimationUtils.loadAnimation(context,
                R.anim.slide_up_fast);


        selectedCountText.setOnClickListener(clickListener);
        actionButton.setOnClickListener(clickListener);

        // The count label starts from whatever the freshly inflated container holds.
        int initialCount = selectedContainer.getChildCount();


        selectedCountText.setText("(" + initialCount + ")");

        return view;
    }


    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // In the album grid, position indexes the cover list, which matches albums order. The tap
        // switches the same grid to that album's photos in three columns.
        if (showingAlbums) {
            gridView.setNumColumns(3);
            adapter.items = albums.get(position).photos;
            adapter.notifyDataSetChanged();


            gridView.smoothScrollToPosition(0);
            showingAlbums = false;

            selectedAlbum = position;

            titleText.setText(albums.get(position).name);


        } else {
            // The cap is checked against thumbnail views, not selectedIds. With maxPhotos 9 and 9
            // thumbnails, the tap only shows a toast.
            int selectedCount = selectedContainer.getChildCount();

            if (selectedCount >= maxPhotos) {
                Toast toast = Toast.makeText(context, String.format(getString(R.string.max_photos_selected_n), maxPhotos), Toast.LENGTH_SHORT);

                // Halving the toast's default offsets and centering it places the toast near the
                // middle of the screen.
                int offsetX = toast.getXOffset() / 2;
                int offsetY = toast.getYOffset() / 2;
                toast.setGravity(Gravity.CENTER, offsetX, offsetY);
                toast.show();
            } else {
                LayoutInflater inflater = LayoutInflater.from(context);
                View photoItem = inflater.inflate(R.layout.gallery_selected_photo_item, null);

                photoItem.findViewById(R.id.remove_photo_button)
                        .setOnClickListener(clickListener);

                ImageView thumbnail = photoItem.findViewById(R.id.thumbnail);

                // Guards against an out-of-range album or photo index; returning here drops the
                // inflated view before anything is recorded.
                if (selectedAlbum < 0 || selectedAlbum >= albums.size() || position < 0 || position >= albums.get(selectedAlbum).photoIds.size()) {
                    return;
                }
                Long photoId = (Long) albums.get(selectedAlbum).photoIds.get(position);
                long photoIdValue = photoId;

                // The id and the orientation are appended together so the two lists stay aligned
                // for openEditor.
                selectedIds.add(photoId);
                selectedOrientations.add((Integer) albums.get(selectedAlbum).orientations.get(position));

                // A null bitmap leaves the thumbnail empty, but the pick still counts.
                Bitmap photoBmp = BitmapDecoder.decodeThumbnail(context, (Integer) albums.get(selectedAlbum).orientations.get(position), photoIdValue);
                if (photoBmp != null) {
                    thumbnail.setImageBitmap(photoBmp);
                }

                selectedContainer.addView(photoItem);

                TextView countTxt = selectedCountText;
                int newCount = selectedContainer.getChildCount();
                // Shows the done button once the first thumbnail is added.
                updateHintVisibility(newCount);

                countTxt.setText("(" + newCount + ")");

                ((PhotoItem) adapter.items.get(position)).count++;
                // The badge in the tapped cell shows how many times this photo is currently
                // picked. Tapping the same photo twice adds two thumbnails and shows 2.
                TextView badge = view.findViewById(R.id.countText);
                badge.setText("" + ((PhotoItem) adapter.items.get(position)).count);
                if (badge.getVisibility() == View.INVISIBLE) {
                    badge.setVisibility(View.VISIBLE);
                }
                // The editor opens only after the pick is fully recorded, so the new photo is
                // included in its arrays.
                if (launchPending) {
                    openEditor();
                    launchPending = false;
                }
            }


        }

    }


    @Override
    public final void onResume() {
        super.onResume();
        if (gridView != null) {
            try {
                // Saves the current grid's state before setupGrid below swaps in a new adapter.
                gridState = gridView.onSaveInstanceState();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        // loadAlbums creates new PhotoItems, which is why the counts are reapplied right after.
        loadAlbums();

        ArrayList list2 = selectedIds;
        if (list2 != null && !list2.isEmpty()) {
            for (int i = 0; i < list2.size(); i++) {
                Long idValue = (Long) list2.get(i);
                Point position = findPhotoPosition(idValue);
                if (position != null) {

                    ((PhotoItem) albums.get(position.x).photos.get(position.y)).count++;
                }
            }
        }

        // setupGrid resets the adapter to the cover list, and the check below points it back at
        // the open album. FragmentRunnable receives this fragment and is posted to the grid only
        // in that case.
        setupGrid();

        if (!showingAlbums && albums != null && selectedAlbum >= 0 && selectedAlbum < albums.size()) {
            adapter.items = albums.get(selectedAlbum).photos;
            if (gridView != null) {
                gridView.post(new FragmentRunnable(this, 1));
            }
        }

        adapter.notifyDataSetChanged();



    }

    /**
     * Called with the current thumbnail count: 0 hides the done button, and any other value shows
     * it.
     */
    public final void updateHintVisibility(int count) {
        if (count == 0) {
            hintText.setVisibility(View.GONE);
        } else {
            hintText.setVisibility(View.VISIBLE);
        }
    }

    public final void openEditor() {
        ArrayList selectedIds = this.selectedIds;
        int photoCount = selectedIds.size();
        // The check is strict, so the message shows minPhotos + 1; with minPhotos 0 and no picks
        // it asks for at least 1.
        if (photoCount <= this.minPhotos) {
            Toast toast = Toast.makeText(context,
                    String.format(getString(R.string.select_at_least_n_photos), this.minPhotos + 1),
                    Toast.LENGTH_SHORT);
            int offsetX = toast.getXOffset() / 2;
            int offsetY = toast.getYOffset() / 2;
            toast.setGravity(Gravity.CENTER, offsetX, offsetY);
            toast.show();
        } else {
            // Intent extras take primitive arrays, so the boxed lists are unboxed in pick order.
            long[] photoIds = new long[photoCount];
            for (int i = 0; i < photoCount; i++) {
                photoIds[i] = (Long) this.selectedIds.get(i);
            }

            int[] photoOrientations = new int[photoCount];
            for (int j = 0; j < photoCount; j++) {
                photoOrientations[j] = (Integer) this.selectedOrientations.get(j);
            }




            if (this.host != null) {
                boolean isScrap = this.isScrapBook;
                boolean isShp = this.isShape;
                boolean isTmpl = this.isTemplate;
                String tUrl = this.templateUrl;
                String tCode = this.templateCode;
                String imgCfg = this.imagesConfig;
                TemplateModel templ = this.template;
                BaseActivity hostActivity = (BaseActivity) this.host.owner;
                Intent intent;
                // Without a template, more than one photo opens CollageMakerActivity. A single
                // photo opens PhotoEditorActivity, and several photos in scrapbook mode open
                // CollageActivity.
                if (!isTmpl) {
                    if (photoCount > 1 && !isScrap) {
                        intent = new Intent(hostActivity, CollageMakerActivity.class);
                    } else if (photoCount <= 1 || !isScrap) {
                        // Reached only when photoCount is at most 1, because the branch above
                        // already takes every multi-photo non-scrapbook case. The first id is also
                        // sent as a string.
                        intent = new Intent(hostActivity, PhotoEditorActivity.class);
                        intent.putExtra("SELECTED_PHOTOS", String.valueOf(photoIds[0]));
                        intent.putExtra("collage1", true);
                    } else {
                        intent = new Intent(hostActivity, CollageActivity.class);
                    }
                } else {
                    // Template mode ignores the photo count and the scrapbook flag when choosing
                    // the activity, and adds the template fields.
                    intent = new Intent(hostActivity, TemplateCollageActivity.class);
                    intent.putExtra("template_url", tUrl);
                    intent.putExtra("template_code", tCode);
                    intent.putExtra("imagesConfig", imgCfg);
                    intent.putExtra("temp_obj", templ);
                }

                // Every target gets the same id array under two keys, plus the orientations and
                // both flags. Three picks in scrapbook mode open CollageActivity with arrays of
                // length 3.
                intent.putExtra("KEY_DATA_RESULT", photoIds);
                intent.putExtra("photo_id_list", photoIds);
                intent.putExtra("photo_orientation_list", photoOrientations);
                intent.putExtra("is_scrap_book", isScrap);
                intent.putExtra("is_shape", isShp);
                hostActivity.startActivity(intent);

            } else {
                // Without a host, the fragment hides itself instead. commitAllowingStateLoss lets
                // the hide go through even after the activity's state is saved.
                try {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();
                    tx.hide(this);
                    tx.commitAllowingStateLoss();

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }




        }
    }

    /**
     * Does nothing before the view exists, since selectedContainer is only set in onCreateView.
     */
    public final void clearSelection() {
        if (selectedContainer != null) {
            selectedContainer.removeAllViews();
            ArrayList list2 = selectedIds;
            if (list2 != null && list2.size() > 0) {
                // Each occurrence of an id decrements its count once, so a photo picked twice
                // drops by 2.
                for (int i = 0; i < list2.size(); i++) {
                    Long idValue = (Long) list2.get(i);
                    Point position = findPhotoPosition(idValue);
                    if (position != null) {

                        ((PhotoItem) albums.get(position.x).photos.get(position.y)).count--;
                        int launchData = ((PhotoItem) albums.get(position.x).photos.get(position.y)).count;
                        // Grid children exist only for rows on screen, so the photo index is
                        // shifted by the first visible position: photo 25 with first visible 21 is
                        // child 4. getChildAt returns null for off-screen cells, which skips the
                        // badge update.
                        int childIndex = position.y - gridView.getFirstVisiblePosition();
                        // Badges are updated only when the grid shows that album's own photo list,
                        // not the cover list.
                        if (!showingAlbums && adapter.items == albums.get(position.x).photos
                                && gridView.getChildAt(childIndex) != null) {
                            TextView badge = gridView.getChildAt(childIndex)
                                    .findViewById(R.id.countText);
                            badge.setText("" + launchData);
                            if (launchData <= 0) {
                                if (badge.getVisibility() == View.VISIBLE) {
                                    badge.setVisibility(View.INVISIBLE);
                                }

                            }
                        }
                    }
                }

            }
            // Both lists are cleared together so they stay aligned.
            if (list2 != null) {
                list2.clear();
            }
            selectedOrientations.clear();
            // The container was emptied above, so the label and the done button reflect a count of
            // 0.
            selectedCountText.setText("(" + selectedContainer.getChildCount() + ")");
            updateHintVisibility(selectedContainer.getChildCount());
            getView().findViewById(R.id.next_text)
                    .setVisibility(View.INVISIBLE);
            getView().findViewById(R.id.limit_text).setVisibility(View.VISIBLE);
            selectedCountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs the view, so callers run it after onCreateView. Each call creates a new adapter over
     * the cover list and sets this fragment as the item listener.
     */
    public final void setupGrid() {
        gridView = getView().findViewById(R.id.grid_view);


        adapter = new ImageListAdapter(context, ((Album) InflaterUtil.fromEnd(1, albums)).photos);


        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }




    /**
     * Scrapbook mode caps picks at 9, and 20 otherwise. A selection larger than the new cap is
     * cleared whole, not trimmed: 12 picks followed by enabling scrapbook mode drops all 12. Both
     * the id list and the thumbnail count are checked.
     */
    public final void setScrapBookMode(boolean enabled) {
        isScrapBook = enabled;
        setMaxPhotos(enabled ? 9 : 20);
        ArrayList list2 = selectedIds;
        if (list2 != null && list2.size() > maxPhotos) {
            clearSelection();
        } else {
            ViewGroup container = selectedContainer;
            if (container != null && container.getChildCount() > maxPhotos) {
                clearSelection();
            }
        }
    }

    /**
     * Before onCreateView, limitText is null and only the cap is stored; onCreateView then formats
     * the stored cap into the label.
     */
    public final void setMaxPhotos(int count) {
        maxPhotos = count;
        TextView txt = limitText;
        if (txt != null) {
            txt.setText(String.format(getString(R.string.select_up_to_n_free_photos), maxPhotos));

        }
    }


}
