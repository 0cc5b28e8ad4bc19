/*
 * Runs one of three background jobs for the collage screen, chosen by the mode fixed at
 * construction. Mode 0 filters every piece bitmap off the UI thread and puts the results back on
 * the puzzle pieces. Mode 1 reloads the filter names and then builds the filter adapter and swaps
 * the tool bar for the filter panel. Any other mode merges two bitmaps, saves them as a JPEG, and
 * sends the file path toward the share screen through an ad callback. onPreExecute, doInBackground
 * and onPostExecute each switch on the same mode, so one instance always follows a single branch.
 */
package app.listeners;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.CollageMakerActivity;
import com.caltetix.photo.editor.activities.ShareActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.puzzle.PuzzlePiece;
import app.puzzle.PieceBitmapEntry;
import app.palette.ColorPalette;
import app.ads3.AdHelper;
import app.adapters.FilterAdapter;
import app.editor.tools.AppUtils;

public final class CollageAsyncTask extends AsyncTask {
    // 0: apply filter to all pieces, 1: load filter list, otherwise: save the composed image.
    public final int mode;
    public final CollageMakerActivity activity;

    public CollageAsyncTask(CollageMakerActivity collageMakerActivity, int i) {
        this.mode = i;
        this.activity = collageMakerActivity;
    }

