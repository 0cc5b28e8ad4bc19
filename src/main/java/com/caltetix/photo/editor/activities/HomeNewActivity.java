/*
 * Runs the app's home screen: it picks a light or dark theme from saved preferences, acts on
 * launch intents from shortcuts and push notifications, binds the home layout, and fills its lists
 * from adapters and network calls. Taps on tools, templates, AI filters and face swap items each
 * pass through the same steps: an image-permission check, an internet or premium check where
 * relevant, and then AdHelper.showAdWithFallback or startActivity to open the next screen. Fields
 * currentTool, pendingTemplate and selectedFilter record what the user picked before a permission
 * prompt or subscription screen. onRequestPermissionsResult and onActivityResult read them back to
 * continue that action. The app-update listener is registered in onCreate and onResume and removed
 * in onStop.
 */
package com.caltetix.photo.editor.activities;

import app.wrapper.TypedDelegate;

import app.touch.FaceswapCallback;
import app.touch.IntValueCallback;
import app.touch.VoidCallback;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;
import app.editor.tools.MixedHolder;
import app.editor.tools.ToolRouter;

import app.dialogs.ActionDialog;
import app.clicks.ClickListener;

import app.ads2.AppOpenManager;

import com.caltetix.photo.editor.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;

import app.tools.ToolType;

import app.listeners.AppUpdateStateListener;
import app.listeners.BaseActivity;
import app.listeners.CallbackDispatcher;
import app.listeners.DialogDismissListener2;
import app.listeners.HomeAdListener;
import app.listeners.HomeExitDialogClickListener;
import app.listeners.HomeLocaleClickListener;
import app.listeners.HomeNavigationCallback;
import app.listeners.HomeNewPermissionClick;
import app.listeners.HomePermissionListener2;
import app.listeners.HomeScrollListener;
import app.listeners.HomeSettingsListener;
import app.listeners.HomeStoreListener;
import app.listeners.HomeTrendingAdClick;
import app.listeners.HomeViewAllClick;
import app.listeners.MultiCallback;
import app.listeners.MultiDialogDismissListener;
import app.listeners.TemplateDialogDismissListener;

import app.adapters.AiFiltersAdapter;
import app.adapters.AiToolsAdapter;
import app.adapters.EditorMenuAdapter;
import app.adapters.FaceswapCategoryAdapter;
import app.adapters.MultiTypeAdapter;
import app.adapters.OnCategorySelectedListener;
import app.adapters.OnSelectListener;
import app.adapters.ToolsAdapter;

import api.ApiClient;
import api.ApiService;

import app.bridge3.DelegatingCallback;
import app.dispatch2.ActionDispatcher;
import callbacks.TaggedCallback;
import campaigns.DispatchingListener;
import androidx.core.content.ContextCompat;
import app.config.AppConfig;
import app.common.ViewUtils;
import app.ads3.AdHelper;
import app.ads4.AdUtils;
import app.premium.PremiumManager;
import app.home.HomeBinding;
import app.editor.callbacks.TemplatesCallback;
import app.tasks.DelayedRunnable;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.AIFaceswapCategoryModel;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.AIFiltersModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.airbnb.lottie.LottieAnimationView;
import com.applovin.impl.sdk.ScreenRunnable;
import com.facebook.login.AppCallback;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements several listener interfaces so that adapters built in onCreate can call back into the
 * activity. The styles adapter and the category adapter are given this object directly as their
 * callback and activity fields.
 */
