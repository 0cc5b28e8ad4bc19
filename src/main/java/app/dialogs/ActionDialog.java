package app.dialogs;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog the editor's option, unlock and confirm panels open in: callers give it a theme and a
 * layout, then wire the layout's buttons.
 */
public class ActionDialog extends Dialog {

    public ActionDialog(Context context) {
        super(context);
    }

    public ActionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
