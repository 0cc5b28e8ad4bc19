/*
 * A dialog button handler with an empty body, so the click has no effect of its own.
 */
package com.caltetix.photo.editor.activities;

import android.content.DialogInterface;

public final class TemplateCollageCancelClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Intentionally does nothing.
    }
}
