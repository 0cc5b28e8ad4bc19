// Stand-in for com.google.android.play.core.review.ReviewException (Play Core in-app review, not served here):
// the review flow's failure with its ReviewErrorCode (-1: the Play Store is not installed).
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    private final int errorCode;

    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + "): " + (errorCode == -1
                ? "Play Store app is either not installed or not the official version" : "Review flow failed"));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
