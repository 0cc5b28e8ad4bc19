/*
 * Handles a tap on a template row. It first moves the adapter's selection and the global selected
 * codes and redraws the old and new rows, then asks the hosting activity to use the template. Two
 * hosts are handled, TemplateCollageActivity and PhotoEditorAllActivity; each compares the tapped
 * template with its currentTemplate and does nothing more when they match. For a non-subscriber, a
 * premium template is stored as pendingTemplate and offered through an unlock dialog when
 * AppUtils.isProcessing is set, or otherwise sent to the subscription screen. A free template, or
 * any template for a subscriber, becomes currentTemplate at once.
 */
package app.adapters;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.TemplateCollageActivity;
import com.caltetix.photo.editor.model.TemplateModel;

import app.editor.tools.AppUtils;
import app.listeners.TemplateCollageApplyClickListener;
import app.listeners.TemplateCollageDismissClickListener;
import app.listeners.TemplateCollageRequestClickListener;
import app.config.AppConfig;
import app.dialogs.ActionDialog;
import app.premium.PremiumManager;

public final class TemplateClickListener3 implements View.OnClickListener {
    /**
     * Holder and position are captured when the listener is made. position picks the code from the
     * adapter's list, while the template acted on is read from the holder at click time.
     */
    public final TemplateViewHolder4 holder;
    public final int position;
    public final TemplateAdapter3 adapter;

    public TemplateClickListener3(TemplateAdapter3 adapter, int i, TemplateViewHolder4 viewHolder){
        this.adapter = adapter;
        this.position = i;
        holder = viewHolder;
    }

    @Override
    public void onClick(View v) {
        // With no connection, nothing changes except the toast below.
        if (AppUtils.isInternetConnected(adapter.host)) {
            // spanCount holds the previous selected position so that row can be redrawn. Moving
            // the selection from 3 to 7 rebinds rows 3 and 7.
            adapter.spanCount = adapter.selectedPosition;
            // previousCode takes the adapter's selectedCode, which this listener does not update,
            // while selectedCode takes the tapped template's code.
            AppConfig.previousCode = adapter.selectedCode;
            AppConfig.selectedCode = ((TemplateModel) adapter.templates.get(position)).getCode();
            adapter.selectedPosition = position;
            adapter.notifyItemChanged(adapter.spanCount);
            adapter.notifyItemChanged(adapter.selectedPosition);

            Fragment fragment = adapter.listener;
            TemplateModel template = holder.template;
            // Any other host activity gets only the selection change above.
            if (fragment.requireActivity() instanceof TemplateCollageActivity) {
                TemplateCollageActivity activity =
                        (TemplateCollageActivity) fragment.requireActivity();
                if (!activity.currentTemplate.getCode().equalsIgnoreCase(template.getCode())) {
                    if (!PremiumManager.isSubscribed() && template.getIsPremium()) {
                        if (AppUtils.isProcessing) {
                            activity.pendingTemplate = template;
                            ActionDialog dialog = new ActionDialog(activity,
                                    R.style.AppTheme);
                            // The dialog cannot be closed by back or by touches outside it, so the
                            // user leaves through one of its three buttons. Each button's listener
                            // receives the activity and the dialog, and the dismiss listener also
                            // receives the template.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            if (!dialog.isShowing()) {
                                dialog.setContentView(R.layout.layout_dialog_action);
                                dialog.findViewById(R.id.apply_btn)
                                        .setOnClickListener(new TemplateCollageApplyClickListener(activity, dialog));
                                ((TextView) dialog.findViewById(R.id.ad_req_msg))
                                        .setText("Watch Ad for Unlock this Item for one Time");
                                ((TextView) dialog.findViewById(R.id.dialog_title))
                                        .setText("Unlock Template");
                                dialog.findViewById(R.id.dismiss_btn)
                                        .setOnClickListener(new TemplateCollageDismissClickListener(activity, dialog, template));
                                dialog.findViewById(R.id.req_btn)
                                        .setOnClickListener(new TemplateCollageRequestClickListener(activity, dialog));
                                dialog.show();
                            }
                        } else {
                            activity.pendingTemplate = template;
                            // pendingTemplate is set on every premium path before the dialog or
                            // subscription screen opens.
                            PremiumManager.openSubscriptionForResult(activity, 13337);
                        }
                    } else {
                        activity.currentTemplate = template;
                        activity.applyTemplate(template);
                    }
                }
            } else {
                if (fragment.requireActivity() instanceof PhotoEditorAllActivity){
                    PhotoEditorAllActivity activity = (PhotoEditorAllActivity) fragment.requireActivity();
                    // This host checks connectivity a second time and stops with a toast if the
                    // check fails.
                    if (!AppUtils.isInternetAvailable(activity)) {
                        Toast.makeText(activity, activity.getText(R.string.unable_to_process), Toast.LENGTH_SHORT).show();
                    } else {
                        if (!activity.currentTemplate.getCode().equalsIgnoreCase(template.getCode())) {
                            if (!PremiumManager.isSubscribed() && template.getIsPremium()) {
                                if (AppUtils.isProcessing) {
                                    activity.pendingTemplate = template;
                                    activity.showTemplateDialog(template, false);
                                } else {
                                    activity.pendingTemplate = template;
                                    PremiumManager.openSubscriptionForResult(activity, 13337);
                                }
                            } else {
                                activity.currentTemplate = template;
                                // Here a free or subscribed choice is downloaded through
                                // downloadTemplateImage, rather than applied directly as in the
                                // collage host.
                                activity.downloadTemplateImage(template, true);
                            }
                        }
                    }
                }
            }
        }else{
            Toast.makeText(adapter.host, adapter.host.getString(R.string.unable_to_process), Toast.LENGTH_SHORT).show();
        }
    }
}
