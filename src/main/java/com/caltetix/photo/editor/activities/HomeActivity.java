/*
 * Hosts the home screen: it wires the buttons and two horizontal tool lists, records the tool the
 * user chose as an integer code in pendingTool, checks image permission, launches a picker and
 * routes the picker result to the matching editor screen. Codes 3 and 12 open an in-app picker
 * fragment. Codes 1 and 13 to 17 pick with request code 20 and end in the preset or photo editor.
 * Codes 2 and 4 to 11 pick with request code 3; the image is decoded to at most the screen size
 * computed in onCreate, saved as a temp original and handed over through a static field of the
 * target activity. onCreate also sets up remote config and billing, and onResume counts online
 * visits to decide when to show a rating dialog.
 */
package com.caltetix.photo.editor.activities;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import app.tools.ToolType;

import app.editor.tools.MixedHolder;
import app.editor.tools.AppUtils;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.RecyclerView;

import com.caltetix.photo.editor.R;
import com.applovin.impl.sdk.ScreenRunnable;
import com.google.android.gms.internal.play_billing.ScreenHelpers;
import com.google.android.gms.tasks.Tasks;

import app.listeners.HomeClickListener;
import app.listeners.HomePermissionListener;
import app.listeners.SettingsClickListener;
import app.listeners.HomeProClickListener;
import app.listeners.BaseActivity;

import app.adapters.OnCategorySelectedListener;
import app.adapters.EditorMenuAdapter;
import app.adapters.OnSelectListener;
import app.adapters.ToolsAdapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.compat.CompatActivity;

import app.config.AppConfig;

import app.gallery3.ImagePickerFragment;

import app.ads3.AdHelper;

import app.imaging.BitmapDecoder;

import app.premium.PremiumManager;
import app.premium.RateDialog;


import app.update.UpdateCheckListener;

public class HomeActivity extends BaseActivity implements BillingProcessor.IBillingHandler, OnSelectListener, OnCategorySelectedListener {
    /**
     * Usable screen size in pixels, set in onCreate from the display metrics minus fixed margins;
     * onActivityResult passes these as the bound when decoding the picked image for the editors.
     */
    public static int screenHeight;
    public static int screenWidth;
    /**
     * Its secondary value is read as an image path, both for the editor opened on request code 1
     * and for the camera result.
     */
    public MixedHolder photoHelper;
    public ImagePickerFragment adManager;
    /**
     * Integer code of the chosen tool, written by onCategorySelected and onSelected and read by
     * pickImage and onActivityResult; the initial 1 leads to the photo editor without a tool
     * extra.
     */
    public int pendingTool = 1;
    /**
     * Uri returned by the request-code-3 pick, kept so the chosen editor can decode the image from
     * it.
     */
    public Uri selectedUri;
    /**
     * Results with this request code skip the generic image branch and are handled as a camera
     * shot.
     */
    public final int CAMERA_REQUEST_CODE = 100;

    public final ToolsAdapter toolAdapter = new ToolsAdapter(this, "all");

    public final EditorMenuAdapter templateAdapter = new EditorMenuAdapter(this);

    public RecyclerView topRecyclerView;
    public RecyclerView bottomRecyclerView;

    public FirebaseRemoteConfig remoteConfig;

    /**
     * Billing client created and initialized in onCreate, with this activity as its callback
     * handler.
     */
    public BillingProcessor dialog;

    /**
     * Passed to each bitmap-based editor as the booleanServicfeStatus extra.
     */
    public final boolean serviceStatus = true;
    /**
     * Resolved file path of selectedUri; the bitmap editors are launched only when
     * AdHelper.isValidString accepts it.
     */
    public String selectedPath;
    /**
     * Shared click handler for the main home buttons.
     */
    public final HomeClickListener clickListener = new HomeClickListener(this, 1);

