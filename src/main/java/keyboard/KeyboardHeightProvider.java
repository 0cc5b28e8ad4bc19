package keyboard;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;

/**
 * An invisible full-height popup whose visible frame shrinks when the soft keyboard opens; the
 * difference is the keyboard height, reported to each observer.
 */
public class KeyboardHeightProvider extends PopupWindow {
    /** Told the keyboard height in pixels (0 when closed) and the orientation. */
    public interface Observer {
        void onKeyboardHeightChanged(int height, int orientation);
    }

    public final Activity activity;
    public final View popupView;
    public View parentView;
    public final ArrayList<Observer> observers = new ArrayList<>();
    public int keyboardHeight;

    public KeyboardHeightProvider(Activity activity) {
        super(activity);
        this.activity = activity;
        LinearLayout view = new LinearLayout(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        popupView = view;
        setContentView(view);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new layoutlisteners.GlobalLayoutHandler(this, 4));
    }

    /** Shows the popup over parentView once it has a window. */
    public void start() {
        if (!isShowing() && parentView != null && parentView.getWindowToken() != null) {
            showAtLocation(parentView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /** Measures the popup's visible frame against the screen height and tells the observers. */
    public void measure() {
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int height = Math.max(screenHeight - rect.bottom, 0);
        if (height != keyboardHeight) {
            keyboardHeight = height;
            int orientation = activity.getResources().getConfiguration().orientation;
            for (Observer o : observers) o.onKeyboardHeightChanged(height, orientation);
        }
    }
}
