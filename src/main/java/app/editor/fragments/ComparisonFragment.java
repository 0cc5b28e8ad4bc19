/*
 * Shows a before-and-after pair of images, with a title and a description, split by a slider.
 * newInstance stores the four strings in the fragment arguments, and onCreate reads them back into
 * fields, so they come back when the system recreates the fragment. onCreateView then sizes the
 * views from the display width and starts both image loads.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.listeners.ActivityProgressListener;
import app.onboarding.ClickDispatcher;

import com.airbnb.lottie.LottieAnimationView;
import com.caltetix.photo.editor.R;

public class ComparisonFragment extends Fragment {

    /**
     * Values are stored under the keys that onCreate reads, so a key changed here must also change
     * there.
     */
    public static ComparisonFragment newInstance(String title, String description, String beforeImage, String afterImage) {
        ComparisonFragment fragment = new ComparisonFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("before_image", beforeImage);
        args.putString("after_image", afterImage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Display width in pixels. It is set in onCreateView and used as the before image's width and
     * as the seek bar's range.
     */
    public int imageWidth;
    public String title, description, beforeImage, afterImage;
    public ConstraintLayout container;
    public LottieAnimationView lottieView;
    public SeekBar seekBar;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the fragment is built directly instead of through
        // newInstance, all four fields stay null.
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            beforeImage = getArguments().getString("before_image");
            afterImage = getArguments().getString("after_image");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_comparison, container, false);

        DisplayMetrics d = new DisplayMetrics();
        requireActivity().getWindowManager().getDefaultDisplay().getMetrics(d);
        // Every size below comes from this width. On a 1080 px display the before image is 1080 px
        // wide, the seek bar runs from 0 to 1080 and starts at 540, and topLayer is 540 px wide.
        imageWidth = d.widthPixels;

        ((TextView) view.findViewById(R.id.comparisonTitle)).setText(title);
        ((TextView) view.findViewById(R.id.comparisonDescription)).setText(description);

        ImageView before = view.findViewById(R.id.before);
        ImageView after = view.findViewById(R.id.after);

        before.getLayoutParams().width = imageWidth;
        seekBar = view.findViewById(R.id.seekBar_2);
        this.container = view.findViewById(R.id.container_4);
        lottieView = view.findViewById(R.id.lottieView);
        // The container starts invisible, and this method never shows it again. Each Glide
        // listener below receives this fragment, with 0 for the before load and 1 for the after
        // load.
        this.container.setVisibility(View.INVISIBLE);

        com.bumptech.glide.Glide.with(requireContext()).load(beforeImage).centerCrop().listener(new ImageLoadCallback(this, 0)).into(before);
        com.bumptech.glide.Glide.with(requireContext()).load(afterImage).centerCrop().listener(new ImageLoadCallback(this, 1)).into(after);
        seekBar.setMax(imageWidth);
        seekBar.setProgress(imageWidth / 2);

        FrameLayout topLayer = view.findViewById(R.id.topLayer);
        ViewGroup.LayoutParams layoutParams = topLayer.getLayoutParams();
        // Half the width, so that topLayer's starting width equals the seek bar's starting
        // progress.
        layoutParams.width = imageWidth / 2;
        topLayer.setLayoutParams(layoutParams);

        seekBar.setOnSeekBarChangeListener(new ActivityProgressListener(topLayer, 16));

        view.findViewById(R.id.clickDispatcher).setOnClickListener(new ClickDispatcher(this, 28));

        return view;
    }
}
