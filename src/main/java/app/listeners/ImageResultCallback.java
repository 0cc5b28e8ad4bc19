/*
 * Fills ImageResultActivity's faceswap category pager from a Retrofit response, and applies the
 * pending result once an ad ends. onResponse stores the category list in demoFaceswapModels and
 * adds one FaceSwapResultFragment per category to pagerAdapter. It then attaches a
 * TabLayoutMediator with this object as its strategy, so onConfigureTab titles each tab and writes
 * each category code into pendingList. onResponse then looks up the intent's "code" extra in
 * pendingList to open that page. Both network callbacks dismiss loadingDialog before returning,
 * and both ad callbacks apply pendingResultUrl and switch the activity to its result state.
 */
package app.listeners;

import android.view.View;
import app.editor.fragments.FaceSwapResultFragment;
import app.touch.AdCallback;
import com.caltetix.photo.editor.activities.ImageResultActivity;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.AIFaceswapModel;

import java.util.ArrayList;
import java.util.List;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class ImageResultCallback implements Callback, AdCallback, TabLayoutMediator.TabConfigurationStrategy {
    public final ImageResultActivity activity;

    public ImageResultCallback(ImageResultActivity imageResultActivity) {
        this.activity = imageResultActivity;
    }

    /**
     * Both ad callbacks run the same three steps, so the pending result is applied however the ad
     * ends. pendingResultUrl is read before it is reset.
     */
    @Override // app.touch.AdCallback
    public final void onAdClosed() {
        ImageResultActivity imageResultActivity = this.activity;
        imageResultActivity.applyEncodedResult(imageResultActivity.pendingResultUrl);
        // The reset comes after applying, so a later ad event does not apply the same value a
        // second time.
        imageResultActivity.pendingResultUrl = "";
        imageResultActivity.showResultState();
    }

    @Override // app.touch.AdCallback
    public final void onAdFinished() {
        ImageResultActivity imageResultActivity = this.activity;
        imageResultActivity.applyEncodedResult(imageResultActivity.pendingResultUrl);
        imageResultActivity.pendingResultUrl = "";
        imageResultActivity.showResultState();
    }

    @Override // retrofit2.Callback
    public final void onFailure(Call call, Throwable th) {
        ImageResultActivity imageResultActivity = this.activity;
        // On failure the loading view is hidden and the dialog dismissed, with no
        // retry.
        imageResultActivity.loadingAnimation.setVisibility(View.GONE);
        imageResultActivity.loadingDialog.dismiss();
    }

    @Override // retrofit2.Callback
    public final void onResponse(Call call, Response response) {
        // The raw body is cast to a List and stored before the null check. Retrofit's body() is
        // null for an unsuccessful response, and in that case demoFaceswapModels is left null as
        // well. Each element is cast to AIFaceswapCategoryModel below.
        List list = (List) response.body();
        ImageResultActivity imageResultActivity = this.activity;
        imageResultActivity.demoFaceswapModels = list;
        if (list == null) {
            imageResultActivity.loadingDialog.dismiss();
            return;
        }
        // One fragment is built per category, in response order, so pager page i, tab i and entry
        // i of demoFaceswapModels all refer to the same category.
        for (int i = 0; i < imageResultActivity.demoFaceswapModels.size(); i++) {
            ArrayList<AIFaceswapModel> items = ((AIFaceswapCategoryModel) imageResultActivity.demoFaceswapModels.get(i)).getItems();
            FaceSwapResultFragment faceSwapResultFragment = new FaceSwapResultFragment();
            String code = ((AIFaceswapCategoryModel) imageResultActivity.demoFaceswapModels.get(i)).getCode();
            faceSwapResultFragment.items = items;
            faceSwapResultFragment.selectedCode = code;
            imageResultActivity.pagerAdapter.fragments.add(faceSwapResultFragment);
        }
        imageResultActivity.viewPager.setAdapter(imageResultActivity.pagerAdapter);
        // attach() configures every tab right away through onConfigureTab, and that fills
        // pendingList before the lookup below reads it.
        new TabLayoutMediator(imageResultActivity.tabLayout, imageResultActivity.viewPager, this).attach();
        String str = imageResultActivity.getIntent().getStringExtra("code");
        if (str != null && !str.equalsIgnoreCase("")) {
            // indexOf is -1 when the requested code is not among the categories. getTabAt then
            // returns null, so the null check skips the tab selection.
            int indexOf = imageResultActivity.pendingList.indexOf(str);
            TabLayout.Tab tabItem = imageResultActivity.tabLayout.getTabAt(indexOf);
            if (tabItem != null) {
                imageResultActivity.tabLayout.selectTab(tabItem, true);
            }
            imageResultActivity.viewPager.setCurrentItem(indexOf, true);
        }
        imageResultActivity.loadingDialog.dismiss();
    }

    /**
     * The faceswap category tabs (the same tab binder as
     * MultiCallback's bindItem in MultiCallback.library.kt): each tab shows its category's title,
     * the codes are collected in tab order, and the tab of the launch intent's "code" is selected.
     * pendingList.add(position, ...) needs the list to already hold position entries, so tabs are
     * bound in ascending order.
     */
    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        ImageResultActivity imageResultActivity = this.activity;
        AIFaceswapCategoryModel category = (AIFaceswapCategoryModel) imageResultActivity.demoFaceswapModels.get(position);
        tab.setText(category.title);
        // add(position, ...) inserts rather than replaces, and it throws IndexOutOfBoundsException
        // if position is greater than the current size of the list.
        imageResultActivity.pendingList.add(position, category.code);
        String selectedCode = imageResultActivity.getIntent().getStringExtra("code");
        if (selectedCode != null && !selectedCode.equalsIgnoreCase("")) {
            // If two categories share a code, indexOf returns the first one, so only the first
            // matching tab is selected here.
            int index = imageResultActivity.pendingList.indexOf(selectedCode);
            if (index == position) {
                imageResultActivity.tabLayout.selectTab(tab, true);
            }
        }
    }
}
