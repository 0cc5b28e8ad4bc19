// The default kind of app.ui.listeners.CheckedChangeListener moved out unchanged: its target, ToolFragment (a toggle, an options holder with `enabled`, a container, refresh()), is in no tree and nothing in the app builds this listener with that kind (SettingsActivity uses kind 1). See README, Merged classes.
package app.ui.listeners;

import android.widget.LinearLayout;
import app.editor.fragments.ToolFragment;

// in onCheckedChanged(CompoundButton compoundButton, boolean isChecked), switch (kind):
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
