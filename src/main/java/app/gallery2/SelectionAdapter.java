/*
 * RecyclerView adapter base that lets callers reset the current selection.
 */
package app.gallery2;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectionAdapter extends RecyclerView.Adapter {
    public abstract void clearSelection();
}
