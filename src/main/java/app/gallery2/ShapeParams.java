package app.gallery2;

/** Per-photo shape settings of a collage, kept index-aligned with its photos when they move. */
public class ShapeParams {
    public int shapeIndex = -1;
    public float rotation;
}
