/*
 * Click handler for the background-frame screen that opens a three-button dialog, but only while
 * AppUtils.isProcessing is true. Cancel only dismisses the dialog; the yes and premium buttons are
 * handled by TemplateBgFrameDismissListener and TemplateBgFramePremiumListener, each given the
 * activity and the dialog.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;
import app.dialogs.ActionDialog;

public final class TemplateBgCollageClickListener implements View.OnClickListener {
    public final TemplateBgFrameActivity activity;

    public TemplateBgCollageClickListener(TemplateBgFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // When isProcessing is false the click does nothing.
        if (AppUtils.isProcessing) {
            Bitmap bitmap = TemplateBgFrameActivity.sourceBitmap;
            TemplateBgFrameActivity activity = this.activity;
            activity.getClass();
            ActionDialog dialog = new ActionDialog(activity, R.style.ThemeDialog);
            // The content view must be set before findViewById, so the three buttons exist to be
            // wired.
            dialog.setContentView(R.layout.dialog_remind_me);
            dialog.findViewById(R.id.btn_cancel).setOnClickListener(new GenericDialogDismissListener(dialog));
            dialog.findViewById(R.id.btn_yes).setOnClickListener(new TemplateBgFrameDismissListener(activity, dialog));
            dialog.findViewById(R.id.btn_premium).setOnClickListener(new TemplateBgFramePremiumListener(activity, dialog));
            dialog.show();
        }
    }
}
