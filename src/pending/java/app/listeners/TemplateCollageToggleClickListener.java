/*
 * Opens the template panel of the collage screen: it resets the other panels, rebuilds the
 * template list and slides the panel switcher to child 5. It then posts a PortraitDelayedRunnable
 * with mode 14 to the loading view, locks the preview against clicks and focus, shows the loading
 * view and hides the toolbar, which TemplateCollageApplyClickListener2 reverses.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageToggleClickListener implements View.OnClickListener {
    public final TemplateCollageActivity activity;
    public TemplateCollageToggleClickListener(TemplateCollageActivity templateCollageActivity) {
        this.activity = templateCollageActivity;
    }

    @Override
    public void onClick(View view) {
        int currentPanelIndex = activity.panelSwitcher.getDisplayedChild();
        // resetPanels is skipped only while child 1 is displayed, but prepareTemplateList runs on
        // every click.
        if (currentPanelIndex != 1) {
            activity.resetPanels();
        }
        activity.prepareTemplateList();
        // When child 5 is already displayed, the animations and the switch are skipped and the
        // switcher is left as it is.
        if (currentPanelIndex != 5) {
            activity.panelSwitcher.setInAnimation(activity.slideInAnim);
            activity.panelSwitcher.setOutAnimation(activity.slideOutAnim);
            activity.panelSwitcher.setDisplayedChild(5);
        }
        // The runnable receives this listener and code 14 and runs later on the main thread's
        // queue, after this click handler returns.
        activity.loadingView.post(new PortraitDelayedRunnable(this, 14));
        activity.previewContainer.setClickable(false);
        activity.previewContainer.setFocusable(false);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.toolbarContainer.setVisibility(View.GONE);
    }
}
