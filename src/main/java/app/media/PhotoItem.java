package app.media;

import android.content.Context;

/**
 * One cell of a picker grid: a media-store photo (id and orientation) with an optional title
 * (album covers) and an optional count.
 */
public class PhotoItem {
    public final Context source;
    public final String title;
    public final long id;
    public final int kind;
    /** How many times the photo is picked (the collage picker lets one photo be picked again). */
    public int count;
    /** The photo's index in its album. */
    public int position;

    public PhotoItem(Context source, String title, long id, int orientation) {
        this.source = source;
        this.title = title;
        this.id = id;
        this.kind = orientation;
    }
}
