/*
 * Applies the template that was waiting in pendingTemplate: it becomes selectedTemplate and is
 * applied to templateLayout with the flag true. Then the loading view is hidden, the preview
 * becomes clickable and focusable again and the toolbar returns, reversing what
 * TemplateCollageToggleClickListener sets when the template panel opens.
 */
package app.listeners;

import android.view.View;

import com.caltetix.photo.editor.activities.TemplateCollageActivity;

public final class TemplateCollageApplyClickListener2 implements View.OnClickListener {
    public final TemplateCollageActivity activity;
    public TemplateCollageApplyClickListener2(TemplateCollageActivity templateCollageActivity) {
        this.activity = templateCollageActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.selectedTemplate = this.activity.pendingTemplate;
        this.activity.applyTemplate(this.activity.templateLayout, this.activity.selectedTemplate, true);
        this.activity.loadingView.setVisibility(View.GONE);
        this.activity.previewContainer.setClickable(true);
        this.activity.previewContainer.setFocusable(true);
        this.activity.toolbarContainer.setVisibility(View.VISIBLE);
    }
}
