/*
 * Counts frame durations into a histogram keyed by whole milliseconds. The histogram is the first
 * SparseIntArray in the shared stats object's metrics array. It is used only while the lowest bit
 * of the stats object's tracking flags is set; otherwise each callback reads the metric and
 * discards it.
 */
package app.core;

import android.util.SparseIntArray;
import android.view.FrameMetrics;
import android.view.Window;

public final class FrameMetricsListener implements Window.OnFrameMetricsAvailableListener {

    public final platform.FrameStats stats;

    public FrameMetricsListener(platform.FrameStats stats) {
        this.stats = stats;
    }

    @Override // android.view.Window.OnFrameMetricsAvailableListener
    public final void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
        SparseIntArray sparseIntArray;
        platform.FrameStats frameStats = this.stats;
        if ((frameStats.trackingFlags & 1) != 0) {
            SparseIntArray[] sparseIntArrayArr = (SparseIntArray[])frameStats.metrics;
            sparseIntArray = sparseIntArrayArr[0];
        } else {
            sparseIntArray = null;
        }

        long totalDuration = frameMetrics.getMetric(8);
        if (sparseIntArray != null) {
            // Adds half a millisecond, in nanoseconds, so the division rounds: 16,600,000 ns
            // becomes 17,100,000 / 1,000,000 = 17 ms.
            int durationMs = (int) ((500000 + totalDuration) / 1000000);
            if (totalDuration >= 0) {
                sparseIntArray.put(durationMs, sparseIntArray.get(durationMs) + 1);
            }
        }
    }
}
