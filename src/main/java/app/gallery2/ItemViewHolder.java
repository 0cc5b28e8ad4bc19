/*
 * Caches a list row's child views so ImageListAdapter.getView skips repeated lookups.
 */
package app.gallery2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {

    public ImageView image;
    public TextView title;
    public TextView countText;
    public View labelContainer;
}
