/*
 * Glide target that receives a loaded image as a Bitmap. In mode 0 it stores the bitmap on the
 * activity before calling setupCropView, so the crop setup runs on the new image. Other modes take
 * the image without acting on it, and clearing or failure does nothing in any mode.
 */
package app.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.caltetix.photo.editor.activities.CatViewpagerActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class CatViewpagerImageTarget extends CustomTarget {

public final int mode;

public final CatViewpagerActivity activity;

public CatViewpagerImageTarget(CatViewpagerActivity activity, int mode) {
super();
this.mode = mode;

this.activity = activity;

}

@Override
public final void onResourceReady(Object obj, Transition transition) {
switch (mode) {
    
case 0: {
// The cast assumes the load was requested as a bitmap.
Bitmap bitmap = (Bitmap) obj;
CatViewpagerActivity activity = this.activity;

activity.bitmap = bitmap;

activity.setupCropView();
}
break;

default: {
Bitmap bitmap = (Bitmap) obj;
}
break;

}
}

@Override
public final void onLoadCleared(Drawable drawable) {
final int mode = this.mode;
switch (mode) {
    
case 0:
break;

default:

break;

}
}

private final void hidePlaceholder(Drawable drawable) {}

@Override
public void onLoadFailed(Drawable drawable) {
final int mode = this.mode;

switch (mode) {
    
case 0:
break;

default:

    }
}

private final void showErrorPlaceholder(Drawable drawable) {}

private final void showPlaceholder2(Drawable drawable) {}
}
