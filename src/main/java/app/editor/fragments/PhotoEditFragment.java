/*
 * Runs a full-screen editing dialog. In it, the picture area stickerContainer can be given new
 * proportions, a background color or drawable, and a colored border around the top image.
 * onCreateView connects the tool, frame, color and border lists and the four tabs to this
 * fragment, which implements the three callback interfaces that receive the choices. The mode
 * field decides whether a color pick goes to the container or to the border. ExportClickListener
 * draws the container into a bitmap, and setLoading blocks touches on the host activity while that
 * work runs.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ColorAdapter;
import app.adapters.ColorPickListener;
import app.adapters.ItemPosition;
import app.adapters.OnItemSelectedListener;
import app.adapters.ResultCallback;
import app.adapters.SelectionValue;
import app.config.AppConfig;
import app.editor.tabs.TabSelectionHandler;
import app.listeners.ActivityProgressListener;
import app.editor.tools.AppUtils;
import app.editor.tools.Ratio;
import app.premium.PremiumManager;
import app.ui.adapter.MultiViewTypeAdapter;
import ui.FrameAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.tabs.TabLayout;

/**
 * Editor screen showing originalBitmap over editedBitmap inside a resizable container. The caller
 * sets both fields before the view is created; onDestroyView recycles editedBitmap and only drops
 * originalBitmap, except when the view is torn down for a configuration change.
 */
