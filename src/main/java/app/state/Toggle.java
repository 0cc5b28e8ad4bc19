/*
 * Holds a single mutable checked flag, false until set.
 */
package app.state;

public final class Toggle {
    public boolean checked;
}
