/*
 * Fills a table indexed by Lifecycle.Event ordinal: ON_DESTROY holds 1, every other event 0.
 */
package app.lifecycle.mapping;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleEventMapping {
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;

    // Maps lifecycle events to switch case indices.
    static {
        int[] map = new int[Lifecycle.Event.values().length];
        // Catching NoSuchFieldError keeps the class loading if that constant is absent at runtime.
        try {
            map[Lifecycle.Event.ON_DESTROY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = map;
    }
}
