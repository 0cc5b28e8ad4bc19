/*
 * Switches the drip editor to its drip tab: the host clears its panels, the mode becomes DRIP, and
 * the third tab gets the accent colour while the first two get the theme's neutral colour. The
 * drip options panel is hidden by id at the end, after the tab colours are set.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;

import app.tools.ToolType;
import app.config.AppConfig;

public final class DripClickListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripClickListener(DripActivity target) {
        this.activity = target;
    }

    @Override
    public void onClick(View v) {
        DripActivity host = this.activity;
        host.clearPanels();
        host.currentMode = ToolType.DRIP;
        // The dark theme uses toolTextColor for inactive tabs and the light theme uses
        // toolTextDark; the accent is the same in both.
        if (AppConfig.isDarkMode) {
            host.tabIconOne.setColorFilter(host.getResources().getColor(R.color.toolTextColor));
            host.tabIconTwo.setColorFilter(host.getResources().getColor(R.color.toolTextColor));
            host.tabIconThree.setColorFilter(host.getResources().getColor(R.color.colorAccent));
            host.tabLabelOne.setTextColor(host.getResources().getColor(R.color.toolTextColor));
            host.tabLabelTwo.setTextColor(host.getResources().getColor(R.color.toolTextColor));
            host.tabLabelThree.setTextColor(host.getResources().getColor(R.color.colorAccent));
        } else {
            host.tabIconOne.setColorFilter(host.getResources().getColor(R.color.toolTextDark));
            host.tabIconTwo.setColorFilter(host.getResources().getColor(R.color.toolTextDark));
            host.tabIconThree.setColorFilter(host.getResources().getColor(R.color.colorAccent));
            host.tabLabelOne.setTextColor(host.getResources().getColor(R.color.toolTextDark));
            host.tabLabelTwo.setTextColor(host.getResources().getColor(R.color.toolTextDark));
            host.tabLabelThree.setTextColor(host.getResources().getColor(R.color.colorAccent));
        }

        // Runs after clearPanels, so this panel stays hidden whatever that method left visible.
        host.findViewById(R.id.editor_drip_options_panel).setVisibility(View.GONE);
    }
}
