/*
 * Shows the finished image or video and offers share targets. onCreate reads the "path" and
 * "isVideo" extras: a video plays on loop in an ExoPlayer, and an image is loaded into the preview
 * with Glide. A back press first runs AdHelper.showAdsSequentially over three ad unit ids, and
 * handleBackPress holds the exit logic: a normal back with an optional review request for images,
 * or a jump home for videos. The player is released in onStop and rebuilt in onResume. Static
 * helpers check whether a package is installed and show an install prompt.
 */
package com.caltetix.photo.editor.activities;

import app.ads3.AdHelper;
import app.ads4.AdUtils;
import app.editor.tools.AppUtils;
import app.listeners.AppInstallClickListener;
import app.listeners.AppNotInstalledDismissListener;
import app.listeners.BaseActivity;
import app.listeners.InstagramShareClickListener;
import app.listeners.MultiCallback;
import app.listeners.ShareBackClickListener;
import app.listeners.ShareClickListener;
import app.listeners.ShareClickListener2;
import app.listeners.ShareClickListener3;
import app.listeners.ShareConfirmClickListener;
import app.listeners.ShareFacebookClickListener;
import app.listeners.SharePreviewClickListener;
import app.listeners.ShareRemoveAdsClickListener;
import app.listeners.ShareSaveClickListener;
import app.listeners.TwitterShareClickListener;
import app.premium.PremiumManager;
import app.wrapper.TypedDelegate;

import rating.ReviewHelper;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;


import com.caltetix.photo.editor.R;
import com.bumptech.glide.Glide;
import com.facebook.login.AppCallback;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.config.AppConfig;

public class ShareActivity extends BaseActivity {
    /**
     * The file named by the required "path" extra, used for the image preview.
     */
    public File shareFile;
    public TypedDelegate toolbar;
    public static final int defaultMode = 0;
    public PlayerView playerView;
    /**
     * Null for images and after onStop; onResume rebuilds it for videos.
     */
    public ExoPlayer player;
    /**
     * actionInProgress is cleared on each onResume and once the not-installed dialog is showing;
     * isVideo comes from the intent.
     */
    public boolean actionInProgress = false, isVideo = false;
    /**
     * Replaced in onCreate with three ids, shown in list order on back press.
     */
    public ArrayList<String> adUnitIds = new ArrayList<>();
    /**
     * Created in onCreate; requestInAppReview depends on it being set.
     */
    public ReviewHelper reviewHelper;

    public ShareActivity() {
        super(0);
    }

    public static boolean isPackageInstalled(ShareActivity shareActivity, String packageName) {
        PackageManager packageManager = shareActivity.getPackageManager();
        try {
            // An absent package throws NameNotFoundException, which is turned into false; a found
            // package returns true.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.MATCH_DEFAULT_ONLY);
            Log.d("AppCheck", "Package info found for: " + packageName);
            return packageInfo != null;
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("AppCheck", "Package not found: " + packageName);
            return false;
        }
    }

    public static void showAppNotInstalledDialog(ShareActivity shareActivity, String packagename) {
        AlertDialog.Builder builder = new AlertDialog.Builder(shareActivity);
        LayoutInflater inflater = shareActivity.getLayoutInflater();
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.dialog_app_not_installed, null);
        TextView textViewTitle = view.findViewById(R.id.textView_notInstalled_title);
        TextView textViewMessage = view.findViewById(R.id.textView_notInstalled_message);
        TextView textViewInstall = view.findViewById(R.id.textView_notInstalled_install);
        TextView textViewCancel = view.findViewById(R.id.textView_notInstalled_cancel);
        TextView textViewDismiss = view.findViewById(R.id.textView_notInstalled_dismiss);

