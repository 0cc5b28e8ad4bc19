package app.gallery2;

/** The longest side to decode collage photos at, from the heap size and the photo count. */
public final class MemoryLimiter {
    private MemoryLimiter() {
    }

    public static int computeMemoryLimit(int photos) {
        long heapMb = Runtime.getRuntime().maxMemory() / (1024 * 1024);
        int base = heapMb >= 512 ? 2048 : heapMb >= 256 ? 1600 : 1024;
        int n = Math.max(1, photos);
        // Four bytes a pixel: the photos together stay near a fixed share of the heap.
        int size = (int) (base / Math.sqrt(n / 3.0));
        return Math.max(256, Math.min(base, size));
    }
}
