package app.adapters;

import com.caltetix.photo.editor.model.TemplateModel;

/**
 * Callback for a picked template and its position.
 */
public interface OnTemplateSelectedListener {
    /**
     * Receives the chosen template and its index in the list that raised it.
     */
    void onTemplateSelected(TemplateModel model, int position);
}