        if (!PremiumManager.isSubscribed()) {
            FrameLayout adContainer = view.findViewById(R.id.dialogAdContainer);
        }
        // Names are matched ignoring case; only four known package names get custom texts, and any
        // other keeps the layout's default texts.
        if (packagename.equalsIgnoreCase("com.twitter.android")) {
            textViewTitle.setText("Twitter is not installed");
            textViewMessage.setText("Download Twitter from Playstore");
            textViewInstall.setText("Download Twitter");
        } else if (packagename.equalsIgnoreCase("com.facebook.katana")) {
            textViewTitle.setText("Facebook is not installed");
            textViewMessage.setText("Download Facebook from Playstore");
            textViewInstall.setText("Download Facebook");
        } else if (packagename.equalsIgnoreCase("com.facebook.orca")) {
            textViewTitle.setText("Messenger is not installed");
            textViewMessage.setText("Download Messenger from Playstore");
            textViewInstall.setText("Download Messenger");
        } else if (packagename.equalsIgnoreCase("com.whatsapp")) {
            textViewTitle.setText("Whatsapp is not installed");
            textViewMessage.setText("Download Whatsapp from Playstore");
            textViewInstall.setText("Download Whatsapp");
        }

        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();
        // The listeners are given the dialog so that each button can close it.
        textViewInstall.setOnClickListener(new AppInstallClickListener(shareActivity, packagename, dialog));

        textViewCancel.setOnClickListener(new ShareConfirmClickListener(shareActivity, dialog));

        textViewDismiss.setOnClickListener(new AppNotInstalledDismissListener(shareActivity, dialog));

