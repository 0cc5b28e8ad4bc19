package app.holder;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import app.adapters.OnItemSelectListener;
import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.model.LanguageModel;
import com.caltetix.photo.editor.activities.PrismaActivity;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;
import app.editor.tasks.EditorTask;
import com.google.gson.JsonObject;
import org.json.JSONException;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.touch.AdCallback;
import app.adapters.StoreAdapter;
import app.adapters.StoreItemViewHolder;
import com.caltetix.photo.editor.model.StoreListItemModel;

/**
 * A holder of three values chosen by kind. Kind 20 (the brush-size indicators SplashBrushView and
 * BlurBrushView): firstValue is the outline Paint, secondValue the fill Paint, thirdValue the circle Path.
 * Kinds 10 and 9 (the language dialogs of HomeNewActivity and MainActivity): firstValue is the home screen,
 * secondValue the LanguageModel array the list shows, thirdValue the dialog; a picked row saves its
 * code and relaunches the home in it.
 * Kind 11 (Prisma's result request, from MultiTypeCallback kind 4): firstValue is the PrismaActivity,
 * secondValue the style id, thirdValue the submission id; a finished result's url is kept under the
 * style id and loaded onto the screen (EditorTask 11), a pending one is asked again.
 * Kind 13 (the store row's unlock, StoreConfirmListener's premium gate): firstValue is the
 * StoreAdapter, secondValue the item, thirdValue its row; a finished ad downloads the pack, a closed
 * one says no ad was there (as the detail screen's MultiTypeCallback kind 7).
 */
public final class MultiPurposeHolder implements OnItemSelectListener, Callback<JsonObject>, AdCallback {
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
        activity.startActivity(activity.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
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

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        if (kind != 11) return;
        PrismaActivity activity = (PrismaActivity) firstValue;
        JsonObject body = response.body();
        String status = body != null && body.has("status") ? body.get("status").getAsString() : "error";
        if (status.equalsIgnoreCase("finished") && body.has("url")) {
            String url = body.get("url").getAsString();
            try {
                activity.jsonObject.put((String) secondValue, url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            new EditorTask(activity, 11).execute(url);
        } else if (status.equalsIgnoreCase("error") || status.equalsIgnoreCase("failed")) {
            activity.loadingDialog.hide();
            Toast.makeText(activity, "Something Went Wrong!, Please try again!!", Toast.LENGTH_SHORT).show();
        } else {
            // Still processing: the same submission is asked again a moment later.
            new Handler(Looper.getMainLooper()).postDelayed(
                    () -> activity.prismaService.submit((String) thirdValue).enqueue(this), 2000);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable throwable) {
        if (kind != 11) return;
        ((PrismaActivity) firstValue).loadingDialog.hide();
    }

    @Override
    public void onAdClosed() {
        if (kind == 13) {
            Toast.makeText(((StoreAdapter) firstValue).mContext, "Ad not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAdFinished() {
        if (kind == 13) {
            ((StoreAdapter) firstValue).startDownload((StoreListItemModel) secondValue, (StoreItemViewHolder) thirdValue);
        }
    }
}
