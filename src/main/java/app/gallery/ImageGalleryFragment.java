/*
 * Lists every MediaStore image, newest first, as a flat three-column grid of title and path
 * models. The fragment passes itself to the adapter and also serves as a gallery launch request.
 * Its getters return the module, image URL and tool index taken from its arguments. The host's ad
 * banner is shown only when at least one image exists.
 */
package app.gallery;

import app.touch.VoidCallback;

import app.ui.adapter.ImageAdapter;

import app.wrapper.TypedDelegate;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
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
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;

import java.util.ArrayList;

public class ImageGalleryFragment extends Fragment implements VoidCallback, launch.GalleryLaunchRequest {
    public ImageAdapter adapter;
    public Context context;
    public TypedDelegate analytics;

    public String module;
    public String imageUrl;
    public ArrayList images;
    public int toolIndex;

    // The picked image's tool, as MixedHolder's gallery-launch role reads it after the ad.
    @Override
    public String getAction() {
        return module;
    }

    @Override
    public String getTarget() {
        return imageUrl;
    }

    /**
     * The tool index argument doubles as the request code, so it is 0 when the argument was
     * absent.
     */
    @Override
    public int getRequestCode() {
        return toolIndex;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(this.context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            module = getArguments().getString("module");
            imageUrl = getArguments().getString("image_url");
            getArguments().getString("template_url", "");
            getArguments().getString("template_code", "");
            toolIndex = getArguments().getInt("tool_index", 0);

        }
        // A retained instance survives configuration changes, so fields such as module and images
        // keep their values and onCreate is not run again for the new host.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_image_gallery, viewGroup, false);
        Activity activity = getActivity();
        // The attached context is replaced by the host activity, which the analytics delegate
        // below is built with.
        this.context = activity;
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        analytics = new TypedDelegate(this.context, 17);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView_homePageFrag);
        Context context = getContext();
        ContentResolver contentResolver = context.getContentResolver();
        String[] projection = {"_data", "title", "_id"};
        // Sorting by date_modified descending puts the newest image at grid position 0.
        final Cursor query = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, "date_modified DESC");
        images = new ArrayList();
        query.moveToFirst();
        // Each row becomes one model built from its title and file path, keeping cursor order. An
        // empty result skips the loop and leaves images empty.
        while (!query.isAfterLast()) {
            int dataColumn = query.getColumnIndex("_data");
            int titleColumn = query.getColumnIndex("title");
            ArrayList arrayList = images;
            String title = query.getString(titleColumn);
            String path = query.getString(dataColumn);
            arrayList.add(new GalleryImageItemModel(title, path));
            query.moveToNext();
        }
        query.close();
        ((GalleryAdvancedActivity) requireActivity()).updateAdVisibility(!this.images.isEmpty());
        adapter = new ImageAdapter(images, this);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return view;
    }

    /**
     * Intentionally has no action for this fragment.
     */
    @Override

    public final void onCancel() {
    }
}
