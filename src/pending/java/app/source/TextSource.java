/*
 * Holds a single String by reference, set once at construction.
 */
package app.source;

/**
 * A text source.
 */
public final class TextSource extends a.a_2 {
    public final String text;

    public TextSource(String text) {
        this.text = text;
    }
}
