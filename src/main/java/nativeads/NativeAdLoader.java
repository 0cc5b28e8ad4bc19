package nativeads;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;

import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The native ad slot of a dialog. While no ad fills (the SDK stand-ins answer no fill), the
 * shimmer stops and the slot stays hidden.
 */
public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    public static void load(Activity activity, LifecycleOwner owner, ShimmerFrameLayout shimmer,
                            FrameLayout adContainer, FrameLayout adFrame, String placement) {
        if (shimmer != null) {
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
        if (adContainer != null) adContainer.setVisibility(View.GONE);
        if (adFrame != null) adFrame.setVisibility(View.GONE);
    }
}
