package app.listeners;

import app.editor.tabs.TabItem;
import app.editor.tabs.TabSelectListener;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import app.config.AppConfig;

/**
 * Stores the tapped tab's entry in the shared AppConfig selection. Mode picks the screen: 0
 * filters, 1 trending filters, anything else faces. The host must be that activity or the cast
 * fails.
 */
public final class SelectionListener implements TabSelectListener {
    public final int mode;
    public final ActivityHost2 host;

    public SelectionListener(ActivityHost2 host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onTabSelected(TabItem tab) {
        switch (mode) {
            case 0:
                int position = tab.position;
                // position 0 is only applied while no filter has been chosen yet
                if (position > 0 || (position == 0 && AppConfig.selectedFilter.equalsIgnoreCase(""))) {
                    AppConfig.selectedFilter = ((AiFiltersActivity) host).resultItems.get(position);
                }
                return;
            case 1:
                int position2 = tab.position;
                AiTrendingFiltersActivity activity = (AiTrendingFiltersActivity) host;
                // An empty list would make get throw, so the tap is ignored.
                if (activity.resultItems.isEmpty()) {
                    return;
                }
                // Same rule as mode 0: any later tab replaces the filter, and tab 0 only fills an
                // empty one.
                if (position2 > 0 || (position2 == 0 && AppConfig.selectedFilter.equalsIgnoreCase(""))) {
                    AppConfig.selectedFilter = activity.resultItems.get(position2);
                }
                return;
            default:
                int position3 = tab.position;
                // Replaces the stored face unless it already equals this entry ignoring case.
                if (AppConfig.selectedFace.equalsIgnoreCase("")) {
                    AppConfig.selectedFace = ((FacesListActivity) host).faceList.get(position3);
                } else if (!AppConfig.selectedFace.equalsIgnoreCase(((FacesListActivity) host).faceList.get(position3))) {
                    AppConfig.selectedFace = ((FacesListActivity) host).faceList.get(position3);
                }
        }
    }

    @Override
    public final void onTabReselected(TabItem tab) {
        switch (mode) {
        }
    }
}
