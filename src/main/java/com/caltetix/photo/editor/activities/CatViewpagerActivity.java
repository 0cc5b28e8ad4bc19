/*
 * Shows a swipeable list of category templates and keeps a strip of up to three cropped user
 * photos, so the user can pick one photo to send for a generated result. The user taps the add
 * slot, picks a picture in the gallery screen, crops it here, and the crop is saved as a Base64
 * image model. The saved list is rebuilt into the shared bitmaps list that the strip adapter
 * renders. Generation starts from the result of request 13337: showResult swaps to the results
 * layout and starts a background runnable. A Base64 answer later arrives through onTextChanged and
 * is decoded in processResult. The flags resultReady, resultPending and exitDialogShown link these
 * steps and decide whether an answer is handled at once or left for onResume.
 */
package com.caltetix.photo.editor.activities;

import app.ui.adapter.MultiViewTypeAdapter;

import app.touch.ValueCallback;

import app.editor.tools.TaggedHolder;
import app.editor.tools.MixedHolder;
import app.editor.tools.Ratio;
import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.model.AIFaceswapModel;
import com.caltetix.photo.editor.model.ImageModel;
import com.airbnb.lottie.LottieAnimationView;
import com.canhub.cropper.CropImageView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import app.listeners.CatViewpagerDialogListener;
import app.listeners.CatViewpagerImageTarget;
import app.listeners.ScalePageTransformer;
import app.listeners.CatViewpagerRefreshListener;
import app.listeners.CatViewPagerRunnable;

import app.databinding.GridLayout;

import app.adapters.MultiTypeAdapter2;
import app.adapters.ItemSelectListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;

import app.common.ViewUtils;
import app.config.AppConfig;
import app.common.ShimmerHelper;

import app.imaging.BitmapDecoder;

import app.ads4.AdUtils;

import app.gallery.MultiModeTask;

import app.premium.PremiumManager;

import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import pagecallbacks.PageChangeCallback;

public class CatViewpagerActivity extends BaseActivity implements ValueCallback, ItemSelectListener2 {
    /**
     * Index of the add slot in the photo strip: bitmaps holds a placeholder icon at index 0, and
     * choosing it opens the gallery instead of selecting a photo.
     */
    public static final int DEFAULT_POS = 0;
    private Handler handler = new Handler();
    /**
     * Page index of the template list, taken from the intent and shifted down by one when a
     * native-ad entry before it is removed.
     */
    public int currentItem = 0;
    /**
     * Index of the first saved photo in bitmaps, just after the placeholder at index 0; also the
     * fallback whenever a stored selection no longer fits.
     */
    private static final int NORMAL_POS = 1;
    /**
     * Index into bitmaps of the chosen photo; showResult reads bitmaps.get(selectedPos), so it
     * must stay below bitmaps.size().
     */
    public int selectedPos = 1;
    /**
     * Guards against opening the exit dialog twice and stops onTextChanged from handling a result
     * while that dialog is up; onResume dismisses the dialog and clears the flag.
     */
    public boolean exitDialogShown = false;
    /**
     * Set by showResult once the results layout is showing; it blocks a second showResult call and
     * lets onTextChanged process an answer straight away.
     */
    public boolean resultReady = false;
    /**
     * Set when a Base64 answer has arrived. If onResume finds it set while the results layout is
     * visible, it returns to the before/after layout and clears both this flag and resultReady.
     */
    public boolean resultPending = false;
    public GridLayout binding;
    public CropImageView cropView;


    /**
     * Template entries passed in the intent extra "catList"; the current ViewPager page indexes
     * into this list for its premium flag and image URL.
     */
    public List<AIFaceswapModel> catItems = new ArrayList<>();
    /**
     * Photo handed to the crop view; the gallery result fills it before setupCropView runs, and
     * showResult replaces it with the chosen strip photo.
     */
    public Bitmap bitmap;

