package app.common;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lookups of bound views: the view with an id among the children of a root (as view binding
 * does), with the root first or the id first, as the callers write it.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** The view with this id inside one of rootView's direct children, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return (T) found;
            }
        }
        return null;
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findChildView(int id, View rootView) {
        return findChildViewById(rootView, id);
    }

    public static <T extends View> T findView(int id, View rootView) {
        return findChildViewById(rootView, id);
    }
}
