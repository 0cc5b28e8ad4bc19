/*
 * Clears the resultBitmap of an HSL activity or fragment whenever the checked radio button
 * changes, whatever the new id is.
 */
package app.listeners;

import android.widget.RadioGroup;

import app.editor.fragments.HslFragment;
import com.caltetix.photo.editor.activities.HSlActivity;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int mode;
    public final Object target; // HSlActivity when mode is 0, otherwise HslFragment

    /**
     * target must match mode: an HSlActivity for 0 and an HslFragment otherwise. If it doesn't,
     * the cast in onCheckedChanged throws ClassCastException.
     */
    public RadioCheckListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (mode) {
            case 0: // HSlActivity
                ((HSlActivity) target).resultBitmap = null;
                break;

            default: // HslFragment
                ((HslFragment) target).resultBitmap = null;
                break;
        }
    }
}
