package app.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;

/**
 * A magic brush: its preview drawable and the drawables it stamps along a stroke,
 * in turn.
 */
public class ResourceGroup {
    public final int previewRes;
    public final ArrayList<Integer> stampRes;
    public final Context context;
    private ArrayList<Bitmap> stamps;

    public ResourceGroup(int previewRes, ArrayList stampRes, Context context) {
        this.previewRes = previewRes;
        this.stampRes = new ArrayList<>();
        if (stampRes != null) {
            for (Object o : stampRes) {
                if (o instanceof Integer) this.stampRes.add((Integer) o);
            }
        }
        this.context = context;
    }

    /** The decoded stamp bitmaps (decoded once); the preview stands in when there are none. */
    public ArrayList<Bitmap> getStamps() {
        if (stamps == null) {
            stamps = new ArrayList<>();
            for (int res : stampRes) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), res);
                if (b != null) stamps.add(b);
            }
            if (stamps.isEmpty()) {
                Bitmap b = BitmapFactory.decodeResource(context.getResources(), previewRes);
                if (b != null) stamps.add(b);
            }
        }
        return stamps;
    }
}
