/*
 * Builds the dashboard screen: it applies the saved light or dark theme, inflates the dashboard
 * layout, queues an asynchronous template request whose callback receives this fragment and the
 * tab pager, links the tab strip to that pager and wires the click handlers. Whether the tab strip
 * or the offline panel shows is decided once, from connectivity at the moment the view is created.
 * The hosting activity is also kept in a static field that every instance shares.
 */
package com.caltetix.photo.editor.activities.ui.dashboard;

import app.wrapper.TypedDelegate;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.caltetix.photo.editor.R;
import com.google.android.material.tabs.TabLayout;

import app.listeners.MultiTypeCallback;
import app.listeners.FragmentTabAdapter;

import listeners.ImageClickListener;
import listeners.RetryClickListener;
import listeners.ButtonClickListener;

import api.ApiClient;
import api.ApiService;

import java.util.List;

import app.config.AppConfig;

public class DashboardFragment extends Fragment {
    /**
     * Static, so it holds the activity of whichever instance last ran onCreateView and stays set
     * after this fragment is gone.
     */
    public static FragmentActivity activity;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Assigned before the template request is queued, so it already exists by the time the
     * callback can run.
     */
    public FragmentTabAdapter pagerAdapter;
    public Button createButton;
    public EditText searchField;
    public TypedDelegate tracker;
    public ApiService api;
    public List items;
    public RelativeLayout offlineLayout;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The instance is kept across configuration changes, so its fields persist while its view
        // is rebuilt.
        this.setRetainInstance(true);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        SharedPreferences preferences = getContext().getSharedPreferences("push", Context.MODE_PRIVATE);
        // Falls back to AppUtils.isAnimationEnabled when no "dark" entry is stored; the result
        // overwrites the process-wide static AppConfig.isDarkMode.
        AppConfig.isDarkMode = preferences.getBoolean("dark", AppUtils.isAnimationEnabled);

        // The theme is set on the context before the layout is inflated below.
        if (AppConfig.isDarkMode) {
            getContext().setTheme(R.style.ThemeApp);
        } else {
            getContext().setTheme(R.style.ThemeAppLight);
        }

        activity = this.getActivity();
        View view = layoutInflater.inflate(R.layout.fragment_dashboard, viewGroup, false);
        this.tracker = new TypedDelegate(this.getContext(), 17);
        this.tracker.logButtonClick("Home", "Template");
        this.tracker.logScreenView("Home Template");
        new LoadingDialog(this.getContext(), 0);
        this.api = ApiClient.getClient().create(ApiService.class);
        ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        this.viewPager = viewPager;
        this.pagerAdapter = new FragmentTabAdapter(this.getChildFragmentManager());
        // enqueue returns at once and the response is delivered later on the callback, so the rest
        // of this method runs before any templates arrive.
        this.api.getTemplates().enqueue(new MultiTypeCallback(15, this, viewPager));
        TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tabs);
        // The tab strip takes its tabs from the pager's adapter and follows later changes to it.
        tabLayout.setupWithViewPager(this.viewPager);
        tabLayout.setSelectedTabIndicatorColor(this.getActivity().getResources().getColor(R.color.unselected_ring));
        tabLayout.setSelectedTabIndicatorHeight(0);
        this.tabLayout = tabLayout;
        this.offlineLayout = (RelativeLayout) view.findViewById(R.id.offlineView);
        CoordinatorLayout bestTemplateLayout = (CoordinatorLayout) view.findViewById(R.id.bestTemplateLayout);
        this.createButton = (Button) view.findViewById(R.id.create_new_button);
        this.searchField = (EditText) view.findViewById(R.id.templateSearch);
        ((ImageView) view.findViewById(R.id.profileImage)).setOnClickListener(new ImageClickListener(this));
        // Checked only here; a later change in connectivity does not switch these two views back.
        if (!AppUtils.isInternetConnected(this.getActivity())) {
            this.offlineLayout.setVisibility(View.VISIBLE);
            this.tabLayout.setVisibility(View.GONE);
        } else {
            this.offlineLayout.setVisibility(View.GONE);
            this.tabLayout.setVisibility(View.VISIBLE);
        }
        // The create button gets a retry handler that holds this fragment.
        this.createButton.setOnClickListener(new RetryClickListener(this));
        (view.findViewById(R.id.gallery_create)).setOnClickListener(new ButtonClickListener(this));
        return view;
    }
}
