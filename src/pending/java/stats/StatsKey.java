/*
 * Immutable composite key of ten fields: two groups of key, count and info, plus four long values.
 * Equality and hashing are value-based, so it can key hash maps. StatsIncrement reads firstKey and
 * firstInfo from it to build a session key.
 */
package stats;

import F9.A_2;

import c9.H0_2;

import java.util.Arrays;

public final class StatsKey {
    public final int firstCount;
    public final A_2 firstInfo;
    public final H0_2 firstKey;
    public final long secondTimestamp;

    public final int secondCount;

    public final A_2 secondInfo;

    public final H0_2 secondKey;
    public final long thirdTimestamp;
    public final long timestamp;

    /**
     * Parameters fill the fields in order, except that the last one, count3, is stored as
     * fourthTimestamp.
     */
    public StatsKey(long timestamp, H0_2 key1, int count1, A_2 info1, long timestamp2, H0_2 key2, int count2, A_2 info2, long timestamp3, long count3) {
        this.timestamp = timestamp;
        this.firstKey = key1;
        this.firstCount = count1;
        this.firstInfo = info1;
        this.secondTimestamp = timestamp2;
        this.secondKey = key2;
        this.secondCount = count2;
        this.secondInfo = info2;
        this.thirdTimestamp = timestamp3;
        this.fourthTimestamp = count3;
    }

    /**
     * Declared after the constructor, but it is still a final field assigned there.
     */
    public final long fourthTimestamp;

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            // Requires the exact class and rejects null explicitly; because StatsKey is final,
            // this matches an instanceof test.
            if (other != null && StatsKey.class == other.getClass()) {
                StatsKey that = (StatsKey) other;
                // The six primitive comparisons run first, so the four object-field comparisons
                // happen only when every number matches.
                if (this.timestamp != that.timestamp || this.firstCount != that.firstCount || this.secondTimestamp != that.secondTimestamp || this.secondCount != that.secondCount || this.thirdTimestamp != that.thirdTimestamp || this.fourthTimestamp != that.fourthTimestamp || !com.bumptech.glide.c_2.h(this.firstKey, that.firstKey) || !com.bumptech.glide.c_2.h(this.firstInfo, that.firstInfo) || !com.bumptech.glide.c_2.h(this.secondKey, that.secondKey) || !com.bumptech.glide.c_2.h(this.secondInfo, that.secondInfo)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes the same ten fields that equals compares, so equal keys produce equal hashes;
        // Arrays.hashCode contributes 0 for null fields.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.timestamp), this.firstKey, Integer.valueOf(this.firstCount), this.firstInfo, Long.valueOf(this.secondTimestamp), this.secondKey, Integer.valueOf(this.secondCount), this.secondInfo, Long.valueOf(this.thirdTimestamp), Long.valueOf(this.fourthTimestamp)});
    }
}
