package ads.webview;

import java.util.concurrent.locks.ReentrantLock;

/**
 * The one session of the native filter engine (org.wysaid CGE): whoever renders a filter holds it
 * from before the CGEImageHandler is made until its result bitmap is taken, so two renders (a
 * thumbnail bind, the editor's full-image filter, a collage piece) never overlap. The callers name
 * the same hold and release differently (lock/unlock, begin/end, acquire/release,
 * beginSession/endSession; getInstance/get). Re-entrant: a holder may take it again.
 */
public final class FilterSession {
    private static final FilterSession INSTANCE = new FilterSession();

    private final ReentrantLock lock = new ReentrantLock();

    private FilterSession() {
    }

    public static FilterSession getInstance() {
        return INSTANCE;
    }

    public static FilterSession get() {
        return INSTANCE;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }

    public void begin() {
        lock();
    }

    public void end() {
        unlock();
    }

    public void acquire() {
        lock();
    }

    public void release() {
        unlock();
    }

    public void beginSession() {
        lock();
    }

    public void endSession() {
        unlock();
    }
}
