package app.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.app.Activity;
import android.app.Dialog;
import app.adapters.OnItemSelectListener;
import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.model.LanguageModel;

/**
 * A holder of three values chosen by kind. Kind 20 (the brush-size indicators SplashBrushView and
 * BlurBrushView): firstValue is the outline Paint, secondValue the fill Paint, thirdValue the circle Path.
 * (tools1 part: kind 20 only.)
 * Kinds 10 and 9 (the language dialogs of HomeNewActivity and MainActivity): firstValue is the home screen,
 * secondValue the LanguageModel array the list shows, thirdValue the dialog; a picked row saves its
 * code and relaunches the home in it.
 */
public final class MultiPurposeHolder implements OnItemSelectListener {
    public final int kind;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;

    public MultiPurposeHolder(Object firstValue, Object secondValue, Object thirdValue, int kind) {
        this.kind = kind;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
    }

    @Override
    public void onSelect(int position) {
        if (kind != 10 && kind != 9) return;
        Activity activity = (Activity) firstValue;
        LanguageModel[] languages = (LanguageModel[]) secondValue;
        AppUtils.saveLanguage(activity, languages[position].getCode());
        ((Dialog) thirdValue).dismiss();
        activity.startActivity(activity.getIntent().addFlags(268468224));
        activity.recreate();
    }

    public MultiPurposeHolder(int kind) {
        this.kind = kind;
        if (kind == 20) {
            Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeWidth(3f);
            outline.setColor(Color.WHITE);
            Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
            fill.setStyle(Paint.Style.FILL);
            fill.setColor(Color.argb(160, 255, 255, 255));
            firstValue = outline;
            secondValue = fill;
            thirdValue = new Path();
        }
    }
}
