/*
 * Backs a list view of photo items, each row showing a thumbnail plus either the item's title or,
 * when the title is empty, its count if positive. getView reuses rows through an ItemViewHolder
 * kept in the view tag. It then gives the row's image a placeholder AsyncDrawable linked to a new
 * BitmapWorkerTask, keeping a task already loading the same position and cancelling any other.
 * BitmapWorkerTask.onPostExecute sets the bitmap only while that link still holds, so recycled
 * rows don't show a stale thumbnail.
 */
package app.gallery2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import app.media.PhotoItem;
import com.caltetix.photo.editor.R;

import java.util.ArrayList;

/**
 * Lists photo items with a thumbnail and either their title or their count.
 */
public final class ImageListAdapter extends BaseAdapter {

    public final Bitmap placeholder;
    public ArrayList<PhotoItem> items;
    public final LayoutInflater inflater;

    public final Context context;


    public ImageListAdapter(Context context, ArrayList<PhotoItem> arrayList) {
        items = arrayList;
        // The string equals Context.LAYOUT_INFLATER_SERVICE.
        inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        // Decoded once here and shared as the bitmap of every row's AsyncDrawable until its
        // thumbnail arrives.
        placeholder = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_placeholder);
        this.context = context;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so an id does not follow its item if the list order changes.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder itemViewHolder;
        // First use of a row: look up its child views once and keep them in the view tag for
        // reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_convert_view, (ViewGroup) null);
            itemViewHolder = new ItemViewHolder();
            itemViewHolder.title = convertView.findViewById(R.id.imageListTitle);
            itemViewHolder.image = convertView.findViewById(R.id.videoImageView);
            itemViewHolder.labelContainer = convertView.findViewById(R.id.labelContainer);
            itemViewHolder.countText = convertView.findViewById(R.id.countText);
            convertView.setTag(itemViewHolder);
        } else {
            itemViewHolder = (ItemViewHolder) convertView.getTag();
        }

        String str = items.get(position).title;
        if (str == null || str.length() == 0) {
            // With no title the label is hidden and the count is shown only when positive.
            if (itemViewHolder.labelContainer.getVisibility() == View.VISIBLE) {
                itemViewHolder.labelContainer.setVisibility(View.GONE);
            }
            if (items.get(position).count > 0) {
                itemViewHolder.countText.setText("" + items.get(position).count);
                if (itemViewHolder.countText.getVisibility() == View.INVISIBLE) {
                    itemViewHolder.countText.setVisibility(View.VISIBLE);
                }
            } else if (itemViewHolder.countText.getVisibility() == View.VISIBLE) {
                itemViewHolder.countText.setVisibility(View.INVISIBLE);
            }
            itemViewHolder.labelContainer.setVisibility(View.GONE);
        } else {
            if (itemViewHolder.labelContainer.getVisibility() == View.GONE) {
                itemViewHolder.labelContainer.setVisibility(View.VISIBLE);
            }
            itemViewHolder.title.setText((items.get(position)).title);
            if (itemViewHolder.countText.getVisibility() == View.VISIBLE) {
                itemViewHolder.countText.setVisibility(View.INVISIBLE);
            }
        }
        // Position doubles as the task's item id. Because the check below treats 0 as unset, row 0
        // never keeps its running task, and neither does any task whose doInBackground has not yet
        // stored its id.
        long id = (long) position;

        ImageView imageView = itemViewHolder.image;
        PhotoItem photoItem = items.get(position);

        BitmapWorkerTask task = null;
        if (imageView != null) {
            Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable) {
                AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;

                task = asyncDrawable.taskReference.get();
            }
        }
        // A task already loading this position is left running.
        if (task != null) {
            long taskItemId = task.itemId;
            if (taskItemId != 0 && taskItemId == id) {
                return convertView;
            }
            // The cancelled task drops its result, and the new AsyncDrawable below also stops it
            // from matching this view.
            task.cancel(true);
        }

        BitmapWorkerTask newTask = new BitmapWorkerTask(imageView, photoItem);
        Resources resources = context.getResources();
        Bitmap bitmap = placeholder;

        imageView.setImageDrawable(new AsyncDrawable(resources, bitmap, newTask));

        // The id reaches doInBackground, which records it in itemId.
        newTask.execute(new Long[]{id});

        return convertView;
    }
}
