/*
 * Packs an integer kind, a target and a payload into a Runnable whose run method casts both
 * objects according to kind and forwards a bitmap. Kind 13 takes the result bitmap from the target
 * view's image handler and gives it to the payload callback's holder. Kind 14 forwards the payload
 * bitmap to the target task's callback. Any other kind returns without effect.
 */
package app.core;



import android.graphics.Bitmap;

import app.listeners.MultiCallback;
import org.wysaid.view.ImageGLSurfaceView;

import app.listeners.BitmapSlotHolder;




public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public Object payload;

    public DispatchRunnable(int kind, Object payload, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * The boolean argument is ignored; only the argument order differs from the first constructor.
     */
    public DispatchRunnable(Object target, boolean unused, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 13:
                final MultiCallback multiCallback = (MultiCallback)this.payload;
                ((BitmapSlotHolder)multiCallback.target).setBitmap(((ImageGLSurfaceView)this.target).getImageHandler().getResultBitmap());
                return;
            case 14:
                ((app.editor.tools.BitmapCallback)((app.editor.tools.ImageLoadTask)this.target).callback).onBitmapReady((Bitmap) this.payload, ((app.editor.tools.ImageLoadTask)this.target).type, ((app.editor.tools.ImageLoadTask)this.target).value);
                return;
        }
    }
}
