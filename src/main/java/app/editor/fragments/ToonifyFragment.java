/*
 * Shows toonify styles in a two-column staggered grid, fed in pages of ten from items. getPage
 * slices out a page and advances pageIndex, and the view starts with page 0. A scroll listener
 * holding this fragment is attached to the list. openToonArt opens the gallery for a chosen style.
 * After a permission request, the result decides whether to open the gallery or show the denial
 * dialog.
 */
package app.editor.fragments;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapters.MultiTypeAdapter;
import app.callbacks.FragmentHolder;
import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.model.ToonifyItemModel;

import java.util.ArrayList;

public class ToonifyFragment extends Fragment {

    public final int spanCount = 1;
    public MultiTypeAdapter adapter;
    public LoadingDialog progressDialog;
    /**
     * Must be set before a permission request, because the result handler opens the gallery with
     * it.
     */
    public ToonifyItemModel selectedModel;
    public StaggeredGridLayoutManager gridLayoutManager;
    /**
     * Index of the next page to load. getPage moves it forward on each call.
     */
    public int pageIndex = 0;
    public final int pageSize = 10;
    public ArrayList items;
    public ArrayList pageItems;

    public ToonifyFragment() {
    }

    /**
     * Opens the gallery tagged with module "toon_art" and tool "TOONIFY_PHOTOS" (the gallery's
     * toonify route) and passes the chosen style's type and index. selectedModel must be non-null.
     */
    public final void openToonArt(ToonifyItemModel selectedModel) {
        progressDialog.show();
        Intent intent = new Intent(requireActivity(), GalleryActivity.class);
        intent.putExtra("module", "toon_art");
        intent.putExtra("tool", "TOONIFY_PHOTOS");
        intent.putExtra("style_type", selectedModel.getStyleType());
        intent.putExtra("style_index", selectedModel.getStyleIndex());
        requireActivity().startActivity(intent);
        // startActivity returns without waiting for the gallery, so the dialog closes right after
        // the launch.
        progressDialog.dismiss();
    }

    /**
     * Returns items from pageIndex*pageSize up to whichever is smaller, the next page's start or
     * the list size. With 25 items and a page size of 10, page 2 gives indexes 20 to 24, which is
     * five items, and page 3 gives none. A null list counts as empty. Each call adds one to the
     * field pageIndex, whatever index was passed.
     */
    public final ArrayList getPage(int pageIndex, int pageSize) {
        int start = pageIndex * pageSize;
        int actualEnd = (pageIndex + 1) * pageSize;
        int end = actualEnd, totalSize = 0;
        if (items != null) {
            totalSize=this.items.size();
        }
        if (actualEnd > totalSize) end = totalSize;

        ArrayList<ToonifyItemModel> selectedItems = new ArrayList<>();
        for (int i = start; i < end; i++) {
            ToonifyItemModel item = (ToonifyItemModel) this.items.get(i);
            selectedItems.add(item);
        }

        this.pageIndex++;
        return selectedItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_list, container, false);
        Context context = view.getContext();
        progressDialog = new LoadingDialog(context, 0);

        RecyclerView recyclerView = view.findViewById(R.id.toonify_list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        gridLayoutManager.invalidateSpanAssignments();
        recyclerView.setLayoutManager(gridLayoutManager);
        // Reset before the first page so a recreated view starts from the top. The field is 1
        // after this call.
        pageIndex = 0;
        pageItems = getPage(pageIndex, pageSize);

        FragmentHolder fragmentHolder = new FragmentHolder(this, 9);
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(5);
        multiTypeAdapter.host = pageItems;
        multiTypeAdapter.data = context;
        new LoadingDialog(context, 0);
        multiTypeAdapter.viewPool = fragmentHolder;
        adapter = multiTypeAdapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setItemViewCacheSize(500);

        recyclerView.addOnScrollListener(new androidx.recyclerview.widget.CategoryScrollListener(this, 11));
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A notification permission result is ignored here.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }

        // With image access granted, the saved style opens. If the storage check says permission
        // is still needed, the denial dialog shows, and otherwise nothing happens.
        if (AppUtils.hasImagePermission(requireActivity())) {
            openToonArt(selectedModel);
        } else if (AppUtils.needsStoragePermission(requireActivity())) {
            PremiumManager.showPermissionDeniedDialog(requireActivity());
        }
    }

}
