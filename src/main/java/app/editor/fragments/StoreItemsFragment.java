package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import api.ApiService;
import app.adapters.StoreAdapter;
import app.listeners.CallbackDispatcher;
import com.caltetix.photo.editor.activities.StoreActivity;
import retrofit2.Call;
import app.editor.tools.LoadingDialog;

/**
 * One page of the store (filters, stickers or overlays), used by three callers:
 * StorePagerAdapter (by category), StoreActivity (its adapter) and the
 * merged CallbackDispatcher's store-list answer (storeItems, displayedItems, adapter, progressDialog).
 * The page is a list on a StoreAdapter in store-items mode (1),
 * its category in mData, the packs' URL prefix (StoreActivity.baseUrl) in mListener. It asks the
 * catalogue for its category's packs; CallbackDispatcher's store-list answer fills the list.
 */
public class StoreItemsFragment extends Fragment {
    public final String category;
    public List storeItems = new ArrayList();
    public ArrayList displayedItems = new ArrayList();
    public StoreAdapter adapter;
    public LoadingDialog progressDialog;
    public RecyclerView recyclerView;

    public StoreItemsFragment(String category) {
        this.category = category;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        recyclerView = new RecyclerView(requireContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        StoreAdapter storeAdapter = new StoreAdapter(1);
        storeAdapter.items = new ArrayList();
        storeAdapter.mContext = requireContext();
        storeAdapter.mData = category;
        storeAdapter.mListener = ((StoreActivity) requireActivity()).baseUrl;
        adapter = storeAdapter;
        recyclerView.setAdapter(adapter);
        progressDialog = new LoadingDialog(requireContext(), 0);
        progressDialog.show();
        ((Call) ApiClient.getClient().create(ApiService.class).getStoreItems(category))
                .enqueue(new CallbackDispatcher(this, 6));
        return recyclerView;
    }
}
