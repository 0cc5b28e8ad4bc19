/*
 * Switches the drip editor to its background-change tab when clicked. Each click builds a fresh
 * grid adapter over the host's background names, wires the host in as its callback, shows the
 * asset panel and list, hides the drip and background option panels, and records BG_CHANGE as the
 * current mode. The first tab is then tinted with the accent colour and the other two with the
 * neutral colour for the current theme.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.DripActivity;

import app.adapters.AssetGridAdapter;
import app.tools.ToolType;
import app.config.AppConfig;

public final class DripBackgroundClickListener implements View.OnClickListener {
    public final DripActivity activity;

    public DripBackgroundClickListener(DripActivity target) {
        this.activity = target;
    }

    @Override
    public void onClick(View v) {
        DripActivity host = this.activity;
        // Fails at once with a NullPointerException if the listener was built with a null
        // activity.
        host.getClass();
        // A new adapter replaces any earlier one on each click, so its selection starts over at
        // position 1.
        host.backgroundAdapter = new AssetGridAdapter(host, false);
        host.backgroundAdapter.selectedPosition = 1;
        host.backgroundAdapter.lastPosition = 1;
        host.backgroundAdapter.callback = host;
        host.backgroundRecycler.setAdapter(host.backgroundAdapter);
        host.backgroundAdapter.setItems(host.backgroundNames);
        host.assetPanel.setVisibility(View.VISIBLE);
        host.backgroundRecycler.setVisibility(View.VISIBLE);
        host.dripOptionsPanel.setVisibility(View.GONE);
        host.bgOptionsPanel.setVisibility(View.GONE);
        host.currentMode = ToolType.BG_CHANGE;
        // Only the neutral colour depends on the theme; the first tab gets the accent colour in
        // both branches.
        if (AppConfig.isDarkMode) {
            host.tabIconOne.setColorFilter(host.getResources().getColor(R.color.colorAccent));
            host.tabIconTwo.setColorFilter(host.getResources().getColor(R.color.toolTextColor));
            host.tabIconThree.setColorFilter(host.getResources().getColor(R.color.toolTextColor));
            host.tabLabelOne.setTextColor(host.getResources().getColor(R.color.colorAccent));
            host.tabLabelTwo.setTextColor(host.getResources().getColor(R.color.toolTextColor));
            host.tabLabelThree.setTextColor(host.getResources().getColor(R.color.toolTextColor));
        } else {
            host.tabIconOne.setColorFilter(host.getResources().getColor(R.color.colorAccent));
            host.tabIconTwo.setColorFilter(host.getResources().getColor(R.color.toolTextDark));
            host.tabIconThree.setColorFilter(host.getResources().getColor(R.color.toolTextDark));
            host.tabLabelOne.setTextColor(host.getResources().getColor(R.color.colorAccent));
            host.tabLabelTwo.setTextColor(host.getResources().getColor(R.color.toolTextDark));
            host.tabLabelThree.setTextColor(host.getResources().getColor(R.color.toolTextDark));
        }

        host.findViewById(R.id.editor_drip_options_panel).setVisibility(View.GONE);
    }
}
