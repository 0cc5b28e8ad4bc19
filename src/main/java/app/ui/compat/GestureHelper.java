/*
 * Creates the detector once, in the constructor, and never replaces it. The same instance must
 * receive a gesture's whole event stream, since GestureDetector recognises taps, scrolls and
 * flings across successive events.
 */
package app.ui.compat;

import android.content.Context;
import android.view.GestureDetector;

/** Holds a GestureDetector for a listener (wrapper.gestureDetector gets the touch events). */
public class GestureHelper {

    public static final class Wrapper {
        public final GestureDetector gestureDetector;

        Wrapper(Context context, GestureDetector.OnGestureListener listener) {
            gestureDetector = new GestureDetector(context, listener);
        }
    }

    public final Wrapper wrapper;

    public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
        wrapper = new Wrapper(context, listener);
    }
}
