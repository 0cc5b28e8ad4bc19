/*
 * Click handler on the drip screen that marks tab two as selected. It colours tab two's icon and
 * label with the selected colour and paints tabs one and three in the dark or light theme colour,
 * chosen by the static AppConfig.isDarkMode flag. It then clears the open panels, hides the colour
 * layout and shows the background selection view.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;

import app.config.AppConfig;

public final class ThemeToggleClickListener implements View.OnClickListener {

    public final DripActivity activity;

    public ThemeToggleClickListener(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The two branches differ only in the colour used for tabs one and three; tab two gets
        // tab_icon_selected in both.
        if (AppConfig.isDarkMode) {
            activity.tabIconOne.setColorFilter(activity.getResources().getColor(R.color.tab_icon_dark_theme));
            activity.tabIconThree.setColorFilter(activity.getResources().getColor(R.color.tab_icon_dark_theme));
            activity.tabIconTwo.setColorFilter(activity.getResources().getColor(R.color.tab_icon_selected));
            activity.tabLabelOne.setTextColor(activity.getResources().getColor(R.color.tab_icon_dark_theme));
            activity.tabLabelThree.setTextColor(activity.getResources().getColor(R.color.tab_icon_dark_theme));
            activity.tabLabelTwo.setTextColor(activity.getResources().getColor(R.color.tab_icon_selected));
        } else {
            activity.tabIconOne.setColorFilter(activity.getResources().getColor(R.color.tab_icon_light_theme));
            activity.tabIconTwo.setColorFilter(activity.getResources().getColor(R.color.tab_icon_selected));
            activity.tabIconThree.setColorFilter(activity.getResources().getColor(R.color.tab_icon_light_theme));
            activity.tabLabelOne.setTextColor(activity.getResources().getColor(R.color.tab_icon_light_theme));
            activity.tabLabelTwo.setTextColor(activity.getResources().getColor(R.color.tab_icon_selected));
            activity.tabLabelThree.setTextColor(activity.getResources().getColor(R.color.tab_icon_light_theme));
        }
        // clearPanels runs before the visibility changes, so the colour layout ends hidden and
        // rlBgSelect ends visible.
        activity.clearPanels();
        activity.colorLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.rlBgSelect).setVisibility(View.VISIBLE);
    }
}
