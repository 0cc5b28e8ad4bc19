package appstate;

import com.caltetix.photo.editor.Pictyle;

/** The running application, kept by {@link Pictyle#onCreate}; null before the application has started. */
public final class AppHolder {
    public static Pictyle application;

    private AppHolder() {
    }
}
