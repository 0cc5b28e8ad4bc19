/*
 * Gives access to a file through a source that is opened on first use, plus its path and metadata.
 * A lock guards access, so source(), getPath() and close() can be called from different threads.
 * After close(), getPath() and source() throw IllegalStateException, while getFileMetadata() and
 * getMetadata() keep returning their fields. close() first closes the cached source, if one was
 * opened, and then the optional releasable.
 */
package app.source;

import kotlin.Unit;

import th.z_2;

public final class SourceSnapshotImpl implements SourceSnapshot {
    public final th.w_2 path;
    public final th.k_2 fileMetadata;
    public final String key;
    public final AutoCloseable releasable;
    public final a.a_2 extras;
    public final Object lock;
    public z_2 bufferedSource;
    public boolean closed;

    public SourceSnapshotImpl(th.w_2 path, th.k_2 fileMetadata, String key, AutoCloseable releasable, a.a_2 extras) {
        this.path = path;
        this.fileMetadata = fileMetadata;
        this.key = key;
        this.releasable = releasable;
        this.extras = extras;
        this.lock = new Object();
    }

    @Override
    public final th.k_2 getFileMetadata() {
        return this.fileMetadata;
    }

    @Override
    public final th.w_2 getPath() {
        th.w_2 currentPath;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            currentPath = this.path;
        }
        return currentPath;
    }

    @Override
    public final a.a_2 getMetadata() {
        return this.extras;
    }

    /**
     * The source is built on the first call from fileMetadata and path and then cached, so every
     * later call before close returns the same object.
     */
    @Override
    public final th.h_2 source() {
        z_2 source;
        synchronized (this.lock) {
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            source = this.bufferedSource;
            if (source == null) {
                source = Z7.d_2.l(this.fileMetadata.k(this.path));
                this.bufferedSource = source;
            }
        }
        return source;
    }

    @Override // java.lang.AutoCloseable
    public final void close() {
        synchronized (this.lock) {
            this.closed = true;
            z_2 source = this.bufferedSource;
            if (source != null) {
                // Checked exceptions from closing are dropped so close can go on; a
                // RuntimeException propagates and skips closing releasable.
                try {
                    source.close();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception unused) {
                }
            }
            AutoCloseable autoCloseable = this.releasable;
            if (autoCloseable != null) {
                try {
                    autoCloseable.close();
                } catch (RuntimeException e2) {
                    throw e2;
                } catch (Exception unused2) {
                }
            }
            Unit unit = Unit.a;
        }
    }
}
