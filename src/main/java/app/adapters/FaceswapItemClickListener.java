/*
 * Handles a tap on one face-swap item, and without a network connection it only shows a toast.
 * Inside FacesListActivity it stores the tapped model and sends non-subscribers to the
 * subscription screen for premium items. Otherwise it opens the face-swap flow when image
 * permission is held. In any other context it forwards the item to the adapter's FaceswapCallback.
 */
package app.adapters;

import android.view.View;
import android.widget.Toast;

import app.editor.tools.AppUtils;
import app.premium.PremiumManager;
import app.touch.FaceswapCallback;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;

public final class FaceswapItemClickListener implements View.OnClickListener {

	public final AIFaceswapAdapter adapter;
	public final int pos;

	public FaceswapItemClickListener(AIFaceswapAdapter adapter, int pos) {
		this.adapter = adapter;
		this.pos = pos;
	}

	@Override
	public void onClick(View v) {
		if (AppUtils.isInternetConnected(adapter.context)) {
			if (adapter.context instanceof FacesListActivity) {
				FacesListActivity activity = (FacesListActivity) adapter.context;
				// This branch reads displayItems, while the callback branch below reads items,
				// both at the same pos.
				AIFaceswapModel selectedModel = (AIFaceswapModel) adapter.displayItems.get(pos);
				activity.pendingModel = selectedModel;

				if (selectedModel != null) {
					if (selectedModel.isPremium() && !PremiumManager.isSubscribed()) {
						PremiumManager.openSubscriptionForResult(activity, 13337);
						return;
					}

					// Check storage permission
					if (AppUtils.hasImagePermission(activity)) {
						activity.loadingDialog.show();
						activity.openFaceSwapCategory(selectedModel,pos);
						// Without image permission the tap only leaves pendingModel stored on the
						// activity.
						activity.loadingDialog.dismiss();    }
				}
			} else {
				final FaceswapCallback l = (FaceswapCallback) adapter.listener;
				l.onFaceswapSelected((AIFaceswapModel) adapter.items.get(pos));
			}
		} else {
			Toast.makeText(adapter.context, adapter.context.getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
		}


	}

}
