package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.caltetix.photo.editor.activities.SettingsActivity;

import androidx.appcompat.app.AlertDialog;

/**
 * Kind selects the target type: 0 is a confirm AlertDialog, 1 is SettingsActivity, and any other value is
 * ToolFragment.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object target;

    public CheckedChangeListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0:
                ((AlertDialog) obj).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isChecked);
                return;
            case 1:
                SettingsActivity activity = (SettingsActivity) obj;
                if (isChecked) {
                    // apply updates the in-memory value at once, so the
                    // recreated activity already sees it.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("dark", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("push", Context.MODE_PRIVATE).edit();
                    editor.putBoolean("dark", false);
                    editor.apply();
                }
                activity.recreate();
                return;
            default:
                // The other kind (a library preference fragment, ToolFragment) waits in CheckedChangeListener.library.java.
                return;
        }
    }
}