    public HomeActivity() {
        super(0);
        ToolType tool = ToolType.NONE;
        // Registration happens during construction because the Activity Result API requires it
        // before the activity is started; results go to HomePermissionListener.
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new HomePermissionListener(this));
    }

    /**
     * Launches the picker that matches pendingTool; a code with no branch, such as 0, does
     * nothing. The request code chosen here decides which branch of onActivityResult handles the
     * result.
     */
    public final void pickImage() {
        // Codes 3 and 12 use the in-app picker fragment instead of a system intent, with
        // isMultiSelect false for 3 and true for 12.
        if (pendingTool == 3) {
            showAd(false);
        } else if (pendingTool == 12) {
            showAd(true);
        } else if (pendingTool == 1) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 13) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 14) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 15) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 16) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 17) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.PICK");
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 20);
        } else if (pendingTool == 2 || pendingTool == 4 || pendingTool == 5 || pendingTool == 7 || pendingTool == 6 || pendingTool == 8 || pendingTool == 10 || pendingTool == 11 || pendingTool == 9) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*"});
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        // Wraps the base context with the saved language before the activity uses it, so resources
        // load in that locale.
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    /**
     * Saves the language, then restarts with the caller's own intent in a new, cleared task so the
     * old screens are dropped and the new one picks up the locale through attachBaseContext.
     */
    public static void startFromIntent(HomeActivity activity, CompatActivity callerActivity, String language) {
        AppUtils.saveLanguage(activity, language);
        Intent intent = callerActivity.getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    /**
     * When AppUtils.requestImagePermission returns false nothing starts here;
     * onRequestPermissionsResult calls pickImage later if image access has then been granted.
     */
    public final void pickImageIfAllowed() {
        if (AppUtils.requestImagePermission(this)) pickImage();
    }

    // Maps the ordinal of the chosen tool to the pending tool code
    @Override
    public final void onCategorySelected(ToolType tool) {
        // Example: a tool with ordinal 36 sets code 2, pickImage sends a request-code-3 pick and
        // onActivityResult opens CutOutActivity; ordinal 35 sets code 12, which opens the
        // multi-select picker fragment. Ordinals not listed leave pendingTool unchanged and start
        // nothing.
        switch (tool.ordinal()) {
            case 1 -> {
                pendingTool = 17;
                pickImageIfAllowed();
            }
            case 7 -> {
                pendingTool = 16;
                pickImageIfAllowed();
            }
            case 10 -> {
                pendingTool = 9;
                pickImageIfAllowed();
            }
            case 12 -> {
                pendingTool = 14;
                pickImageIfAllowed();
            }
            case 15 -> {
                pendingTool = 10;
                pickImageIfAllowed();
            }
            case 16 -> {
                pendingTool = 6;
                pickImageIfAllowed();
            }
            case 18 -> {
                pendingTool = 11;
                pickImageIfAllowed();
            }
            case 19 -> {
                pendingTool = 15;
                pickImageIfAllowed();
            }
            case 27 -> {
                pendingTool = 4;
                pickImageIfAllowed();
            }
            case 29 -> {
                pendingTool = 5;
                pickImageIfAllowed();
            }
            case 34 -> {
                pendingTool = 8;
                pickImageIfAllowed();
            }
            case 35 -> {
                pendingTool = 12;
                pickImageIfAllowed();
            }
            case 36 -> {
                pendingTool = 2;
                pickImageIfAllowed();
            }
            case 37 -> {
                pendingTool = 7;
                pickImageIfAllowed();
            }
            case 49 -> {
                pendingTool = 13;
                pickImageIfAllowed();
            }
            default -> {
            }
        }
    }

    // Maps the ordinal of the chosen tool to the pending tool code
    @Override
    public final void onSelected(ToolType tool) {
        // Same mapping as onCategorySelected, so a tool chosen from either list leads to the same
        // editor and both switches must change together. Example: ordinal 49 sets code 13, which
        // ends in PresetActivity.
        switch (tool.ordinal()) {
            case 1 -> {
                pendingTool = 17;
                pickImageIfAllowed();
            }
            case 7 -> {
                pendingTool = 16;
                pickImageIfAllowed();
            }
            case 10 -> {
                pendingTool = 9;
                pickImageIfAllowed();
            }
            case 12 -> {
                pendingTool = 14;
                pickImageIfAllowed();
            }
            case 15 -> {
                pendingTool = 10;
                pickImageIfAllowed();
            }
            case 16 -> {
                pendingTool = 6;
                pickImageIfAllowed();
            }
            case 18 -> {
                pendingTool = 11;
                pickImageIfAllowed();
            }
            case 19 -> {
                pendingTool = 15;
                pickImageIfAllowed();
            }
            case 27 -> {
                pendingTool = 4;
                pickImageIfAllowed();
            }
            case 29 -> {
                pendingTool = 5;
                pickImageIfAllowed();
            }
            case 34 -> {
                pendingTool = 8;
                pickImageIfAllowed();
            }
            case 35 -> {
                pendingTool = 12;
                pickImageIfAllowed();
            }
            case 36 -> {
                pendingTool = 2;
                pickImageIfAllowed();
            }
            case 37 -> {
                pendingTool = 7;
                pickImageIfAllowed();
            }
            case 49 -> {
                pendingTool = 13;
                pickImageIfAllowed();
            }
            default -> {
            }
        }
    }

    @Override
    public final void onBillingInitialized() {
        // The product counts as owned when billing returns purchase details for the product id
        // from resources; with no details the subscribed flag is left as it is.
        if (dialog.getPurchaseTransactionDetails(getResources().getString(R.string.product_id)) != null) {
            PremiumManager.setSubscribed(true);
        }
    }


    @Override
    public final void onProductPurchased(String productId, TransactionDetails productDetails) {
    }

    @Override
    public final void onPurchaseHistoryRestored() {
    }

    @Override
    public final void onBillingError(int statusCode, Throwable error) {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 13337 only hide the remove-ads button on success; returning
        // here keeps them out of the image branches below.
        if (requestCode == 13337) {
            if (resultCode == RESULT_OK) {
                findViewById(R.id.remove_ads_premium).setVisibility(View.GONE);
            }
            return;
        }
        // A cancelled or failed result opens nothing.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (data != null && requestCode == 3) {
            if (requestCode == 3) {
                selectedUri = data.getData();
                if (selectedUri != null) {
                    selectedPath = AppConfig.getPathFromUri(this, selectedUri);
                } else {
                    Toast.makeText(this, getString(R.string.image_unsupported), Toast.LENGTH_SHORT).show();
                }
            } else {
                selectedPath = null;
            }

            // Each editor below runs the same steps: delete the temp cropped and mask bitmaps,
            // decode the image scaled to screenWidth by screenHeight, save it as the temp
            // original, store it in the editor's static field and start the editor. An exception
            // in any step is only printed, so no editor opens.
            if (AdHelper.isValidString(selectedPath)) {
                if (this.pendingTool == 2) {
                    // --- Cutout ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        CutOutActivity.selectedBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, CutOutActivity.selectedBitmap);
                        Intent intent = new Intent(HomeActivity.this, CutOutActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 4) {
                    // --- Drip ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        // DripActivity reads its image from this static field, so it must be set
                        // before startActivity; the same holds for each editor below.
                        DripActivity.sourceBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, DripActivity.sourceBitmap);
                        Intent intent = new Intent(HomeActivity.this, DripActivity.class);
                        intent.putExtra("openFrom", "openDripItem");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 5) {
                    // --- Neon ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        NeonActivity.selectedBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, NeonActivity.selectedBitmap);
                        Intent intent = new Intent(HomeActivity.this, NeonActivity.class);
                        intent.putExtra("openFrom", "openNeon");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 6) {
                    // --- Removing Background ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        RemoveBgActivity.selectedBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, RemoveBgActivity.selectedBitmap);
                        Intent intent = new Intent(HomeActivity.this, RemoveBgActivity.class);
                        intent.putExtra("openFrom", "openBg");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 7) {
                    // --- Frame ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        BorderActivity.sourceBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, BorderActivity.sourceBitmap);
                        Intent intent = new Intent(HomeActivity.this, BorderActivity.class);
                        intent.putExtra("openFrom", "openFrame");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 8) {
                    // --- Portrait ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        PortraitActivity.sourceBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, PortraitActivity.sourceBitmap);
                        Intent intent = new Intent(HomeActivity.this, PortraitActivity.class);
                        intent.putExtra("openFrom", "openPortrait");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 11) {
                    // --- Prisma ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        PrismaActivity.selectedBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, PrismaActivity.selectedBitmap);
                        Intent intent = new Intent(HomeActivity.this, PrismaActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 9) {
                    // --- Body Editor ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        BodyActivity.selectedBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, BodyActivity.selectedBitmap);
                        Intent intent = new Intent(HomeActivity.this, BodyActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (this.pendingTool == 10) {
                    // --- Motion Editor ---
                    try {
                        AdHelper.deleteTempCroppedBitmap(this);
                        AdHelper.deleteTempCroppedMaskBitmap(this);
                        MotionActivity.sourceBitmap = AppConfig.decodeScaledBitmap(this, selectedUri, screenWidth, screenHeight);
                        AdHelper.saveTempOriginalBitmap(this, MotionActivity.sourceBitmap);
                        Intent intent = new Intent(HomeActivity.this, MotionActivity.class);
                        intent.putExtra("openFrom", "openFromRemove");
                        intent.putExtra("booleanServicfeStatus", serviceStatus);
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 1) {
            if (photoHelper == null) {
                photoHelper = new MixedHolder(HomeActivity.this, 17);
            }
            // Queued on the main looper, so it runs after onActivityResult returns rather than
            // inline.
            new Handler(Looper.getMainLooper()).post(new ScreenRunnable(this, 24));
            Intent intent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
            intent.putExtra("SELECTED_PHOTOS", (String) photoHelper.secondary);
            startActivity(intent);
        } else if (data != null && requestCode != CAMERA_REQUEST_CODE) {
            // Preset, filter, sticker, mirror and paint tools
            try {
                Uri selectedImageUri = data.getData();
                // Opening and decoding the stream checks that the Uri can be read; the bitmap is
                // discarded, and an IOException from opening or closing the stream ends in the
                // error toast below.
                try (InputStream stream = getContentResolver().openInputStream(selectedImageUri)) {
                    BitmapFactory.decodeStream(stream);
                }
                Intent intent;
                // Code 13 opens the preset screen and every other code opens the photo editor,
                // with a tool extra only for 14 to 17. Example: code 16 gives PhotoEditorActivity
                // with tool set to mirror.
                if (this.pendingTool == 13) {
                    intent = new Intent(getApplicationContext(), PresetActivity.class);
                } else {
                    intent = new Intent(getApplicationContext(), PhotoEditorActivity.class);
                }
                if (this.pendingTool == 14) {
                    intent.putExtra("tool", "filter");
                }
                if (this.pendingTool == 15) {
                    intent.putExtra("tool", "sticker");
                }
                if (this.pendingTool == 16) {
                    intent.putExtra("tool", "mirror");
                }
                if (this.pendingTool == 17) {
                    intent.putExtra("tool", "paint");
                }
                // Without a cursor, a first row or a DATA column the URI path is used as is.
                // Otherwise the DATA column of the first row is used.
                Cursor cursor = getContentResolver().query(selectedImageUri, null, null, null, null);
                String image_path;
                if (cursor == null) {
                    image_path = selectedImageUri.getPath();
                } else {
                    try {
                        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        image_path = cursor.moveToFirst() && idx >= 0 ? cursor.getString(idx) : selectedImageUri.getPath();
                    } finally {
                        cursor.close();
                    }
                }
                // The editor receives a path string rather than the Uri under SELECTED_PHOTOS.
                intent.putExtra("SELECTED_PHOTOS", image_path);
                intent.putExtra("openFrom", "openPaint");
                startActivity(intent);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(this, R.string.an_error_occured_opening_image, Toast.LENGTH_LONG).show();
            }
        }
        // Camera result
        else if (requestCode == CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            // The collage screen receives the path held in photoHelper rather than anything from
            // data.
            Intent intent = new Intent(this, CollageActivity.class);
            String image_path = (String) photoHelper.secondary;
            System.out.println("CAMERA IMAGE PATH" + image_path);
            intent.putExtra("selected_image_path", image_path);
            startActivity(intent);
        }

    }

    /**
     * Creates the in-app picker through BitmapDecoder.createPicker and configures it;
     * isMultiSelect turns on scrapbook mode, and when it is false the maximum is set to 20 photos,
     * otherwise no maximum is set here.
     */
    public final void showAd(boolean isMultiSelect) {
        adManager = BitmapDecoder.createPicker(this);
        adManager.launchPending = false;
        adManager.setScrapBookMode(isMultiSelect);
        adManager.isShape = false;
        if (!isMultiSelect) {
            adManager.setMaxPhotos(20);
        }
    }


    @Override
    public final void onBackPressed() {
        // Back always leads to ThankYouActivity and closes the home screen.
        startActivity(new Intent(this, ThankYouActivity.class));
        finish();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The theme must be chosen before super.onCreate and setContentView so the layout inflates
        // with it; the dark flag defaults to AppUtils.isAnimationEnabled when nothing is stored.
        AppConfig.isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        if (AppConfig.isDarkMode) {
            setTheme(R.style.Theme_NewBirdEditor_Base);
        } else {
            setTheme(R.style.MyCutOutThemeExtension);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        setContentView(R.layout.activity_home);
        getApplicationContext();
        findViewById(R.id.main_cutout).setOnClickListener(clickListener);
        findViewById(R.id.main_collage).setOnClickListener(clickListener);
        findViewById(R.id.btn_edit).setOnClickListener(clickListener);
        findViewById(R.id.btn_gallery).setOnClickListener(clickListener);
        findViewById(R.id.main_settings).setOnClickListener(clickListener);
        findViewById(R.id.main_premium).setOnClickListener(clickListener);
        findViewById(R.id.main_feedback).setOnClickListener(clickListener);
        findViewById(R.id.main_more_app).setOnClickListener(clickListener);
        // photoHelper exists from here on, though the request-code-1 result path still recreates
        // it if null.
        this.photoHelper = new MixedHolder(this, 17);
        findViewById(R.id.main_edit).setOnClickListener(new HomeClickListener(this, 0));
        topRecyclerView = findViewById(R.id.list_tool);
        ScreenHelpers.setLinearLayoutManager(0, false, topRecyclerView);
        topRecyclerView.setAdapter(toolAdapter);
        bottomRecyclerView = findViewById(R.id.category_recycler_view);
        ScreenHelpers.setLinearLayoutManager(0, false, bottomRecyclerView);
        bottomRecyclerView.setAdapter(templateAdapter);
        // The default version 101 applies until a fetched value is activated.
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("version", Integer.valueOf(101));
        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings.Builder setting = new FirebaseRemoteConfigSettings.Builder();
        // A one-second minimum fetch interval lets nearly every launch fetch fresh values instead
        // of reusing the cache.
        setting.setMinimumFetchIntervalInSeconds(1L);
        FirebaseRemoteConfigSettings settings = setting.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // Remote config defaults are stored as strings
        HashMap<String, String> stringDefaults = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            // byte[] values become strings with the platform default charset; all other values use
            // toString.
            if (value instanceof byte[]) {
                stringDefaults.put(entry.getKey(), new String((byte[]) value));
                continue;
            }
            stringDefaults.put(entry.getKey(), value.toString());
        }
        this.remoteConfig.setDefaultsAsync(stringDefaults);
        // The fetch completes asynchronously, and UpdateCheckListener handles its outcome.
        this.remoteConfig.fetchAndActivate()
                .addOnCompleteListener(new UpdateCheckListener(this, 29));
        findViewById(R.id.settings_button).setOnClickListener(new SettingsClickListener(this));
        DisplayMetrics metrix = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrix);
        // Example: with a dpToPx that scales by a density of 3, a 1080 by 2340 display gives 1080
        // − 12 = 1068 wide and 2340 − 327 = 2013 high, the bound used when decoding picked images.
        screenWidth = metrix.widthPixels - AppConfig.dpToPx(this, 4);
        screenHeight = metrix.heightPixels - AppConfig.dpToPx(this, 109);
        // Removes any temp cropped and mask bitmaps before a new pick.
        AdHelper.deleteTempCroppedBitmap(this);
        AdHelper.deleteTempCroppedMaskBitmap(this);
        // initialize leads to the onBillingInitialized callback, which sets the subscribed flag
        // when the product is owned.
        this.dialog = new BillingProcessor(getApplicationContext(), getResources().getString(R.string.public_key), this);
        this.dialog.initialize();
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.remove_ads_premium).setVisibility(View.GONE);
        } else {
            findViewById(R.id.remove_ads_premium).setOnClickListener(new HomeProClickListener(this));
        }
    }

    @Override
    public final void onDestroy() {
        // Clears the PremiumManager singleton reference when this activity goes away.
        PremiumManager.instance = null;
        super.onDestroy();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array is treated as an empty name, so it falls through to the image
        // permission check.
        String permission = permissions.length > 0 ? permissions[0] : "";
        // A notification permission result never starts the picker.
        if (permission.equalsIgnoreCase(Manifest.permission.POST_NOTIFICATIONS)) {
            return;
        }
        // Granted image access resumes the pick for the pending tool; if access is still missing
        // and AppUtils.needsStoragePermission holds, a denied-permission dialog is shown,
        // otherwise nothing happens.
        if (AppUtils.hasImagePermission(this)) {
            pickImage();
        } else if (AppUtils.needsStoragePermission(this)) {
            PremiumManager.showPermissionDeniedDialog(this);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Visits are counted and the rating prompt considered only while online.
        if (AppUtils.isInternetAvailable(getApplicationContext())) {
            // The prompt shows when not yet rated and the stored counter, default 1, is a multiple
            // of 6. Example: counter 5 shows nothing and is saved as 6; the next online resume
            // shows the dialog and saves 7.
            if (!getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getBoolean("is_rated_2", false) && getApplicationContext().getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("counter", 1) % 6 == 0) {
                new RateDialog(this).show();
            }
            Context context = getApplicationContext();
            SharedPreferences.Editor editor = context.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).edit();
            // Incremented after the check, so the check sees the value from before this visit.
            editor.putInt("counter", context.getSharedPreferences("APP_EDITOR", Context.MODE_PRIVATE).getInt("counter", 1) + 1);
            editor.apply();
        }
    }
}
