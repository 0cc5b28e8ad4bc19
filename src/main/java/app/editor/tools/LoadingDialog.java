/*
 * Builds a modal progress dialog entirely in code: the constructor puts an indeterminate spinner
 * and a message line side by side on a white rounded card, then sets that card as the content
 * view. The two shorter constructors pass kind 0 and cancelable false, so only the three-argument
 * form can make the dialog dismissable by the user. Every size is given in dp and turned into
 * pixels by px.
 */
package app.editor.tools;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.caltetix.photo.editor.R;

/**
 * The app's modal "loading" dialog: a spinner with a line of text on a rounded card. kind 4 is the
 * one shown while a full-screen ad loads ("Loading ad"); every other kind says "Loading".
 */
public class LoadingDialog extends Dialog {

    /**
     * Read only when picking the message text; any other kind value gets the generic string.
     */
    public static final int KIND_AD = 4;

    public final int kind;
    public final TextView messageView;

    public LoadingDialog(Context context) {
        this(context, 0, false);
    }

    public LoadingDialog(Context context, int kind) {
        this(context, kind, false);
    }

    public LoadingDialog(Context context, int kind, boolean cancelable) {
        super(context);
        this.kind = kind;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back-button cancel and the outside-touch cancel follow one flag, so a non-cancelable
        // dialog has to be dismissed from code.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);

        // One 20dp value is both the card's inner padding and the gap between spinner and text.
        int pad = px(context, 20);
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.HORIZONTAL);
        card.setGravity(Gravity.CENTER_VERTICAL);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(px(context, 12));
        card.setBackground(background);

        ProgressBar progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        card.addView(progress, new LinearLayout.LayoutParams(px(context, 36), px(context, 36)));

        messageView = new TextView(context);
        messageView.setTextColor(Color.BLACK);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        messageView.setText(kind == KIND_AD ? R.string.core_loading_ad : R.string.core_loading);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.setMarginStart(pad);
        card.addView(messageView, textParams);

        setContentView(card);
        // The window's own background is made transparent so only the rounded card shows;
        // otherwise the default dialog frame would show behind the rounded corners.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /**
     * Scales dp by the current display density and rounds to the nearest pixel, e.g. 12dp at
     * density 1.5 gives 18px and 20dp at density 2.0 gives 40px.
     */
    private static int px(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
