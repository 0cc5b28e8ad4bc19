/*
 * Handles a tap on a cartoon-style item. It checks connectivity, looks up the model by position in
 * the adapter's host list and hands it to the ToonifyFragment held in the adapter's viewPool. The
 * fragment records the model as selectedModel first. It opens the item only when the storage
 * permission check passes and the internet is available.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.editor.fragments.ToonifyFragment;
import app.editor.tools.AppUtils;
import app.callbacks.FragmentHolder;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.ToonifyItemModel;

import java.util.ArrayList;

public final class ToonifyClickListener implements View.OnClickListener {
    public final MultiTypeAdapter owner;
    public final int position;

    public ToonifyClickListener(MultiTypeAdapter multiTypeAdapter, int i) {
        this.owner = multiTypeAdapter;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MultiTypeAdapter multiTypeAdapter = this.owner;
        // Without a connection, only a short toast is shown and
        // the click ends.
        if (!AppUtils.isInternetConnected((Context) multiTypeAdapter.data)) {
            Context context = (Context) multiTypeAdapter.data;
            Toast.makeText(context, context.getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
            return;
        }
        // The adapter's host must be an ArrayList of ToonifyItemModel and its viewPool a
        // FragmentHolder wrapping the ToonifyFragment, as both casts require.
        ToonifyItemModel model = (ToonifyItemModel) ((ArrayList) multiTypeAdapter.host).get(this.position);
        ToonifyFragment toonifyFragment = (ToonifyFragment) ((FragmentHolder) multiTypeAdapter.viewPool).fragment;
        // A null model ends the click without changing the fragment's selection.
        if (model == null) {
            toonifyFragment.getClass();
            return;
        }
        // selectedModel is stored before the checks, so it stays set even when the permission or
        // network check stops openToonArt.
        toonifyFragment.selectedModel = model;
        if (AppUtils.requestStoragePermission(toonifyFragment) && AppUtils.isInternetAvailable(toonifyFragment.requireActivity())) {
            toonifyFragment.openToonArt(model);
        }
    }
}
