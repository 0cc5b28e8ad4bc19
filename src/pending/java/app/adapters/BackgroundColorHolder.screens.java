// Fragment, not a class: the drawable branch's load in BackgroundColorHolder.onClick, unchanged.
// CollageLoadTask (kind 1) reads members of another version of CollageMakerActivity (sourceBitmap,
// cropView, originalBitmap, seekBar, collageState, bottomBar); no swatch in the build has a drawable.
import app.listeners.CollageLoadTask;

                CollageLoadTask loadTask = new CollageLoadTask(activity, selected, pos);
                loadTask.execute(new Void[0]);
