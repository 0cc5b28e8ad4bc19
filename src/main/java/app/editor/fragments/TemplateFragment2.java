/*
 * Shows templates as a horizontal list and marks the one whose code equals
 * AppConfig.selectedTemplateCode. The caller fills templates and selectedCode before the view is
 * made. The adapter shares that list and reports back to this fragment. selectCurrentTemplate
 * marks the current template again and scrolls to it after the shared code changes.
 */
package app.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.TemplateAdapter3;
import app.common.FragmentRunnable;
import app.config.AppConfig;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Objects;

public class TemplateFragment2 extends Fragment {

    public TemplateAdapter3 adapter;
    public ArrayList<TemplateModel> templates;
    public RecyclerView recyclerView;
    public String selectedCode = "";

    public TemplateFragment2() {
        // Required empty public constructor
        this.templates=  new ArrayList<>();
    }

    /**
     * Does nothing before onCreateView has made the adapter. It stops at the first matching code
     * and scrolls there, and with no match the old selection stays. For example, a match at index
     * 5 selects 5 and brings it into view.
     */
    public final void selectCurrentTemplate() {
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
            for (int i = 0; i < templates.size(); i++) {
                if (Objects.equals(AppConfig.selectedTemplateCode,
                        (templates.get(i)).getCode())) {
                    adapter.selectedPosition = i;
                    recyclerView.getLayoutManager().scrollToPosition(adapter.selectedPosition);
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pallete_templates, container, false);
        requireActivity().overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        TemplateAdapter3 templateAdapter = new TemplateAdapter3();
        templateAdapter.selectedPosition = -1;
        templateAdapter.previousPosition = -1;
        templateAdapter.host = requireActivity();
        templateAdapter.templates = this.templates;
        templateAdapter.selectedCode = selectedCode;
        templateAdapter.listener = this;
        // Unlike selectCurrentTemplate, this loop has no break, so the last match wins.
        for (int i = 0; i < templates.size(); i++) {
            if (Objects.equals(AppConfig.selectedTemplateCode, (templates.get(i)).getCode())) {
                templateAdapter.selectedPosition = i;
            }
        }
        adapter = templateAdapter;
        FirebaseAnalytics.getInstance(requireContext());
        recyclerView = view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false));
        // One cached view per template keeps all rows bound.
        recyclerView.setItemViewCacheSize(this.templates.size());
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Posted so that it runs once the list is laid out.
        recyclerView.post(new FragmentRunnable(this, 12));
    }
}
