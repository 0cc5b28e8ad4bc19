package app.media;

import java.util.ArrayList;

/**
 * One bucket of the device's pictures as the pickers read it from the media store: parallel lists
 * of photo ids, orientations and file paths, plus the grid items built from them.
 */
public class Album {
    public int bucketId;
    public String name = "";
    public long coverId;
    public final ArrayList photoIds = new ArrayList<>();
    public final ArrayList orientations = new ArrayList<>();
    public final ArrayList paths = new ArrayList<>();
    public ArrayList photos = new ArrayList<>();
}