public class PhotoEditFragment extends androidx.fragment.app.DialogFragment implements ResultCallback,
        OnItemSelectedListener, ColorPickListener {

    /**
     * Parent ConstraintLayout. Its current height limits the container's height in onResult.
     */
    public ConstraintLayout canvasLayout;
    /**
     * Resized by onResult, recolored by the pickers, and drawn into a bitmap by
     * ExportClickListener.
     */
    public FrameLayout stickerContainer;

    public Bitmap originalBitmap, editedBitmap;

    public Object editorHelper;
    /**
     * topImage shows originalBitmap. bottomImage shows editedBitmap; it is hidden whenever a
     * background color or drawable is chosen, and shown again when index 0 is chosen.
     */
    public ImageView topImage, bottomImage;

    public RecyclerView toolList, colorList, styleList;
    public RecyclerView borderList;
    public TabLayout tabs;
    public FrameLayout adContainer;
    public LottieAnimationView loadingView;

    /**
     * Target of onColorPicked: 1 colors the container background and 2 colors topImage's padded
     * border. Any other value makes color picks do nothing.
     */
    public int mode = 1;

    /**
     * Fits the container to the chosen proportions within the screen width and canvasLayout's
     * height, treating ratio() as width divided by height. It reads canvasLayout.getHeight(), so
     * it must run after layout; before layout the height is 0 and the container becomes 0 x 0.
     */
    @Override
    public final void onResult(final Ratio ratio) {
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point screenDimensions = new Point();
        defaultDisplay.getSize(screenDimensions);
        int maxHeightPx = canvasLayout.getHeight();
        int[] newDimensions;
        // Taller than wide, so full height is tried first. With ratio() 0.75, a 1200 px canvas and
        // a 1080 px screen, width 900 fits, giving 900 x 1200. With a 1600 px canvas, width 1200
        // is too wide, so the size becomes 1080 x 1440.
        if (ratio.height > ratio.width) {
            int maxWidth = (int) (ratio.ratio() * maxHeightPx);
            if (maxWidth < screenDimensions.x) {
                newDimensions = new int[]{maxWidth, maxHeightPx};
            } else {
                newDimensions = new int[]{screenDimensions.x, (int) (screenDimensions.x / ratio.ratio())};
            }
        } else {
            // Wide or square, so full width is tried first. With ratio() 1.5 on a 1080 px screen,
            // the height is 720, which fits a 1200 px canvas and gives 1080 x 720. Only when that
            // height exceeds the canvas does the width shrink to ratio() times the canvas height.
            int heightByWidth = (int) (screenDimensions.x / ratio.ratio());
            if (heightByWidth > maxHeightPx) {
                newDimensions = new int[]{(int) (ratio.ratio() * maxHeightPx), maxHeightPx};
            } else {
                newDimensions = new int[]{screenDimensions.x, heightByWidth};
            }
        }
        // New LayoutParams carry no constraints. The set below therefore copies the current layout
        // and reconnects all four sides, and the opposite constraints on both axes center the
        // container in canvasLayout.
        stickerContainer.setLayoutParams(new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(newDimensions[0], newDimensions[1]));
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(canvasLayout);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.TOP, canvasLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.LEFT, canvasLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.BOTTOM, canvasLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.RIGHT, canvasLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(canvasLayout);
    }

    @Override
    public final void onItemSelected(int index, ItemPosition position) {
        // Index 0 shows the edited image again and leaves the background as it was. Any other
        // index sets position.position as the container's background resource and hides
        // bottomImage.
        if (index == 0) {
            bottomImage.setVisibility(View.VISIBLE);
        } else if (index != 0) {
            stickerContainer.setBackgroundResource(position.position);
            bottomImage.setVisibility(View.GONE);
        }
        stickerContainer.invalidate();
    }

    @Override
    public final void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // requireDialog throws when no dialog exists; by this callback the DialogFragment has
        // already built it.
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.core_NoWindowAnimation;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, and with it the bitmap fields the
        // caller set directly. onDestroyView relies on this when it skips releasing the bitmaps
        // during such a change.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Features must be requested before the window gets content.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.fragment_photo_edit, container, false);

        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        MultiViewTypeAdapter toolAdapter = new MultiViewTypeAdapter(activity);
        toolAdapter.owner = this;

        loadingView = view.findViewById(R.id.loadingView);
        // Stays hidden until setLoading(true) shows it.
        loadingView.setVisibility(View.GONE);

        toolList = view.findViewById(R.id.toolList);
        getContext();
        toolList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        toolList.setAdapter(toolAdapter);

        styleList = view.findViewById(R.id.styleList);
        getContext();
        styleList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView styleRecycler = styleList;
        // The frame adapter and both color adapters take this fragment as their listener. Both
        // ColorAdapter instances report to the same onColorPicked, so only mode tells their picks
        // apart.
        FrameAdapter styleAdapter = new FrameAdapter(getContext(), this);
        styleRecycler.setAdapter(styleAdapter);
        colorList = view.findViewById(R.id.colorList);
        getContext();
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView colorRecycler = colorList;
        ColorAdapter colorAdapter = new ColorAdapter(getContext(), this, true);
        colorRecycler.setAdapter(colorAdapter);
        borderList = view.findViewById(R.id.borderList);
        getContext();
        borderList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        RecyclerView borderRecycler = borderList;
        ColorAdapter borderAdapter = new ColorAdapter(getContext(), this, true);
        borderRecycler.setAdapter(borderAdapter);
        tabs = view.findViewById(R.id.tabs_2);

        // Tabs are added as ratio, color, decor, border, so they sit at positions 0 to 3 in that
        // order.
        TabLayout tabLayout = tabs;
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getResources().getString(R.string.ratio_label));
        tabLayout.addTab(tab);

        TabLayout tabLayout2 = tabs;
        TabLayout.Tab tab2 = tabLayout2.newTab();
        tab2.setText(getResources().getString(R.string.color_label));
        tabLayout2.addTab(tab2);

        TabLayout tabLayout3 = tabs;
        TabLayout.Tab tab3 = tabLayout3.newTab();
        tab3.setText(getResources().getString(R.string.decor_label));
        tabLayout3.addTab(tab3);

        TabLayout tabLayout4 = tabs;
        TabLayout.Tab tab4 = tabLayout4.newTab();
        tab4.setText(getResources().getString(R.string.border_label));
        tabLayout4.addTab(tab4);

        // Tab selected listener
        TabLayout tabLayout5 = tabs;
        tabLayout5.addOnTabSelectedListener(new TabSelectionHandler(this, 14));

        SeekBar seekBar = view.findViewById(R.id.seekBar_4);
        seekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 17));

        topImage = view.findViewById(R.id.topImage);
        topImage.setImageBitmap(originalBitmap);
        topImage.setAdjustViewBounds(true);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        canvasLayout = view.findViewById(R.id.canvasLayout);
        bottomImage = view.findViewById(R.id.bottomImage);
        bottomImage.setImageBitmap(editedBitmap);
        stickerContainer = view.findViewById(R.id.stickerContainer);
        // The container starts as a square as wide as the screen, for example 1080 x 1080 on a
        // 1080 px display. It is centered with the same four connections that onResult uses, until
        // a ratio is chosen.
        stickerContainer.setLayoutParams(new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(point.x, point.x));
        androidx.constraintlayout.widget.ConstraintSet constraintSet = new androidx.constraintlayout.widget.ConstraintSet();
        constraintSet.clone(canvasLayout);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.TOP, canvasLayout.getId(), ConstraintSet.TOP);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.LEFT, canvasLayout.getId(), ConstraintSet.LEFT);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.BOTTOM, canvasLayout.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(stickerContainer.getId(), ConstraintSet.RIGHT, canvasLayout.getId(), ConstraintSet.RIGHT);
        constraintSet.applyTo(canvasLayout);
        view.findViewById(R.id.exportClickListener).setOnClickListener(new ExportClickListener(this));
        view.findViewById(R.id.dismissClickListener).setOnClickListener(new DismissClickListener(this));
        adContainer = view.findViewById(R.id.adContainer);
        // The banner loads only for users without a subscription, and only when
        // AppConfig.showBannerEdit is on. Otherwise the container is GONE and takes up no space.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit) {
            AppConfig.loadBanner("ca-app-pub-0000000000000000/0000000000", requireActivity(), requireActivity(), adContainer);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Unless the view is recreated for a configuration change, editedBitmap must not be drawn
        // anywhere else after this; originalBitmap is only dropped, so its owner keeps it.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            if (editedBitmap != null) {
                editedBitmap.recycle();
                editedBitmap = null;
            }
            originalBitmap = null;
        }
        // Cleared on every teardown, including configuration changes, unlike the bitmap release
        // above.
        PhotoEditorActivity.isBusy = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        Dialog l = getDialog();
        if (l != null) {
            // -1 is MATCH_PARENT for both dimensions, so the dialog fills the screen. -16777216 is
            // the value of Color.BLACK.
            requireDialog().getWindow().setLayout(-1, -1);
            ScreenHelpers.setWindowBackgroundColor(-16777216, l.getWindow());
        }
    }

    @Override
    public final void onColorPicked(final int index, final SelectionValue position) {
        // Colors from both lists arrive here. Index 0 means no color: in mode 1 it shows the
        // edited image again, and in mode 2 it removes the padding, leaving no visible border
        // although the background color stays set.
        int mode = this.mode;
        if (mode == 1) {
            if (index != 0) {
                stickerContainer.setBackgroundColor(position.value);
                bottomImage.setVisibility(View.GONE);
            } else if (index == 0) {
                bottomImage.setVisibility(View.VISIBLE);
            }
            stickerContainer.invalidate();
        } else if (mode == 2) {
            // A 10 dp padding exposes topImage's background as a frame in that color. This path
            // returns without invalidating the container.
            if (index != 0) {
                topImage.setBackgroundColor(position.value);
                int padding = AppUtils.dpToPx(getContext(), 10);
                topImage.setPadding(padding, padding, padding, padding);
                return;
            }
            if (index == 0) {
                topImage.setPadding(0, 0, 0, 0);
            }
            stickerContainer.invalidate();
        }
    }

    /**
     * Blocks touches on the host activity's window, not the dialog's, while the loading animation
     * shows. Each true call needs a later false call, or the activity stays untouchable.
     */
    public final void setLoading(final boolean isLoading) {
        if (isLoading) {
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
