/*
 * The mode is fixed at construction and decides what read and close add around the delegate calls.
 * Only the second constructor is made for mode 2, because it also supplies the payload that
 * close() casts.
 */
package app.source;

import java.io.IOException;

import th.F_2;

/**
 * Forwarding source. In modes 0 and 1 the exception thrown by a read is kept in
 * [payload]; in mode 2 [payload] holds extra state that is closed together with the source.
 */
public final class SafeSource extends th.n {
    public final int mode;
    public Object payload;

    public SafeSource(F_2 delegate, int mode) {
        super(delegate);
        this.mode = mode;
    }

    public SafeSource(F_2 delegateSource, fh.c_2 initialState) {
        super(delegateSource);
        this.mode = 2;
        this.payload = initialState;
    }

    @Override
    public long read(th.f_2 sink, long byteCount) {
        switch (this.mode) {
            // The exception is stored and then rethrown unchanged, so callers still see the
            // failure; a later failing read overwrites the earlier one.
            case 0:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e) {
                    this.payload = e;
                    throw e;
                }
            case 1:
                try {
                    return super.read(sink, byteCount);
                } catch (Exception e2) {
                    this.payload = e2;
                    throw e2;
                }
            default:
                return super.read(sink, byteCount);
        }
    }

    @Override
    public void close() throws IOException {
        switch (this.mode) {
            // The payload's closeable is closed before the delegate; if it throws, super.close()
            // is not reached.
            case 2:
                ((fh.c_2) this.payload).a.close();
                super.close();
                return;
            default:
                super.close();
                return;
        }
    }
}
