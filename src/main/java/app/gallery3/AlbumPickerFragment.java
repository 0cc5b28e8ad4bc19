/*
 * Builds a photo picker screen by reading every image row from the MediaStore, newest first, and
 * grouping the rows into albums by bucket id, plus a "Recent" album holding all of them. onAttach
 * stores the context and activity, onCreateView inflates the layout and wires the header views to
 * a shared click listener, and onActivityCreated then queries the images and fills the grid.
 * selectAlbum swaps the adapter's items and the title for the chosen album. onItemClick records
 * the tapped photo and posts a GalleryTask with its file path, while the busy flag blocks further
 * taps until onResume clears it.
 */
package app.gallery3;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;
import app.gallery2.ImageListAdapter;
import app.gallery.GalleryHandler;
import app.media.Album;
import app.media.PhotoItem;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.R;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;

public class AlbumPickerFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Albums in the order their bucket was first met, with the "Recent" album always appended
     * last.
     */
    public ArrayList albums;
    public ImageListAdapter adapter;
    public GalleryHandler host;
    /**
     * Index into albums of the album the grid currently shows; onItemClick uses it to map a grid
     * position back to a photo id and path.
     */
    public int currentIndex;

    public Context context;
    public Activity activity;
    public ImageView closeButton;
    public TextView title;
    public RelativeLayout container;
    public Animation slideAnimation;
    public GridView gridView;
    public LoadingDialog loadingDialog;
    /**
     * Set by the first accepted tap and cleared only in onResume, so at most one pick is handled
     * per resume.
     */
    public boolean busy = false;

    /**
     * Parallel lists: each accepted tap appends one id here and a 0 to selectedFlags.
     */
    public final ArrayList selectedIds = new ArrayList<>();
    public final ArrayList selectedFlags = new ArrayList<>();

    /**
     * One listener instance is shared by the left button, container, title and close button set up
     * in onCreateView.
     */
    public final AlbumClickListener clickListener = new AlbumClickListener(this);

    /**
     * Needs context and the inflated view, so it relies on onAttach and onCreateView having run
     * first.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        albums = new ArrayList<>();
        // Kept parallel to albums: index i here is the bucket id of albums[i], since both lists
        // are appended together and Recent is added only after the loop.
        ArrayList<Integer> bucketIds = new ArrayList<>();

        String[] columns = new String[] {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.ORIENTATION,
                MediaStore.Images.Media.DATA
        };

        // Rows come back newest-modified first, so each album's first photo, and thus its cover,
        // is its most recent image.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                columns,
                null,
                null,
                MediaStore.Images.Media.DATE_MODIFIED + " DESC");

        if (cursor != null && cursor.moveToFirst()) {
            int bucketNameCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
            int idCol = cursor.getColumnIndex(MediaStore.Images.Media._ID);
            int orientationCol = cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION);
            int dataCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);

            // Collects every image across all buckets; added last and shown first
            Album recentAlbum = new Album();
            // A coverId of 0 means no cover has been chosen yet; the loop replaces it with the
            // first kept row.
            recentAlbum.bucketId = 0;
            recentAlbum.name = "Recent";
            recentAlbum.coverId = 0;

            do {
                Album album = new Album();
                album.bucketId = cursor.getInt(bucketIdCol);
                String path = cursor.getString(dataCol);
                File file = new File(path);

                // Rows whose file is missing or empty are skipped entirely; in a do-while,
                // continue still moves the cursor to the next row.
                if (!file.exists() || file.length() <= 0) {
                    continue;
                }

                recentAlbum.photoIds.add(cursor.getLong(idCol));
                recentAlbum.orientations.add(Integer.valueOf(cursor.getInt(orientationCol)));
                recentAlbum.paths.add(path);

                // Because rows are sorted descending, this picks the newest kept image as Recent's
                // cover.
                if (recentAlbum.coverId == 0) {
                    recentAlbum.coverId = cursor.getLong(idCol);
                }

                // An existing bucket gets the row appended; a new bucket becomes a fresh Album
                // whose first row also serves as its cover.
                if (bucketIds.contains(Integer.valueOf(album.bucketId))) {
                    int index = bucketIds.indexOf(Integer.valueOf(album.bucketId));
                    Album existingAlbum = (Album) albums.get(index);
                    existingAlbum.photoIds.add(cursor.getLong(idCol));
                    existingAlbum.orientations.add(Integer.valueOf(cursor.getInt(orientationCol)));
                    existingAlbum.paths.add(path);

                } else {
                    String albumName = cursor.getString(bucketNameCol);
                    bucketIds.add(Integer.valueOf(album.bucketId));
                    album.name = albumName;
                    album.coverId = cursor.getLong(idCol);

                    album.photoIds.add(Long.valueOf(album.coverId));
                    albums.add(album);
                    album.orientations.add(Integer.valueOf(cursor.getInt(orientationCol)));
                    album.paths.add(path);
                }

            } while (cursor.moveToNext());

            // Appended after the loop so Recent is last, which is what fromEnd(1, ...) and
            // selectAlbum(albums.size() - 1) rely on.
            albums.add(recentAlbum);

            for (int i = 0; i < albums.size(); i++) {
                ((Album) albums.get(i)).photos = getAlbumPhotos(i);
            }

        } else {
            // Reached when the query returns null or no rows; albums is still empty here, so no
            // cover items are built and the result is a single empty album.
            ArrayList coverPhotos = new ArrayList<>();

            for (int i = 0; i < albums.size(); i++) {
                PhotoItem p = new PhotoItem(activity, ((Album) albums.get(i)).name,
                        ((Album) albums.get(i)).coverId,
                        ((Integer) ((Album) albums.get(i)).orientations.get(0)).intValue());
                coverPhotos.add(p);
            }

            Album recentAlbum = new Album();
            albums.add(recentAlbum);
            ((Album) InflaterUtil.fromEnd(1, albums)).photos = coverPhotos;

            for (int i = 0; i < albums.size() - 1; i++) {
                ((Album) albums.get(i)).photos = getAlbumPhotos(i);
            }
        }

        if (cursor != null) {
            cursor.close();
        }


        gridView = (GridView) getView().findViewById(R.id.gridView);

        // The grid starts with the last album's photos, which is Recent when images were found.
        adapter = new ImageListAdapter(context, ((Album) InflaterUtil.fromEnd(1, albums)).photos);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(this);

        selectAlbum(albums.size() - 1);
    }


    /**
     * Builds one PhotoItem per stored id, pairing photoIds[i] with orientations[i]; these lists
     * always grow together, so their sizes match.
     */
    public final ArrayList getAlbumPhotos(int albumIndex){
        ArrayList photos = new ArrayList<>();

        Album album = (Album) albums.get(albumIndex);
        ArrayList ids = album.photoIds;
        ArrayList orientations = album.orientations;

        for (int i = 0; i < ids.size(); i++) {
            PhotoItem photoItem = new PhotoItem(activity, "", ((Long) ids.get(i)).longValue(), ((Integer) orientations.get(i)).intValue());
            photos.add(photoItem);
        }
        return photos;
    }




    /**
     * Resets the grid to three columns and makes the adapter show the chosen album's photos. It
     * also records the index that later taps resolve against.
     */
    public final void selectAlbum(int index) {
        gridView.setNumColumns(3);
        adapter.items = ((Album) albums.get(index)).photos;
        adapter.notifyDataSetChanged();
        currentIndex = index;
        title.setText(((Album) albums.get(index)).name);
    }


    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }


    /**
     * The activity is taken from the fragment itself, so both fields are set whichever onAttach
     * variant the platform calls.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Makes the host window fullscreen each time the view is created.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_image_picker, container, false);
        loadingDialog = new LoadingDialog(activity, 0);

        title = view.findViewById(R.id.title);

        this.container = view.findViewById(R.id.container);
        closeButton = view.findViewById(R.id.closeButton);

        AppUtils.applySavedLanguage(activity);

        ImageView leftButton = view.findViewById(R.id.leftButton3);
        leftButton.setOnClickListener(clickListener);
        this.container.setOnClickListener(clickListener);
        title.setOnClickListener(clickListener);
        closeButton.setOnClickListener(clickListener);
        slideAnimation = AnimationUtils.loadAnimation(this.context, R.anim.slide_down);

        return view;
    }


    /**
     * A grid position maps straight to an index in the current album's photoIds and paths, because
     * the adapter items were built from photoIds in the same order.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {

        // Taps while a pick is pending are ignored, so double taps cannot queue two tasks.
        if (busy) {
            return;
        }

        loadingDialog.show();
        busy = true;

        // Out-of-range taps only close the dialog; busy stays set in both branches until onResume.
        if (currentIndex >= 0
                && currentIndex < albums.size()
                && position >= 0
                && position < ((Album) albums.get(currentIndex)).photoIds.size()) {
            Long photoId = (Long) ((Album) albums.get(currentIndex)).photoIds.get(position);
            selectedIds.add(photoId);
            selectedFlags.add(0);
            String path = (String) ((Album) albums.get(currentIndex)).paths.get(position);
            // The task is posted to the main looper 15 ms later, and the dialog is dismissed right
            // after posting without waiting for it.
            new Handler(Looper.getMainLooper()).postDelayed(new GalleryTask(0, this, path), 15);
            loadingDialog.dismiss();

        } else {
            loadingDialog.dismiss();
        }
    }

    /**
     * Re-enables picking once the screen becomes visible again.
     */
    @Override
    public final void onResume() {
        super.onResume();
        busy = false;
    }
}
