package callbacks;

/**
 * Told when a run on the editor's image source ends: completed is true when it finished and its
 * result is to be applied.
 */
public interface ImageSourceCallback {
    void onProcessingFinished(boolean completed);
}
