/*
 * Plays a video, whose address comes from the "video_url" intent extra, in a looping ExoPlayer. It
 * shows a banner unless the user is subscribed, and asks for confirmation through a bottom dialog
 * with its own ad before leaving. The player's life follows the activity's visibility: it is built
 * in onCreate, released and nulled in onStop, and rebuilt in onStart when it is found null. Back
 * only opens the exit dialog.
 */
package com.caltetix.photo.editor.activities;

import app.editor.tools.AppUtils;
import app.editor.tools.LoadingDialog;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import com.caltetix.photo.editor.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.listeners.VideoResultDialogClick;
import app.listeners.VideoResultActionListener;
import app.listeners.VideoResultDownloadListener;
import app.listeners.BaseActivity;

import java.util.ArrayList;

import app.config.AppConfig;

import app.premium.PremiumManager;

import app.ads4.AdUtils;

public class VideoResultActivity extends BaseActivity {
    public String videoUrl = ""; // URL of the video
    public static final int defaultValue = 0;
    public PlayerView playerView;
    public ExoPlayer player;
    public LoadingDialog loader;
    public Dialog exitDialog;
    /**
     * onCreate replaces this list with a new one holding three ad unit ids, so the initializer
     * here only matters before onCreate runs.
     */
    public ArrayList<String> adUnitIds = new ArrayList<>();
    public boolean exitDialogShown = false;

    public VideoResultActivity() {
        super(0);
    }

    @Override
    public void onBackPressed() {
        // The flag is set before the dialog opens and nothing in this class clears it. As a
        // result, only the first back press per instance opens the dialog, and later presses do
        // nothing.
        if (!exitDialogShown) {
            exitDialogShown = true;
            showExitDialog();
        }

    }

    /**
     * Builds a fresh dialog on each call. Because it is not cancelable, neither back nor an
     * outside tap dismisses it, and only the listeners with codes 0, 1 and 2 act on it.
     */
    public void showExitDialog() {
        exitDialog = new Dialog(this, R.style.BlurDialogTheme);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setCancelable(false);

        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        ScreenHelpers.setWindowBackgroundColor(Color.TRANSPARENT, exitDialog.getWindow());

        Window window = exitDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Bottom gravity with wrap-content size places the dialog at the bottom edge. The
        // attributes take effect only once they are written back with setAttributes.
        params.gravity = Gravity.BOTTOM;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        exitDialog.setContentView(R.layout.videoresult_exit);

        ImageView cancelBtn = exitDialog.findViewById(R.id.close);
        TextView btnNo = exitDialog.findViewById(R.id.cancel_bnt);
        TextView btnYes = exitDialog.findViewById(R.id.exit_bnt);

        TextView txtMsg = exitDialog.findViewById(R.id.msg);
        txtMsg.setText(R.string.msg_exit_videoresult);

        cancelBtn.setOnClickListener(new VideoResultDialogClick(this, 0));

        String namePlacement = "SHARE_EXIT";

        // The exit ad loads into views inside the dialog under the "SHARE_EXIT" placement, so
        // those ids must be present in videoresult_exit.
        AdUtils.showAdForScreen(
                VideoResultActivity.this,
                VideoResultActivity.this,
                exitDialog.findViewById(R.id.fl_shimmer),
                exitDialog.findViewById(R.id.fl_adplaceholder),
                exitDialog.findViewById(R.id.rl_widget),
                namePlacement
        );
        btnNo.setOnClickListener(new VideoResultDialogClick(this, 1));
        btnYes.setOnClickListener(new VideoResultDialogClick(this, 2));


        exitDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        SharedPreferences sharedPrefs = getSharedPreferences("push",
                MODE_PRIVATE);
        AppConfig.darkMode = sharedPrefs.getBoolean(
                "dark", AppUtils.isAnimationEnabled);

        if (AppConfig.darkMode) {
            setTheme(R.style.Base_Theme_Editer);
        } else {
            setTheme(R.style.Base_Theme_Editer_Light);
        }
        super.onCreate(savedInstanceState);
        disableWindowAnimation();

        setContentView(R.layout.activity_video_result);

        loader = new LoadingDialog(VideoResultActivity.this);

        // Subscribers have the ad placeholder hidden and no banner is requested. Everyone else
        // gets a banner that uses the same unit id for both id arguments and false as the second
        // flag.
        if (PremiumManager.isSubscribed()) {
            findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
        } else {
            AdUtils.showBannerAd(
                    this,
                    this,
                    R.layout.inside_editor_banner,
                    "ca-app-pub-0000000000000000/3333333333",
                    "ca-app-pub-0000000000000000/3333333333",
                    AdUtils.featureFlagU,
                    false,
                    findViewById(R.id.fl_shimmer),
                    findViewById(R.id.fl_adplaceholder),
                    findViewById(R.id.rl_widget)
            );
        }
        findViewById(R.id.backbtn).setOnClickListener(new VideoResultActionListener(this));

        findViewById(R.id.download_btn).setOnClickListener(new VideoResultDownloadListener(this));

        adUnitIds = new ArrayList<>();
        adUnitIds.add("ca-app-pub-0000000000000000/4444444444");
        adUnitIds.add("ca-app-pub-0000000000000000/5555555555");
        adUnitIds.add("ca-app-pub-0000000000000000/6666666666");

        // A missing extra gives null, and Uri.parse throws on null, so any caller must pass
        // "video_url".
        videoUrl = getIntent().getStringExtra("video_url");
        playerView = findViewById(R.id.playerView);

        // The builder may only be used once
        ExoPlayer.Builder playerBuilder = new ExoPlayer.Builder(this);
        player = playerBuilder.build();
        playerView.setPlayer(player);

        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(videoUrl));

        player.setMediaItem(mediaItem);
        // REPEAT_MODE_ONE loops the single item, and setting playWhenReady before prepare makes
        // playback start as soon as enough has buffered.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(true);
        player.prepare();
    }

    @Override
    public void onStart() {
        super.onStart();
        // On the first start after onCreate the player already exists, so nothing is rebuilt. In
        // the sequence onCreate, onStart, onStop, onStart, the second onStart builds a new player
        // with the same URL. Playback then begins again from the start, because no position is
        // saved.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            playerView.setPlayer(player);
            player.setMediaItem(MediaItem.fromUri(Uri.parse(videoUrl)));
            player.setRepeatMode(Player.REPEAT_MODE_ONE);
            player.setPlayWhenReady(true);
            player.prepare();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // player is nulled here and assigned again in onCreate or onStart. The null check lets a
        // later onStop pass without touching it.
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
