package com.applovin.impl;

import android.app.Dialog;
import android.view.View;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.model.AIPromptModel;

/**
 * The "use" button of the style preview dialog (the app's own listener, which the minifier
 * moved into this package). Kind 1: the image generator, kind 2: the enhancer. It puts the chosen
 * style's prompt into the screen's prompt field and closes the dialog.
 */
public final class StylePromptClickListener implements View.OnClickListener {
    public final Object activity;
    public final Dialog dialog;
    public final AIPromptModel selected;
    public final int kind;

    public StylePromptClickListener(Object activity, Dialog dialog, AIPromptModel selected, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.selected = selected;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        String prompt = selected.getPrompt();
        if (kind == 1) {
            AIImageGenerateActivity a = (AIImageGenerateActivity) activity;
            a.promptInput.setText(prompt);
            a.promptInput.setSelection(a.promptInput.getText().length());
        } else {
            AiImageEnhacerActivity a = (AiImageEnhacerActivity) activity;
            a.promptInput.setText(prompt);
            a.promptInput.setSelection(a.promptInput.getText().length());
        }
        dialog.dismiss();
    }
}
