/*
 * Runs a full-screen dialog that shows the original photo in one view and the edited photo in a
 * SquareView, framed by mask-and-frame pairs picked from a horizontal list. show sets the bitmaps
 * and the listener directly on a new instance, and setRetainInstance keeps that instance across
 * configuration changes. onCreateView applies the first pair, or starts a download when either
 * part can't be loaded. onItemClick applies a chosen pair and moves the tab bar to its category,
 * and SquareApplyListener renders the result back to the editor.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ItemSelectListener;
import app.adapters.SplashAdapter;
import app.config.AppConfig;
import app.listeners.BaseActivity;
import app.download.StickerDownloadTask;
import app.editor.tabs.TabSelectionHandler;
import app.palette.ColorPalette;
import app.listeners.ActivityProgressListener;
import app.listeners.MultiCallbackHandler;
import app.premium.PremiumManager;
import app.graphics.BitmapPair;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.square.SquareView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

public class SquareFragment extends androidx.fragment.app.DialogFragment implements ItemSelectListener {

    /**
     * Fields are set directly instead of through arguments, so they survive recreation only
     * because the instance is retained. sqListener must be a PhotoEditorActivity for apply to
     * work.
     */
    public static void show(BaseActivity baseActivity, Bitmap originalBitmap, Bitmap editedBitmap,
                            Object sqListener, boolean hideSlider) {
        SquareFragment squareFragment = new SquareFragment();
        squareFragment.originalBitmap = originalBitmap;
        squareFragment.editedBitmap = editedBitmap;
        squareFragment.listener = sqListener;
        squareFragment.hideSlider = hideSlider;
        squareFragment.show(baseActivity.getSupportFragmentManager(), "SquareFragment");
    }
    public Bitmap originalBitmap, editedBitmap;
    public ImageView originalView;
    public SeekBar sizeSeekBar;
    public RecyclerView maskList;
    public Object listener;
    public LinearLayoutManager layoutManager;
    public FrameLayout adContainer;
    public SquareView squareView;
    /**
     * When true the size slider is hidden, although its listener is still attached.
     */
    public boolean hideSlider;
    public boolean adLoaded = false;
    public TabLayout tabs;

    /**
     * Position in the mask list where each tab's category starts, compared against the clicked
     * position minus 1. The entries must stay in ascending order for the range search in
     * onItemClick.
     */
    public final int[] tabStartIndexes = {0, 14, 28, 43, 54, 72, 86};

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.core_NoWindowAnimation;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retains the instance, so the bitmaps and listener that show set are still present after
        // a configuration change.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Window features have to be requested before the content is inflated.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.fragment_square,container,false);

        originalView = view.findViewById(R.id.originalView);
        squareView = view.findViewById(R.id.squareView);
        originalView.setImageBitmap(originalBitmap);
        squareView.setImageBitmap(editedBitmap);

        maskList = view.findViewById(R.id.toolList);
        getContext();
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        maskList.setAdapter(new SplashAdapter(getContext(), this));
        maskList.setLayoutManager(layoutManager);
        // Tells the RecyclerView that item changes don't alter its size, so it skips measuring
        // itself again.
        maskList.setHasFixedSize(true);
        Bitmap b1 = ColorPalette.loadBitmap(getContext(), "splash/mask_1.webp");
        Bitmap b2 = ColorPalette.loadBitmap(getContext(), "splash/frame_1.webp");
        // check bitmaps null or not
        boolean downloadCheck = b1 == null || b2 == null;
        // If either asset is missing, both are downloaded with a MultiCallbackHandler for this
        // fragment passed to the task. Otherwise both are read again and applied as one
        // BitmapPair.
        if (downloadCheck) {
            Context context = getContext();
            new StickerDownloadTask(context, "splash", "mask_1.webp", "frame_1.webp", new MultiCallbackHandler(this)).execute("https://cdn.example/assets/splash/mask_1.webp", "https://cdn.example/assets/splash/frame_1.webp");
        } else {
            Bitmap mask = ColorPalette.loadBitmap(getContext(), "splash/mask_1.webp");
            Bitmap frame = ColorPalette.loadBitmap(getContext(), "splash/frame_1.webp");
            BitmapPair sticker = new BitmapPair(mask, frame);

            squareView.applyMask(sticker);
            squareView.refreshDrawableState();
            squareView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }

        sizeSeekBar = view.findViewById(R.id.sizeSeekBar);
        if (hideSlider) {
            sizeSeekBar.setVisibility(View.GONE);
        }
        sizeSeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 18));
        view.findViewById(R.id.squareDismissListener).setOnClickListener(new SquareDismissListener(this));
        view.findViewById(R.id.squareApplyListener).setOnClickListener(new SquareApplyListener(this));
        // Tabs
        tabs = view.findViewById(R.id.tabs);

        // Six tabs, in the order all, background, brush, drop, fit, gradient. onItemClick selects
        // among them by index.
        TabLayout tabLayout = tabs;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.all_label));
        tabLayout.addTab(tab);

        TabLayout tabLayout2 = tabs;
        TabLayout.Tab tab2 = tabLayout2.newTab();
        tab2.setText(getResources().getString(R.string.background_label));
        tabLayout2.addTab(tab2);

        TabLayout tabLayout3 = tabs;
        TabLayout.Tab tab3 = tabLayout3.newTab();
        tab3.setText(getResources().getString(R.string.brush_label));
        tabLayout3.addTab(tab3);

        TabLayout tabLayout4 = tabs;
        TabLayout.Tab tab4 = tabLayout4.newTab();
        tab4.setText(getResources().getString(R.string.drop_label));
        tabLayout4.addTab(tab4);

        TabLayout tabLayout5 = tabs;
        TabLayout.Tab tab5 = tabLayout5.newTab();
        tab5.setText(getResources().getString(R.string.fit_label));
        tabLayout5.addTab(tab5);

        TabLayout tabLayout6 = tabs;
        TabLayout.Tab tab6 = tabLayout6.newTab();
        tab6.setText(getResources().getString(R.string.gradient_label));
        tabLayout6.addTab(tab6);

        // Tab select listener
        TabLayout tabLayout7 = tabs;
        tabLayout7.addOnTabSelectedListener(new TabSelectionHandler(this, 15));

        maskList.addOnScrollListener(new androidx.recyclerview.widget.CategoryScrollListener(this, 9));
        adContainer = view.findViewById(R.id.adContainer);
        // Same banner rule as the photo editor: hidden for subscribers, or when showBannerEdit is
        // off.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("ca-app-pub-0000000000000000/0000000000", requireActivity(), requireActivity(), adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Without a sticker, the method returns before the bitmaps are dropped and before the
        // static SplashAdapter.splashes list is cleared.
        if (squareView.getSticker() == null) {
            return;
        }
        squareView.getSticker().release();
        if (editedBitmap != null) {
            editedBitmap.isRecycled();
        }
        editedBitmap = null;
        originalBitmap = null;
        SplashAdapter.splashes.clear();
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog l = getDialog();
        if (l != null) {
            // MATCH_PARENT in both dimensions and the value of Color.BLACK, as in
            // PhotoEditFragment.
            requireDialog().getWindow().setLayout(-1, -1);
            ScreenHelpers.setWindowBackgroundColor(-16777216, l.getWindow());
        }
    }

    @Override
    public final void onItemClick(final BitmapPair sticker, final int position) {
        squareView.applyMask(sticker);
        TabLayout tabLayout = tabs;
        // Maps the list position to a tab. After 1 is subtracted, the loop finds i where
        // tabStartIndexes[i] <= adjusted < tabStartIndexes[i + 1], and the last entry has no upper
        // bound. For example, position 30 gives 29, which lies in [28, 43), so tab 2 is selected;
        // position 0 gives -1, below every start.
        int adjustedPosition = position - 1;
        int tabIndex = 0;
        while (tabIndex < tabStartIndexes.length) {
            boolean inRange;

            inRange = adjustedPosition >= tabStartIndexes[tabIndex];
            if (inRange) {
                inRange = tabIndex == tabStartIndexes.length - 1;
                if (inRange || adjustedPosition < tabStartIndexes[tabIndex + 1]) {
                    break;
                } else {
                    tabIndex++;
                }
            } else {
                tabIndex++;
            }
        }
        // No matching range selects no tab
        if (tabIndex >= tabStartIndexes.length) {
            tabIndex = -1;
        }
        tabLayout.selectTab(tabLayout.getTabAt(tabIndex));
    }
}
