/*
 * LifecycleOwner whose getLifecycle always returns the permanently resumed
 * GlobalLifecycle.INSTANCE.
 */
package app.coil.request;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {

    @Override
    public final Lifecycle getLifecycle() {
        return GlobalLifecycle.INSTANCE;
    }
}
