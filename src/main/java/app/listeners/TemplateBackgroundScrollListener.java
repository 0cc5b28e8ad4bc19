/*
 * Keeps a row of tabs in step with a list split into sections on the template background screen.
 * Kind 0 serves the background list and its level tabs; any other kind serves the style list and
 * its category tabs. onScrollStateChanged sets a scrolling flag on the activity. onScrolled then
 * matches the top visible item against ascending section start positions and selects that
 * section's tab. For the background list, TemplateBackgroundSelectListener reads the same flag, so
 * a tab selected here does not scroll the list back.
 */
package app.listeners;

import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.util.InflaterUtil;

import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundScrollListener extends RecyclerView.OnScrollListener {
   public final int kind;
   public final TemplateBackgroundActivity activity;

   public TemplateBackgroundScrollListener(TemplateBackgroundActivity activity, int kind) {
      super();
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      switch (this.kind) {
         case 0:
            TemplateBackgroundActivity activity = this.activity;
            // Any state but idle marks the list as moving, which stops
            // tab selection from scrolling it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               activity.backgroundScrolling = false;
            } else {
               activity.backgroundScrolling = true;
            }

            return;
         default:
            TemplateBackgroundActivity activity2 = this.activity;
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
               // The style kind keeps the same idle-or-moving flag in styleScrolling.
               activity2.styleScrolling = false;
            } else {
               activity2.styleScrolling = true;
            }

      }
   }

   // Highlights the tab of the section that holds the first visible item.
   @Override
   public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
      switch (this.kind) {
         case 0: {
            TemplateBackgroundActivity activity = this.activity;
            // Tabs follow the list only while it is moving; a scroll made by code while idle
            // leaves the tabs alone.
            if (activity.backgroundScrolling) {
               int firstVisible = activity.layoutManager.findFirstVisibleItemPosition();
               int section;
               // Once the last item is visible the list cannot scroll further. The final section
               // is then chosen even if its start is below the top, so a short final section can
               // still be selected.
               if (activity.layoutManager.findLastVisibleItemPosition() == activity.backgroundNames.size() - 1) {
                  section = activity.levelSteps.length - 1;
               } else {
                  int[] starts = activity.levelSteps;
                  // Assumes levelSteps is ascending and that tab i matches section i. If the top
                  // item is exactly the last section's start, that section is picked directly,
                  // because the loop below only tests sections that have a following start.
                  if (firstVisible != starts[starts.length - 1]) {
                     section = 0;

                     // Finds the section whose range includes firstVisible, from its start up to
                     // but not including the next start. With starts {0, 12, 30} and firstVisible
                     // 15, section 1 is chosen. If nothing matches, section falls back to 0.
                     while (true) {
                        int[] currentStarts = activity.levelSteps;
                        if (section >= currentStarts.length - 1) {
                           section = 0;
                           break;
                        }

                        int start = currentStarts[section];
                        if (firstVisible == start || firstVisible > start && firstVisible < currentStarts[section + 1]) {
                           break;
                        }

                        ++section;
                     }
                  } else {
                     section = starts.length - 1;
                  }
               }

               // Selecting the tab fires TemplateBackgroundSelectListener. Because
               // backgroundScrolling is true here, that listener does not scroll the list again.
               activity.tabLayout.selectTab(activity.tabLayout.getTabAt(section));
            }

            return;
         }
         default: {
            TemplateBackgroundActivity activity = this.activity;
            // Unlike kind 0, both branches below run the same lookup, so the tab and the selected
            // style update whether or not the list is being dragged.
            boolean scrolling = activity.styleScrolling;
            int section = 0;
            if (scrolling) {
               int firstVisible = activity.templateLayoutManager.findFirstVisibleItemPosition();
               if (activity.templateLayoutManager.findLastVisibleItemPosition() == activity.templateList.size() - 1) {
                  // As in kind 0, the last section wins once the final item is visible.
                  section = activity.styleSectionStarts.size() - 1;
               } else if (firstVisible != (Integer)InflaterUtil.getFromEnd(1, activity.styleSectionStarts)) {
                  for (int i = 0; i < activity.styleSectionStarts.size() - 1; i++) {
                     if (firstVisible == (Integer)activity.styleSectionStarts.get(i)
                             || firstVisible > (Integer)activity.styleSectionStarts.get(i)
                             && firstVisible < (Integer)activity.styleSectionStarts.get(i + 1)) {
                        section = i;
                        break;
                     }
                  }
               } else {
                  section = activity.styleSectionStarts.size() - 1;
               }

               activity.categoryTabs.selectTab(activity.categoryTabs.getTabAt(section));
               // Publishes the section's style name to the shared AppConfig.selectedStyle, so
               // styleNames needs an entry for every section index.
               AppConfig.selectedStyle = (String)activity.styleNames.get(section);
            } else {
               int firstVisible = activity.templateLayoutManager.findFirstVisibleItemPosition();
               if (activity.templateLayoutManager.findLastVisibleItemPosition() == activity.templateList.size() - 1) {
                  section = activity.styleSectionStarts.size() - 1;
               } else if (firstVisible != (Integer)InflaterUtil.getFromEnd(1, activity.styleSectionStarts)) {
                  for (int i = 0; i < activity.styleSectionStarts.size() - 1; i++) {
                     if (firstVisible == (Integer)activity.styleSectionStarts.get(i)
                             || firstVisible > (Integer)activity.styleSectionStarts.get(i)
                             && firstVisible < (Integer)activity.styleSectionStarts.get(i + 1)) {
                        section = i;
                        break;
                     }
                  }
               } else {
                  section = activity.styleSectionStarts.size() - 1;
               }

               activity.categoryTabs.selectTab(activity.categoryTabs.getTabAt(section));
               AppConfig.selectedStyle = (String)activity.styleNames.get(section);
            }

            return;
         }
      }
   }
}
