/*
 * Image choice passed to OnImagePickedListener. It is built either from a bitmap, a type and a
 * name, or from a position and a name, in which case type is 3 and bitmap stays null.
 */
package app.adapters;

import android.graphics.Bitmap;

public final class PickedImage {
    public final String name;
    public final int type;
    public int position;
    public Bitmap bitmap;

    public PickedImage(Bitmap bitmap, int type, String name) {
        this.type = type;
        this.bitmap = bitmap;
        this.name = name;
    }



    public PickedImage( int position, String name) {
        this.type = 3;
        this.position = position;
        this.name = name;
    }
}
