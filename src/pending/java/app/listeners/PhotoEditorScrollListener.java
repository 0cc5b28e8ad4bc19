/*
 * Instances share the activity's isUserScrolling flag: mode 0 works on list B and its tabs, and
 * any other mode on list A. Scroll-state changes set the flag to true for every non-idle state and
 * to false at idle. onScrolled returns early unless the flag is set, so programmatic scrolls do
 * not move the tabs. Each tab offsets array holds the index of the first item of each section.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.activities.PhotoEditorActivity;

/**
* Keeps the selected tab in sync with the first visible item while the user scrolls.
*/
public final class PhotoEditorScrollListener extends RecyclerView.OnScrollListener {

public final int mode;

public final PhotoEditorActivity activity;

public PhotoEditorScrollListener(PhotoEditorActivity activity, int mode) {
super();
this.mode = mode;

this.activity = activity;

}

@Override
public final void onScrollStateChanged(RecyclerView recyclerView, int i) {

switch (mode) {

case 0:
if (i == RecyclerView.SCROLL_STATE_IDLE) {
activity.isUserScrolling = false;
} else {
activity.isUserScrolling = true;
}

break;

default:
if (i == RecyclerView.SCROLL_STATE_IDLE) {
activity.isUserScrolling = false;
} else {
activity.isUserScrolling = true;
}
}
}

@Override
public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {

switch (mode) {

case 0:
if (!activity.isUserScrolling) return;
int firstItem = activity.layoutManagerB.findFirstVisibleItemPosition();
int tab_pos = 0;
// When the list's last item is visible, the last tab is selected whatever the first visible item
// is.
if (activity.layoutManagerB.findLastVisibleItemPosition() == activity.itemsB.size() - 1) {
tab_pos = activity.tabOffsetsB.length - 1;
} else if (firstItem == activity.tabOffsetsB[activity.tabOffsetsB.length - 1]) {
tab_pos = activity.tabOffsetsB.length - 1;
} else {
// Finds c where offsets[c] <= firstItem < offsets[c+1]; with offsets {0, 5, 12} and firstItem 7
// this selects tab 1. If no range matches, tab_pos stays 0.
for (int c = 0; c < activity.tabOffsetsB.length - 1; c++) {
if (firstItem == activity.tabOffsetsB[c] || (firstItem > activity.tabOffsetsB[c] && firstItem < activity.tabOffsetsB[c + 1])) {
tab_pos = c;
break;
}
}
}
activity.tabLayoutB.selectTab(tab_pos);
break;

default:
if (!activity.isUserScrolling) return;
int firstVisible = activity.layoutManagerA.findFirstVisibleItemPosition();
int tab_pos0 = 0;
if (activity.layoutManagerA.findLastVisibleItemPosition() == activity.itemsA.size() - 1) {
tab_pos0 = activity.tabOffsetsA.length - 1;
} else if (firstVisible == activity.tabOffsetsA[activity.tabOffsetsA.length - 1]) {
tab_pos0 = activity.tabOffsetsA.length - 1;
} else {
for (int c = 0; c < activity.tabOffsetsA.length - 1; c++) {
if (firstVisible == activity.tabOffsetsA[c] || (firstVisible > activity.tabOffsetsA[c] && firstVisible < activity.tabOffsetsA[c + 1])) {
tab_pos0 = c;
break;
}
}
}
activity.tabLayoutA.selectTab(tab_pos0);
}
}
}
