package logging;

/** The app's logger holder: one shared instance, as the editor's trace calls reach it. */
public final class LogForest {
    public static final LogForest instance = new LogForest();

    private LogForest() {
    }
}
