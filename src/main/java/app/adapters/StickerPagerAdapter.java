/*
 * Pager adapter with one page per sticker pack. instantiateItem inflates a page and picks which
 * download control to show from subscription and premium state. It attaches listeners that receive
 * this adapter, the position and the page's views. It fills a sticker grid once the pack is
 * available and shows a placeholder with the pack icon until then. The built-in pack "Stickers"
 * uses bundled stickers and hides every download control. downloadStickerPack shows the shared
 * dialog and starts a zip download whose callback updates the page.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import app.palette.ColorPalette;
import app.data.ShareItem;
import app.download.StickerDownloadTask;
import app.editor.tools.LoadingDialog;
import app.premium.PremiumManager;
import app.premium.PremiumState;

import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public final class StickerPagerAdapter extends PagerAdapter {
    public final Context context;
    public final LoadingDialog progressDialog;
    public final ArrayList<ShareItem> pages;
    public final OnBitmapSelectedListener callback;
    public final OnItemToggleListener listener;

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object view) {
        container.removeView((View) view);
    }

    @Override
    public int getCount() {
        // A null page list counts as zero pages.
        if (this.pages != null) {
            return this.pages.size();
        }
        return 0;
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        // Reporting POSITION_NONE makes the pager destroy and re-create every page on
        // notifyDataSetChanged, so control visibility is recomputed from the current state.
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {

        final String packId = pages.get(position).packId;
        ShareItem model = pages.get(position);

        LayoutInflater inflater = LayoutInflater.from(this.context);
        final View layout = inflater.inflate(R.layout.sticker_try, null, false);
        final RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.rootList);
        final FrameLayout placeholder = (FrameLayout) layout.findViewById(R.id.layout_placeholder);
        final Button downloadButton = (Button) layout.findViewById(R.id.download);
        final LinearLayout freeDownloadCont=(LinearLayout)layout.findViewById(R.id.freeDownloadCont);
        final LinearLayout proDownloadCont=(LinearLayout)layout.findViewById(R.id.proDownloadCont);
        final ImageView stickerIcon = (ImageView) layout.findViewById(R.id.stickerIcon);

        // Example: a subscriber sees the plain download button. A non-subscriber on a premium pack
        // sees the pro unlock. A non-premium pack with PremiumState.isPremium shows the
        // free-download container, and every other case shows the plain button.
        if (PremiumManager.isSubscribed()) {
           proDownloadCont.setVisibility(View.GONE);
           downloadButton.setVisibility(View.VISIBLE);
           freeDownloadCont.setVisibility(View.GONE);
        } else {
            if (pages.get(position).isPremium) {
               proDownloadCont.setVisibility(View.VISIBLE);
                downloadButton.setVisibility(View.GONE);
                freeDownloadCont.setVisibility(View.GONE);
            } else if (PremiumState.isPremium) {
                proDownloadCont.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                freeDownloadCont.setVisibility(View.VISIBLE);
            }else {
                proDownloadCont.setVisibility(View.GONE);
                downloadButton.setVisibility(View.VISIBLE);
                freeDownloadCont.setVisibility(View.GONE);
            }
        }
        // All three listeners are attached whatever the visibility, and each gets this page's
        // views so it can update them later.
        proDownloadCont.setOnClickListener(new PremiumUnlockListener(StickerPagerAdapter.this, position));
        freeDownloadCont.setOnClickListener(new StickerDialogListener(StickerPagerAdapter.this, position, placeholder, recyclerView, stickerIcon));

        GridLayoutManager gridLayoutManager;

        downloadButton.setOnClickListener(new StickerItemClickListener(StickerPagerAdapter.this, position, placeholder, recyclerView, stickerIcon));
        final ArrayList<String> stickerList;


        // The built-in pack overrides the choice above and hides all three controls.
        if (packId.equals("Stickers")) {
            stickerList = ColorPalette.getDefaultStickers();
            proDownloadCont.setVisibility(View.GONE);
             downloadButton.setVisibility(View.GONE);
            freeDownloadCont.setVisibility(View.GONE);
        } else {
            stickerList = ColorPalette.getPackStickers(context, packId);
        }

        // Example: a premium pack with 20 stickers still shows the placeholder to a
        // non-subscriber, and an empty list shows it to everyone.
        if ((stickerList.size() > 0) && (PremiumManager.isSubscribed() || !pages.get(position).isPremium)) {
            placeholder.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            placeholder.setVisibility(View.VISIBLE);
            // Repeats the hiding for the built-in pack when it has no stickers.
            if (packId.equals("Stickers")) {
                proDownloadCont.setVisibility(View.GONE);
                downloadButton.setVisibility(View.GONE);
                freeDownloadCont.setVisibility(View.GONE);
            }
            recyclerView.setVisibility(View.GONE);

            Glide.with(context).load(pages.get(position).url).into(stickerIcon);
        }

        recyclerView.setHasFixedSize(true);
        // Built-in stickers use 3 columns and the ImageAdapter flag true; packs use 4 columns and
        // false. The grid is set up even while hidden.
        if (packId.equals("Stickers")) {
            gridLayoutManager = new GridLayoutManager(context, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new ImageAdapter(context, stickerList, callback, true));
        } else {
            gridLayoutManager = new GridLayoutManager(context, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(new ImageAdapter(context, stickerList, callback, false));

        }

        // The page view is both added and returned, which lets isViewFromObject compare with
        // equals.
        container.addView(layout);
        return layout;
    }

    /**
     * Shows the progress dialog and fetches the zip named after packId. For packId "animals" the
     * URL ends in "animals.zip". StickerPackDownloadCallback carries this page's views for the update.
     */
    public void downloadStickerPack(ShareItem model,  final int position, final View placeholder, final RecyclerView recyclerView, ImageView esImageView) {
        // Shown before the task starts; this method does not dismiss it.
        progressDialog.show();
        final String packId = model.packId;
        new StickerDownloadTask(context, packId, new StickerPackDownloadCallback(this, model,placeholder, recyclerView, position, esImageView)).execute("https://stickers-cdn.example/assets/stickers/"+packId + ".zip");
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        return view.equals(obj);
    }

    public StickerPagerAdapter(Context context, ArrayList<ShareItem> pages, OnBitmapSelectedListener callback, OnItemToggleListener listener) {
        this.context = context;
        this.pages = pages;
        this.callback = callback;
        // One dialog per adapter, shared by all pages.
        this.progressDialog = new LoadingDialog(context, 0);
        this.listener = listener;
    }
}
