/*
 * Reads every image row from the MediaStore, newest first, and groups the rows into albums by
 * bucket id. The albums are shown in a three-column grid. The albums list is shared with the
 * adapter. When onCancel runs, it reads the adapter's selectedPosition to pick an album, publishes
 * that album's images through a static field on GalleryAlbumItemActivity, and opens that activity
 * with this fragment's arguments forwarded. Whatever calls onCancel must have set selectedPosition
 * to a valid album index first.
 */
package app.gallery;

import app.touch.VoidCallback;

import app.ui.adapter.MultiViewTypeAdapter;

import app.wrapper.TypedDelegate;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryAlbumItemModel;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumFragment extends Fragment implements VoidCallback {
    public MultiViewTypeAdapter adapter;
    /**
     * One GalleryAlbumItemModel per distinct bucket id, in order of first appearance. Because rows
     * arrive newest first, the album holding the most recently modified image comes first.
     */
    public ArrayList albums;
    public TypedDelegate analytics;
    public String imageUrl;
    public String module;
    public String templateCode;
    public String templateUrl;
    public int toolIndex;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Missing keys leave module and imageUrl null, give templateUrl and templateCode an empty
        // string, and give toolIndex 0.
        if (getArguments() != null) {
            module = getArguments().getString("module");
            imageUrl = getArguments().getString("image_url");
            templateUrl = getArguments().getString("template_url", "");
            templateCode = getArguments().getString("template_code", "");
            toolIndex = getArguments().getInt("tool_index", 0);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_album, viewGroup, false);
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        analytics = new TypedDelegate(requireContext(), 17);
        albums = new ArrayList();
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_data", "title", "_id", "bucket_id", "bucket_display_name"};
        // Rows are sorted by date_modified descending, which fixes both the album order and the
        // image order inside each album.
        final Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
        albums = new ArrayList();
        // On an empty result, moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs and albums stays empty.
        query.moveToFirst();
        while (!query.isAfterLast()) {
            int dataColumn = query.getColumnIndex("_data");
            query.getColumnIndex("title");
            int bucketNameColumn = query.getColumnIndex("bucket_display_name");
            int bucketIdColumn = query.getColumnIndex("bucket_id");
            String bucketName = query.getString(bucketNameColumn);
            String path = query.getString(dataColumn);
            GalleryImageItemModel galleryImageItemModel = new GalleryImageItemModel(bucketName, path);
            ArrayList images = new ArrayList();
            int matchIndex = -1;
            Iterator albumIterator = albums.iterator();
            int albumIndex = 0;
            boolean found = false;
            // look for an existing album with this image's bucket id
            while (albumIterator.hasNext()) {
                if (((GalleryAlbumItemModel) albumIterator.next()).getAlbumId() == query.getInt(bucketIdColumn)) {
                    matchIndex = albumIndex;
                    found = true;
                }
                albumIndex++;
            }
            // A new album takes its cover path from its first row, which is its newest image, and
            // its image list starts with that same image.
            if (!found) {
                images.add(galleryImageItemModel);
                albums.add(new GalleryAlbumItemModel(query.getString(bucketNameColumn), query.getInt(bucketIdColumn), query.getString(dataColumn), images));
            } else {
                GalleryAlbumItemModel galleryAlbumItemModel = (GalleryAlbumItemModel) albums.get(matchIndex);
                ArrayList galleryImageItemModels = galleryAlbumItemModel.getGalleryImageItemModels();
                galleryImageItemModels.add(galleryImageItemModel);
                galleryAlbumItemModel.setGalleryImageItemModels(galleryImageItemModels);
            }
            query.moveToNext();
        }
        // The cursor is closed once every row is copied into models; nothing below reads from it.
        query.close();
        ((GalleryAdvancedActivity) requireActivity()).updateAdVisibility(!this.albums.isEmpty());
        RecyclerView recyclerView = inflate.findViewById(R.id.mediaRecyclerView);
        // The adapter receives the same albums list object, so later changes to albums are what
        // the grid shows.
        adapter = new MultiViewTypeAdapter(1);
        adapter.selectedPosition = 0;
        adapter.itemList = albums;
        adapter.data = this;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return inflate;
    }

    @Override

    public final void onCancel() {
        // Looks up the tapped album by position. This assumes selectedPosition is within the
        // albums list.
        GalleryAlbumItemModel mediaItem = (GalleryAlbumItemModel) ((ArrayList) adapter.itemList).get(adapter.selectedPosition);
        analytics.logButtonClick("Gallery", "AlbumItem_CLICK");
        // The image list is handed over through a static field rather than the intent, so it must
        // be set before the activity reads it.
        GalleryAlbumItemActivity.albumItems = mediaItem.getGalleryImageItemModels();
        Intent intent = new Intent(requireActivity(), GalleryAlbumItemActivity.class);
        // Only the TEMPLATE_FRAME module forwards the template object, copied from the host
        // activity's own launch intent.
        if (module.equalsIgnoreCase("TEMPLATE_FRAME")) {
            intent.putExtra("temp_obj", (TemplateModel) requireActivity().getIntent().getSerializableExtra("temp_obj"));
        }
        intent.putExtra("title", mediaItem.getTitle());
        intent.putExtra("module", module);
        intent.putExtra("image_url", imageUrl);
        intent.putExtra("template_url", templateUrl);
        intent.putExtra("template_code", templateCode);
        intent.putExtra("tool_index", toolIndex);
        // For ACTIVITY_RESULT, the launch goes through the host activity with request code 20, so
        // the result returns to the activity rather than to this fragment.
        if (module.equalsIgnoreCase("ACTIVITY_RESULT")) {
            requireActivity().startActivityForResult(intent, 20);
        } else {
            startActivity(intent);
        }
    }
}
