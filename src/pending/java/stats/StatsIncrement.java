/*
 * Adds one increment's amount and count to the per-session running totals kept in a
 * BackgroundTask, keyed by a session key built from the StatsKey.
 */
package stats;

import F9.A_2;

import java.util.HashMap;

public final class StatsIncrement implements da.i_2 {
    public final long amount;
    public final int count;
    public final StatsKey key;

    /**
     * The timestamp argument is accepted but not stored.
     */
    public StatsIncrement(StatsKey key, int count, long amount, long timestamp) {
        this.key = key;
        this.count = count;
        this.amount = amount;
    }

    @Override
    public final void invoke(Object obj) {
        BackgroundTask task = (BackgroundTask) obj;
        // A null task throws NullPointerException here, before any total changes.
        task.getClass();
        StatsKey statsKey = this.key;
        A_2 info = statsKey.firstInfo;
        // Without firstInfo no session key can be built, so the increment is dropped.
        if (info != null) {
            String sessionKey = task.sessions.keyFor(statsKey.firstKey, info);
            HashMap amountTotals = task.amountTotals;
            Long previousAmount = (Long) amountTotals.get(sessionKey);
            HashMap countTotals = task.countTotals;
            Long previousCount = (Long) countTotals.get(sessionKey);
            // A missing entry counts as 0. For example, a previous total of 5 plus an amount of 3
            // stores 8. The count total is updated the same way under the same key.
            long jLongValue = previousAmount == null ? 0L : previousAmount.longValue();
            long j = this.amount;
            amountTotals.put(sessionKey, Long.valueOf(jLongValue + j));
            countTotals.put(sessionKey, Long.valueOf((previousCount != null ? previousCount.longValue() : 0L) + this.count));
        }
    }
}
