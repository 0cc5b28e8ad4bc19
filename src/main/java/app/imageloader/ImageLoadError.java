package app.imageloader;

/** Why an image load failed (Glide's exception, possibly null). */
public final class ImageLoadError extends Exception {
    public ImageLoadError(Throwable cause) {
        super(cause == null ? "image load failed" : cause.getMessage(), cause);
    }
}
