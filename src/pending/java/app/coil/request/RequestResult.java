/*
 * Abstract result of an image request, exposing its drawable and the originating request.
 */
package app.coil.request;

import android.graphics.drawable.Drawable;

public abstract class RequestResult {
    public abstract Drawable getDrawable();

    public abstract ImageRequest getRequest();

}
