/*
 * Width and height pair whose ratio() gives width over height as a float.
 */
package app.editor.tools;

public class Ratio {
    public final int width;
    public final int height;

    public Ratio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public final float ratio() {
        // Float division: 16 and 9 give about 1.78, and a height of 0 gives infinity or NaN rather
        // than an exception.
        return (float) this.width / this.height;
    }
}
