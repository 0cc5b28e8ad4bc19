/*
 * Pages a template list into a two-column staggered grid, ten items per page. Both updateTemplates
 * and onCreateView reset pageIndex to 0 and take the first page through getPageItems. When
 * PremiumManager.isSubscribed is false and either ad flag is on, they also splice a NATIVE_AD
 * placeholder in at position 3 before handing the list to the adapter. Until onCreateView has set
 * the adapter, updateTemplates only stores and pages the list. Each getPageItems call advances
 * pageIndex.
 */
package com.caltetix.photo.editor.fragment;

import app.editor.tools.LoadingDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.recyclerview.widget.CategoryScrollListener;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;

import app.adapters.TemplateAdapter2;

import java.util.ArrayList;

import app.premium.PremiumManager;

import app.ads4.AdUtils;

public class TemplateFragment extends Fragment {
    public final int adapterMode=1;
    public TemplateAdapter2 adapter;
    public StaggeredGridLayoutManager layoutManager;
    public String selectedFilter;
    public int pageIndex=0;
    public final int pageSize=10;
    public ArrayList templates;
    public ArrayList displayedTemplates;
    /**
     * Returns the slice from pageIndex*pageSize up to (pageIndex+1)*pageSize, clamped to the list
     * size, then advances the field pageIndex by one whatever argument was passed. With 23
     * templates and size 10, index 2 gives items 20 to 22. Index 3 gives an empty list, as does a
     * null templates list.
     */
    public final ArrayList getPageItems(int pageIndex, int pageSize) {
        int fromIndex = pageIndex * pageSize;
        int toIndex = (pageIndex + 1) * pageSize;
        if (toIndex> (templates!=null?templates.size():0)) {
            toIndex = (templates!=null?templates.size():0);
        }
        ArrayList pageOfItems = new ArrayList<>();
        for (int i = fromIndex; i < toIndex; i++) {
            pageOfItems.add(templates.get(i));
        }
        this.pageIndex++; // increment the current page index
        return pageOfItems;
    }
    public final void updateTemplates(ArrayList al){
        this.templates=al;
        displayedTemplates = new ArrayList<>();
        pageIndex=0;
        displayedTemplates=getPageItems(pageIndex, pageSize);
        if (this.adapter!=null){
            if(!PremiumManager.isSubscribed()){
                if(AdUtils.featureFlagQ||AdUtils.featureFlagR){
                    // Inserts the ad only when the page has more than three items and slot 3 is
                    // null or not already a NATIVE_AD entry. A 10-item page becomes 11 with the ad
                    // fourth; a page of three or fewer gets no ad.
                    if(displayedTemplates.size()>3 && (displayedTemplates.get(3)==null?true:!((TemplateModel)displayedTemplates.get(3)).getTitle().equalsIgnoreCase("NATIVE_AD"))) {
                        displayedTemplates.add(3, new TemplateModel("NATIVE_AD",
                                "NATIVE_AD",
                                "",
                                "",
                                false,
                                false, "", "", "", false, false));
                    }
                }
            }

            // The adapter is given this list object itself, so later changes to displayedTemplates
            // reach it directly.
            this.adapter.items = displayedTemplates;
            this.adapter.notifyDataSetChanged();
            this.adapter.notifyDataSetChanged();
        }
    }

    public TemplateFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            getArguments().getInt("column-count");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tamplate_item_list, container, false);
        Context context = view.getContext();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);

        recyclerView.setHasFixedSize(true);
        // With no item animator, the full rebinds from notifyDataSetChanged redraw without change
        // animations.
        recyclerView.setItemAnimator(null);
        layoutManager=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.invalidateSpanAssignments();
        recyclerView.setLayoutManager(layoutManager);
        // Starts from page 0 and leaves pageIndex at 1; if templates has not been set yet, the
        // first page is empty and no ad is inserted.
        pageIndex=0;
        displayedTemplates=getPageItems(pageIndex, pageSize);
        String selectedFilter=this.selectedFilter;
        TemplateAdapter2 adapter=new TemplateAdapter2(1);
        if(!PremiumManager.isSubscribed()){
            if(AdUtils.featureFlagQ||AdUtils.featureFlagR){
                if(displayedTemplates.size()>3 && (displayedTemplates.get(3)==null?true:!((TemplateModel)displayedTemplates.get(3)).getTitle().equalsIgnoreCase("NATIVE_AD"))) {
                    displayedTemplates.add(3, new TemplateModel("NATIVE_AD",
                            "NATIVE_AD",
                            "",
                            "",
                            false,
                            false, "", "", "", false, false));
                }
            }
        }


        adapter.items = displayedTemplates;
        adapter.context = context;
        // The category code comes from the selectedFilter field, so it must be set before the view
        // is created to reach the adapter.
        adapter.categoryCode = selectedFilter;
        new LoadingDialog(context, 0);
        this.adapter=adapter;
        recyclerView.setAdapter(adapter);
        // Keeps up to 500 off-screen item views bound before recycling, trading memory for fewer
        // rebinds when scrolling back.
        recyclerView.setItemViewCacheSize(500);

        recyclerView.addOnScrollListener(new CategoryScrollListener(this, 10));
        return view;
    }


}
