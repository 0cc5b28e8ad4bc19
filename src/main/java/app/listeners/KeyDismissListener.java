/*
 * One key listener shared by two dialogs, with mode picking the owner. Mode 0 closes the settings
 * language dialog on back. Any other mode closes a PanelFragment's panel and notifies its dismiss
 * callback.
 */
package app.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;

import app.editor.fragments.PanelDismissCallback;
import app.editor.fragments.PanelFragment;

import com.caltetix.photo.editor.activities.SettingsActivity;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public final int mode;
    public final Object target;

    public KeyDismissListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        switch (mode) {
            case 0:
                // Acting only on ACTION_UP runs the dismiss once per back press. Mode 0 returns
                // true for every key, so the dialog never handles keys itself.
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    SettingsActivity act3 = (SettingsActivity) target;
                    act3.languageDialog.dismiss();
                }
                return true;
            default:
                if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                    PanelFragment panelBottom = (PanelFragment) target;
                    PanelDismissCallback callback = panelBottom.dismissCallback;
                    if (callback != null) {
                        callback.onDismiss();
                    }
                    // The callback runs before hidePanel. Keys other than back return false, so
                    // the dialog still handles them normally.
                    panelBottom.hidePanel(false, false);
                    return true;
                }
                return false;
        }
    }
}