public class HomeNewActivity
extends BaseActivity
implements OnCategorySelectedListener,
OnSelectListener,
VoidCallback,
FaceswapCallback,
IntValueCallback {
    public static final int defaultRequest = 0;
    public MultiTypeAdapter templateAdapter;
    /**
     * Raw list created in onCreate and passed to the MultiTypeAdapter constructor for the vertical
     * templates list.
     */
    public List templates;
    public ApiService apiService;
    /**
     * A new Dialog is built on each back press while exitDialogShown is false. The field keeps a
     * reference to the latest one.
     */
    public Dialog exitDialog;
    public RelativeLayout aiContainer;
    public RelativeLayout faceSwapContainer;
    public RecyclerView aiToolsRecycler;
    public RecyclerView aiStylesRecycler;
    public FaceswapCategoryAdapter faceCategoryAdapter;
    /**
     * Holds the face swap image URL set in onFaceswapSelected. onValueChanged and onActivityResult
     * overwrite it with a filter's style index as text, so its meaning depends on which path ran
     * last.
     */
    public String imageUrl;
    public ToolsAdapter aiAdapter;
    public HomeBinding binding;
    /**
     * Built in onCreate and again, when null, in onActivityResult for request code 1. Its
     * secondary field is read as a String path for the photo editor and collage screens.
     */
    public MixedHolder photoPicker;
    public AiFiltersAdapter aiFiltersAdapter;
    public AiToolsAdapter faceswapAdapter;
    /**
     * Created first thing after super.onCreate, because the shortcut and push branches of onCreate
     * log through it before the layout is bound.
     */
    public TypedDelegate eventLogger;
    /**
     * Only created near the end of onCreate. Code that calls show or dismiss on it, such as
     * onFaceswapSelected and openTemplateEditor, must not run before that point.
     */
    public LoadingDialog loadingDialog;
    /**
     * Listener registration on this manager is paired: registerListener in onCreate and onResume,
     * unregisterListener in onStop.
     */
    public AppUpdateManager statusMonitor;
    public AppUpdateStateListener statusCallback;
    /**
     * Set by onValueChanged. onActivityResult reads it to open the filter tool after a successful
     * subscription and clears it when the subscription result is anything other than RESULT_OK.
     */
    public AIFiltersModel selectedFilter;
    public NestedScrollView scrollView;
    public LottieAnimationView loadingAnimation;
    public RecyclerView topTemplatesRecycler;
    public RecyclerView recentTemplatesRecycler;
    public RecyclerView allFeaturesRecycler;
    public RecyclerView templatesRecycler;
    public RecyclerView faceCategoryRecycler;
    public RecyclerView aiFiltersRecycler;
    public LinearLayout featuredContainer;
    /**
     * Request code checked in onActivityResult; a RESULT_OK for it opens CollageActivity with the
     * picker's saved path.
     */
    public final int collageRequestCode = 100;
    /**
     * Shared with AiFiltersAdapter at construction and indexed by onValueChanged.
     * refreshPremiumState assigns it to the adapter's items again.
     */
    public List aiFilterList = new ArrayList();
    /**
     * Given to the AI styles adapter as its source list when showAiStyles is on.
     */
    public List faceSwapCategoryList = new ArrayList();
    /**
     * Guards against stacking exit dialogs: onBackPressed returns at once while it is true, and
     * this class only ever sets it to true.
     */
    public boolean exitDialogShown = false;
    /**
     * Starts as NONE and is overwritten by each entry point before any permission request.
     * onRequestPermissionsResult branches on its ordinal to resume the action the user chose.
     */
    public ToolType currentTool;
    /**
     * The template waiting on a permission grant or a subscription. openTemplateEditor clears it
     * once it has handed the intent to the ad helper.
     */
    public TemplateModel pendingTemplate;
    /**
     * Registered in a field initializer so it exists before the activity starts, which
     * registerForActivityResult requires. The grant result goes to DispatchingListener with tag 3,
     * not to onRequestPermissionsResult.
     */
    public final ActivityResultLauncher permissionLauncher =
            this.registerForActivityResult(new ActivityResultContracts.RequestPermission(), (androidx.activity.result.ActivityResultCallback) new DispatchingListener(3));

    /**
     * Sets the starting state: no tool chosen and no template pending.
     */
    public HomeNewActivity() {
        super(0);
        this.currentTool = ToolType.NONE;
        this.pendingTemplate = null;
    }

    /**
     * Records the tool and image URL first, then does nothing further if requestImagePermission
     * returns false. When it returns true, the order is: internet check with a toast, then premium
     * items for non-subscribers go to the subscription screen with request code 13337, and
     * otherwise GalleryActivity opens with the face swap module, tool and image URL extras. The
     * loading dialog is shown and dismissed within the same call, around startActivity.
     */
    @Override
    public final void onFaceswapSelected(AIFaceswapModel model) {
        this.currentTool = ToolType.FACE_SWAP;
        this.imageUrl = model.getImageUrl();
        if (AppUtils.requestImagePermission(this)) {
            if (!AppUtils.isInternetConnected(this)) {
                Toast.makeText(this, this.getString(R.string.no_internet_connection_label), Toast.LENGTH_SHORT).show();
            } else if (model.isPremium() && !PremiumManager.isSubscribed()) {
                // onActivityResult handles request code 13337 by resuming pendingTemplate or
                // selectedFilter and then refreshing the premium views.
                PremiumManager.openSubscriptionForResult(this, 13337);
            } else {
                this.loadingDialog.show();
                Intent intent = new Intent(this, GalleryActivity.class);
                intent.putExtra("module", "FACE_SWAP");
                intent.putExtra("tool", "FACE_SWAP");
                intent.putExtra("image_url", this.imageUrl);
                if (PremiumManager.isSubscribed()) {
                    this.startActivity(intent);
                } else {
                    this.startActivity(intent);
                }
                this.loadingDialog.dismiss();
            }
        }
    }

    /**
     * Checks run in a fixed order: TEMPLATE and MORE open their screens through AdHelper with
     * HomeNavigationCallback tags 5 and 6, COMING_SOON only shows a toast, and any other tool
     * needs the image permission before HomeAdListener with tag 1 receives it. Comparing
     * currentTool gives the same result as comparing type, because it was assigned on the line
     * above.
     */
    @Override
    public final void onCategorySelected(ToolType type) {
        currentTool = type;
        if (type.equals(ToolType.TEMPLATE)) {
            // Logged before the ad call, so the click is recorded even if no screen opens.
            eventLogger.logButtonClick("HOME", "TOOL_TEMPLATE");
            Intent intent = new Intent(this, TemplatesActivity.class);
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 5), "ca-app-pub-0000000000000000/0000000001",
                    "ca-app-pub-0000000000000000/0000000002", AdHelper.nativeEnabled, AdHelper.splashEnabled);
            return;
        }
        if (currentTool.equals(ToolType.MORE)) {
            eventLogger.logButtonClick("HOME", "MORE");
            Intent intent = new Intent(this, AllFeaturesActivity.class);
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 6), "ca-app-pub-0000000000000000/0000000001",
                    "ca-app-pub-0000000000000000/0000000002", AdHelper.nativeEnabled, AdHelper.splashEnabled);
            return;
        }
        if (currentTool.equals(ToolType.COMING_SOON)) {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
            return;
        }
        // For tools not handled above, nothing is shown until requestImagePermission returns true.
        // currentTool remains set so a later permission result can continue the action.
        if (AppUtils.requestImagePermission(this)) {
            AdHelper.showAdWithFallback(this, new HomeAdListener(this, type, 1), "ca-app-pub-0000000000000000/0000000001",
                    "ca-app-pub-0000000000000000/0000000002", AdHelper.nativeEnabled, AdHelper.splashEnabled);
        }
    }

    /**
     * Decides how a tapped template opens. Non-premium items, or any item for a subscriber, go
     * straight to openTemplateEditor. A premium item for a non-subscriber shows the watch-ad
     * unlock dialog when AppUtils.isProcessing is true and the permission is held, and otherwise
     * opens the subscription screen. For example, a premium template, no subscription and
     * isProcessing false lead to openSubscriptionForResult with code 13337, leaving
     * pendingTemplate set for onActivityResult.
     */
    public final void onTemplateClicked(TemplateModel templateModel) {
        this.pendingTemplate = templateModel;
        this.currentTool = ToolType.TEMPLATE_HOME_ITEM;
        if (!PremiumManager.isSubscribed() && templateModel.getIsPremium()) {
            if (AppUtils.isProcessing) {
                // Without the permission no dialog appears. pendingTemplate and currentTool stay
                // set so the permission result can call this method again.
                if (AppUtils.requestImagePermission(this)) {
                    ActionDialog actionDialog = new ActionDialog(this, R.style.RationaleDialogTheme);
                    actionDialog.setContentView(R.layout.dialog_action);
                    // The close view dismisses the dialog through DialogDismissListener2, which is
                    // given only the dialog.
                    actionDialog.findViewById(R.id.dialogDismissListener2).setOnClickListener(new DialogDismissListener2(actionDialog));
                    ((TextView) actionDialog.findViewById(2131362571)).setText("Watch Ad for Unlock this Item for one Time");
                    ((TextView) actionDialog.findViewById(R.id.unlock_template)).setText("Unlock Template");
                    // TemplateDialogDismissListener is given the template itself, so the unlock
                    // action can continue with this item.
                    actionDialog.findViewById(R.id.templateDialogDismissListener).setOnClickListener(new TemplateDialogDismissListener(this, actionDialog, templateModel));
                    actionDialog.findViewById(R.id.permissionRequestListener).setOnClickListener(new HomeNewPermissionClick(this, actionDialog));
                    actionDialog.show();
                }
            } else {
                PremiumManager.openSubscriptionForResult(this, 13337);
            }
        } else {
            this.openTemplateEditor(templateModel);
        }
    }

    /**
     * Builds one of four launch intents from the template's flags, checked in order: isFrame, then
     * isFrameBg, then isCollage, then a plain background template. A model with several flags set
     * takes the first matching branch. All four are handed to AdHelper with HomeNavigationCallback
     * tag 4 instead of being started here.
     */
    public final void openTemplateEditor(TemplateModel templateModel) {
        this.pendingTemplate = templateModel;
        this.currentTool = ToolType.TEMPLATE_HOME_ITEM;
        // Stored globally before the permission check, so the code is kept even when this call
        // stops at the permission prompt.
        AppConfig.selectedTemplateCode = templateModel.getCode();
        // Without the image permission the method ends here, and pendingTemplate keeps the model
        // for a later retry.
        if (AppUtils.requestImagePermission(this)) {
            this.loadingDialog.show();
            Intent intent;
            // getIsFrame returns a boxed value, so it is null-checked before unboxing. A null is
            // treated as not a frame.
            if (templateModel.getIsFrame() != null && templateModel.getIsFrame()) {
                intent = new Intent(this, GalleryAdvancedActivity.class);
                // The frame and collage screens receive the model object under temp_obj. The
                // background screen gets it as a JSON string under templateModel.
                intent.putExtra("temp_obj", templateModel);
                intent.putExtra("tool", "TEMPLATE_FRAME");
                intent.putExtra("module", "TEMPLATE_FRAME");
                intent.putExtra("template_url", templateModel.getImageUrl());
                intent.putExtra("template_code", templateModel.getCode());
            } else if (templateModel.getIsFrameBg()) {
                // The static bitmap on TemplateBackgroundActivity is reset to null before each
                // launch of that screen, in both branches that open it.
                TemplateBackgroundActivity.templateBitmap = null;
                String json = new Gson().toJson(templateModel);
                intent = new Intent(this, TemplateBackgroundActivity.class);
                // Frame-with-background templates send the background image as template_url and
                // the main image as template_foreground_url. The plain branch below sends the main
                // image as template_url and an empty foreground.
                intent.putExtra("template_url", templateModel.getImageUrlBackground());
                intent.putExtra("template_foreground_url", templateModel.getImageUrl());
                intent.putExtra("templateModel", json);
                intent.putExtra("template_code", templateModel.getCode());
                intent.putExtra("template_url_face", templateModel.getTemplateUrl());
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("booleanServicfeStatus", true);
            } else if (templateModel.getIsCollage()) {
                // The collage screen's static darkMode is forced off for this path, whatever the
                // home theme is.
                CollageGalleryActivity.darkMode = false;
                intent = new Intent(this, CollageGalleryActivity.class);
                intent.putExtra("temp_obj", templateModel);
                intent.putExtra("isBlur", false);
                intent.putExtra("isCollage", false);
                intent.putExtra("isScrapBook", false);
                intent.putExtra("isShape", false);
                intent.putExtra("isCollageFrame", true);
                // getImageCount must be a decimal integer string such as "3", which becomes
                // maxImages 3. Any other value makes Integer.parseInt throw NumberFormatException.
                intent.putExtra("maxImages", Integer.parseInt(templateModel.getImageCount()));
                intent.putExtra("template_url", templateModel.getImageUrl());
                intent.putExtra("template_code", templateModel.getCode());
                intent.putExtra("images_config", templateModel.getImageConfig());
            } else {
                TemplateBackgroundActivity.templateBitmap = null;
                String json = new Gson().toJson(templateModel);
                intent = new Intent(this, TemplateBackgroundActivity.class);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("template_url", templateModel.getImageUrl());
                intent.putExtra("template_foreground_url", "");
                intent.putExtra("templateModel", json);
                intent.putExtra("template_code", templateModel.getCode());
                intent.putExtra("imageSelected", false);
                intent.putExtra("template_url_face", templateModel.getTemplateUrl());
                intent.putExtra("booleanServicfeStatus", true);
            }
            // This call uses the second pair of ad unit ids and the exitAdEnabled and
            // inAppReviewEnabled flags, the same as onSelected.
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 4), "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
            // Dismissed as soon as showAdWithFallback returns, and pendingTemplate is cleared in
            // the same step. Because of that, later permission or subscription results do not open
            // the same template a second time.
            this.loadingDialog.dismiss();
            this.pendingTemplate = null;
        }
    }

    /**
     * Follows the same order as onCategorySelected, but uses the second ad unit pair, navigation
     * tags 0, 1 and 2, and HomeAdListener tag 0. It also sends FACE_SWAP to FacesListActivity,
     * where onCategorySelected would treat it as a tool that needs the permission.
     */
    @Override
    public final void onSelected(ToolType type) {
        currentTool = type;
        if (type.equals(ToolType.TEMPLATE)) {
            eventLogger.logButtonClick("HOME", "TOOL_TEMPLATE");
            Intent intent = new Intent(this, TemplatesActivity.class);
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 0), "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
            return;
        }
        if (currentTool.equals(ToolType.MORE)) {
            eventLogger.logButtonClick("HOME", "MORE");
            Intent intent = new Intent(this, AllFeaturesActivity.class);
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 1), "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
            return;
        }
        if (currentTool.equals(ToolType.FACE_SWAP)) {
            eventLogger.logButtonClick("HOME", "FACE_SWAP");
            // Face swap taps are logged twice: once as a button click and once as an AI tools
            // action.
            eventLogger.logAiToolsAction("FACE_SWAP", "HOME", "CLICK");
            Intent intent = new Intent(this, FacesListActivity.class);
            AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 2), "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
            return;
        }
        if (currentTool.equals(ToolType.COMING_SOON)) {
            Toast.makeText(this, "Coming Soon", Toast.LENGTH_SHORT).show();
            return;
        }
        if (AppUtils.requestImagePermission(this)) {
            AdHelper.showAdWithFallback(this, new HomeAdListener(this, type, 0), "ca-app-pub-0000000000000000/0000000003",
                    "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
        }
    }

    /**
     * Acts only when the user is subscribed. It hides the home views named
     * homePermissionListener2, rightFrame and app_exit, then refreshes both AI adapters so premium
     * markers can redraw. Nothing is shown again when the user is not subscribed. Called from
     * onResume and after a RESULT_OK on request code 13337.
     */
    public final void refreshPremiumState() {
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.homePermissionListener2).setVisibility(View.GONE);
            findViewById(R.id.rightFrame).setVisibility(View.GONE);
            findViewById(R.id.app_exit).setVisibility(View.GONE);
            // aiFiltersAdapter is null when onCreate skipped the face swap section because
            // showFaceSwap was off or there was no internet. An empty list is also skipped.
            if (this.aiFiltersAdapter != null && !this.aiFilterList.isEmpty()) {
                AiFiltersAdapter adapter = this.aiFiltersAdapter;
                adapter.items = this.aiFilterList;
                adapter.notifyDataSetChanged();
            }
            // aiAdapter is always created in onCreate; the null check only matters if this method
            // runs before that point.
            ToolsAdapter toolsAdapter = this.aiAdapter;
            if (toolsAdapter != null) {
                toolsAdapter.loadItems();
                this.aiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The base context is replaced with the one from AppUtils.applySavedLanguage before the
     * activity attaches to it, so resources resolve through that context from the first lookup.
     */
    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(AppUtils.applySavedLanguage(context));
    }

    /**
     * n is a position in aiFilterList; a value outside the list makes get throw
     * IndexOutOfBoundsException. Premium filters for non-subscribers log the attempt and open the
     * subscription screen, returning before imageUrl is touched. selectedFilter stays set, so
     * onActivityResult can open the filter tool afterwards.
     */
    @Override
    public final void onValueChanged(int n) {
        this.selectedFilter = (AIFiltersModel) this.aiFilterList.get(n);
        this.currentTool = ToolType.AI_FILTERS;
        if (!PremiumManager.isSubscribed() && this.selectedFilter.isPremium()) {
            this.eventLogger.logAiToolsAction("FiltersHome", "Generating", "Premium_BTN");
            PremiumManager.openSubscriptionForResult(this, 13337);
            return;
        }
        if (AppUtils.requestImagePermission(this)) {
            // The filter tool is opened through ToolRouter with AppConfig.defaultToolId and
            // AI_FILTERS, only once the image permission is held.
            ToolRouter.openHomeTool(AppConfig.defaultToolId, currentTool, this);
        }
        // Set whether or not the permission was granted. A style index of 7, for example, gives
        // imageUrl the value "7".
        this.imageUrl = "" + this.selectedFilter.getStyleIndex();
    }

    /**
     * Dispatches on the request code in this order: 13337 for the subscription screen, 123
     * ignored, any other code with a result other than RESULT_OK, then code 1 for the photo
     * picker, any other code with data except collageRequestCode, and finally collageRequestCode.
     * Because the RESULT_OK test comes first, every later branch runs only for RESULT_OK.
     */
    @Override
    public final void onActivityResult(int n, int n2, Intent intent) {
        super.onActivityResult(n, n2, intent);
        // After a successful subscription, a pending template and a pending filter are both
        // resumed if both are set, template first. The premium views are then refreshed.
        if (n == 13337) {
            // -1 is the value of Activity.RESULT_OK.
            if (n2 == -1) {
                if (this.pendingTemplate != null) {
                    this.openTemplateEditor(this.pendingTemplate);
                }
                if (this.selectedFilter != null) {
                    if (AppUtils.requestImagePermission(this)) {
                        ToolRouter.openHomeTool(AppConfig.defaultToolId, ToolType.AI_FILTERS, this);
                    }
                    this.imageUrl = "" + this.selectedFilter.getStyleIndex();
                }
                this.refreshPremiumState();
            } else {
                // A cancelled or failed subscription clears both pending picks, so a later
                // RESULT_OK does not reopen either one.
                this.pendingTemplate = null;
                this.selectedFilter = null;
            }
            return;
        }
        // Code 123 ends here. super.onActivityResult has already run at the top of the method.
        if (n == 123) {
            return;
        }
        if (n2 != -1) {
            super.onActivityResult(n, n2, intent);
        } else if (n == 1) {
            if (this.photoPicker == null) {
                this.photoPicker = new MixedHolder(this, 17);
            }
            // The posted ScreenRunnable runs after this handler returns, which is after
            // startActivity below has been called.
            new Handler(Looper.getMainLooper()).post(new ScreenRunnable(this, 25));
            Intent editorIntent = new Intent(this.getApplicationContext(), PhotoEditorActivity.class);
            editorIntent.putExtra("SELECTED_PHOTOS", (String) this.photoPicker.secondary);
            this.startActivity(editorIntent);
        } else if (intent != null && n != this.collageRequestCode) {
            try {
                Uri uri = intent.getData();
                // The stream is closed by try-with-resources. decodeStream returns null for
                // content it cannot decode as an image, so such files get a toast and open
                // nothing.
                try (InputStream stream = this.getContentResolver().openInputStream(uri)) {
                    if (BitmapFactory.decodeStream(stream) == null) {
                        Toast.makeText(this.getApplicationContext(), "Unsupported File!!", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                Intent editorIntent = new Intent(this.getApplicationContext(), PhotoEditorActivity.class);
                // Without a cursor, a first row or a "_data" column the URI path is used as is.
                // Otherwise the "_data" column of the first row is used.
                Cursor cursor = this.getContentResolver().query(uri, null, null, null, null);
                String path;
                if (cursor == null) {
                    path = uri.getPath();
                } else {
                    try {
                        int idx = cursor.getColumnIndex("_data");
                        path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : uri.getPath();
                    } finally {
                        cursor.close();
                    }
                }
                // The extra carries either the "_data" column value or the raw URI path, chosen as
                // described above. The editor receives a path string, not the URI.
                editorIntent.putExtra("SELECTED_PHOTOS", path);
                editorIntent.putExtra("openFrom", "openPaint");
                this.startActivity(editorIntent);
            }
            catch (IOException ioException) {
                ioException.printStackTrace();
                Toast.makeText(this, R.string.select_at_least_one_photo_label, Toast.LENGTH_LONG).show();
            }
        } else if (n == this.collageRequestCode && n2 == -1) {
            Intent collageIntent = new Intent(this, CollageActivity.class);
            String imagePath = (String) this.photoPicker.secondary;
            System.out.println("CAMERA IMAGE PATH" + imagePath);
            collageIntent.putExtra("selected_image_path", imagePath);
            this.startActivity(collageIntent);
        }
    }

    /**
     * Never calls super.onBackPressed, so the back key does not finish the activity from here. The
     * first press builds and shows a full-window exit dialog, and later presses return at once
     * because exitDialogShown stays true.
     */
    @Override
    public final void onBackPressed() {
        if (this.exitDialogShown) {
            return;
        }
        this.exitDialog = new Dialog(this, R.style.ExitDialogTheme);
        // A window feature must be requested before setContentView.
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back and outside taps cannot close it. Only the views holding
        // HomeExitDialogClickListener tags 0 and 1 react.
        this.exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, this.exitDialog.getWindow());
        Window window = this.exitDialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The dialog covers the whole window.
        attributes.gravity = Gravity.CENTER;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        this.exitDialog.setContentView(R.layout.dialog_exit_2);
        TextView cancelButton = (TextView) this.exitDialog.findViewById(R.id.cancelButton);
        TextView exitButton = (TextView) this.exitDialog.findViewById(R.id.exitButton);
        cancelButton.setOnClickListener(new HomeExitDialogClickListener(this, 0));
        exitButton.setOnClickListener(new HomeExitDialogClickListener(this, 1));
        eventLogger.logButtonClick("HOME", "BACK");
        this.exitDialogShown = true;
        // The ad views are looked up inside the dialog's layout. The home layout uses the same
        // ids, but those views are not used here.
        AdUtils.showAdForScreen(this, this, (ShimmerFrameLayout) this.exitDialog.findViewById(R.id.shimmerView),
                (FrameLayout) this.exitDialog.findViewById(R.id.app_exit), (FrameLayout) this.exitDialog.findViewById(R.id.rightFrame), "APP_EXIT");
        this.exitDialog.show();
    }

    /**
     * Order matters: the theme is set before super.onCreate so inflated views use it, and launch
     * intents are handled before the layout is bound. Next come the binding check, adapter and
     * recycler setup, the network loads and ads, and finally the one-time offer dialog.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        // Reads the "dark" flag from the "push" preferences, falling back to
        // AppUtils.isAnimationEnabled when the flag has never been written, and stores it in the
        // global AppConfig.darkMode.
        AppConfig.darkMode = this.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.darkMode) {
            this.setTheme(R.style.ThemeApp);
        } else {
            this.setTheme(R.style.ThemeAppLight);
        }
        super.onCreate(bundle);
        this.disableWindowAnimation();
        this.eventLogger = new TypedDelegate(this, 17);
        // POST_NOTIFICATIONS is a runtime permission only from API 33. The prompt is skipped for
        // shortcut launches and when the permission is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && (this.getIntent() == null || !this.getIntent().getBooleanExtra("fromShortcut", false))
                && ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            this.permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
        }
        // Any non-null "module" extra starts AiFiltersActivity. This check is independent of the
        // shortcut and push branches below, so one of those can start a second screen in the same
        // call.
        if (this.getIntent().getStringExtra("module") != null) {
            this.startActivity(new Intent(this, AiFiltersActivity.class));
        }
        // The shortcut branch takes precedence: a "page" extra is only read when fromShortcut is
        // absent or false.
        if (this.getIntent() != null && this.getIntent().getBooleanExtra("fromShortcut", false)) {
            if (this.eventLogger == null) {
                this.eventLogger = new TypedDelegate(this, 17);
            }
            String source = this.getIntent().getStringExtra("source");
            // Maps the "source" extra to a screen. Unknown values fall to default and open
            // nothing.
            switch (source) {
                case "template":
                    this.startActivity(new Intent(this, TemplatesActivity.class));
                    break;
                case "FACE_SWAP":
                    this.startActivity(new Intent(this, FacesListActivity.class));
                    break;
                case "COLLAGE":
                    if (AppUtils.requestImagePermission(this)) {
                        // For collage and editor shortcuts, the global AdHelper.adsEnabled is
                        // cleared before the gallery opens. A DelayedRunnable is then posted to
                        // the main looper to run 30,000 ms later, with tag 14 for collage and 13
                        // for the editor.
                        AdHelper.adsEnabled = false;
                        ToolRouter.openToolGallery(0, ToolType.COLLAGE, this);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(14), 30000L);
                    }
                    break;
                case "EDITOR":
                    if (AppUtils.requestImagePermission(this)) {
                        AdHelper.adsEnabled = false;
                        ToolRouter.openToolGallery(0, ToolType.EDITOR, this);
                        new Handler(Looper.getMainLooper()).postDelayed(new DelayedRunnable(13), 30000L);
                    }
                    break;
                default:
                    break;
            }
        } else if (this.getIntent() != null && this.getIntent().getStringExtra("page") != null) {
            // Push notification launches log an "Open" event with the notification title before
            // the page is handled.
            String page = this.getIntent().getStringExtra("page");
            String notificationTitle = this.getIntent().getStringExtra("notification_title");
            if (this.eventLogger == null) {
                this.eventLogger = new TypedDelegate(this, 17);
            }
            this.eventLogger.logNotificationAction("Push Notification", notificationTitle, "Open");
            switch (page) {
                case "template": {
                    String code = this.getIntent().getStringExtra("code");
                    Intent intent = new Intent(this, TemplatesActivity.class);
                    intent.putExtra("code", code);
                    this.startActivity(intent);
                    break;
                }
                case "editor": {
                    String code = this.getIntent().getStringExtra("code");
                    ToolType tool = ToolType.EDITOR;
                    // Maps the "code" extra to an editor tool. Unknown codes keep EDITOR, so
                    // "text" opens TEXT while "blur" would open EDITOR.
                    switch (code) {
                        case "filter":
                            tool = ToolType.FILTER;
                            break;
                        case "overlay":
                            tool = ToolType.OVERLAY;
                            break;
                        case "text":
                            tool = ToolType.TEXT;
                            break;
                        case "stickers":
                            tool = ToolType.STICKER;
                            break;
                        default:
                            break;
                    }
                    // The mapped tool opens only when requestImagePermission returns true;
                    // otherwise the notification's target is not kept anywhere.
                    if (AppUtils.requestImagePermission(this)) {
                        ToolRouter.openToolGallery(0, tool, this);
                    }
                    break;
                }
                case "template_edit": {
                    String code = this.getIntent().getStringExtra("code");
                    String title = this.getIntent().getStringExtra("title");
                    String templateUrl = this.getIntent().getStringExtra("template_url");
                    String backgroundUrl = this.getIntent().getStringExtra("template_background_url");
                    String notificationImageUrl = this.getIntent().getStringExtra("image_url");
                    // Only the text "true", in any letter case, counts as a frame; any other text
                    // gives false.
                    boolean isFrame = this.getIntent().getStringExtra("is_frame").equalsIgnoreCase("true");
                    TemplateModel model = new TemplateModel(title, code, templateUrl, notificationImageUrl,
                            false, isFrame, backgroundUrl, "", "1", false, false);
                    // currentTool is set to TEMPLATE, not TEMPLATE_HOME_ITEM, and pendingTemplate
                    // is not set. A later permission result therefore follows the TEMPLATE path
                    // instead of reopening this model.
                    this.currentTool = ToolType.TEMPLATE;
                    if (AppUtils.requestImagePermission(this)) {
                        if (!PremiumManager.isSubscribed() && model.getIsPremium()) {
                            PremiumManager.openSubscriptionForResult(this, 13337);
                            break;
                        }
                        // Frame templates send the whole model and its image URL to
                        // GalleryActivity with tool template_frame. Other templates send only the
                        // image URL with tool template_bg.
                        if (model.getIsFrame() != null && model.getIsFrame()) {
                            Intent intent = new Intent(this, GalleryActivity.class);
                            intent.putExtra("tool", "template_frame");
                            intent.putExtra("temp_obj", model);
                            intent.putExtra("template_url", model.getImageUrl());
                            this.startActivity(intent);
                            break;
                        }
                        Intent intent = new Intent(this, GalleryActivity.class);
                        intent.putExtra("tool", "template_bg");
                        intent.putExtra("template_url", model.getImageUrl());
                        this.startActivity(intent);
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The messaging token is fetched on the messaging executor, and its result reaches
        // CallbackDispatcher.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener((com.google.android.gms.tasks.OnCompleteListener) new CallbackDispatcher(this, 0));
        // Created before the adapters below so that the templates list and the API service exist
        // when the adapters and network calls use them.
        this.templates = new ArrayList();
        this.apiService = ApiClient.getClient().create(ApiService.class);
        this.statusMonitor = AppUpdateManagerFactory.create(this.getApplicationContext());
        // The update listener is created here but only registered after the layout is bound.
        this.statusCallback = new AppUpdateStateListener(this, 0);

        // Bind the home layout; every required child view has to be present.
        View view = this.getLayoutInflater().inflate(R.layout.activity_home_new, null, false);
        HomeBinding inflatedBinding = null;
        int missingId;
        // Each lookup first records its id in missingId and leaves the block through break when
        // the view is absent. inflatedBinding is only assigned once every check has passed, so a
        // null after the block means missingId holds the failing id. For example, a layout without
        // aiLayout ends with missingId equal to R.id.aiLayout, and the exception text carries that
        // resource name.
        bind:
        {
            missingId = R.id.topFrame;
            FrameLayout topFrame = (FrameLayout) ViewUtils.findChildViewById(R.id.topFrame, view);
            if (topFrame == null) break bind;
            missingId = R.id.faceSwapLayout;
            RelativeLayout faceSwapLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.faceSwapLayout, view);
            if (faceSwapLayout == null) break bind;
            missingId = 2131361939;
            // Some ids are only tested for presence and are not kept in HomeBinding.
            if ((TextView) ViewUtils.findChildViewById(2131361939, view) == null) break bind;
            missingId = R.id.aiLayout;
            RelativeLayout aiLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.aiLayout, view);
            if (aiLayout == null) break bind;
            missingId = 2131361949;
            if ((TextView) ViewUtils.findChildViewById(2131361949, view) == null) break bind;
            missingId = 2131361978;
            if ((AppBarLayout) ViewUtils.findChildViewById(2131361978, view) == null) break bind;
            // The cast makes the inflated root's type part of the contract; a root of any other
            // view class throws ClassCastException here.
            CoordinatorLayout root = (CoordinatorLayout) view;
            missingId = 2131362454;
            if ((RelativeLayout) ViewUtils.findChildViewById(2131362454, view) == null) break bind;
            missingId = R.id.homeSettingsListener;
            if ((ImageView) ViewUtils.findChildViewById(R.id.homeSettingsListener, view) == null) break bind;
            missingId = R.id.homeStoreListener;
            if ((ImageView) ViewUtils.findChildViewById(R.id.homeStoreListener, view) == null) break bind;
            missingId = R.id.selectionIcon;
            if ((ImageView) ViewUtils.findChildViewById(R.id.selectionIcon, view) == null) break bind;
            missingId = 2131363018;
            if ((ImageView) ViewUtils.findChildViewById(2131363018, view) == null) break bind;
            missingId = R.id.app_exit;
            FrameLayout adFrame = (FrameLayout) ViewUtils.findChildViewById(R.id.app_exit, view);
            if (adFrame == null) break bind;
            missingId = R.id.shimmerView;
            View shimmerView = ViewUtils.findChildViewById(R.id.shimmerView, view);
            if (shimmerView == null) break bind;
            // The shimmer's children are searched inside shimmerView, not the whole layout, and
            // the first absent one is thrown directly. Zero means none is missing, since generated
            // resource ids are never zero.
            int shimmerMissingId = 0;
            if ((LinearLayout) ViewUtils.findChildViewById(R.id.shimmer_linearLayout, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_linearLayout;
            } else if ((TextView) ViewUtils.findChildViewById(R.id.shimmer_textView, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_textView;
            } else if ((ImageView) ViewUtils.findChildViewById(R.id.shimmer_imageView, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_imageView;
            } else if ((TextView) ViewUtils.findChildViewById(R.id.shimmer_textView_2, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_textView_2;
            } else if ((Button) ViewUtils.findChildViewById(R.id.shimmer_button, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_button;
            } else if ((TextView) ViewUtils.findChildViewById(R.id.shimmer_textView_3, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_textView_3;
            } else if ((MediaView) ViewUtils.findChildViewById(R.id.shimmer_mediaView, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_mediaView;
            } else if ((TextView) ViewUtils.findChildViewById(R.id.shimmer_textView_4, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_textView_4;
            } else if ((RatingBar) ViewUtils.findChildViewById(R.id.shimmer_ratingBar, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_ratingBar;
            } else if ((TextView) ViewUtils.findChildViewById(R.id.shimmer_textView_5, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_textView_5;
            } else if ((RelativeLayout) ViewUtils.findChildViewById(R.id.shimmer_relativeLayout, shimmerView) == null) {
                shimmerMissingId = R.id.shimmer_relativeLayout;
            }
            if (shimmerMissingId != 0) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(shimmerView.getResources().getResourceName(shimmerMissingId)));
            }
            // Cast only after all of its children are confirmed present.
            ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) shimmerView;
            missingId = R.id.rightFrame;
            FrameLayout bannerFrame = (FrameLayout) ViewUtils.findChildViewById(R.id.rightFrame, view);
            if (bannerFrame == null) break bind;
            missingId = R.id.scrollScreen;
            NestedScrollView scrollScreen = (NestedScrollView) ViewUtils.findChildViewById(R.id.scrollScreen, view);
            if (scrollScreen == null) break bind;
            missingId = R.id.homePermissionListener2;
            if ((ImageView) ViewUtils.findChildViewById(R.id.homePermissionListener2, view) == null) break bind;
            missingId = R.id.aiFiltersList;
            RecyclerView aiFiltersList = (RecyclerView) ViewUtils.findChildViewById(R.id.aiFiltersList, view);
            if (aiFiltersList == null) break bind;
            missingId = R.id.aiToolsList;
            RecyclerView aiToolsList = (RecyclerView) ViewUtils.findChildViewById(R.id.aiToolsList, view);
            if (aiToolsList == null) break bind;
            missingId = R.id.topTemplatesList;
            RecyclerView topTemplatesList = (RecyclerView) ViewUtils.findChildViewById(R.id.topTemplatesList, view);
            if (topTemplatesList == null) break bind;
            missingId = R.id.recentTemplatesList;
            RecyclerView recentTemplatesList = (RecyclerView) ViewUtils.findChildViewById(R.id.recentTemplatesList, view);
            if (recentTemplatesList == null) break bind;
            missingId = R.id.featuredLayout;
            LinearLayout featuredLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.featuredLayout, view);
            if (featuredLayout == null) break bind;
            missingId = R.id.allFeaturesList;
            RecyclerView allFeaturesList = (RecyclerView) ViewUtils.findChildViewById(R.id.allFeaturesList, view);
            if (allFeaturesList == null) break bind;
            missingId = R.id.faceCategoryList;
            RecyclerView faceCategoryList = (RecyclerView) ViewUtils.findChildViewById(R.id.faceCategoryList, view);
            if (faceCategoryList == null) break bind;
            missingId = R.id.templatesList;
            RecyclerView templatesList = (RecyclerView) ViewUtils.findChildViewById(R.id.templatesList, view);
            if (templatesList == null) break bind;
            missingId = R.id.aiStylesList;
            RecyclerView aiStylesList = (RecyclerView) ViewUtils.findChildViewById(R.id.aiStylesList, view);
            if (aiStylesList == null) break bind;
            missingId = 2131363677;
            if ((ConstraintLayout) ViewUtils.findChildViewById(2131363677, view) == null) break bind;
            missingId = 2131363771;
            if ((RelativeLayout) ViewUtils.findChildViewById(2131363771, view) == null) break bind;
            missingId = R.id.premiumLayout;
            RelativeLayout premiumLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.premiumLayout, view);
            if (premiumLayout == null) break bind;
            missingId = R.id.settingsLayout;
            RelativeLayout settingsLayout = (RelativeLayout) ViewUtils.findChildViewById(R.id.settingsLayout, view);
            if (settingsLayout == null) break bind;
            missingId = 2131363853;
            if ((ImageView) ViewUtils.findChildViewById(2131363853, view) == null) break bind;
            missingId = 2131363854;
            if ((ImageView) ViewUtils.findChildViewById(2131363854, view) == null) break bind;
            missingId = 2131363967;
            if ((LinearLayout) ViewUtils.findChildViewById(2131363967, view) == null) break bind;
            missingId = R.id.lottieView_2;
            LottieAnimationView lottieView = (LottieAnimationView) ViewUtils.findChildViewById(R.id.lottieView_2, view);
            if (lottieView == null) break bind;
            missingId = 2131364160;
            if ((RelativeLayout) ViewUtils.findChildViewById(2131364160, view) == null) break bind;
            missingId = R.id.faceSwapTitleLayout;
            LinearLayout faceSwapTitleLayout = (LinearLayout) ViewUtils.findChildViewById(R.id.faceSwapTitleLayout, view);
            if (faceSwapTitleLayout == null) break bind;
            missingId = 2131364162;
            if ((TextView) ViewUtils.findChildViewById(2131364162, view) == null) break bind;
            missingId = R.id.allFeaturesIcon;
            ImageView allFeaturesIcon = (ImageView) ViewUtils.findChildViewById(R.id.allFeaturesIcon, view);
            if (allFeaturesIcon == null) break bind;
            missingId = 2131364164;
            if ((TextView) ViewUtils.findChildViewById(2131364164, view) == null) break bind;
            missingId = R.id.templateLabel;
            if ((TextView) ViewUtils.findChildViewById(R.id.templateLabel, view) == null) break bind;
            missingId = 2131364228;
            if ((TextView) ViewUtils.findChildViewById(2131364228, view) == null) break bind;
            missingId = 2131364229;
            if ((RelativeLayout) ViewUtils.findChildViewById(2131364229, view) == null) break bind;
            missingId = 2131364257;
            if ((TextView) ViewUtils.findChildViewById(2131364257, view) == null) break bind;
            missingId = 2131364258;
            if ((TextView) ViewUtils.findChildViewById(2131364258, view) == null) break bind;
            missingId = 2131364285;
            FrameLayout bottomFrame = (FrameLayout) ViewUtils.findChildViewById(2131364285, view);
            if (bottomFrame == null) break bind;
            // Only the views kept as local variables go into the binding. The argument order must
            // match the HomeBinding constructor, because many of the arguments share the same
            // type.
            inflatedBinding = new HomeBinding(root, topFrame, faceSwapLayout,
                    aiLayout, adFrame, bannerFrame, scrollScreen, aiFiltersList,
                    aiToolsList, topTemplatesList, recentTemplatesList, featuredLayout, allFeaturesList,
                    faceCategoryList, templatesList, aiStylesList, premiumLayout, settingsLayout,
                    lottieView, faceSwapTitleLayout, allFeaturesIcon, bottomFrame);
        }
        if (inflatedBinding == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        this.binding = inflatedBinding;
        // Sets the bound root as the content view, which is why findViewById on the activity
        // reaches these views afterwards.
        this.setContentView(this.binding.root);
        // App-open ads resume only when neither blockAppOpenAd nor pauseAppOpenAd is set; with
        // either flag set, resumeEnabled is false.
        if (!AppUtils.blockAppOpenAd && !AppUtils.pauseAppOpenAd) {
            AppOpenManager.getInstance().resumeEnabled = true;
        } else {
            AppOpenManager.getInstance().resumeEnabled = false;
        }

        this.binding.settingsButton.setOnClickListener(new HomeTrendingAdClick(this));
        this.binding.premiumButton.setOnClickListener(new HomeViewAllClick(this));

        this.statusMonitor.registerListener(this.statusCallback);
        // The update manager's info request reports success to AppCallback with tag 21. Failures
        // have no listener attached here.
        this.statusMonitor.getAppUpdateInfo().addOnSuccessListener(new AppCallback(this, 21));
        this.loadingAnimation = this.binding.loadingAnimation;
        this.loadingAnimation.setAnimation(R.raw.loading_animation);
        // The loading animation starts visible and playing; this method never hides it.
        this.loadingAnimation.playAnimation();
        this.loadingAnimation.setVisibility(View.VISIBLE);
        // One EditorMenuAdapter instance serves two lists: a four-column grid and a second list
        // with its own layout manager. Both show the same adapter data.
        EditorMenuAdapter menuAdapter = new EditorMenuAdapter(this);
        this.topTemplatesRecycler = this.binding.topTemplatesRecycler;
        this.topTemplatesRecycler.setLayoutManager(new GridLayoutManager(this, 4));
        this.topTemplatesRecycler.setAdapter(menuAdapter);
        this.topTemplatesRecycler.setHasFixedSize(true);
        this.featuredContainer = this.binding.featuredContainer;
        this.recentTemplatesRecycler = this.binding.recentTemplatesRecycler;
        ScreenHelpers.setLinearLayoutManager(0, false, this.recentTemplatesRecycler);
        this.recentTemplatesRecycler.setAdapter(menuAdapter);
        this.recentTemplatesRecycler.setHasFixedSize(true);
        this.scrollView = this.binding.scrollScreen;
        // The scroll listener is attached to the view tree observer, so it fires for scroll
        // changes anywhere in that tree, not only this view.
        this.scrollView.getViewTreeObserver().addOnScrollChangedListener(new HomeScrollListener(this));
        this.aiFiltersRecycler = this.binding.aiFiltersRecycler;
        this.faceSwapContainer = this.binding.faceSwapContainer;
        // The face swap section and the filters list are set up only when AppConfig.showFaceSwap
        // is on and the device has internet. Otherwise aiFiltersAdapter stays null. The adapter
        // starts on the empty aiFilterList, and getAiFilters is answered by MultiCallback with tag
        // 0.
        if (AppConfig.showFaceSwap && AppUtils.isInternetAvailable(this)) {
            this.faceSwapContainer.setVisibility(View.VISIBLE);
            this.aiFiltersRecycler.setVisibility(View.VISIBLE);
            this.aiFiltersAdapter = new AiFiltersAdapter(this, this.aiFilterList, false, this);
            this.aiFiltersRecycler.setHasFixedSize(true);
            ScreenHelpers.setLinearLayoutManager(0, false, this.aiFiltersRecycler);
            this.aiFiltersRecycler.setAdapter(this.aiFiltersAdapter);
            this.apiService.getAiFilters().enqueue((retrofit2.Callback) new MultiCallback(this, 0));
        }
        ToolsAdapter allToolsAdapter = new ToolsAdapter(this, "all");
        this.allFeaturesRecycler = this.binding.allFeaturesRecycler;
        this.allFeaturesRecycler.setHasFixedSize(true);
        ScreenHelpers.setLinearLayoutManager(0, false, this.allFeaturesRecycler);
        this.allFeaturesRecycler.setAdapter(allToolsAdapter);
        this.binding.allFeaturesTitle.setVisibility(View.VISIBLE);
        // The AI tools adapter is created with the "ai" key, while the all-features list uses
        // "all". refreshPremiumState later reloads this one.
        this.aiAdapter = new ToolsAdapter(this, "ai");
        this.aiContainer = this.binding.aiContainer;
        // With showAiStyles off, only the face swap title is hidden; faceswapAdapter and
        // aiStylesRecycler stay null. With it on, the styles adapter starts at position 0 on
        // faceSwapCategoryList and routes picks back to this activity. Trending filters are then
        // requested through DelegatingCallback with tag 23.
        if (!AppConfig.showAiStyles) {
            this.binding.faceSwapTitle.setVisibility(View.GONE);
        } else {
            AiToolsAdapter stylesAdapter = new AiToolsAdapter();
            stylesAdapter.selectedPosition = 0;
            stylesAdapter.previousPosition = 0;
            stylesAdapter.sourceList = this.faceSwapCategoryList;
            stylesAdapter.callback = this;
            stylesAdapter.activity = this;
            this.faceswapAdapter = stylesAdapter;
            this.aiStylesRecycler = this.binding.aiStylesRecycler;
            this.aiStylesRecycler.setHasFixedSize(true);
            ScreenHelpers.setLinearLayoutManager(0, false, this.aiStylesRecycler);
            this.aiStylesRecycler.setAdapter(this.faceswapAdapter);
            this.apiService.getTrendingFilters().enqueue((retrofit2.Callback) new DelegatingCallback(this, 23));
        }
        this.aiToolsRecycler = this.binding.aiToolsRecycler;
        this.aiToolsRecycler.setHasFixedSize(true);
        ScreenHelpers.setLinearLayoutManager(0, false, this.aiToolsRecycler);
        this.aiToolsRecycler.setAdapter(this.aiAdapter);
        // Runs after the face swap block, so with showAiSection off the four AI views end up
        // hidden even if they were made visible above.
        if (!AppConfig.showAiSection) {
            this.aiToolsRecycler.setVisibility(View.GONE);
            this.aiFiltersRecycler.setVisibility(View.GONE);
            this.aiContainer.setVisibility(View.GONE);
            this.faceSwapContainer.setVisibility(View.GONE);
        }
        this.templateAdapter = new MultiTypeAdapter(this.templates);
        this.templatesRecycler = this.binding.templatesRecycler;
        this.templatesRecycler.setHasFixedSize(true);
        // Twenty off-screen item views are kept, and nested scrolling is turned off so the outer
        // NestedScrollView does the scrolling.
        this.templatesRecycler.setItemViewCacheSize(20);
        ScreenHelpers.setLinearLayoutManager(1, false, this.templatesRecycler);
        this.templatesRecycler.setAdapter(this.templateAdapter);
        this.templatesRecycler.setNestedScrollingEnabled(false);
        // The category adapter is set up field by field. Its items start as its own new empty
        // list, separate from faceSwapCategoryList, and onCancel reads that list.
        FaceswapCategoryAdapter categoryAdapter = new FaceswapCategoryAdapter();
        categoryAdapter.selectedIndex = 0;
        categoryAdapter.items = new ArrayList();
        categoryAdapter.homeActivity = this;
        categoryAdapter.activity = this;
        categoryAdapter.viewPool = new RecyclerView.RecycledViewPool();
        this.faceCategoryAdapter = categoryAdapter;
        this.faceCategoryRecycler = this.binding.faceCategoryRecycler;
        this.faceCategoryRecycler.setHasFixedSize(true);
        this.faceCategoryRecycler.setItemViewCacheSize(20);
        ScreenHelpers.setLinearLayoutManager(1, false, this.faceCategoryRecycler);
        this.faceCategoryRecycler.setAdapter(this.faceCategoryAdapter);
        this.faceCategoryRecycler.setNestedScrollingEnabled(false);
        this.eventLogger.logScreenView("Home");
        // Created only here, after the launch-intent branches above, none of which call show on
        // it.
        this.loadingDialog = new LoadingDialog(this, 0);
        // Hidden here for subscribers, but the click listener below is attached either way.
        if (PremiumManager.isSubscribed()) {
            this.findViewById(R.id.homePermissionListener2).setVisibility(View.GONE);
        }
        this.findViewById(R.id.homePermissionListener2).setOnClickListener(new HomePermissionListener2(this));
        this.photoPicker = new MixedHolder(this, 17);
        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        AppConfig.initSetting(this, 4);
        AppConfig.initSetting(this, 109);

        this.findViewById(R.id.homeSettingsListener).setOnClickListener(new HomeSettingsListener(this));
        this.findViewById(R.id.homeStoreListener).setOnClickListener(new HomeStoreListener(this));
        this.findViewById(R.id.selectionIcon).setOnClickListener(new HomeLocaleClickListener(this));
        // The banner goes into the home layout's shimmerView, app_exit and rightFrame views;
        // refreshPremiumState hides the latter two for subscribers.
        AdUtils.showBannerAd(this, this, R.layout.layout_banner_ad_3, "ca-app-pub-0000000000000000/0000000005",
                "ca-app-pub-0000000000000000/0000000006", AdUtils.featureFlagM, AdUtils.featureFlagN,
                (ShimmerFrameLayout) this.findViewById(R.id.shimmerView), (FrameLayout) this.findViewById(R.id.app_exit),
                (FrameLayout) this.findViewById(R.id.rightFrame));
        // Popular templates are requested after the adapters exist, with TemplatesCallback tag 22.
        this.apiService.getPopularTemplates().enqueue(new TemplatesCallback(this, 22));
        // The offer dialog is skipped for shortcut launches. It is shown only when the user is not
        // subscribed, AppConfig.showOfferDialogHome is on, and "is_first_open" is still true,
        // which it is by default.
        if (this.getIntent() == null || !this.getIntent().getBooleanExtra("fromShortcut", false)) {
            SharedPreferences sharedPreferences = this.getSharedPreferences("push", Context.MODE_PRIVATE);
            boolean firstOpen = sharedPreferences.getBoolean("is_first_open", true);
            if (!PremiumManager.isSubscribed() && AppConfig.showOfferDialogHome && firstOpen) {
                Dialog dialog = new Dialog(this, R.style.ExitDialogTheme);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                // Not cancelable, so only the close view with MultiDialogDismissListener tag 2 or
                // the action view with ClickListener tag 1 can respond.
                dialog.setCancelable(false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                Window window = dialog.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(layoutParams);
                dialog.setContentView(R.layout.dialog_home_new_activity);
                ImageView closeButton = (ImageView) dialog.findViewById(R.id.dialogDismissListener2);
                LinearLayout actionButton = (LinearLayout) dialog.findViewById(R.id.permissionRequestListener);
                closeButton.setOnClickListener(new MultiDialogDismissListener(dialog, 2));
                actionButton.setOnClickListener(new ClickListener(1, this, dialog));
                dialog.show();
                // The flag is written as soon as the dialog is shown, whatever the user then taps,
                // so the dialog appears at most once while these preferences last. apply writes it
                // asynchronously.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("is_first_open", false);
                editor.apply();
            }
        }
    }

    /**
     * Results whose first permission is POST_NOTIFICATIONS are ignored here. The length check
     * stops an empty array from being indexed. After that, a held image permission resumes the
     * chosen action by currentTool's ordinal, and a refusal shows the denied dialog when
     * needsStoragePermission says so.
     */
    @Override
    public final void onRequestPermissionsResult(int n, String[] stringArray, int[] nArray) {
        super.onRequestPermissionsResult(n, stringArray, nArray);
        if (stringArray.length > 0 && stringArray[0].equalsIgnoreCase("android.permission.POST_NOTIFICATIONS")) {
            return;
        }
        if (AppUtils.hasImagePermission(this)) {
            eventLogger.logButtonClick("HOME", "PERMISSION_GRANTED");
            // Ordinals follow the declaration order of ToolType's constants, so reordering or
            // inserting constants changes which branch each tool takes below.
            int ordinal = this.currentTool.ordinal();
            if (ordinal == 52) {
                eventLogger.logButtonClick("HOME", "TOOL_TEMPLATE");
                Intent intent = new Intent(this, TemplatesActivity.class);
                AdHelper.showAdWithFallback(this, new HomeNavigationCallback(this, intent, 3), "ca-app-pub-0000000000000000/0000000001",
                        "ca-app-pub-0000000000000000/0000000002", AdHelper.nativeEnabled, AdHelper.splashEnabled);
            } else if (ordinal == 71) {
                AdHelper.showAdWithFallback(this, new TaggedCallback(this, 20), "ca-app-pub-0000000000000000/0000000003",
                        "ca-app-pub-0000000000000000/0000000004", AdHelper.exitAdEnabled, AdHelper.inAppReviewEnabled);
            } else if (ordinal == 112) {
                // Reruns the full premium and unlock logic in onTemplateClicked, not
                // openTemplateEditor, so a premium template still passes through the subscription
                // or unlock check.
                if (this.pendingTemplate != null) {
                    this.onTemplateClicked(this.pendingTemplate);
                }
            } else {
                // Every other tool goes to ActionDispatcher with tag 24, with the first ad unit
                // pair and flags.
                AdHelper.showAdWithFallback(this, new ActionDispatcher(this, 24), "ca-app-pub-0000000000000000/0000000001",
                        "ca-app-pub-0000000000000000/0000000002", AdHelper.nativeEnabled, AdHelper.splashEnabled);
            }
        } else if (AppUtils.needsStoragePermission(this)) {
            this.eventLogger.logButtonClick("HOME", "PERMISSION_DENIED");
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    /**
     * Premium views are refreshed on every resume, so returning from the subscription screen or
     * any other screen updates them.
     */
    @Override
    public final void onResume() {
        super.onResume();
        this.refreshPremiumState();
        // Registered again after onStop removed it, so install state updates keep arriving.
        if (this.statusMonitor != null) {
            this.statusMonitor.registerListener(this.statusCallback);
        }
    }

    /**
     * Removes statusCallback with each stop, so the manager holds no reference to the listener
     * while the activity is stopped.
     */
    @Override
    public final void onStop() {
        super.onStop();
        // Pairs with the register calls in onCreate and onResume.
        AppUpdateManager cellDecor = this.statusMonitor;
        if (cellDecor != null) {
            cellDecor.unregisterListener(this.statusCallback);
        }
    }

    /**
     * Opens the faces list on the tab of the category the adapter has selected.
     * faceCategoryAdapter.items must hold an entry at selectedIndex; with the empty list it starts
     * with, get throws IndexOutOfBoundsException.
     */
    @Override
    public final void onCancel() {
        FaceswapCategoryAdapter adapter = this.faceCategoryAdapter;
        AIFaceswapCategoryModel model = (AIFaceswapCategoryModel) adapter.items.get(adapter.selectedIndex);
        Intent intent = new Intent(this, FacesListActivity.class);
        intent.putExtra("selected_tab", model.getCode());
        this.startActivity(intent);
    }
}
