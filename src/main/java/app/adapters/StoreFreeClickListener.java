package app.adapters;

import android.view.View;

import com.caltetix.photo.editor.model.StoreListItemModel;

/**
 * The store row's "free" button: the pack downloads at once, with no ad or premium step (the
 * premium button goes through StoreItemClickListener2's dialog instead).
 */
public final class StoreFreeClickListener implements View.OnClickListener {
    public final StoreAdapter adapter;
    public final StoreListItemModel item;
    public final StoreItemViewHolder holder;

    public StoreFreeClickListener(StoreAdapter adapter, StoreListItemModel item, StoreItemViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        adapter.startDownload(item, holder);
    }
}
