// Case bodies of app.adapters.MultiTypeAdapter2 moved out unchanged (the store type, 2, and the view-holder set-up that compiles stay in src/main/java/app/adapters/MultiTypeAdapter2.java): the screens not in the build yet: type 0 bind (AI filters: AdUtils.showBannerAd in AdUtils.library.kt, AiFilterClickListener, which waits for AiFiltersActivity and ToolRouter), type 1 bind (face swap: CatViewpagerActivity, AdUtils.showBannerAd, ThumbnailLoadListener) and the uninstall rows (UninstallActivity, UninstallViewHolder, UninstallClickListener). Each goes back into its branch when its screen comes in. See README, Store.
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.caltetix.photo.editor.activities.CatViewpagerActivity;
import com.caltetix.photo.editor.activities.StoreItemDetailActivity;
import com.caltetix.photo.editor.activities.UninstallActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.caltetix.photo.editor.model.StoreListItemModel;
import com.caltetix.photo.editor.model.UninstallItem;
import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;
import java.util.ArrayList;
import java.util.List;
import app.ads4.AdUtils;
import app.util.InflaterUtil;
import app.premium.PremiumManager;

// onBindViewHolder, type 0:
            // For type 0, context is taken from the parent in onCreateViewHolder. While it is
            // null, nothing is bound.
            final Context context = (Context)this.context;
            if (context != null) {
                if (b0_2 instanceof NativeAdViewHolder) {
                    // context is passed both as an Activity and as the second cast type, so it
                    // must be both.
                    AdUtils.showBannerAd((Activity)context, (androidx.lifecycle.z_2)context, 2131558879, "ca-app-pub-0000000000000000/0000000001", "ca-app-pub-0000000000000000/0000000002", AdUtils.featureFlagO, AdUtils.featureFlagP, ((NativeAdViewHolder)b0_2).shimmerLayout, ((NativeAdViewHolder)b0_2).imageFrame, ((NativeAdViewHolder)b0_2).overlayFrame);
                }
                else if (b0_2 instanceof ImageViewHolder3) {
                    final ImageViewHolder3 imageViewHolder3 = (ImageViewHolder3)b0_2;
                    final AIFiltersModel searchUnit = ((ArrayList<AIFiltersModel>)this.items).get(n);
                    Glide.with((Context)this.context).load(searchUnit.getImage()).centerCrop().into(imageViewHolder3.iconView);
                    if (searchUnit.isPremium()) {
                        imageViewHolder3.previewView.setVisibility(View.VISIBLE);
                    }
                    else {
                        imageViewHolder3.previewView.setVisibility(View.GONE);
                    }
                    // The listener keeps both the position and the model bound here.
                    imageViewHolder3.cardFrame.setOnClickListener(new AiFilterClickListener(this, n, searchUnit));
                }
            }

// onBindViewHolder, default type (uninstall rows):
                // Default type: items must be an ArrayList of UninstallItem.
                final UninstallViewHolder uninstallViewHolder = (UninstallViewHolder)b0_2;
                final UninstallItem item = ((ArrayList<UninstallItem>)this.items).get(n);
                uninstallViewHolder.titleView.setText(item.getTitle());
                final String buttonText = item.getButtonText();
                final MaterialButton actionButton = uninstallViewHolder.actionButton;
                actionButton.setText(buttonText);
                actionButton.setOnClickListener(new UninstallClickListener(this, item));
                return;

// onBindViewHolder, type 1:
        // Type 1 picks its branch from the holder class that onCreateViewHolder built for the view
        // type.
        if (b0_2 instanceof ShimmerViewHolder2) {
            final CatViewpagerActivity context2 = (CatViewpagerActivity)this.context;
            AdUtils.showBannerAd((Activity)context2, context2, 2131558876, "ca-app-pub-0000000000000000/0000000003", "ca-app-pub-0000000000000000/0000000004", AdUtils.featureFlagM, AdUtils.featureFlagN, ((ShimmerViewHolder2)b0_2).shimmerView, ((ShimmerViewHolder2)b0_2).adContainer, ((ShimmerViewHolder2)b0_2).nativeAdContainer);
        }
        else if (b0_2 instanceof AnimatedViewHolder) {
            final AnimatedViewHolder animatedViewHolder = (AnimatedViewHolder)b0_2;
            final AIFaceswapModel faceswapItem = ((List<AIFaceswapModel>)this.items).get(n);
            Glide.with((CatViewpagerActivity)this.context).load(faceswapItem.getImageUrl()).listener(new ThumbnailLoadListener(animatedViewHolder, 0)).into(animatedViewHolder.thumbnailView);
            if (faceswapItem.isPremium()) {
                animatedViewHolder.badgeView.setVisibility(View.VISIBLE);
            }
            else {
                animatedViewHolder.badgeView.setVisibility(View.GONE);
            }
        }

// onCreateViewHolder, default type (uninstall rows):
                    final View inflate = LayoutInflater.from((UninstallActivity)this.context).inflate(2131558872, viewGroup, false);
                    final UninstallViewHolder uninstallViewHolder = new UninstallViewHolder(inflate);
                    uninstallViewHolder.titleView = (TextView)inflate.findViewById(2131364130);
                    uninstallViewHolder.actionButton = (MaterialButton)inflate.findViewById(2131362122);
                    return uninstallViewHolder;
