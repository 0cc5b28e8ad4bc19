/*
 * Builds the home screen: it applies the saved theme, inflates the home layout, fails fast if any
 * of a fixed set of views is missing, logs a screen-view analytics event and fills three lists, a
 * four-column tool grid, a horizontal tool row and a vertical template list. The template list
 * starts empty and is handed to its adapter by reference, and a template request is queued with a
 * callback that receives this fragment. Tool choices from either adapter come back through the two
 * listener methods, and both forward them to the hosting MainActivity.
 */
package com.caltetix.photo.editor.activities.ui.home;

import app.tools.ToolType;

import app.editor.tools.AppUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.MainActivity;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.listeners.ViewCallbacks;

import app.adapters.OnCategorySelectedListener;
import app.adapters.EditorMenuAdapter;
import app.adapters.MultiTypeAdapter;
import app.adapters.OnSelectListener;
import app.adapters.ToolsAdapter;

import api.ApiClient;
import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import app.common.ViewUtils;
import app.config.AppConfig;

public class HomeFragment extends Fragment implements OnCategorySelectedListener, OnSelectListener {
    public RecyclerView horizontalView, gridView;
    public RecyclerView verticalView;
    /**
     * The same list instance the vertical adapter is built on; each onCreateView replaces it with
     * a fresh empty list.
     */
    public List templates;
    public MultiTypeAdapter adapter;
    public ApiService api;

    /**
     * The cast assumes the host is MainActivity; any other host throws ClassCastException here.
     */
    @Override
    public final void onCategorySelected(ToolType item) {
        ((MainActivity) getActivity()).selectTool(item);
    }

    /**
     * Same forwarding as onCategorySelected, reached through the other adapter interface.
     */
    @Override
    public final void onSelected(ToolType type) {
        ((MainActivity) getActivity()).selectTool(type);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        SharedPreferences sharedPreferences =
                getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
        // Falls back to AppUtils.isAnimationEnabled when no "dark" entry is stored; the result
        // overwrites the static AppConfig.isDarkMode.
        AppConfig.isDarkMode = sharedPreferences.getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            getContext().setTheme(R.style.ThemeApp);
        } else {
            getContext().setTheme(R.style.ThemeAppLight);
        }
        // Has to exist before the vertical adapter is built further down, because that adapter
        // receives this reference.
        this.templates = new ArrayList();
        this.api = ApiClient.getClient().create(ApiService.class);
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Every one of these views must be present in the inflated layout
        int[] requiredIds = {
                R.id.bgEdit, R.id.textTool, R.id.effects, R.id.imageTool,
                2131362454, 2131363144, 2131363145,
                R.id.grid_view, R.id.horizontal_view, R.id.vertical_view,
                2131363967, 2131364053, 2131364164, 2131364228, 2131364229
        };
        // Each ID is looked up in the inflated tree, and the first absent one stops creation with
        // an exception naming its resource; for example, a layout without grid_view fails before
        // any listener or adapter is attached.
        for (int requiredId : requiredIds) {
            if (ViewUtils.findChildViewById(requiredId, view) == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(requiredId)));
            }
        }
        // The cast requires the root of the inflated layout to be a RelativeLayout.
        RelativeLayout rootView = (RelativeLayout) view;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
        // Both the event name and its item_name parameter are built from the label Home Tab.
        firebaseAnalytics.logEvent(ScreenHelpers.appendReplacing("Home Tab", " ", "_", new StringBuilder("SCREEN_VIEW_")),
                ScreenHelpers.stringBundle("item_name", "Home Tab"));
        firebaseAnalytics.b();
        // All four tool views share the activity's single listener, which tells them apart by the
        // clicked view it receives.
        rootView.findViewById(R.id.imageTool).setOnClickListener(((MainActivity) getActivity()).clickListener);
        rootView.findViewById(R.id.bgEdit).setOnClickListener(((MainActivity) getActivity()).clickListener);
        rootView.findViewById(R.id.textTool).setOnClickListener(((MainActivity) getActivity()).clickListener);
        rootView.findViewById(R.id.effects).setOnClickListener(((MainActivity) getActivity()).clickListener);

        EditorMenuAdapter editorMenuAdapter = new EditorMenuAdapter(this);
        this.gridView = (RecyclerView) rootView.findViewById(R.id.grid_view);
        // Four columns, so the editor menu items wrap into rows of four.
        this.gridView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        this.gridView.setAdapter(editorMenuAdapter);
        ToolsAdapter toolsAdapter = new ToolsAdapter(this, "all");
        this.horizontalView = (RecyclerView) rootView.findViewById(R.id.horizontal_view);
        // Items are not laid out in reverse.
        this.horizontalView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.horizontalView.setAdapter(toolsAdapter);

        this.adapter = new MultiTypeAdapter(this.templates);
        this.verticalView = (RecyclerView) rootView.findViewById(R.id.vertical_view);
        // Declares that adapter content does not change the list's own size, so data updates skip
        // re-measuring the RecyclerView itself.
        this.verticalView.setHasFixedSize(true);
        this.verticalView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.verticalView.setAdapter(this.adapter);
        // Scrolling is left to the enclosing layout rather than handled by this list.
        this.verticalView.setNestedScrollingEnabled(false);
        // Queued asynchronously; the callback gets this fragment, whose public templates and
        // adapter fields it can reach, and the vertical list shows nothing until a response is
        // handled.
        this.api.getTemplates().enqueue((retrofit2.Callback) new ViewCallbacks(this, 7));
        return rootView;
    }
}
