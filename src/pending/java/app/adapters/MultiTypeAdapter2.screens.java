// Case bodies of app.adapters.MultiTypeAdapter2 moved out unchanged: only the uninstall rows (default type) are left here, because UninstallActivity is still in src/pending/java and UninstallViewHolder/UninstallClickListener are not written; they go back into the default branches of src/main/java/app/adapters/MultiTypeAdapter2.java when UninstallActivity comes in. Types 0 (AI filters) and 1 (face swap) went back with the hub screens. See README, Store.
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

// onCreateViewHolder, default type (uninstall rows):
                    final View inflate = LayoutInflater.from((UninstallActivity)this.context).inflate(2131558872, viewGroup, false);
                    final UninstallViewHolder uninstallViewHolder = new UninstallViewHolder(inflate);
                    uninstallViewHolder.titleView = (TextView)inflate.findViewById(2131364130);
                    uninstallViewHolder.actionButton = (MaterialButton)inflate.findViewById(2131362122);
                    return uninstallViewHolder;
