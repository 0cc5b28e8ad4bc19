/*
 * Shows a full-screen dialog for hue, shade and lightness edits on a bitmap, with a preview image,
 * three seek bars and a mode radio group. show() hands in the source bitmap and the caller.
 * onCreateView then wires each control to a listener object built around this fragment, so those
 * listeners can reach its public fields. Close and save buttons go to separate click listeners.
 * The instance is retained across configuration changes, so the bitmap field outlives a rebuilt
 * view, and tearing down the view clears the editor's busy flag.
 */
package app.editor.fragments;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.views.indicatorseekbar.IndicatorSeekBar;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.config.AppConfig;
import app.listeners.AnalyseFailureListener;
import app.listeners.BaseActivity;
import app.listeners.MultiCallback;
import app.listeners.RadioCheckListener;
import app.listeners.TargetDispatcher;
import app.premium.PremiumManager;

public class HslFragment extends DialogFragment {
    public Bitmap sourceBitmap;
    public Bitmap resultBitmap;
    public BaseActivity callback;

    public ImageView previewView;

    public FrameLayout adContainer;

    public IndicatorSeekBar hueSeekBar, shadeSeekBar, lightnessSeekBar;

    public RadioGroup modeGroup;

    /**
     * The callback must really be a BaseActivity or the cast throws ClassCastException; the bitmap
     * is set before show() so it is there when onCreateView runs.
     */
    public static void show(BaseActivity activity,
                            BitmapResultCallback callback,
                            Bitmap input) {

        HslFragment sheet = new HslFragment();
        sheet.sourceBitmap = input;
        sheet.callback = (BaseActivity) callback;
        sheet.show(activity.getSupportFragmentManager(), "HSlFragment");
    }

    /**
     * Sets the slide animation on the dialog's window; getDialog() is assumed non-null, which
     * holds when the fragment is shown as a dialog.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //noinspection ConstantConditions
        getDialog().getWindow().getAttributes().windowAnimations = R.style.AnimationDialogSlide;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps sourceBitmap and the other fields when the activity is recreated, so
        // onCreateView can rebuild the same preview.
        setRetainInstance(true);
    }

    /**
     * Runs before the dialog's content is set, which requestWindowFeature needs; it then sets
     * full-screen flags, binds the controls and decides on the banner.
     */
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

        View root = inflater.inflate(R.layout.editor_tool_hsl, container, false);

        hueSeekBar = root.findViewById(R.id.hueSeekBar);
        shadeSeekBar = root.findViewById(R.id.shadeSeekBar);
        lightnessSeekBar = root.findViewById(R.id.lightnessSeekBar);
        modeGroup = root.findViewById(R.id.modeGroup);

        previewView = root.findViewById(R.id.previewView);
        previewView.setImageBitmap(sourceBitmap);

        root.findViewById(R.id.imgClose).setOnClickListener(new EditCancelClickListener(this));
        root.findViewById(R.id.imgSave).setOnClickListener(new ApplyBitmapClickListener(this));
        // Each listener is built with this fragment, so the controls must be found before these
        // lines run.
        hueSeekBar.setOnSeekChangeListener(new TargetDispatcher(this, 17));
        shadeSeekBar.setOnSeekChangeListener(new AnalyseFailureListener(this));
        modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
        lightnessSeekBar.setOnSeekChangeListener(new MultiCallback(this, 22));

        adContainer = root.findViewById(R.id.adContainer);
        // A banner is loaded into adContainer only for non-subscribers while showBannerEdit is on;
        // otherwise the container is removed from layout with GONE.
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
    public void onDestroyView() {
        super.onDestroyView();
        // The source is only released here, not recycled, unless the retained instance is kept
        // across a configuration change; the activity-wide busy flag is cleared whenever this
        // view is torn down.
        if (getActivity() == null || !getActivity().isChangingConfigurations())
            sourceBitmap = null;
        PhotoEditorActivity.isBusy = false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() can be null when the fragment does not show as a dialog. Sizing must happen
        // here, after the window is attached, to override the dialog's default size.
        if (getDialog() != null) {
            getDialog().getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            );
            ScreenHelpers.setWindowBackgroundColor(Color.BLACK, getDialog().getWindow());
        }
    }

    /**
     * Renders a laid-out view into a new ARGB_8888 bitmap of the same size; a 1080 by 1920 view
     * takes 1080 × 1920 × 4 ≈ 8.3 MB. Before layout the size is 0 and it returns null, so callers
     * must handle that.
     */
    public Bitmap captureView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(),
                view.getHeight(),
                Bitmap.Config.ARGB_8888
        );
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
