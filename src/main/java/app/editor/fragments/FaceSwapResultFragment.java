/*
 * Shows face-swap options as a horizontal list and routes the user's pick to the hosting image
 * result screen. The caller fills items and selectedCode before the view is made. The adapter gets
 * that same list and marks the entry whose code matches AppConfig.faceSwapCode. A pick goes
 * through onFaceswapSelected, which checks the connection and the current image before fetching,
 * flagging an ad, or showing the popup.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.SwatchAdapter;
import app.common.FragmentRunnable;
import app.config.AppConfig;
import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import app.touch.FaceswapCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

public class FaceSwapResultFragment extends Fragment 
        implements FaceswapCallback {

    public SwatchAdapter adapter;
    public ArrayList<AIFaceswapModel> items;
    public RecyclerView recyclerView;
    public String selectedCode = "";

    public FaceSwapResultFragment() {
        this.items = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pallete_colors, container, false);
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        FirebaseAnalytics.getInstance(requireContext());
        recyclerView = view.findViewById(R.id.list);
        SwatchAdapter swatchAdapter = new SwatchAdapter();
        swatchAdapter.selectedPosition = -1;
        swatchAdapter.activity = requireActivity();
        swatchAdapter.items = this.items;
        swatchAdapter.selectedCode = this.selectedCode;
        swatchAdapter.listener = this;
        swatchAdapter.enabled = true;
        // There is no break, so the last matching entry wins. With no match the selection stays at
        // -1.
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(AppConfig.faceSwapCode, (items.get(i)).getCode())) {
                swatchAdapter.selectedPosition = i;
            }
        }
        adapter = swatchAdapter;
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        // Caching one view per item keeps every row bound while scrolling.
        this.recyclerView.setItemViewCacheSize(this.items.size());
        this.recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onFaceswapSelected(AIFaceswapModel model) {
        // The host must be an ImageResultActivity, or this cast throws.
        ImageResultActivity activity = (ImageResultActivity) requireActivity();
        // Being offline shows a toast and stops the selection.
        if (!AppUtils.isInternetConnected(activity)) {
            Toast.makeText(activity, activity.getString(R.string.error_msg_no_internet), Toast.LENGTH_SHORT).show();
            return;
        }
        // Stored before the URL check, so picking the image already shown still updates the model.
        activity.faceSwapModel = model;
        // Picking the image already shown does nothing more. Subscribers fetch at once, and an
        // enabled feature fetches with an ad marked as pending. Otherwise the URL is parked and
        // the popup is shown.
        if (!model.getImageUrl().equalsIgnoreCase(activity.imageUrl)) {
            if (PremiumManager.isSubscribed()) {
                activity.fetchUrl(model.getImageUrl());
            } else if (AppUtils.isFeatureEnabled(activity, "FACE_SWAP")) {
                activity.adPending = true;
                activity.fetchUrl(model.getImageUrl());
            } else {
                activity.pendingImageUrl = model.getImageUrl();
                activity.showFaceSwapPopup(activity.faceSwapModel);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that it runs after the list has been laid out.
        recyclerView.post(new FragmentRunnable(this, 11));
    }
}
