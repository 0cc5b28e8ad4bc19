/*
 * Click handler that sets selected to false on each SelectableItem in the activity's l, then
 * empties l, calls the static S with j and k, and finally calls notifyDataSetChanged on m.
 */
package app.ui.listeners;

import android.view.View;

import com.google.android.ads.mediationtestsuite.activities.ConfigurationItemDetailActivity;

import java.util.Iterator;

import model.SelectableItem;

public final class ClearSelectionListener implements View.OnClickListener {

    public final ConfigurationItemDetailActivity activity;

    public ClearSelectionListener(ConfigurationItemDetailActivity activity) {
        this.activity = activity;
    }

    // Deselects every selected item and refreshes the list.
    @Override
    public void onClick(View view) {
        ConfigurationItemDetailActivity detailActivity = this.activity;
        Iterator iterator = detailActivity.l.iterator();
        while (iterator.hasNext()) {
            ((SelectableItem) iterator.next()).selected = false;
        }
        // The flags are cleared before the collection is emptied; emptying it first would leave
        // those items still marked selected.
        detailActivity.l.clear();
        ConfigurationItemDetailActivity.S(detailActivity.j, detailActivity.k);
        detailActivity.m.notifyDataSetChanged();
    }
}
