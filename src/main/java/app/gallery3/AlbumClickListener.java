/*
 * Handles clicks for an album picker fragment, and what it does depends on the clicked view's id.
 * The close ids remove the host's target fragment in a transaction that tolerates state loss, then
 * trigger the host activity's back handling. Six other ids open a full-screen translucent dialog
 * that lists the fragment's albums, one GalleryAlbumItem per album, in a single-column
 * RecyclerView. That list's adapter gets a GalleryHandler built around the fragment and the
 * dialog. The fragment's host, context, activity and albums are all read at click time, so they
 * must be set before any click arrives.
 */
package app.gallery3;

import app.editor.tools.AppUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.DefaultItemAnimator;

import app.adapters.MultiTypeAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.model.GalleryAlbumItem;

import app.gallery.GalleryHandler;

import java.util.ArrayList;

import app.media.Album;

import app.config.AppConfig;

public final class AlbumClickListener implements View.OnClickListener {
    /**
     * The fragment whose host, context, activity and album list each click reads; fixed at
     * construction.
     */
    public final AlbumPickerFragment owner;

    public AlbumClickListener(AlbumPickerFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        AlbumPickerFragment fragment = this.owner;
        // Two independent checks: a view whose id matches neither set passes through both and the
        // click does nothing.
        if (id == R.id.close_button || id == R.id.closeButton) {
            GalleryHandler handler = fragment.host;
            // With no host the close click is ignored: nothing is removed and back handling is not
            // triggered.
            if (handler != null) {
                GalleryActivity activity = (GalleryActivity) handler.owner;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove((AlbumPickerFragment) handler.target);
                // commitAllowingStateLoss lets the removal go through even after the activity has
                // saved its state, where commit would throw; the removal can then be lost if that
                // state is restored.
                transaction.commitAllowingStateLoss();
                // The back press is issued right after the commit, and commits are asynchronous,
                // so the removal may not have executed yet when back handling runs.
                activity.onBackPressed();
            }
        }
        if (id == R.id.view_009f || id == R.id.view_04e6 || id == R.id.view_0906
                || id == R.id.container || id == R.id.title || id == R.id.leftButton3) {
            // Called before inflation, so any language setting it applies to the activity is
            // already in effect when the dialog layout and its strings are loaded.
            AppUtils.applySavedLanguage(fragment.getActivity());
            View dialogView = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.layout_album_click_listener, null);
            // The translucent, title-less theme lets the dialog cover the whole window, and
            // setCancelable(true) lets the back key dismiss it.
            Dialog dialog = new Dialog(fragment.context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            
            Window window = dialog.getWindow();
            window.addFlags(Integer.MIN_VALUE);
            
            // The same colour goes to both the status bar and the navigation bar. The dark-mode
            // flag is read on each click, so a theme change shows the next time the dialog opens.
            if (AppConfig.isDarkMode) {
                window.setNavigationBarColor(fragment.context.getColor(R.color.bar_color_alt));
                window.setStatusBarColor(fragment.context.getColor(R.color.bar_color_alt));
            } else {
                window.setNavigationBarColor(fragment.context.getColor(R.color.bar_color));
                window.setStatusBarColor(fragment.context.getColor(R.color.bar_color));
            }
            
            // Tapping this view closes the dialog without any album being chosen.
            dialog.findViewById(R.id.dismissListener).setOnClickListener(new DismissListener(dialog));
            
            TextView header = (TextView) dialog.findViewById(R.id.header);
            // The header string is looked up by name at run time. getIdentifier returns 0 when no
            // such string exists, and then the header keeps whatever text the layout gives it.
            int resId = fragment.activity.getResources()
                    .getIdentifier("selectalbum", "string", fragment.activity.getPackageName());

            if (resId != 0) {
                header.setText(fragment.getResources().getString(resId));
            }
            
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView_2);
            // One span in vertical orientation turns the staggered grid into a plain single-column
            // list.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setLayoutManager(layoutManager);
            
            // One item per album, in the same order as fragment.albums; an empty album list shows
            // an empty list in the dialog.
            ArrayList<GalleryAlbumItem> albumItems = new ArrayList<>();
            for (int i = 0; i < fragment.albums.size(); i++) {
                Album album = (Album) fragment.albums.get(i);
                long coverId = album.coverId;
                String name = album.name;
                // The count shown for each album is the size of its photo list.
                int size = album.photos.size();
                // The row shows the cover photo (coverId), turned by the first photo's orientation.
                int orientation = album.orientations.size() > 0 ? ((Integer) album.orientations.get(0)).intValue() : 0;
                albumItems.add(new GalleryAlbumItem(coverId, name, size, orientation));
            }
            
            Context context = fragment.context;
            MultiTypeAdapter adapter = new MultiTypeAdapter(3);
            // The adapter's fields are filled in directly: host takes the item list and data takes
            // the context.
            adapter.host = albumItems;
            adapter.data = context;
            recyclerView.setAdapter(adapter);
            // The GalleryHandler given to the adapter wraps this fragment and the open dialog.
            adapter.viewPool = new GalleryHandler(fragment, false, dialog, 13);
            
            dialog.show();
        }
    }
}
