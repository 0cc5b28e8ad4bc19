/*
 * Static one-line wrappers that apply allocator and memory-size settings to an ImageDecoder and
 * create or build PrecomputedText parameter builders.
 */
package app.core;

public abstract class ImageDecoderHelper {

    /**
     * Software allocation yields bitmaps whose pixels stay in regular memory rather than graphics
     * memory.
     */
    public static void useSoftwareAllocator(android.graphics.ImageDecoder decoder) {
        decoder.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_SOFTWARE);
    }
    public static void useLowRamMemoryPolicy(android.graphics.ImageDecoder decoder) {
        decoder.setMemorySizePolicy(android.graphics.ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static android.text.PrecomputedText.Params.Builder createParamsBuilder(android.text.TextPaint paint) {
        return new android.text.PrecomputedText.Params.Builder(paint);
    }

    public static void useHardwareAllocator(android.graphics.ImageDecoder decoder) {
        decoder.setAllocator(android.graphics.ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void buildParams(android.text.PrecomputedText.Params.Builder builder) {
        builder.build();
    }

    /**
     * A non-null argument of any other type throws ClassCastException; null passes the cast.
     */
    public static void checkImageSource(Object o) {
        // Only the type cast is performed.
        android.graphics.ImageDecoder.Source source = (android.graphics.ImageDecoder.Source) o;
    }
}
