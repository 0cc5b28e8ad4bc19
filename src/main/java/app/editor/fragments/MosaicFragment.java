/*
 * Runs a full-screen mosaic editing dialog over sourceBitmap, which must be set before the view is
 * created. onCreateView puts the image into MosaicView, shows a soft-blurred copy as a preview,
 * and fills a horizontal list from AiToolsAdapter; a pick comes back through onImagePicked and
 * sets the MosaicView's pattern. Apply starts an EditorTask, cancel dismisses, and undo and redo
 * go straight to the MosaicView. setLoading locks touches on the activity while it shows the
 * Lottie view. Both bitmaps are held here and recycled in onDestroy.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.Editor.MosaicView;
import com.caltetix.photo.editor.R;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.adapters.AiToolsAdapter;
import app.adapters.OnImagePickedListener;
import app.adapters.PickedImage;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.listeners.ActivityProgressListener;
import app.premium.PremiumManager;

import java.util.ArrayList;

public class MosaicFragment extends DialogFragment implements OnImagePickedListener {

    public Bitmap sourceBitmap, mosaicResult;
    public LottieAnimationView loadingView;
    public ImageView previewView;
    public MosaicView mosaicView;
    public RecyclerView itemList;
    public AiToolsAdapter adapter;
    public Object mosaicListenerHolder;
    public FrameLayout adContainer;

    @Override
    public void onImagePicked(PickedImage item) {
        // The adapter is given this fragment as its pick listener, so picks arrive here;
        // mosaicView is set before the adapter is created.
        mosaicView.setMosaicItem(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimationDialogSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining means onDestroy is not called on rotation, so the bitmaps survive while the
        // view is rebuilt.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        //noinspection ConstantConditions
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );


        View root = inflater.inflate(R.layout.editor_tool_mosaic, container, false);

        mosaicView = root.findViewById(R.id.mosaicView);
        mosaicView.setImageBitmap(sourceBitmap);

        previewView = root.findViewById(R.id.preview_view);
        // onCreateView runs again for each rebuilt view of the retained instance, so an earlier
        // blurred copy is recycled before a new one replaces it.
        if (mosaicResult != null) mosaicResult.recycle();
        mosaicResult = AppUtils.applySoftBlur(sourceBitmap);
        previewView.setImageBitmap(mosaicResult);

        loadingView = root.findViewById(R.id.ui_loading);
        // Hidden at start; setLoading shows it again.
        loadingView.setVisibility(View.GONE);

        itemList = root.findViewById(R.id.itemList);

        itemList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        itemList.setHasFixedSize(true);

        adapter = new AiToolsAdapter(getContext(), sourceBitmap, this);
        itemList.setAdapter(adapter);

        // The first item is applied as the starting pattern through the delayed setter; items must
        // be an ArrayList or the cast throws.
        mosaicView.setMosaicItemDelay((PickedImage) ((ArrayList) adapter.items).get(0)); // make sure that items is not empty.

        // Each tap builds a new EditorTask, so repeated taps can start more than one.
        root.findViewById(R.id.btn_apply).setOnClickListener(new ProcessClickListener(this));
        root.findViewById(R.id.btn_cancel).setOnClickListener(new CloseClickListener(this));

        SeekBar brushSeekBar = root.findViewById(R.id.zoom_seek_bar);
        brushSeekBar.setOnSeekBarChangeListener(new ActivityProgressListener(this, 15));

        root.findViewById(R.id.btn_undo).setOnClickListener(new UndoClickListener(this));
        root.findViewById(R.id.btn_redo).setOnClickListener(new RedoClickListener(this));

        adContainer = root.findViewById(R.id.adContainer);
        // Same banner rule as the other editor dialogs: load for non-subscribers when
        // showBannerEdit is set, else hide the container.
        if (!PremiumManager.isSubscribed() && AppConfig.showBannerEdit)
            AppConfig.loadBanner("ca-app-pub-0000000000000000/0000000000",
                    requireActivity(),
                    requireActivity(),
                    adContainer);
        else
            adContainer.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destruction recycles the source the caller handed in, so the caller must not draw or
        // read that bitmap afterwards; the fields are nulled so recycled bitmaps are not used
        // later.
        if (sourceBitmap != null) sourceBitmap.recycle();
        sourceBitmap = null;
        if (mosaicResult != null) mosaicResult.recycle();
        mosaicResult = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same guard and full-screen sizing as the other editor dialogs; getDialog() is null when the
        // fragment is not shown as a dialog.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            ScreenHelpers.setWindowBackgroundColor(Color.BLACK, getDialog().getWindow());
        }
    }

    /**
     * Locks or unlocks touches on the whole activity window, not the dialog, while showing or
     * hiding the loading view. Every true call needs a matching false, or the activity stays
     * untouchable. The fragment must be attached and its view created, or getActivity() or
     * loadingView is null.
     */
    public void setLoading(boolean show) {
        if (show) {
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            loadingView.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingView.setVisibility(View.GONE);
        }
    }
}
