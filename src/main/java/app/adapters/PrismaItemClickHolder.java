/*
 * Holds one style thumbnail and handles taps for the style picker of a PrismaActivity. A tap moves
 * the adapter's selection and refreshes the old and new rows. It then does one of three things:
 * position 0 restores the original image, a stored style result is replayed through EditorTask, or
 * otherwise the source bitmap is encoded and sent in a styling request. The reply to that request
 * goes to a MultiTypeCallback. The adapter's data must be a MultiCallback whose target is that
 * activity.
 */
package app.adapters;

import android.graphics.Bitmap;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.MultiCallback;
import app.editor.tasks.EditorTask;
import app.listeners.MultiTypeCallback;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.model.PrismaModel;
import com.google.gson.JsonObject;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;

public final class PrismaItemClickHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ImageView image;
    public final View overlay1;
    public final View overlay2;
    public final View overlay3;
    public final View overlay4;
    public final RoundedFrameLayout rr_frame1;
    public final RoundedFrameLayout rr_frame2;
    public final RoundedFrameLayout rr_frame3;
    public final MultiViewTypeAdapter adapter;

    public PrismaItemClickHolder(MultiViewTypeAdapter multiViewTypeAdapter, View view) {
        super(view);
        this.adapter = multiViewTypeAdapter;
        this.image = (ImageView) view.findViewById(R.id.image);
        ImageView image1 = (ImageView) view.findViewById(R.id.image1);
        ImageView image2 = (ImageView) view.findViewById(R.id.image2);
        ImageView image3 = (ImageView) view.findViewById(R.id.image3);
        this.rr_frame1 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame1);
        this.rr_frame2 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame2);
        this.rr_frame3 = (RoundedFrameLayout) view.findViewById(R.id.rr_frame3);
        this.overlay1 = view.findViewById(R.id.overlay1);
        this.overlay2 = view.findViewById(R.id.overlay2);
        this.overlay3 = view.findViewById(R.id.overlay3);
        this.overlay4 = view.findViewById(R.id.overlay4);
        // The view is its own tag and this holder is its click listener, so each row handles its
        // own taps.
        view.setTag(view);
        view.setOnClickListener(this);
    }

    public final void onClick(View view) {
        MultiViewTypeAdapter multiViewTypeAdapter = this.adapter;
        int oldPosition = multiViewTypeAdapter.selectedPosition;
        multiViewTypeAdapter.selectedPosition = getAdapterPosition();
        // Both the old and new rows are notified so the old highlight is redrawn; tapping the
        // selected row notifies it twice.
        multiViewTypeAdapter.notifyItemChanged(oldPosition);
        multiViewTypeAdapter.notifyItemChanged(multiViewTypeAdapter.selectedPosition);
        MultiCallback multiCallback = (MultiCallback) multiViewTypeAdapter.data;
        PrismaActivity prismaActivity = (PrismaActivity) multiCallback.target;
        int adapterPosition = getAdapterPosition();
        prismaActivity.tag.equals("");
        // The style id is looked up by adapter position in the activity's modelList, so that list
        // must line up with the adapter's items.
        String styleId = ((PrismaModel) prismaActivity.modelList.get(adapterPosition)).getId();
        // Position 0 puts the unstyled selectedBitmap back, resets rotation and sets the opacity
        // seek bar to 255, with no request made.
        if (adapterPosition == 0) {
            prismaActivity.bitmap = PrismaActivity.selectedBitmap;
            prismaActivity.mainImage.setRotation(0.0f);
            prismaActivity.mainImage.setImageBitmap(prismaActivity.bitmap);
            prismaActivity.opacitySeekBar.setProgress(255);
            return;
        }
        // Entries in jsonObject are keyed by style id. A hit shows the loading dialog, passes the
        // stored entry as a string to EditorTask with the int 11, and returns. If get throws
        // JSONException, the stack trace is printed and the code falls through to a fresh request.
        if (prismaActivity.jsonObject.has(styleId)) {
            try {
                String jsonObject = prismaActivity.jsonObject.get(styleId).toString();
                prismaActivity.loadingDialog.show();
                new EditorTask(prismaActivity, 11).execute(jsonObject);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The full source bitmap is JPEG-encoded at quality 100. It is then Base64-encoded with
        // Base64.DEFAULT, which inserts line breaks.
        Bitmap receivedBitmap = PrismaActivity.selectedBitmap;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        receivedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        String encImage = Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.DEFAULT);
        // The request body is a Gson JsonObject with exactly two properties, styleId and
        // imageBase64Encoded.
        JsonObject jsonObject2 = new JsonObject();
        prismaActivity.loadingDialog.show();
        jsonObject2.addProperty("styleId", styleId);
        jsonObject2.addProperty("imageBase64Encoded", encImage);
        // The call is enqueued, so its reply arrives asynchronously. The handler is a
        // MultiTypeCallback built with the type 4, the MultiCallback and the style id.
        prismaActivity.prismaService.applyStyle(jsonObject2).enqueue(new MultiTypeCallback(4, multiCallback, styleId));
    }
}
