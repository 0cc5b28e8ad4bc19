/*
 * Opens the store item detail screen for a tapped item. It passes the item as a Gson JSON string,
 * together with the adapter's whole item list, the item's index and a title.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.google.gson.Gson;

public final class StoreDetailClickListener implements View.OnClickListener {
    public final StoreAdapter host;
    public final StoreListItemModel storeItem;

    public StoreDetailClickListener(
            StoreAdapter host,
            StoreListItemModel storeItem) {
        this.host = host;
        this.storeItem = storeItem;
    }

    @Override
    public void onClick(View v) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(storeItem);
        
        Intent
                intent
                = new Intent(host.mContext, StoreItemDetailActivity.class);
        intent.putExtra("storeObject", jsonStr);
        intent.putExtra("list", host.items);
        intent.putExtra("position", storeItem.item_index);
        // mData is cast to String, so the adapter must hold a String there or the cast throws.
        intent.putExtra("title", (String) host.mData);

        host.mContext.startActivity(intent);

    }
}
