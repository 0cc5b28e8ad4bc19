/*
 * Builds, in code, a dialog that edits a text sticker's text, colour and font, and reports the
 * outcome to a TextEditorListener. The dialog's state starts from stickerTextView when one is set.
 * The swatch and font clicks change that state, and done writes it into a sticker style. Done with
 * non-blank text calls returnSticker, while Back, blank text and cancelling the dialog call
 * handleBack. stickerTextView is read only in onCreateView, so it has to be set before the view is
 * built.
 */
package fragments;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import app.editor.fragments.TextEditorListener;
import sticker.StickerTextView;

/**
 * The text editor dialog of TextEditorActivity: the text, its colour and
 * its font (the files under assets/fonts, or the default). Done hands the style to the callback; back
 * and cancel report back without one. Its views carry tags: "text_input", "color_N", "font_N",
 * "text_done", "text_back".
 */
public class TextFragment extends DialogFragment {
    /**
     * Swatches are laid out in this order, so swatch N shows COLORS[N].
     */
    public static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE};

    public StickerTextView stickerTextView;
    public TextEditorListener callback;
    /**
     * These are the starting values when no sticker is given: white text, and the default font,
     * which family holds as an empty string.
     */
    public int textColor = Color.WHITE;
    public String family = "";
    public EditText input;
    /** Position of the style picked in the style list (TemplateViewHolder2). */
    public int styleIndex;

    /**
     * Shows the dialog at once under the tag TextFragment. show commits the transaction without
     * running it, so fields set on the returned fragment right away are in place when onCreateView
     * runs.
     */
    public static TextFragment newInstance(AppCompatActivity activity) {
        TextFragment fragment = new TextFragment();
        fragment.show(activity.getSupportFragmentManager(), "TextFragment");
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Copies the sticker's colour and font so an edit starts from its current look; a null
        // family becomes the empty default.
        if (stickerTextView != null) {
            textColor = stickerTextView.textColor;
            family = stickerTextView.family == null ? "" : stickerTextView.family;
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(24, 24, 24, 24);

        input = new EditText(requireContext());
        input.setTag("text_input");
        input.setHint("Text");
        // Only the colour is previewed on the input here. The sticker's font is not applied until
        // a font label is clicked.
        input.setText(stickerTextView != null ? stickerTextView.text : "");
        input.setTextColor(textColor);
        root.addView(input);

        LinearLayout colors = new LinearLayout(requireContext());
        for (int i = 0; i < COLORS.length; i++) {
            // Copied into a final local so each click listener keeps its own colour.
            final int color = COLORS[i];
            View swatch = new View(requireContext());
            swatch.setTag("color_" + i);
            swatch.setBackgroundColor(color);
            swatch.setOnClickListener(v -> {
                textColor = color;
                input.setTextColor(color);
            });
            colors.addView(swatch, new LinearLayout.LayoutParams(64, 64));
        }
        root.addView(colors);

        LinearLayout fonts = new LinearLayout(requireContext());
        // Index 0 is always the empty name, labelled Default, and asset fonts follow it. With
        // files a.ttf and b.ttf, the tags are font_0 for Default, font_1 for a.ttf and font_2 for
        // b.ttf.
        ArrayList<String> names = fontNames();
        for (int i = 0; i < names.size(); i++) {
            final String name = names.get(i);
            TextView label = new TextView(requireContext());
            label.setTag("font_" + i);
            label.setText(name.isEmpty() ? "Default" : name);
            label.setPadding(12, 12, 12, 12);
            label.setOnClickListener(v -> {
                family = name;
                input.setTypeface(typeface(name));
            });
            fonts.addView(label);
        }
        root.addView(fonts);

        LinearLayout buttons = new LinearLayout(requireContext());
        buttons.setGravity(Gravity.END);
        Button back = new Button(requireContext());
        back.setTag("text_back");
        back.setText("Back");
        back.setOnClickListener(v -> {
            dismiss();
            if (callback != null) callback.handleBack();
        });
        Button done = new Button(requireContext());
        done.setTag("text_done");
        done.setText("Done");
        done.setOnClickListener(v -> done());
        buttons.addView(back);
        buttons.addView(done);
        root.addView(buttons);
        return root;
    }

    /** Builds the style from the dialog's state and hands it on; empty text counts as back. */
    public void done() {
        // Text made only of spaces, such as "   ", counts as empty and reports back instead of
        // returning a sticker. Otherwise the untrimmed text is kept.
        String text = input.getText().toString();
        if (text.trim().isEmpty()) {
            dismiss();
            if (callback != null) callback.handleBack();
            return;
        }
        // An existing sticker is edited in place and returned as the same object; without one, a
        // new style is created.
        StickerTextView style = stickerTextView != null ? stickerTextView : new StickerTextView();
        style.text = text;
        style.textColor = textColor;
        // textAlpha is the alpha byte of the picked colour, which is 255 for every COLORS entry,
        // since all of them are opaque.
        style.textAlpha = Color.alpha(textColor);
        style.family = family;
        dismiss();
        if (callback != null) callback.returnSticker(style);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Cancelling, by the back key or a touch outside, reports back the same way the Back
        // button does.
        super.onCancel(dialog);
        if (callback != null) callback.handleBack();
    }

    /**
     * On any asset error the list keeps only the default entry, so the dialog still offers one
     * font.
     */
    private ArrayList<String> fontNames() {
        ArrayList<String> names = new ArrayList<>();
        names.add("");
        try {
            String[] files = requireContext().getAssets().list("fonts");
            if (files != null) {
                for (String file : files) names.add(file);
            }
        } catch (Exception ignored) {
        }
        return names;
    }

    private Typeface typeface(String name) {
        // A font that fails to load falls back to the default typeface, while family still holds
        // the clicked name.
        if (name.isEmpty()) return Typeface.DEFAULT;
        try {
            return Typeface.createFromAsset(requireContext().getAssets(), "fonts/" + name);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }
}
