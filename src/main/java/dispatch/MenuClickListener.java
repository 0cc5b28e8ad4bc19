package dispatch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch feedback of the all-in-one editor's apply and cancel buttons: a pressed button dims until
 * the finger lifts. The touch is not consumed, so the buttons' click listeners still run.
 */
public final class MenuClickListener implements View.OnTouchListener {
    public final Object owner;
    public final int kind;

    public MenuClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                view.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1.0f);
                break;
            default:
                break;
        }
        return false;
    }
}
