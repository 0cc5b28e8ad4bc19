/*
 * Predicate whose check depends on the mode fixed at construction; callers must pass items of the
 * type that matches the mode, or the cast throws ClassCastException.
 */
package app.listeners;

import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.function.Predicate;

public final class FrameOrAdFilter implements Predicate {
    public final int filterMode;

    public FrameOrAdFilter(int type) {
        this.filterMode = type;
    }

    @Override
    public final boolean test(Object arg) {
        switch(this.filterMode) {
            case 0:
                // A null flag counts as false.
                return Boolean.TRUE.equals(((TemplateModel)arg).getIsFrame());
            default:
                return "NATIVE_AD".equalsIgnoreCase(((StoreListItemModel)arg).getTitle());
        }
    }
}
