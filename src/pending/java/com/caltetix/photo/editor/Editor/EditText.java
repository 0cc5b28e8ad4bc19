/*
 * Text field that handles the back key before the soft keyboard sees it. It hides the keyboard,
 * releases the text fragment's AppProvider if there is one, and dismisses the fragment.
 * setTextFragment must be called before back is pressed, because textFragment is used without a
 * null check.
 */
package com.caltetix.photo.editor.Editor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;

import s.u_2;

import fragments.AppProvider;
import fragments.TextFragment;

public class EditText extends u_2 {
    public TextFragment textFragment;

    public EditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public void setTextFragment(TextFragment textFragment) {
        this.textFragment = textFragment;
    }

    // Back key while the keyboard is shown: hide it and close the text fragment.
    @Override
    public final boolean onKeyPreIme(int i, KeyEvent keyEvent) {
        // Key code 4 is KEYCODE_BACK.
        if (i == 4) {
            ((InputMethodManager) getContext().getSystemService("input_method")).hideSoftInputFromWindow(getWindowToken(), 0);
            TextFragment textFragment = this.textFragment;
            AppProvider appProvider = textFragment.appProvider;
            if (appProvider != null) {
                appProvider.release();
            }
            textFragment.dismiss(false, false);
        }
        // Returning false lets the key continue through normal dispatch after the fragment closes.
        return false;
    }
}
