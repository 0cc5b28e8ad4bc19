package com.caltetix.photo.editor.activities;

import android.content.DialogInterface;

/**
 * Dialog click listener that does nothing.
 */
public final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Both the dialog and the button index are ignored; any dismissal is left to the dialog
     * itself.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
