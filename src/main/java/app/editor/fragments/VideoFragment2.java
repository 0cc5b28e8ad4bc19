/*
 * Plays a preview video and offers a close button, downloading the file once when it is not
 * cached. The download reports through onFileSaved or onClose. Each of these hands work to the UI
 * thread only while the fragment is attached and not cancelled. Playback pauses and resumes along
 * with the fragment.
 */
package app.editor.fragments;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.config.AppConfig;
import app.download.UrlDownloadTask;
import app.gallery3.GalleryTask;
import app.listeners.ItemDetailRunnable;
import app.listeners.LoopingPreparedListener;
import app.listeners.MediaErrorListener;
import app.onboarding.ClickDispatcher;
import app.touch.FileCallback;

import com.caltetix.photo.editor.R;

import java.io.File;

/**
 * Plays a preview video cached in the app's files directory, named from AppConfig.onboardingVideoUrl. The
 * file is downloaded first when absent.
 */
public class VideoFragment2 extends Fragment 
        implements FileCallback {

    /**
     * When true, it stops playback, the download start and both download callbacks from doing
     * anything further.
     */
    public boolean cancelled = false;
    public ImageView imageView;
    public VideoView videoView;

    @Override 
    public void onClose() {
        Activity activity = getActivity();
        if (!this.cancelled && activity != null) {
            // Runs on the main thread, where views must be touched, whatever thread reports the
            // result.
            activity.runOnUiThread(new ItemDetailRunnable(this, 12));
        }
    }

    @Override
    public void onFileSaved(File file) {
        Activity activity = getActivity();
        if (!this.cancelled && activity != null) {
            activity.runOnUiThread(new GalleryTask(8, this, file));
        }
    }

    /**
     * Fades the video in from 10% to full opacity over 1000 ms. It does nothing once cancelled.
     */
    public final void playVideo(File file) {
        if (!this.cancelled) {
            this.videoView.setVideoURI(Uri.fromFile(file));
            this.videoView.start();
            this.videoView.setAlpha(0.1f);
            this.videoView.animate().alpha(1.0f).setDuration(1000);
            this.videoView.requestFocus();
            this.videoView.setOnPreparedListener(new LoopingPreparedListener(1));
            this.videoView.setOnErrorListener(new MediaErrorListener(1));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pallete_video, container, false);
        view.findViewById(R.id.pc_close_btn).setOnClickListener(new ClickDispatcher(this, 29));
        TextView mTextView = view.findViewById(R.id.textViewLinkSrc);
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());

        imageView = view.findViewById(R.id.imageviewDrag);
        videoView = view.findViewById(R.id.videoviewDrag);
        // guessFileName derives the name from the URL, so later opens find the cached file again
        // without another download.
        AppConfig.videoFileName =  URLUtil.guessFileName(AppConfig.onboardingVideoUrl, null, null);
        File file = new File(requireContext().getFilesDir(), AppConfig.videoFileName);
        // A cached file plays at once. Otherwise it is downloaded into the files directory under
        // the same name.
        if (file.exists()) {
            playVideo(file);
        } else if (!this.cancelled) {
            AppConfig.videoFileName = URLUtil.guessFileName(AppConfig.onboardingVideoUrl, null, null);
            new UrlDownloadTask(new File(requireContext().getFilesDir(), AppConfig.videoFileName), this).execute(AppConfig.onboardingVideoUrl);
        }
        return view;
    }

    @Override
    public void onPause() {
        VideoView videoView = this.videoView;
        // Null until onCreateView has run.
        if (videoView != null) {
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        VideoView videoView = this.videoView;
        if (videoView != null) {
            videoView.start();
        }
    }
}
