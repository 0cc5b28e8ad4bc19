/*
 * Holds a service binder and returns it unchanged from asBinder, so code that expects an
 * IInterface can carry the raw binder.
 */
package app.appset;

import android.os.IBinder;
import android.os.IInterface;

/**
 * Wraps the binder of the AppSet service.
 */
public final class AppSetServiceProxy implements IInterface {
    public final IBinder binder;

    public AppSetServiceProxy(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
