package com.google.android.gms.internal.measurement;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement).
 * Only the app's own members live here; see the core part's notes for the others.
 */
public final class C1_2 {

    private C1_2() {
    }

    /** Waits for the task off the main thread and returns its result (Tasks.await). */
    public static <T> T h(Task<T> task) throws ExecutionException, InterruptedException {
        return Tasks.await(task);
    }

    // Paywall part: the shared default paywall config that the benefit texts fall back to (the
    // bundled one, set by w1_2.s once it has read it).
    public static com.elrino.billing.model.VslPayWallConfig g;
}
