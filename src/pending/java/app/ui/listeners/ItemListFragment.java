/*
 * Fragment showing a vertical RecyclerView list backed by an initially empty items list.
 * onCreateView inflates the layout and onViewCreated finds the list view. After both have run,
 * onActivityCreated reads index and type from the arguments, wires the adapter and posts a
 * UiRunnable. It also registers the fragment in SharedState.registeredFragments, and onDestroy
 * removes it.
 */
package app.ui.listeners;

import app.editor.tools.TaggedHolder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;

import listing.ItemClickListener;
import listing.ItemListAdapter;

import state.SharedState;

import tasks.UiRunnable;

public class ItemListFragment extends Fragment {

    public RecyclerView recyclerView;
    public ItemListAdapter adapter;
    public ArrayList items;
    public int type;
    public int index;

    @Override
    public final void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The arguments must be non-null; a missing key yields 0, since Bundle.getInt defaults to
        // 0.
        this.index = getArguments().getInt("index");
        this.type = getArguments().getInt("type");
        this.items = new ArrayList();
        FragmentActivity activity = getActivity();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        // recyclerView is set in onViewCreated, which runs before onActivityCreated, so it is
        // non-null here.
        this.recyclerView.setLayoutManager(linearLayoutManager);
        ItemListAdapter itemListAdapter = new ItemListAdapter(activity, this.items, null);
        this.adapter = itemListAdapter;
        this.recyclerView.setAdapter(itemListAdapter);
        // Paired with the removal in onDestroy; without that removal the static list would keep
        // the destroyed fragment.
        SharedState.registeredFragments.add(this);
        // Clicks are forwarded only when the host activity implements ItemClickListener.
        if (ItemClickListener.class.isInstance(activity)) {
            this.adapter.itemClickListener = (ItemClickListener) activity;
        }
        this.adapter.itemCallback = new TaggedHolder(this, 15);
        // Called on the main thread, runOnUiThread runs the runnable at once rather than queuing
        // it.
        getActivity().runOnUiThread(new UiRunnable(this, 24));
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(2131558807, viewGroup, false);
    }

    @Override
    public final void onDestroy() {
        SharedState.registeredFragments.remove(this);
        super.onDestroy();
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.list);
    }
}