    public MultiViewTypeAdapter adapter;
    /**
     * Path or URL of the picked picture; a non-demo crop is stored under this path, and loadImages
     * drops that entry later if the file is gone.
     */
    public String imageUrl;
    public LoadingDialog progressDialog;
    /**
     * True when the gallery returned a demo picture; such crops are stored under the path "demo",
     * which loadImages keeps even though no file of that name exists.
     */
    public boolean isDemo;
    public MixedHolder subscriptionHelper;
    public Animation slideAnimation;
    public boolean resultWatermark;
    public boolean isResult, hasResultBitmap;
    // Set for a free (non-subscriber) generation: the result screen opens after an interstitial (MultiModeTask 2).
    public boolean showAd;
    /**
     * Last answer passed to onTextChanged; processResult compares it with the text "null" and then
     * decodes it as Base64.
     */
    public String base64Result;
    public String savedTag = "";
    /**
     * Saved photo entries, newest first, holding a file path and a Base64 copy of the cropped
     * image; applyCrop trims the list to three.
     */
    public ArrayList<ImageModel> imageModels = new ArrayList<ImageModel>();
    public ImageView beforeView, afterView;
    /**
     * Backing list of the photo strip adapter, which shares this exact list. Index 0 is always the
     * placeholder icon, and each saved photo follows in saved order.
     */
    public final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    @Override
    public final void onResume() {
        super.onResume();


        if (exitDialogShown && exitDialog != null) {
            exitDialog.dismiss();
            exitDialogShown = false;
        }
        // AppConfig.reloadPending is global state; applyCrop(true) rebuilds the strip from the
        // stored list without adding a new crop, and the flag is then cleared so the rebuild
        // happens once.
        if (AppConfig.reloadPending) {
            applyCrop(true);
            AppConfig.reloadPending = false;
        }

        // Only with at least one saved photo and a selection other than the add slot; the
        // adapter's data is this activity, so the cast call persists the position.
        if (adapter != null && bitmaps.size() >= 2) {
            if (selectedPos != DEFAULT_POS) {
                adapter.selectedPosition = selectedPos;
                ((CatViewpagerActivity) adapter.data).setSelectedPosition(selectedPos);
                adapter.notifyDataSetChanged();
            }
        }
        View results = findViewById(R.id.results);
        // A result answer that arrived while the results layout was up but could not be processed
        // sends the user back to the before/after layout, with both flags cleared so showResult
        // can run again.
        if (results.getVisibility() == View.VISIBLE) {

            if (resultPending) {
                findViewById(R.id.beforeAfterConstraint).setVisibility(View.VISIBLE);
                results.setVisibility(View.GONE);
                resultPending = false;
                resultReady = false;
            }
        }
    }

