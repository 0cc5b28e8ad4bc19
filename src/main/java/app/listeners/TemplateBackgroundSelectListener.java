/*
 * Scrolls the template background screen's lists to the first item of the tab the user picks. Kind
 * 0 moves the background list to the positions in levelSteps; any other kind moves the style list
 * to the positions in styleSectionStarts. Only selection does anything: reselecting or leaving a
 * tab has no effect.
 */
package app.listeners;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.tabs.TabLayout;


import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;

public final class TemplateBackgroundSelectListener implements TabLayout.OnTabSelectedListener {
   public final int kind;
   public final TemplateBackgroundActivity activity;

   public TemplateBackgroundSelectListener(TemplateBackgroundActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   private void releaseHolder(TabLayout.Tab item) {
   }

   private void resetHolder(TabLayout.Tab item) {
   }

   @Override
   public final void onTabReselected(TabLayout.Tab item) {
   }

   @Override
   public final void onTabUnselected(TabLayout.Tab item) {
      switch (this.kind) {
         default:
      }
   }

   // Scrolls the list to the start of the selected section unless the user is scrolling it.
   @Override
   public final void onTabSelected(TabLayout.Tab item) {
      switch (this.kind) {
         case 0:
            int position = item.getPosition();
            TemplateBackgroundActivity activity = this.activity;
            // Skipped while the list is moving, because the scroll listener is the one selecting
            // tabs then, and scrolling here would fight the drag. The style kind below does not
            // check styleScrolling.
            if (!activity.backgroundScrolling) {
               // Offset 0 puts the section's first item flush with the top edge. The tab position
               // must be a valid index into levelSteps.
               activity.layoutManager.scrollToPositionWithOffset(activity.levelSteps[position], 0);
            }

            return;
         default:
            int stylePosition = item.getPosition();
            TemplateBackgroundActivity activity2 = this.activity;
            LinearLayoutManager manager = activity2.templateLayoutManager;
            // The style list's layout manager may not exist yet, in which case the tab changes
            // without scrolling.
            if (manager != null) {
               manager.scrollToPositionWithOffset((Integer)activity2.styleSectionStarts.get(stylePosition), 0);
            }
      }
   }
}
