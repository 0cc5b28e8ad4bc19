package com.google.android.gms.internal.measurement;

/**
 * Helpers that the minifier parked under this package (not part of Play services measurement).
 */
public final class u1_2 {

    private u1_2() {
    }

    /** The value itself; a null value fails with the message (a precondition check). */
    public static <T> T n(T value, Object message) {
        if (value == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return value;
    }
}
