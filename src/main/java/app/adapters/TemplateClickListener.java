/*
 * Handles a tap on a store template. With no internet connection it only shows a toast.
 * Subscribers, and anyone choosing a non-premium template, go straight to the adapter's
 * OnTemplateSelectedListener with the template and the position captured at construction.
 * Otherwise, when AppUtils.isProcessing is true, a watch-ad popup is built in a new ActionDialog
 * stored in StoreAdapter.layoutDecoration; when it is false, the subscription screen opens.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.dialogs.ActionDialog;
import app.editor.tools.AppUtils;
import app.premium.PremiumManager;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.model.TemplateModel;

public final class TemplateClickListener implements View.OnClickListener {
    /**
     * The LottieViewHolder whose template is read on each click.
     */
    public final LottieViewHolder adapter;
    public final StoreAdapter owner;
    public final int position;

    public TemplateClickListener(StoreAdapter storeAdapter, LottieViewHolder lottieViewHolder, int position) {
        this.owner = storeAdapter;
        this.adapter = lottieViewHolder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        StoreAdapter storeAdapter = this.owner;
        if (!AppUtils.isInternetConnected(storeAdapter.mContext)) {
            Context context = storeAdapter.mContext;
            Toast.makeText(context, context.getString(R.string.string99), Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isSubscribed = PremiumManager.isSubscribed();
        LottieViewHolder lottieViewHolder = this.adapter;
        int i = this.position;
        if (isSubscribed || !lottieViewHolder.template.getIsPremium()) {
            ((OnTemplateSelectedListener) storeAdapter.mListener).onTemplateSelected(lottieViewHolder.template, i);
        } else if (AppUtils.isProcessing) {
            TemplateModel templateModel = lottieViewHolder.template;
            // The popup's three listeners read layoutDecoration when they are clicked, so they act
            // on the dialog stored here by the latest tap.
            storeAdapter.layoutDecoration = new ActionDialog(storeAdapter.mContext, R.style.dialog);
            if (!((ActionDialog) storeAdapter.layoutDecoration).isShowing()) {
                ((ActionDialog) storeAdapter.layoutDecoration).setContentView(R.layout.watch_ad_popup);
                ((ActionDialog) storeAdapter.layoutDecoration).findViewById(R.id.dismiss_text).setOnClickListener(new DismissDialogClickListener(storeAdapter));
                ((TextView) ((ActionDialog) storeAdapter.layoutDecoration).findViewById(R.id.textadtitle)).setText("Watch Ad for Unlock this Item for one Time");
                ((TextView) ((ActionDialog) storeAdapter.layoutDecoration).findViewById(R.id.buyPremium)).setText("Unlock Template");
                ((ActionDialog) storeAdapter.layoutDecoration).findViewById(R.id.rewardads).setOnClickListener(new UnlockDismissClickListener(storeAdapter, templateModel, i));
                ((ActionDialog) storeAdapter.layoutDecoration).findViewById(R.id.premium).setOnClickListener(new ShowAdClickListener(storeAdapter));
                ((ActionDialog) storeAdapter.layoutDecoration).show();
            }
        } else {
            // Uses the same request code as ShowAdClickListener.
            PremiumManager.openSubscriptionForResult((Activity) storeAdapter.mContext, 13337);
        }
    }
}
