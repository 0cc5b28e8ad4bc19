package util;

/** Builds the label text of the collage picker from two numbers and the text around them. */
public final class Logger2 {
    private Logger2() {
    }

    public static String concat(int first, int second, String prefix, String middle, String suffix) {
        return prefix + first + middle + second + suffix;
    }
}
