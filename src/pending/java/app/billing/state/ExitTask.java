package app.billing.state;

import g.t_2;

public final class ExitTask extends t_2 {
    public final int exitCode;

    public ExitTask(boolean logJvmUse, int exitCode) {
        super(logJvmUse);
        this.exitCode = exitCode;
    }

    private final void noop() {
    }

    @Override
    public final void a() {
        // Exit code zero is a no-op; any other value halts the JVM.
        if (this.exitCode == 0) {
            return;
        }
        System.exit(0);
        // Throwing stops the method from completing normally if exit ever returns.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
