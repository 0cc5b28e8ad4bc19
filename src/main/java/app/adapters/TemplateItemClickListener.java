/*
 * Reads the template from the holder at click time, so it acts on whatever template the row was
 * last bound to.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.config.AppConfig;
import app.download.ApiCallTask;
import app.editor.tools.AppUtils;
import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.model.TemplateModel;

/**
 * <pre>
 * When a template item is clicked:
 *   1. AppConfig.TEMPLATE_CAT = adapter.categoryCode
 *   2. AppConfig.TEMPLATE_SUBCAT = holder.template.getCode()
 *   3. If internet available: run ApiCallTask with a "view" action + open template via TemplatesActivity
 *   4. Otherwise: show toast
 * </pre>
 */
public final class TemplateItemClickListener implements View.OnClickListener {
    public final TemplateAdapter2 adapter;
    public final TemplateViewHolder3 holder;

    public TemplateItemClickListener(TemplateAdapter2 adapter, TemplateViewHolder3 holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {

        // Set template category and subcategory globals
        AppConfig.TEMPLATE_CAT    = adapter.categoryCode;
        AppConfig.TEMPLATE_SUBCAT = holder.template.getCode();

        TemplateModel template = holder.template;
        Context       context  = adapter.context;

        // Check internet connectivity
        if (AppUtils.isInternetConnected(context)) {
            try {
                // Sends the view report as an ApiCallTask with code, title and action word; any
                // exception from starting it is swallowed so the template still opens.
                new ApiCallTask(1).execute(new String[]{
                        template.getCode(),
                        template.getTitle(),
                        "view"
                });
            } catch (Exception ignored) {
            }

            // Opening needs the adapter's context to be a TemplatesActivity; from any other
            // context the tap only sends the report.
            if (context instanceof TemplatesActivity) {
                // Sets the template's category code from the value just stored, which is
                // adapter.categoryCode.
                template.setTempCatCode(AppConfig.TEMPLATE_CAT);
                ((TemplatesActivity) context).openTemplate(template);
            }
        } else {
            Toast.makeText(context, context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
