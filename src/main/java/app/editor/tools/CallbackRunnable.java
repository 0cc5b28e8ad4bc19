/*
 * Runs on the UI thread to tell an ImageLoadTask's callback that loading failed, passing a null
 * bitmap with the task's type and value.
 */
package app.editor.tools;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final ImageLoadTask listener;

    public CallbackRunnable(ImageLoadTask listener, int type) {
        this.type = type;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Reports the load without a bitmap
        switch (this.type) {
            // Both branches act alike: ImageLoadTask posts 0 for an undecodable file and 1 for a
            // missing file. The cast cannot fail because the task's constructor only accepts a
            // BitmapCallback.
            case 0:
                ((BitmapCallback) this.listener.callback).onBitmapReady(null, this.listener.type, this.listener.value);
                return;
            default:
                ((BitmapCallback) this.listener.callback).onBitmapReady(null, this.listener.type, this.listener.value);
                return;
        }
    }
}
