/*
 * Abstract base holding a fixed source width and height; subclasses act on a pipeline Chain in
 * apply.
 */
package app.transform;

import pipeline.Chain;

public abstract class Transformation {

    public final int sourceWidth;

    public final int sourceHeight;


    public Transformation(int sourceWidth, int sourceHeight) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
    }

    public abstract void apply(Chain chain);
}
