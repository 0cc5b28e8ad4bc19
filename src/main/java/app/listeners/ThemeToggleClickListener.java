package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;

import app.config.AppConfig;

/**
 * Opens the drip background picker. The style and color tabs get one color and the background tab
 * another, then every other tool panel is hidden.
 */
public final class ThemeToggleClickListener implements View.OnClickListener {

    public final DripActivity activity;

    public ThemeToggleClickListener(DripActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Only the style and color tab colors depend on dark mode; the background tab gets the
        // same color in both branches.
        if (AppConfig.isDarkMode) {
            activity.tabIconOne.setColorFilter(activity.getResources().getColor(2131099873));
            activity.tabIconThree.setColorFilter(activity.getResources().getColor(2131099873));
            activity.tabIconTwo.setColorFilter(activity.getResources().getColor(2131100322));
            activity.tabLabelOne.setTextColor(activity.getResources().getColor(2131099873));
            activity.tabLabelThree.setTextColor(activity.getResources().getColor(2131099873));
            activity.tabLabelTwo.setTextColor(activity.getResources().getColor(2131100322));
        } else {
            activity.tabIconOne.setColorFilter(activity.getResources().getColor(2131099874));
            activity.tabIconTwo.setColorFilter(activity.getResources().getColor(2131100322));
            activity.tabIconThree.setColorFilter(activity.getResources().getColor(2131099874));
            activity.tabLabelOne.setTextColor(activity.getResources().getColor(2131099874));
            activity.tabLabelTwo.setTextColor(activity.getResources().getColor(2131100322));
            activity.tabLabelThree.setTextColor(activity.getResources().getColor(2131099874));
        }
        // All tool panels are hidden before the background selector is shown, so only one is
        // visible at a time.
        activity.clearPanels();
        activity.colorLayout.setVisibility(View.GONE);
        activity.findViewById(R.id.rlBgSelect).setVisibility(View.VISIBLE);
    }
}
