/*
 * Handles a tap on a template tile from TemplateAdapter2 by first copying the adapter's category
 * code into AppConfig. Without an internet connection it shows a short toast and stops. Otherwise
 * it starts an ApiCallTask with the template's code, title and "view". It then passes the
 * template, tagged with that category code, to HomeNewActivity when the adapter's context is that
 * activity.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;
import app.download.ApiCallTask;
import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.model.TemplateModel;

public final class TemplateClickListener2 implements View.OnClickListener {
    public final TemplateModel template;
    public final TemplateAdapter2 owner;

    public TemplateClickListener2(TemplateAdapter2 adapter, SimpleViewHolder viewHolder, int position, TemplateModel templateModel) {
        this.owner = adapter;
        this.template = templateModel;
    }

    @Override
    public void onClick(View view) {
        AppConfig.currentCategoryCode = this.owner.categoryCode;
        TemplateModel templateModel = this.template;
        Context context = this.owner.context;
        if (!AppUtils.isInternetConnected(context)) {
            Toast.makeText(context, context.getString(R.string.no_internet_connection_label), Toast.LENGTH_SHORT).show();
        } else {
            // Any exception from starting the task is swallowed, so the template still opens.
            try {
                new ApiCallTask(1).execute(new String[]{templateModel.getCode(), templateModel.getTitle(), "view"});
            } catch (Exception e) {
            }
            if (context instanceof HomeNewActivity) {
                templateModel.setTempCatCode(AppConfig.currentCategoryCode);
                ((HomeNewActivity) context).onTemplateClicked(templateModel);
            }
        }
    }
}
