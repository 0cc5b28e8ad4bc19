/*
 * Plain mutable pair of int width and height, both 0 until set.
 */
package app.state;

public final class Point2 {
    public int width;
    public int height;
}
