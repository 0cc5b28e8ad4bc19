/*
 * Shows a full-screen crop dialog for one bitmap, with rotate, reset, apply, save and cancel
 * buttons and a horizontal list of aspect ratios. newInstance stores the bitmap and callback on
 * the instance before showing it, and onViewCreated loads that bitmap into the crop view. The
 * ratio list reports back through onResult, while each button gets its own listener holding this
 * fragment. setLoading blocks touches on the host activity during work, and tearing down the view
 * clears the editor's busy flag.
 */
package app.editor.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ResultCallback;
import app.config.AppConfig;
import app.editor.tools.Ratio;
import app.listeners.BaseActivity;
import app.premium.PremiumManager;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.airbnb.lottie.LottieAnimationView;
import com.canhub.cropper.CropImageView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

public class CropFragment extends DialogFragment
        implements ResultCallback {

    /**
     * Assigned in onCreateView and again in onViewCreated. Every button listener reaches the crop
     * view through this field.
     */
    public CropImageView cropImageView;
    public BaseActivity callback;
    public FrameLayout adContainer;
    public LottieAnimationView loadingView;
    public Bitmap bitmap;

    @Override 
    public void onResult(Ratio ratio) {
        // A 10 by 10 ratio means free-form, so the crop window is reset and left without a ratio.
        // Any other ratio, such as 16 by 9, is locked in after the reset.
        if (ratio.width == 10 && ratio.height == 10) {
            this.cropImageView.resetCropRect();
            this.cropImageView.clearAspectRatio();
        } else {
            this.cropImageView.resetCropRect();
            this.cropImageView.clearAspectRatio();
            this.cropImageView.setAspectRatio(ratio.width, ratio.height);
        }
    }

    /**
     * The callback must be a BaseActivity, or the cast throws. State lives in fields rather than
     * in arguments, and setRetainInstance keeps this instance and its fields across configuration
     * changes.
     */
    public static void newInstance(BaseActivity activity, BitmapCallback callback, Bitmap bitmap) {
        CropFragment fragment = new CropFragment();
        fragment.bitmap = bitmap;
        fragment.callback = (BaseActivity) callback;
        fragment.show(activity.getSupportFragmentManager(), "CropFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requireDialog().getWindow().getAttributes().windowAnimations = R.style.FullscreenDialogAnimation;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, so this comes
        // first in view creation.
        requireDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        requireDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_crop_dialog, container, false);
        FragmentActivity activity = getActivity();

        MultiViewTypeAdapter adapter = new MultiViewTypeAdapter(activity);
        // Makes this fragment receive ratio taps through onResult.
        adapter.owner = this;
        RecyclerView recyclerView = view.findViewById(R.id.ratio_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        recyclerView.setAdapter(adapter);

        this.cropImageView = (CropImageView) view.findViewById(R.id.cropImageView);
        ((View) view.findViewById(R.id.rotateLeftButton)).setOnClickListener(new RotateLeftClickListener(this));
        ((View) view.findViewById(R.id.rotateRightButton)).setOnClickListener(new RotateRightClickListener(this));
        view.findViewById(R.id.btnReset).setOnClickListener(new CropResetClickListener(this));
        view.findViewById(R.id.btnApply).setOnClickListener(new CropApplyClickListener(this));

        view.findViewById(R.id.btnSaveCrop).setOnClickListener(new SaveCropClickListener(this));
        loadingView = (LottieAnimationView) view.findViewById(R.id.loadingSpinner);
        loadingView.setVisibility(View.GONE);
        view.findViewById(R.id.btnCancel).setOnClickListener(new CropCancelClickListener(this));

        adContainer = view.findViewById(R.id.native_ad_view);
        // The ad shows only for non-subscribers when the editing banner is enabled. In every other
        // case the container is hidden.
        if (!PremiumManager.isSubscribed()) {
            if (AppConfig.showBannerEdit)
                AppConfig.showAd(
                        "ca-app-pub-0000000000000000/0000000000",
                        requireActivity(), requireActivity(), adContainer);
            else adContainer.setVisibility(View.GONE);
        } else adContainer.setVisibility(View.GONE);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on every teardown of the view, so the editor's busy flag is cleared however the
        // dialog closes.
        PhotoEditorActivity.isBusy = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // -1 is MATCH_PARENT, so the dialog fills the screen in both directions. -16777216 is
            // 0xFF000000, opaque black.
            dialog.getWindow().setLayout(-1, -1);
            ScreenHelpers.setWindowBackgroundColor(-16777216, requireDialog().getWindow());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cropImageView = (CropImageView) view.findViewById(R.id.cropImageView);
            cropImageView.setImageBitmap(this.bitmap);
    }

    /**
     * Does nothing once detached from its activity. true disables touches on the activity window
     * and shows the spinner, and false undoes both. It needs onCreateView to have set loadingView.
     */
    public final void setLoading(boolean isLoading) {
        if (getActivity() != null)
            if (isLoading) {
                getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.loadingView.setVisibility(View.VISIBLE);
            } else {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                this.loadingView.setVisibility(View.GONE);
            }
    }
}
