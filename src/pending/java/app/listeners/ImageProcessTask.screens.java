// Members of app.listeners.ImageProcessTask moved out unchanged: the onPostExecute body of the default mode
// (TemplateCollageActivity collage download). Nothing constructs the task in that mode, and TemplateCollageActivity
// has no collageBitmap/columns/rows/rebuildLayout. See README, Merged classes.
package app.listeners;

// onPostExecute, default:
                super.onPostExecute((Bitmap) obj);
                TemplateCollageActivity templateCollageActivity = (TemplateCollageActivity) this.activity;
                // A null download result is stored as well.
                templateCollageActivity.collageBitmap = (Bitmap) obj;
                if (this.applyEffect) {
                    templateCollageActivity.rebuildLayout(templateCollageActivity.columns, templateCollageActivity.rows, false);
                    return;
                }
                return;
