package rating;

import com.google.android.play.core.review.ReviewManager;

/**
 * Holds the share screen's in-app review manager.
 */
public final class ReviewHelper {
    public final ReviewManager manager;

    public ReviewHelper(ReviewManager manager) {
        this.manager = manager;
    }
}
