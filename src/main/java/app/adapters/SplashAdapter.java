/*
 * Builds the splash effect list from the raw splash JSON resource and shows each entry as a
 * thumbnail row. The constructor reads each group's name, count and image_type and expands the
 * group into count items. Mask and frame file names are numbered across all groups. The result
 * replaces the static splashes list, which SplashViewHolder reads on taps. Binding shows the
 * bundled mask when one exists and otherwise loads it remotely with Glide and shows the download
 * icon; the tint follows selection and dark mode.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import app.assets.SplashItem;

import app.config.AppConfig;

import app.util.InflaterUtil;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SplashAdapter extends RecyclerView.Adapter {
    /**
     * The list is static and replaced by each new adapter, so every SplashViewHolder reads the
     * list built by the most recently created adapter.
     */
    public static ArrayList<SplashItem> splashes = new ArrayList();
    public final Context context;
    public final LoadingDialog loadingDialog;
    /**
     * Starts at 0, so the first item is tinted as selected before any tap.
     */
    public int selectedPosition = 0;
    /**
     * Stored as Object; SplashViewHolder casts it back to ItemSelectListener when both bitmaps
     * load.
     */
    public final Object callback;

    public SplashAdapter(Context context, ItemSelectListener listener) {
        this.context = context;
        this.callback = listener;
        // Created once here; SplashViewHolder shows it while a download runs.
        loadingDialog = new LoadingDialog(context, 0);
        int sticker_counter = 1;
        ArrayList<SplashItem> splashes1 = new ArrayList<>();
        InputStream inputStream = context.getResources().openRawResource(R.raw.splash);
        String json;
        try (Scanner scanner = new Scanner(inputStream)) {
            // The \A delimiter matches only at the start of the input, so next() returns the whole
            // resource as one string; an empty resource makes next() throw NoSuchElementException.
            json = scanner.useDelimiter("\\A").next();
        }

        JSONArray groups;
        try {
            groups = new JSONArray(json);
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group = (JSONObject) groups.getJSONObject(i);

                String name = group.getString("name");
                int count = group.getInt("count");
                String type = group.getString("image_type");

                // Mask and frame files are numbered across all groups
                for (int x = 1; x <= count; x++) {
                    // With two groups of counts 2 and 3 and type png, the second group yields
                    // mask_3.png to mask_5.png with names built from the group name plus 1 to 3.
                    String mask = "mask_" + sticker_counter + "." + type;
                    String frame = "frame_" + sticker_counter + "." + type;
                    // isLast marks the final item of its group, and binding shows selectedOverlay
                    // for that item.
                    boolean isLast = x == count;
                    String splashName = name + x;
                    SplashItem splashItem = new SplashItem();
                    splashItem.maskName = mask;
                    splashItem.frameName = frame;
                    splashItem.name = splashName;
                    splashItem.isLast = isLast;
                    splashes1.add(splashItem);
                    sticker_counter++;
                }
            }
        } catch (JSONException e) {
            // A malformed group stops the parsing, but the items added before it are kept because
            // splashes1 is still assigned below.
            e.printStackTrace();
        }


        splashes = splashes1;
    }

    @Override
    public final int getItemCount() {
        return splashes.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SplashViewHolder(this, InflaterUtil.inflate(parent, R.layout.splash_grid_item, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder renderer, int position) {
        SplashViewHolder holder = (SplashViewHolder) renderer;
        String pathResurector = "/splash/" + splashes.get(position).maskName;
        Bitmap assetBitmap = AppUtils.loadAssetBitmap(this.context, pathResurector);
        // With no local bitmap, the mask is loaded from the remote host for display only and the
        // download icon is shown; the files are fetched when the row is tapped in
        // SplashViewHolder.
        if (assetBitmap == null) {
            String item1 = "https://cdn.editor.example/assets/splash/" + splashes.get(position).maskName;
            RequestBuilder requestBuilder = (RequestBuilder) Glide.with(this.context).load(item1).centerCrop();
            requestBuilder.into(holder.thumbnail);
            holder.downloadIcon.setVisibility(View.VISIBLE);
        } else {
            holder.thumbnail.setImageBitmap(assetBitmap);
            holder.downloadIcon.setVisibility(View.GONE);
        }
        holder.label.setText(splashes.get(position).name);
        // The selected row gets the accent tint on both image and label; other rows get grey in
        // dark mode and the white background color otherwise.
        if (selectedPosition == position) {
            holder.thumbnail.setColorFilter(this.context.getResources().getColor(R.color.colorAccent));
            holder.label.setTextColor(this.context.getResources().getColor(R.color.colorAccent));
        } else {
            if (AppConfig.darkMode) {
                holder.thumbnail.setColorFilter(this.context.getResources().getColor(R.color.colorGrey));
                holder.label.setTextColor(this.context.getResources().getColor(R.color.colorGrey));
            } else {
                holder.thumbnail.setColorFilter(this.context.getResources().getColor(R.color.colorWhiteBG));
                holder.label.setTextColor(this.context.getResources().getColor(R.color.colorWhiteBG));
            }
        }
        // Row 0 never shows the download icon, even when its mask had to be loaded remotely.
        if (position == 0) {
            holder.downloadIcon.setVisibility(View.GONE);
        }
        boolean isLast = splashes.get(position).isLast;
        if (isLast) {
            holder.selectedOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.selectedOverlay.setVisibility(View.GONE);
        }
        // The int cast drops the fraction of the R.dimen.x2 pixel size, so 4.5 becomes 4.
        holder.badge.setVisibility(View.GONE);
        holder.overlayIcon.setVisibility(View.GONE);
        int padding = (int) this.context.getResources().getDimension(R.dimen.x2);
        holder.thumbnail.setPadding(padding, padding, padding, padding);
    }
}