    @Override
    public final void onCreate(Bundle saved) {
        boolean isDark = AppUtils.isAnimationEnabled;
        SharedPreferences sp = getSharedPreferences("push", Context.MODE_PRIVATE);
        boolean DarkMode = sp.getBoolean("dark", isDark);
        AppConfig.isDarkMode = DarkMode;

        if (DarkMode) {
            this.setTheme(R.style.AppTheme);
        } else {
            this.setTheme(R.style.AppTheme_Light);
        }
        super.onCreate(saved);

        // Bind the layout's views; a missing required view ends in the exception below
        View rootView = getLayoutInflater().inflate(R.layout.activity_cat_viewpager, null, false);
        int id;
        // Labelled block: every lookup stores its resource ID in id before checking, and a null
        // result breaks out to the throw below with that ID. The normal path returns from inside
        // the block, so the throw runs only for a missing view.
        missingId:
        {
            id = R.id.adFrame;
            FrameLayout adFrame = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (adFrame == null) {
                break missingId;
            }
            id = R.id.actionLayout;
            if ((LinearLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.catBtmLay;
            LinearLayout catBtmLay = (LinearLayout) ViewUtils.findChildViewById(id, rootView);
            if (catBtmLay == null) {
                break missingId;
            }
            id = R.id.gallerymore;
            MaterialCardView gallerymore = (MaterialCardView) ViewUtils.findChildViewById(id, rootView);
            if (gallerymore == null) {
                break missingId;
            }
            id = R.id.constraintLayout;
            if ((ConstraintLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.cropLayout;
            if ((LinearLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.cropImageView;
            if ((CropImageView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.myCurrentCount;
            TextView myCurrentCount = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (myCurrentCount == null) {
                break missingId;
            }
            id = R.id.cropRatiosRecycler;
            if ((RecyclerView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.frameLayout;
            FrameLayout frameLayout = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (frameLayout == null) {
                break missingId;
            }
            id = R.id.refreshBtn;
            if ((MaterialButton) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.bottomBar;
            if ((ConstraintLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.results;
            if ((ConstraintLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.guideline;
            if ((Guideline) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.headerText;
            if ((TextView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.temp2;
            ShapeableImageView temp2 = (ShapeableImageView) ViewUtils.findChildViewById(id, rootView);
            if (temp2 == null) {
                break missingId;
            }
            id = R.id.closeIcon;
            ImageView closeIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
            if (closeIcon == null) {
                break missingId;
            }
            id = R.id.shareIcon;
            ImageView shareIcon = (ImageView) ViewUtils.findChildViewById(id, rootView);
            if (shareIcon == null) {
                break missingId;
            }
            id = R.id.proTag;
            TextView proTag = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (proTag == null) {
                break missingId;
            }
            id = R.id.banner_container;
            FrameLayout bannerContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (bannerContainer == null) {
                break missingId;
            }
            id = R.id.banner_container2;
            FrameLayout bannerContainer2 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (bannerContainer2 == null) {
                break missingId;
            }
            id = R.id.shimmer_layout;
            View shimmerLayout = ViewUtils.findChildViewById(id, rootView);
            if (shimmerLayout == null) {
                break missingId;
            }
            // Each shimmer placeholder is handed to ShimmerHelper as soon as it is found, before
            // the remaining views are checked.
            ShimmerHelper.bind(shimmerLayout);
            id = R.id.shimmer_layout2;
            View shimmerLayout2 = ViewUtils.findChildViewById(id, rootView);
            if (shimmerLayout2 == null) {
                break missingId;
            }
            ShimmerHelper.bind(shimmerLayout2);
            id = R.id.loadingAnimation;
            if ((LottieAnimationView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.beforeAfterConstraint;
            if ((ConstraintLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.native_ad_container;
            FrameLayout nativeAdContainer = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (nativeAdContainer == null) {
                break missingId;
            }
            id = R.id.native_ad_container2;
            FrameLayout nativeAdContainer2 = (FrameLayout) ViewUtils.findChildViewById(id, rootView);
            if (nativeAdContainer2 == null) {
                break missingId;
            }
            id = R.id.viewPager;
            ViewPager2 viewPager = (ViewPager2) ViewUtils.findChildViewById(id, rootView);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.originalBitmap;
            if ((ImageView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.resultBitmap;
            if ((ImageView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.roundedFrame;
            if ((RoundedFrameLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.resoionRecycler;
            RecyclerView resoionRecycler = (RecyclerView) ViewUtils.findChildViewById(id, rootView);
            if (resoionRecycler == null) {
                break missingId;
            }
            id = R.id.resultTag;
            TextView resultTag = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (resultTag == null) {
                break missingId;
            }
            id = R.id.titleText;
            if ((MaterialTextView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.titleLayout;
            if ((LinearLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.myTotalCount;
            TextView myTotalCount = (TextView) ViewUtils.findChildViewById(id, rootView);
            if (myTotalCount == null) {
                break missingId;
            }
            id = R.id.categoryTitle;
            MaterialTextView categoryTitle = (MaterialTextView) ViewUtils.findChildViewById(id, rootView);
            if (categoryTitle == null) {
                break missingId;
            }
            id = R.id.tooltip;
            ConstraintLayout tooltip = (ConstraintLayout) ViewUtils.findChildViewById(id, rootView);
            if (tooltip == null) {
                break missingId;
            }
            id = R.id.toolbar;
            if ((RelativeLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.toolbarLayout;
            if ((RelativeLayout) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.resultTxt;
            if ((TextView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            id = R.id.resultSubTxt;
            if ((TextView) ViewUtils.findChildViewById(id, rootView) == null) {
                break missingId;
            }
            ConstraintLayout root = (ConstraintLayout) rootView;
            // The binding keeps only some of the checked views; the others are fetched again later
            // with findViewById.
            binding = new GridLayout(root, adFrame, catBtmLay, gallerymore, myCurrentCount, frameLayout, temp2,
                    closeIcon, shareIcon, proTag, bannerContainer, bannerContainer2, nativeAdContainer,
                    nativeAdContainer2, viewPager, resoionRecycler, resultTag, myTotalCount, categoryTitle, tooltip);
            setContentView(root);


            // Intent flags: hasResultBitmap makes back leave the screen at once, and isResult is
            // only read into its field here.
            resultWatermark = getIntent().getBooleanExtra("resultWatermark", false);
            isResult = getIntent().getBooleanExtra("isResult", false);
            hasResultBitmap = getIntent().getBooleanExtra("resultBitmapString", false);
            afterView = findViewById(R.id.resultBitmap);
            beforeView = findViewById(R.id.originalBitmap);
            // The strip adapter renders the shared bitmaps list with the first saved photo (index
            // 1) selected. Its data is this activity, which the casts elsewhere rely on to route
            // selection changes to setSelectedPosition.
            MultiViewTypeAdapter imagesAdapter = new MultiViewTypeAdapter(13);
            imagesAdapter.selectedPosition = 1;
            imagesAdapter.itemList = bitmaps;
            imagesAdapter.owner = this;
            imagesAdapter.data = this;
            adapter = imagesAdapter;
            // The adapter must exist before this call, because loadImages assigns its data and
            // notifies it. selectedPos is read from preferences first, so any adjustment here
            // acts on the stored selection.
            SharedPreferences prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            selectedPos = prefs.getInt("select_pos", 1);
            loadImages();
            savedTag = AppConfig.tabCode;
            if (AppConfig.isDarkMode) {
                binding.gallerymore.setCardBackgroundColor(Color.parseColor("#1f222a"));
            } else {
                binding.gallerymore.setCardBackgroundColor(Color.parseColor("#E6E6E6"));

            }


            subscriptionHelper = MixedHolder.getInstance(getApplicationContext());
            bottomBar = findViewById(R.id.bottomBar);
            // Re-reads the stored selection after loadImages, so the field ends up with whatever
            // value the preference now holds.
            prefs = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE);
            selectedPos = prefs.getInt("select_pos", NORMAL_POS);

            binding.resoionRecycler.setHasFixedSize(true);
            ScreenHelpers.setLinearLayoutManager(0, true, binding.resoionRecycler);
            binding.resoionRecycler.setAdapter(adapter);

            progressDialog = new LoadingDialog(this, 0);
            catItems = (List<AIFaceswapModel>) getIntent().getSerializableExtra("catList");
            currentItem = getIntent().getIntExtra("currentItem", 0);

            // Only index 3 is checked: if that entry is a "NATIVE_AD" placeholder it is removed,
            // and a page after it moves down by one. For example, page 5 becomes page 4, while
            // page 3 stays 3 and now shows the entry that followed the removed one.
            if (catItems.size() > 3 && catItems.get(3) != null) {

                if (catItems.get(3).getTitle().equalsIgnoreCase("NATIVE_AD")) {
                    catItems.remove(3);
                    if (currentItem > 3) {
                        currentItem = currentItem - 1;
                    }
                }
            }
            String catTitle = getIntent().getStringExtra("title");

            // Set title
            binding.categoryTitle.setText(catTitle);

            // Setup ViewPager adapter
            MultiTypeAdapter2 pagerAdapter = new MultiTypeAdapter2(1);
            pagerAdapter.context = this;
            pagerAdapter.items = catItems;
            binding.viewPager.setAdapter(pagerAdapter);

            // Setup ViewPager
            binding.viewPager.setClipChildren(false);
            binding.viewPager.setClipToPadding(false);
            // With clipping off and three pages kept on each side, neighbouring pages stay drawn
            // beside the current one for the scale transformer to act on.
            binding.viewPager.setOffscreenPageLimit(3);

            // ViewPager2's first child is its internal RecyclerView; the overscroll glow is
            // switched off on that view.
            binding.viewPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);
            binding.viewPager.setCurrentItem(currentItem, false);
            // The counter shows the raw page index next to " / size". For example, page index 2 of
            // 10 items reads 2 and " / 10".
            binding.myCurrentCount.setText(String.valueOf(currentItem));
            String total = " / " + catItems.size();
            binding.myTotalCount.setText(total);

            CompositePageTransformer transformer = new CompositePageTransformer();
            // The decompiled call lost its margin argument; 0 px keeps the pages' own spacing.
            MarginPageTransformer marginTransformer = new MarginPageTransformer(0);
            transformer.addTransformer(marginTransformer);
            transformer.addTransformer(new ScalePageTransformer());
            binding.viewPager.setPageTransformer(transformer);

            // Add page change callback
            binding.viewPager.registerOnPageChangeCallback(new PageChangeCallback(this, 2));
            slideAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_down_updated);
            updateButtonStyles();
            // The pro label follows the premium flag of the page just selected.
            if (catItems.get(binding.viewPager.getCurrentItem()).isPremium()) {
                binding.proTag.setVisibility(View.VISIBLE);
            } else {
                binding.proTag.setVisibility(View.GONE);

            }

            // Each listener code picks the action inside CatViewpagerDialogListener; codes 3 to 6
            // belong to this screen, and 0 to 2 are used by the exit dialog.
            binding.catBtmLay.setOnClickListener(new CatViewpagerDialogListener(this, 3));
            binding.temp2.setOnClickListener(new CatViewpagerDialogListener(this, 4));
            binding.closeIcon.setOnClickListener(new CatViewpagerDialogListener(this, 5));
            findViewById(R.id.refreshBtn).setOnClickListener(new CatViewpagerRefreshListener(this));
            binding.shareIcon.setOnClickListener(new CatViewpagerDialogListener(this, 6));
            return;
        }
        // getResourceName turns the failing ID into its resource name for the exception text.
        String message = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * Appends to bitmaps without clearing it, so a caller that already filled the list must clear
     * it first, as applyCrop does. Entries whose file is gone are dropped from the stored list,
     * and the selection is moved so it still points at a valid photo.
     */
    public final void loadImages() {
        ArrayList<ImageModel> previousArraylist = AppUtils.loadSavedImages(this);
        imageModels = new ArrayList<>(previousArraylist);

        ArrayList<ImageModel> validModels = new ArrayList<>();

        // The placeholder takes index 0 before any saved photo, which keeps saved photo n at index
        // n.
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.drawable.autotune_icon));

        for (int i = 0; i < imageModels.size(); i++) {
            ImageModel item = imageModels.get(i);
            File file = new File(item.getImagePath());

            // A photo is shown from its stored Base64 copy, not from the file; the file's
            // existence (or the "demo" path) only decides whether the entry is kept.
            if (file.exists()) {
                byte[] resizedCroppedImage = Base64.decode(item.getBase64Img(), Base64.DEFAULT);
                bitmaps.add(BitmapFactory.decodeByteArray(resizedCroppedImage, 0, resizedCroppedImage.length));
                validModels.add(new ImageModel(item.getImagePath(), item.getBase64Img()));
            } else {
                if (item.getImagePath().equalsIgnoreCase("demo")) {
                    byte[] resizedCroppedImage = Base64.decode(item.getBase64Img(), Base64.DEFAULT);
                    bitmaps.add(BitmapFactory.decodeByteArray(resizedCroppedImage, 0, resizedCroppedImage.length));
                    validModels.add(new ImageModel(item.getImagePath(), item.getBase64Img()));
                } else if (selectedPos > bitmaps.size()) {
                    selectedPos--;
                    AppUtils.saveSelectedPosition(this, selectedPos);
                } else if (selectedPos == bitmaps.size()) {
                    selectedPos = 1;
                    AppUtils.saveSelectedPosition(this, selectedPos);
                }
            }
        }

        // Update imageModels list with only valid entries
        imageModels = validModels;

        // Save updated list to preferences
        AppUtils.saveImageModels(this, imageModels);

        // Notify adapter about data change
        adapter.itemList = bitmaps;
        adapter.notifyDataSetChanged();
    }


    /**
     * For a premium template and a user without a subscription, the subscription screen opens with
     * request 101 instead. onActivityResult reopens the gallery when that request returns with a
     * subscription.
     */
    public final void openGallery() {
        if (catItems.get(binding.viewPager.getCurrentItem()).isPremium()) {
            if (!PremiumManager.isSubscribed()) {
                PremiumManager.openSubscriptionForResult(this, 101);

                return;
            }

        }
        progressDialog.show();
        Intent i2 = new Intent(this, GalleryAdvancedActivity.class);
        i2.putExtra("tool", "ACTIVITY_RESULT");
        i2.putExtra("module", "ACTIVITY_RESULT");
        // Request 20 is handled in onActivityResult, which either crops the returned picture or
        // loads the demo image.
        startActivityForResult(i2, 20);
        progressDialog.dismiss();

    }

    public final void showExitDialog() {
        // Builds a fresh dialog on each call and replaces the previous reference; the caller shows
        // it.
        exitDialog = new Dialog(this, R.style.DialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the back key and taps outside do not close it; only the dialog's own
        // controls and onResume do.
        exitDialog.setCancelable(false);
        ScreenHelpers.setWindowBackgroundColor(0, exitDialog.getWindow());
        Window win = exitDialog.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);

        exitDialog.setContentView(R.layout.exit_dialog_skin3cat);
        ShimmerFrameLayout shimmerView = exitDialog.findViewById(R.id.shimmer_layout);
        FrameLayout bannerContainer = exitDialog.findViewById(R.id.banner_container);
        FrameLayout nativeAdContainer = exitDialog.findViewById(R.id.native_ad_container);
        // Fills the dialog's own shimmer, banner and native ad slots for the "EDIT_EXIT" screen.
        AdUtils.showAdForScreen(this, this, shimmerView, bannerContainer, nativeAdContainer, "EDIT_EXIT");

        ImageView cross = exitDialog.findViewById(R.id.cross);
        TextView tvStay = exitDialog.findViewById(R.id.tv_stay);
        TextView tvLeave = exitDialog.findViewById(R.id.tv_leave);

        cross.setOnClickListener(new CatViewpagerDialogListener(this, 0));
        tvStay.setOnClickListener(new CatViewpagerDialogListener(this, 1));
        tvLeave.setOnClickListener(new CatViewpagerDialogListener(this, 2));
    }

    /**
     * Enters crop mode. The crop view shows the picked photo with a free aspect ratio, the ratio
     * strip is attached, and the before/after layout and the add button are disabled until
     * applyCrop runs or back leaves crop mode.
     */
    public final void setupCropView() {
        // Uses the second set of ad slots, which sit in the crop layout.
        AdUtils.showAdForScreen(this, this, (ShimmerFrameLayout) findViewById(R.id.shimmer_layout2),
                (FrameLayout) findViewById(R.id.banner_container2),
                (FrameLayout) findViewById(R.id.native_ad_container2), "CROP");

        // Glide loads the current template's image asynchronously; CatViewpagerImageTarget mode 1
        // receives the bitmap when it is ready.
        com.bumptech.glide.RequestBuilder exapleref = com.bumptech.glide.Glide.with(this).asBitmap()
                .load(catItems.get(binding.viewPager.getCurrentItem()).getImageUrl());

        exapleref.into(new CatViewpagerImageTarget(this, 1));
        cropView = findViewById(R.id.cropImageView);
        MultiViewTypeAdapter ratiosAdapter = new MultiViewTypeAdapter();
        // The ratio adapter's data is this activity, which also implements the onItemChosen
        // callback for crop ratios.
        ratiosAdapter.data = this;
        RecyclerView cropRatiosRecycler = findViewById(R.id.cropRatiosRecycler);
        cropRatiosRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        cropRatiosRecycler.setAdapter(ratiosAdapter);
        // bitmap must already hold the picked photo here; the non-demo gallery path decodes it
        // just before this call.
        cropView.setImageBitmap(bitmap);
        cropView.clearAspectRatio();
        findViewById(R.id.beforeAfterConstraint).setVisibility(View.GONE);
        findViewById(R.id.bottomBar).setVisibility(View.VISIBLE);
        binding.catBtmLay.setClickable(false);
    }

    /**
     * With useCached false, the current crop is encoded to Base64 and prepended as the newest
     * entry. With true, the stored list is only reloaded. Either way the strip is rebuilt, the
     * newest photo is selected, and the screen returns to the before/after layout.
     */
    public final void applyCrop(boolean useCached) {
        progressDialog.show();
        AppUtils.loadSavedImages(this);
        imageModels = AppUtils.loadSavedImages(this);
        if (!useCached) {
            if (isDemo) {
                imageModels.add(0, new ImageModel("demo", AppUtils.encodeBitmapToBase64(cropView.getCroppedImage())));
            } else {

                imageModels.add(0, new ImageModel(imageUrl, AppUtils.encodeBitmapToBase64(cropView.getCroppedImage())));
            }
        }
        // keep at most the three latest images
        if (imageModels.size() > 3) {
            // Removing a single entry suffices because at most one crop is added per call.
            // Example: stored [A, B, C] plus new N gives [N, A, B, C], and removing index 3 leaves
            // [N, A, B].
            imageModels.remove(3);
        }
        AppUtils.saveImageModels(this, imageModels);

        // Shifts the selection by one for the prepended entry while loadImages runs; after the
        // rebuild the selection is reset to the first photo anyway.
        if (selectedPos >= imageModels.size()) {
            selectedPos = NORMAL_POS;
            AppUtils.saveSelectedPosition(this, NORMAL_POS);
        } else {
            selectedPos = selectedPos + 1;
        }


        // Clearing is required because loadImages appends; without it the placeholder and every
        // photo would appear twice.
        bitmaps.clear();
        loadImages();

        adapter.itemList = bitmaps;
        adapter.notifyDataSetChanged();
        // The newest crop sits at index 1, right after the placeholder. It is selected in the
        // field, in the adapter, and in preferences through setSelectedPosition.
        selectedPos = NORMAL_POS;
        adapter.selectedPosition = NORMAL_POS;
        ((CatViewpagerActivity) adapter.data).setSelectedPosition(NORMAL_POS);
        adapter.notifyDataSetChanged();
        findViewById(R.id.bottomBar).setVisibility(View.GONE);
        findViewById(R.id.beforeAfterConstraint).setVisibility(View.VISIBLE);
        updateButtonStyles();
        // Runs CatViewPagerRunnable mode 0 on the main thread 1.5 seconds after the layout switch.
        new Handler().postDelayed(new CatViewPagerRunnable(this, 0), 1500);
    }

    @Override
    public final void onItemChosen(Ratio ratio) {
        int x = ratio.width;
        int y = ratio.height;
        if (x == 10 && y == 10) {
            cropView.clearAspectRatio();
        } else {
            cropView.setAspectRatio(x, y);
        }
    }

    @Override
    public final void onBackPressed() {
        // When the screen was opened with a result bitmap, back always leaves at once.
        if (hasResultBitmap) {
            super.onBackPressed();
            return;
        }
        // After showResult, back opens the exit dialog only once; exitDialogShown blocks repeats
        // until the dialog is dismissed in onResume.
        if (resultReady) {
            if (exitDialogShown) return;
            exitDialogShown = true;
            showExitDialog();
            exitDialog.show();
        } else if (bottomBar.getVisibility() == View.VISIBLE) {
            findViewById(R.id.beforeAfterConstraint).setVisibility(View.VISIBLE);
            findViewById(R.id.bottomBar).setVisibility(View.GONE);
            adapter.selectedPosition = selectedPos;
            adapter.notifyDataSetChanged();
            binding.catBtmLay.setClickable(true);
        } else {

            super.onBackPressed();
        }
    }

    public ConstraintLayout bottomBar;

    public Dialog exitDialog;

    @Override
    public final void onTextChanged(String text) {
        base64Result = text;
        resultPending = true;
        if (!isDestroyed() && !isFinishing() && resultReady && !exitDialogShown) {
            processResult();
        }
    }

    /**
     * Position 0 is the add slot: the gallery opens only if image permission is already granted,
     * and otherwise onRequestPermissionsResult opens it after the grant. Any other position
     * becomes the selection and is saved.
     */
    public final void setSelectedPosition(int position) {
        if (position == DEFAULT_POS) {
            String cat = catItems.get(binding.viewPager.getCurrentItem()).getImageUrl();
            if (AppUtils.requestImagePermission(this)) {
                openGallery();
            }
        } else {
            selectedPos = position;
            AppUtils.saveSelectedPosition(this, position);
        }
    }

    @Override
    public final void onIndexChanged(int newPosition) {
        Toast.makeText(this, "Something Went wrong.. Please try again later", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 13337 starts the generation flow only when it returns RESULT_OK.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                showResult();
            }
        } else if (requestCode == 20) {
            if (resultCode == RESULT_OK) {

                imageUrl = data.getStringExtra("url");
                isDemo = data.getBooleanExtra("isDemo", false);
                // Demo pictures load asynchronously through Glide into image target mode 0; other
                // pictures are decoded from the path at once and go straight to crop mode.
                if (isDemo) {
                    com.bumptech.glide.RequestBuilder exapleref = com.bumptech.glide.Glide.with(this).asBitmap().load(imageUrl);
                    exapleref.into(new CatViewpagerImageTarget(this, 0));
                } else {
                    bitmap = BitmapDecoder.decodeBitmap(this, imageUrl);
                    setupCropView();
                }
            }
        } else if (requestCode == 101 && resultCode == RESULT_OK && PremiumManager.isSubscribed()) {
            progressDialog.show();
            Intent i2 = new Intent(this, GalleryAdvancedActivity.class);
            i2.putExtra("tool", "ACTIVITY_RESULT");
            i2.putExtra("module", "ACTIVITY_RESULT");
            startActivityForResult(i2, 20);
            progressDialog.dismiss();
        }
    }

    /**
     * Shows the results layout with the selected photo in both the before and after views, then
     * starts CatViewPagerRunnable mode 1 on a new background thread.
     */
    public final void showResult() {
        if (resultReady) {
            return;
        } // Prevent duplicate processing

        // selectedPos must point at a photo inside bitmaps; it is 1 or more in normal use because
        // index 0 is the placeholder.
        Bitmap selectedBitmap = bitmaps.get(selectedPos);
        bitmap = selectedBitmap;

        // Set before the layout switch, so a second call returns at the top and onTextChanged may
        // process answers from now on.
        resultReady = true;
        TextView result = findViewById(R.id.resultTxt);
        result.setText(R.string.res_be_after);

        findViewById(R.id.beforeAfterConstraint).setVisibility(View.GONE);
        findViewById(R.id.results).setVisibility(View.VISIBLE);

        AdUtils.showBannerAd(this, this, R.layout.resolution_menu, "ca-app-pub-0000000000000000/0000000000",
                "ca-app-pub-0000000000000000/0000000000", AdUtils.showNativeFaceSwap1, false,
                (ShimmerFrameLayout) findViewById(R.id.shimmer_layout),
                (FrameLayout) findViewById(R.id.banner_container),
                (FrameLayout) findViewById(R.id.native_ad_container)
        );

        afterView.setImageBitmap(bitmap);
        beforeView.setImageBitmap(bitmap);
        new Thread(new CatViewPagerRunnable(this, 1)).start();
    }


    /**
     * Handles an answer stored by onTextChanged. A "null" text, bad Base64 or bytes that do not
     * decode to an image each end the screen with an error. A decoded image is kept, a free
     * generation is used up for non-subscribers, and MultiModeTask mode 2 carries on with the
     * template URL.
     */
    public final void processResult() {
        if (base64Result.equalsIgnoreCase("null")) {
            Toast.makeText(this, "Something Went wrong.. Please try again later", Toast.LENGTH_SHORT).show();
            finish();

        } else {
            if (AppUtils.isInternetConnected(this)) {
                // Malformed Base64, or bytes that are not an image, count as a failed result.
                byte[] decodedBytes;
                try {
                    decodedBytes = Base64.decode(base64Result, Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    onIndexChanged(500);
                    return;
                }
                // The decoded image goes into the static field ImageResultActivity.resultBitmap
                // rather than into this activity's state.
                ImageResultActivity.resultBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                if (ImageResultActivity.resultBitmap == null) {
                    onIndexChanged(500);
                    return;
                }
                String catItem = catItems.get(binding.viewPager.getCurrentItem()).getImageUrl();
                if (!PremiumManager.isSubscribed()) {
                    int oldLimit = TaggedHolder.getFreeGenerationLimit(this);
                    TaggedHolder.consumeFreeGeneration(this);
                    int newLimit = TaggedHolder.getFreeGenerationLimit(this);
                    // Warns only when this call crosses from some free generations left to none.
                    // Example: a limit of 1 that drops to 0 shows the toast, while a limit already
                    // at 0 stays silent.
                    if (oldLimit > 0 && newLimit <= 0) {
                        Toast.makeText(this, "Daily Free Limit Used Up.", Toast.LENGTH_SHORT).show();
                    }
                }
                new MultiModeTask(2, this, catItem).execute(catItem);

            } else {
                // Without a connection only a toast is shown, and resultPending stays true.
                Toast.makeText(this, getString(R.string.core_no_internet_connection), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * With at least one saved photo besides the placeholder, the add button uses its full style
     * and the tooltip is hidden. With no saved photo, the button is tinted grey for the current
     * theme and the tooltip slides in.
     */
    public final void updateButtonStyles() {
        if (bitmaps.size() >= 2) {
            binding.catBtmLay.setBackgroundTintList(null);
            binding.catBtmLay.setBackground(getDrawable(R.drawable.editor_palette));
            binding.proTag.setTextColor(getColor(R.color.btn_chng_text_clr_enbl));
            binding.resultTag.setTextColor(Color.WHITE);
            binding.tooltip.clearAnimation();
            binding.tooltip.setVisibility(View.GONE);
        } else {
            if (AppConfig.isDarkMode) {

                binding.catBtmLay.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#35383f")));
                binding.proTag.setTextColor(ColorStateList.valueOf(Color.parseColor("#35383f")));
            } else {
                binding.catBtmLay.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#D9D9D9")));
                binding.proTag.setTextColor(ColorStateList.valueOf(Color.parseColor("#D9D9D9")));
            }
            binding.resultTag.setTextColor(Color.parseColor("#616263"));
            binding.tooltip.startAnimation(slideAnimation);
            binding.tooltip.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for the notification permission are ignored, so only image permission results
        // reach the gallery logic below.
        if (permissions.length > 0 && permissions[0].equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        // A grant opens the gallery, continuing the add slot tap from setSelectedPosition; a
        // refusal that still leaves storage access needed shows the denied dialog.
        if (AppUtils.hasImagePermission(this)) {
            openGallery();
        } else if (AppUtils.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

}
