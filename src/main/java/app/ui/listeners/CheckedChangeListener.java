package app.ui.listeners;

import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.caltetix.photo.editor.activities.SettingsActivity;

import app.editor.fragments.ToolFragment;

import dialogs.ConfirmDialog;

/**
 * Kind selects the target type: 0 is ConfirmDialog, 1 is SettingsActivity, and any other value is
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
                ((ConfirmDialog) obj).controller.positiveButton.setEnabled(isChecked);
                return;
            case 1:
                SettingsActivity activity = (SettingsActivity) obj;
                if (isChecked) {
                    // Mode 0 is MODE_PRIVATE. apply updates the in-memory value at once, so the
                    // recreated activity already sees it.
                    SharedPreferences.Editor editor = activity.getSharedPreferences("push", 0).edit();
                    editor.putBoolean("dark", true);
                    editor.apply();
                } else {
                    SharedPreferences.Editor editor = activity.getSharedPreferences("push", 0).edit();
                    editor.putBoolean("dark", false);
                    editor.apply();
                }
                activity.recreate();
                return;
            default:
                ToolFragment key = (ToolFragment) obj;
                // -2 is WRAP_CONTENT, so the container shrinks to its content with no background.
                if (!isChecked) {
                    key.options.enabled = false;
                    key.container.setBackgroundResource(0);
                    key.container.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
                    return;
                } else if (key.toggle.isPressed() || key.options.enabled) {
                    key.options.enabled = true;
                    key.refresh();
                    return;
                } else {
                    key.toggle.setChecked(false);
                    key.options.enabled = false;
                    key.refresh();
                    return;
                }
        }
    }
}