        // Once the dialog is on screen, actionInProgress is cleared.
        if (dialog.isShowing()) {
            shareActivity.actionInProgress = false;
        }
    }

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    public static void handleBackPress(ShareActivity shareActivity) {
        if (!shareActivity.isVideo) {
            // A static method cannot call super, so the private wrapper at the end of the class
            // forwards to BaseActivity.onBackPressed.
            shareActivity.callSuperOnBackPressed();
            shareActivity.toolbar.logButtonClick("Share", "BACK");

            if (AppUtils.isHapticEnabled) {
                // A review is requested only when AppUtils.isHapticEnabled is set and the
                // launching intent carried "isHome" as true.
                if (shareActivity.getIntent().getBooleanExtra("isHome", false))
                    shareActivity.requestInAppReview();
            }
        } else {
            // Videos skip the normal back step and always return to the home screen, finishing
            // this activity.
            shareActivity.startActivity(new Intent(shareActivity, HomeNewActivity.class));
            shareActivity.finish();

        }
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(AppUtils.applySavedLanguage(newBase));
    }

    public final void shareImage(final String path) {
        try {
            toolbar.logButtonClick("Share", "IMAGE");
            final File shareFile = new File(path);
            // The authority is the package name plus ".provider" and must match a declared
            // FileProvider; a file outside its configured paths throws, and that is caught and
            // logged below.
            Uri uri = FileProvider.getUriForFile(this, this.getApplicationContext().getPackageName() + ".provider", shareFile);
            Intent waIntent = new Intent(Intent.ACTION_SEND);
            waIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            waIntent.setType("image/*");
            // The share text is a string resource followed by a store listing link built from the
            // package name.
            waIntent.putExtra(Intent.EXTRA_TEXT, this.getResources().getString(R.string.image_share) + "\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
            waIntent.putExtra(Intent.EXTRA_STREAM, uri);
            this.startActivity(Intent.createChooser(waIntent, "Share via"));
        } catch (Exception exception) {
            Log.e("ShareActivity", "shareImage: " + exception);
        }

    }

    // Starts the in-app review flow; fails with a review error when the Play Store service is unavailable
    public final void requestInAppReview() {
        // reviewHelper must already be set by onCreate, or this dereference fails.
        ReviewManager reviewClient = reviewHelper.manager;
        // Without the Play Store the task has already failed with code -1; the same completion
        // listener handles both paths.
        Task task = reviewClient.requestReviewFlow();
        task.addOnCompleteListener(new AppCallback(this, 23));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request code 13337 hides the remove-ads row and the ad view.
        if (requestCode == 13337 && resultCode == RESULT_OK) {
            findViewById(R.id.layout_remove_ads).setVisibility(View.GONE);
            findViewById(R.id.adView).setVisibility(View.GONE);
        }
    }

    @Override
    public final void onBackPressed() {
        // super is not called here; what follows the ad sequence is left to the MultiCallback,
        // which receives this activity.
        AdHelper.showAdsSequentially(this, adUnitIds, AdHelper.remoteConfigEnabled, new MultiCallback(this, 8));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        boolean isDarkMode = getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", AppUtils.isAnimationEnabled);
        AppConfig.darkMode = isDarkMode;
        if (isDarkMode) {
            setTheme(R.style.darkAppTheme);
        } else {
            setTheme(R.style.lightAppTheme);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();
        // Subscribers get a different layout; both layouts must contain every id looked up below,
        // because the results are dereferenced without checks.
        if (PremiumManager.isSubscribed()) {
            setContentView(R.layout.activity_share_new);
        } else {
            setContentView(R.layout.activity_share);
        }

        isVideo = getIntent().getBooleanExtra("isVideo", false);
        adUnitIds = new ArrayList<String>();
        adUnitIds.add("YOUR_SHARE_AD_UNIT_ID_1");
        adUnitIds.add("YOUR_SHARE_AD_UNIT_ID_2");
        adUnitIds.add("YOUR_SHARE_AD_UNIT_ID_3");
        Context context = this.getApplicationContext();
        if (context == null) {
            context = this;
        }
        // Same context choice as in settings: the application context, falling back to the
        // activity.
        reviewHelper = new ReviewHelper(ReviewManagerFactory.create(context));
        toolbar = new TypedDelegate(this, 17);
        toolbar.logScreenView("Share");
        ImageView imageView_share_play = findViewById(R.id.imageView_share_preview);
        RelativeLayout rl_da = findViewById(R.id.rl_transparent1);


        // The shimmer, native container and ad view are handed over under the "SHARE" screen tag.
        AdUtils.showAdForScreen(this, this, findViewById(R.id.shimmer_view_container), findViewById(R.id.native_ad_container), findViewById(R.id.adView), "SHARE");

        View layout_remove_ads = findViewById(R.id.layout_remove_ads);
        // The remove-ads row starts hidden but keeps its listener for when it is shown.
        layout_remove_ads.setVisibility(View.GONE);
        layout_remove_ads.setOnClickListener(new ShareRemoveAdsClickListener(this));
        Intent sharIntent = getIntent();
        // A missing extras bundle or a missing "path" causes a NullPointerException here or in the
        // File constructor.
        String file = sharIntent.getExtras().getString("path");

        shareFile = new File(file);
        playerView = findViewById(R.id.playerView);
        // For a video, the image overlay is hidden, the video control is shown and a new player is
        // created.
        if (isVideo) {
            rl_da.setVisibility(View.GONE);
            findViewById(R.id.exo_share_play_video).setVisibility(View.VISIBLE);
            // A builder may be built only once.
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(file));
            player.setMediaItem(mediaItem);
            // REPEAT_MODE_ONE loops the single item; with play-when-ready set before prepare,
            // playback starts as soon as the media is ready.
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
            player.prepare();
        } else {
            // Loading with the application context ties the Glide request to the app rather than
            // to this activity's lifecycle.
            Glide.with(this.getApplicationContext()).load(shareFile).into((ImageView) findViewById(R.id.imageView_share_preview));
            rl_da.setVisibility(View.VISIBLE);
            findViewById(R.id.exo_share_play_video).setVisibility(View.GONE);
        }
        rl_da.setOnClickListener(new SharePreviewClickListener(this));
        findViewById(R.id.back_button_close_layout).setOnClickListener(new ShareBackClickListener(this));
        findViewById(R.id.exo_home_share).setOnClickListener(new ShareClickListener2(this));
        findViewById(R.id.layout_share_facebook).setOnClickListener(new ShareFacebookClickListener(this));
        findViewById(R.id.layout_share_instagram).setOnClickListener(new InstagramShareClickListener(this));
        findViewById(R.id.layout_share_whatsapp).setOnClickListener(new ShareClickListener3(this));
        findViewById(R.id.layout_share_twitter).setOnClickListener(new TwitterShareClickListener(this));
        findViewById(R.id.layout_share_save).setOnClickListener(new ShareSaveClickListener(this));
        findViewById(R.id.layout_share_other).setOnClickListener(new ShareClickListener(this));

        AppUtils.applySavedLanguage(this);

    }

    @Override
    public final void onResume() {
        super.onResume();
        actionInProgress = false;
        // Right after onCreate the player already exists, so nothing happens; after onStop nulled
        // it, a fresh player is built from the same "path" extra.
        if (isVideo && player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(Uri.parse(getIntent().getExtras().getString("path"))));
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
            player.prepare();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (player != null) {
            // Releasing frees the decoder, and nulling the field is what lets onResume tell that
            // it must rebuild.
            player.release();
            player = null;
        }
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
