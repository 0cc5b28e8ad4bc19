package com.revenuecat.purchases.ui.revenuecatui.helpers;

import com.caltetix.photo.editor.model.TemplateCategoryModel;
import com.caltetix.photo.editor.model.TemplateModel;

import java.util.function.Consumer;

/**
 * The app's stream step that the minifier moved into this package, chosen by kind.
 * 1: each template of a category is tagged with the category code (PhotoEditorTemplateCallback).
 */
public final class TemplateCategoryTagger implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public TemplateCategoryTagger(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object item) {
        if (kind == 1) {
            ((TemplateModel) item).setTempCatCode(((TemplateCategoryModel) target).getCode());
        }
    }
}
