package app.core;

public abstract class ImageDecoderHelper {

    public static void useSoftwareAllocator(android.graphics.ImageDecoder decoder) {
        // Allocator 1 forces software bitmaps.
        decoder.setAllocator(1);
    }
    public static void useLowRamMemoryPolicy(android.graphics.ImageDecoder decoder) {
        // Policy 0 is the low-RAM memory policy.
        decoder.setMemorySizePolicy(0);
    }

    public static android.text.PrecomputedText.Params.Builder createParamsBuilder(android.text.TextPaint paint) {
        return new android.text.PrecomputedText.Params.Builder(paint);
    }

    public static void useHardwareAllocator(android.graphics.ImageDecoder decoder) {
        // Allocator 3 requests hardware bitmaps.
        decoder.setAllocator(3);
    }

    public static void buildParams(android.text.PrecomputedText.Params.Builder builder) {
        // The built Params are discarded.
        builder.build();
    }

    public static void checkImageSource(Object o) {
        // Only the type cast is performed.
        android.graphics.ImageDecoder.Source source = (android.graphics.ImageDecoder.Source) o;
    }
}