    private void prepare() {
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0:
                // Filters each entry of pieceBitmaps with the filter name passed as the first
                // execute argument. The list keeps the order of pieceBitmaps, and onPostExecute
                // relies on that order to give result i to puzzle piece i.
                ArrayList arrayList = new ArrayList();
                CollageMakerActivity collageMakerActivity = this.activity;
                Iterator it = collageMakerActivity.pieceBitmaps.iterator();
                while (it.hasNext()) {
                    arrayList.add(collageMakerActivity.applyFilter(((PieceBitmapEntry) it.next()).drawable.getBitmap(), (String) objArr[0]));
                }
                return arrayList;
            case 1:
                CollageMakerActivity collageMakerActivity2 = this.activity;
                // Cleared before refilling so that repeated loads do not stack duplicate names.
                collageMakerActivity2.filterNames.clear();
                // get(0) needs at least one puzzle piece; with none, this throws
                // IndexOutOfBoundsException.
                Bitmap firstBitmap = ((PuzzlePiece) collageMakerActivity2.puzzleView.getPuzzlePieces().get(0)).drawable.getBitmap();
                ThumbnailUtils.extractThumbnail(firstBitmap, 100, 100);
                collageMakerActivity2.filterNames.addAll(ColorPalette.loadFilters(collageMakerActivity2.getApplicationContext()));
                Log.d("XXXXXXXX", "LoadFilterBitmap " + collageMakerActivity2.filterNames.size());
                // Returns null; onPostExecute for mode 1 ignores its argument and reads
                // filterNames directly.
                return null;
            default:
                String str = null;
                // Expects two bitmaps: a base and a second layer stretched to the base's size, so
                // a 540x675 layer over a 1080x1350 base becomes 1080x1350.
                // Kotlin callers pass an Object[], so the elements are cast, not the array.
                Bitmap bitmap = (Bitmap) objArr[0];
                Bitmap bitmap2 = (Bitmap) objArr[1];
                // The result canvas takes the base's size and ARGB_8888 format, and both bitmaps
                // are drawn into that full rectangle.
                Bitmap overlay = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(overlay);
                canvas.drawBitmap(bitmap, null, new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), null);
                canvas.drawBitmap(bitmap2, null, new RectF(0.0f, 0.0f, (float) bitmap.getWidth(), (float) bitmap.getHeight()), null);
                // The base bitmap is recycled once it is drawn, so the caller must not use it
                // after this task runs.
                bitmap.recycle();
                try {
                    // The file name is the current time in yyyyMMdd_HHmmss form. A null File or an
                    // IOException leaves str null, which onPostExecute turns into an error toast.
                    File savedFile = AppUtils.saveBitmapAsJpeg(this.activity, overlay, new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date()), null);
                    if (savedFile != null) {
                        str = savedFile.getAbsolutePath();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return str;
        }
    }

    @Override
    public final void onPostExecute(Object obj) {
        switch (this.mode) {
            case 0:
                // Result i goes to puzzle piece i, so the list must not be longer than the puzzle
                // view's piece list.
                List list = (List) obj;
                for (int i = 0; i < list.size(); i++) {
                    // Anti-aliasing and bitmap filtering keep the drawable smooth when a piece
                    // scales it.
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.getResources(), (Bitmap) list.get(i));
                    bitmapDrawable.setAntiAlias(true);
                    bitmapDrawable.setFilterBitmap(true);
                    ((PuzzlePiece) this.activity.puzzleView.getPuzzlePieces().get(i)).setDrawable(bitmapDrawable);
                }
                // Redraws the puzzle once after all drawables are set, then clears the loading
                // state that onPreExecute set for mode 0.
                this.activity.puzzleView.invalidate();
                this.activity.setLoading(false);
                return;
            case 1:
                CollageMakerActivity collageMakerActivity = this.activity;
                // The first entry of pieceBitmaps serves both as the adapter's source and, shrunk
                // to a 100x100 thumbnail, as its preview bitmap.
                Bitmap bitmap = ((PieceBitmapEntry) collageMakerActivity.pieceBitmaps.get(0)).drawable.getBitmap();
                FilterAdapter filterAdapter = new FilterAdapter(collageMakerActivity.filterNames, collageMakerActivity, collageMakerActivity, collageMakerActivity.getApplicationContext(), ColorPalette.getFilterThumbnails(collageMakerActivity.getApplicationContext()), bitmap);
                collageMakerActivity.filterAdapter = filterAdapter;
                filterAdapter.sourceBitmap = ThumbnailUtils.extractThumbnail(bitmap, 100, 100);
                collageMakerActivity.rvFilters.setAdapter(collageMakerActivity.filterAdapter);
                collageMakerActivity.filterAdapter.notifyDataSetChanged();
                // Slides the tool bar away, hides it, and shows the filter panel in its place.
                collageMakerActivity.slideDown(collageMakerActivity.rvTools);
                collageMakerActivity.rvTools.setVisibility(View.GONE);
                collageMakerActivity.filterPanel.setVisibility(View.VISIBLE);
                return;
            default:
                String str = (String) obj;
                // On a failed save only the toast is shown, and the method returns before
                // setLoading(false) is reached.
                if (str == null) {
                    Toast.makeText(this.activity, R.string.err_while_save, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(this.activity, ShareActivity.class);
                intent.putExtra("path", str);
                // Loading is cleared before the ad flow starts.
                this.activity.setLoading(false);
                // ShareActivity is not started here. The intent goes to CollageShareCallback,
                // which is passed to showAdWithFallback along with AdHelper's full-screen and
                // preload flags.
                CollageShareCallback billingCallback = new CollageShareCallback(this.activity, intent);
                CollageMakerActivity collageMakerActivity2 = this.activity;
                AdHelper.showAdWithFallback(collageMakerActivity2, billingCallback, "YOUR_INTERSTITIAL_AD_UNIT_ID", "YOUR_FALLBACK_INTERSTITIAL_AD_UNIT_ID", AdHelper.fullScreenAdEnabled, AdHelper.preloadEnabled);
                return;
        }
    }

    @Override
    public final void onPreExecute() {
        // Modes 0 and save show the loading state before work begins. Mode 1 shows none, and its
        // onPostExecute never clears it.
        switch (this.mode) {
            case 0:
                this.activity.setLoading(true);
                return;
            case 1:
                return;
            default:
                this.activity.setLoading(true);
                return;
        }
    }
}
