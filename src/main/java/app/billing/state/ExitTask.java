/*
 * Back-press callback that ends the process when built with a nonzero exitCode, and otherwise
 * ignores the press.
 */
package app.billing.state;

import androidx.activity.OnBackPressedCallback;

public final class ExitTask extends OnBackPressedCallback {
    public final int exitCode;

    public ExitTask(boolean logJvmUse, int exitCode) {
        // The first argument becomes the callback's initial enabled state in
        // OnBackPressedCallback.
        super(logJvmUse);
        this.exitCode = exitCode;
    }

    private final void noop() {
    }

    @Override
    public final void handleOnBackPressed() {
        if (this.exitCode == 0) {
            return;
        }
        // The exit status is 0 for every nonzero exitCode; exitCode only decides whether to exit.
        System.exit(0);
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
