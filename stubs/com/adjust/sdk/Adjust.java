// Stand-in for Adjust SDK (com.adjust.sdk:adjust-android), not served here.
package com.adjust.sdk;

/** Session tracking: counts resumes and pauses; nothing is sent (no network here). */
public class Adjust {
    private static boolean resumed;
    private static int sessions;

    private Adjust() {}

    public static void onResume() {
        if (!resumed) sessions++;
        resumed = true;
    }

    public static void onPause() { resumed = false; }
}
