/*
 * Shows a three-column grid backed by a list that starts empty, and asynchronously requests
 * gallery items through Retrofit. A ShortcutAdapter built around this fragment receives the
 * Retrofit response. Before that, the adapter shares the items list, so anything added to items
 * appears in the grid. Connectivity is checked once, while the view is created. That check toggles
 * between the grid and a text view, and it is not revisited when the network state later changes.
 */
package app.gallery;

import app.touch.VoidCallback;

import app.ui.adapter.MultiViewTypeAdapter;

import app.wrapper.TypedDelegate;

import api.ApiClient;
import api.ApiService;

import app.shortcut.ShortcutAdapter;

import app.editor.tools.AppUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateGalleryFragment extends Fragment implements VoidCallback {
    public MultiViewTypeAdapter adapter;
    public List items;
    public Context context;

    public String module;
    public String imageUrl;
    public int toolIndex;

    public ApiService apiService;
    public TypedDelegate spacing;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            module = getArguments().getString("module");
            // Unlike the other gallery fragments, a missing image_url here becomes an empty string
            // instead of null.
            imageUrl = getArguments().getString("image_url", "");
            getArguments().getString("template_url", "");
            getArguments().getString("template_code", "");
            toolIndex = getArguments().getInt("tool_index", 0);
        }
        // Keeps the fragment instance, and with it the fetched items, across configuration
        // changes.
        setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_template_gallery, viewGroup, false);
        Activity activity = getActivity();
        context = activity;
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        spacing = new TypedDelegate(context, 17);
        apiService = ApiClient.getRetrofit().create(ApiService.class);
        // The same list object goes to the adapter, so the grid stays empty until the list is
        // filled and the adapter is notified.
        items = new ArrayList();
        adapter = new MultiViewTypeAdapter(0);
        adapter.selectedPosition = 0;
        adapter.itemList = items;
        adapter.data = this;
        RecyclerView recyclerView = view.findViewById(R.id.imageRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The request is enqueued before the connectivity check, so it is sent even when offline.
        // Success or failure is reported to the ShortcutAdapter callback.
        apiService.fetchItems().enqueue(new ShortcutAdapter(this));
        // Online shows the grid and hides the message. Offline hides the grid and shows the
        // message.
        if (AppUtils.isInternetAvailable(context)) {
            view.findViewById(R.id.textView).setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.textView).setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Has no action for this fragment.
     */
    @Override
    public final void onCancel() {
    }
}
