/*
 * A click listener whose onClick is empty, so clicks on views using it do nothing.
 */
package com.caltetix.photo.editor.activities;

import android.view.View;

public final class NoopClickListener implements View.OnClickListener {
    public void onClick(View view) {
    }
}
