/*
 * Binds TemplateModel entries into TemplateViewHolder4 cells. Each bind stores the model on its
 * holder, marks the template whose code matches AppConfig.selectedTemplateCode, starts a Glide
 * load of the template image and attaches a click handler. No constructor is shown, so the caller
 * assigns the public fields. host scopes the Glide requests, and templates backs the count.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.model.TemplateModel;

import app.editor.fragments.TemplateFragment2;

import java.util.ArrayList;

import bindings.BrushState;
import app.config.AppConfig;

public final class TemplateAdapter3 extends RecyclerView.Adapter {

    public androidx.fragment.app.FragmentActivity host;
    public ArrayList templates;
    public int spanCount;
    public TemplateFragment2 listener;
    public String selectedCode;
    public int selectedPosition;
    public int previousPosition;


    @Override
    public final int getItemCount() {
        // Reads templates directly, so templates must be non-null by the time the RecyclerView
        // asks for a count.
        return templates.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TemplateViewHolder4 templateHolder = (TemplateViewHolder4)holder;
        templateHolder.template = (TemplateModel)templates.get(position);
        String code = templateHolder.template.getCode();
        String imageUrl;

        if (templateHolder.template.getIsFrameBg()) {
            imageUrl = templateHolder.template.getImageUrlBackground();
        } else {
            imageUrl = templateHolder.template.getImageUrl();
        }


        // A case-insensitive code match shows lockIcon and records this index in selectedPosition.
        // The index is learned only when that cell is bound.
        if(AppConfig.selectedTemplateCode.equalsIgnoreCase(code)){
            this.selectedPosition=position;
            templateHolder.lockIcon.setVisibility(View.VISIBLE);
        }else{
            templateHolder.lockIcon.setVisibility(View.GONE);
        }

        // The load result is reported to an ImageLoadListener built with this holder.
        com.bumptech.glide.Glide.with(this.host).load(templateHolder.template.getTemplateUrl()).listener(new ImageLoadListener(templateHolder, 4)).into(templateHolder.thumbnail);

        boolean isPremium = templateHolder.template.getIsPremium();


        if (isPremium) {
            templateHolder.checkIcon.setVisibility(View.VISIBLE);
        } else {
            templateHolder.checkIcon.setVisibility(View.GONE);
        }

        // Each bind attaches a new handler that captures this bind's position and holder,
        // replacing the handler from the holder's previous item.
        templateHolder.thumbnail.setOnClickListener(new TemplateClickListener3(this, position, templateHolder));
    }


    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored; every cell is inflated from the same binding.
        return new TemplateViewHolder4(BrushState.inflate(LayoutInflater.from(parent.getContext()), parent));
    }
}
