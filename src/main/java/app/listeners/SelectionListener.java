/*
 * Tab listener that writes the user's choice into the shared static AppConfig fields. Mode 0 sets
 * selectedFilter from the AI filters list, mode 1 does the same for the trending filters list, and
 * any other mode sets selectedFace from the faces categories. Only tab selection is handled;
 * reselect and unselect do nothing.
 */
package app.listeners;

import com.google.android.material.tabs.TabLayout;
import com.caltetix.photo.editor.activities.AiFiltersActivity;
import com.caltetix.photo.editor.activities.AiTrendingFiltersActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import app.config.AppConfig;

public final class SelectionListener implements TabLayout.OnTabSelectedListener {
    public final int mode;
    /**
     * The host's type depends on mode: AiFiltersActivity for 0, AiTrendingFiltersActivity for 1,
     * FacesListActivity otherwise.
     */
    public final Object host;

    public SelectionListener(Object host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        switch (mode) {
            case 0:
                int position = tab.getPosition();
                // position 0 is only applied while no filter has been chosen yet
                if (position > 0 || (position == 0 && AppConfig.selectedFilter.equalsIgnoreCase(""))) {
                    AppConfig.selectedFilter = (String) ((AiFiltersActivity) host).resultItems.get(position);
                }
                return;
            case 1:
                int position2 = tab.getPosition();
                AiTrendingFiltersActivity activity = (AiTrendingFiltersActivity) host;
                // Returns before indexing, so selecting a tab while the trending list is still
                // empty changes nothing.
                if (activity.resultItems.isEmpty()) {
                    return;
                }
                if (position2 > 0 || (position2 == 0 && AppConfig.selectedFilter.equalsIgnoreCase(""))) {
                    AppConfig.selectedFilter = (String) activity.resultItems.get(position2);
                }
                return;
            default:
                int position3 = tab.getPosition();
                // Both branches store the title at the tab position, so selectedFace ends up
                // holding that title whenever it was empty or differed, ignoring case.
                if (AppConfig.selectedFace.equalsIgnoreCase("")) {
                    AppConfig.selectedFace = ((FacesListActivity) host).categories.get(position3).getTitle();
                } else if (!AppConfig.selectedFace.equalsIgnoreCase(((FacesListActivity) host).categories.get(position3).getTitle())) {
                    AppConfig.selectedFace = ((FacesListActivity) host).categories.get(position3).getTitle();
                }
        }
    }

    /**
     * No mode reacts to a tab that is selected again.
     */
    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        switch (mode) {
        }
    }

    // ai: the TabLayout listener's third callback; no mode acts on it.
    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
    }
}
