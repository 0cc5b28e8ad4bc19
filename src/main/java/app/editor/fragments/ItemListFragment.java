/*
 * Shows the list held in items, with the entry at position preselected. Both fields must be set
 * before the view is made, because the adapter takes them as they are at that moment. Taps go
 * through a FragmentHolder that wraps this fragment.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentHolder;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;

import java.util.ArrayList;

public final class ItemListFragment extends Fragment {

    public MultiViewTypeAdapter adapter;
    public ArrayList items;
    public int position;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pallete_list, container, false);
        FragmentHolder fragmentListener = new FragmentHolder(this, 6);
        MultiViewTypeAdapter multiViewTypeAdapter = new MultiViewTypeAdapter(6);
        new ArrayList<>();
        multiViewTypeAdapter.itemList = this.items;
        multiViewTypeAdapter.selectedPosition = position;
        multiViewTypeAdapter.data = fragmentListener;
        adapter = multiViewTypeAdapter;
        RecyclerView recyclerView = view.findViewById(R.id.palette_list);
        recyclerView.setAdapter(adapter);
        return view;
    }
}
