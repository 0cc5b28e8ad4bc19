/*
 * Shows one page with a preview image, a title and a description, and handles a video kept in the
 * app's files directory under a name guessed from its URL. When the page's menu visibility
 * changes, the fragment uses the stored file or downloads it with itself as the FileCallback. A
 * ready file goes to a GalleryTask on the UI thread unless fileSaved is set. onPause and onResume
 * pause and restart the VideoView.
 */
package app.editor.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;

import app.download.UrlDownloadTask;
import app.gallery3.GalleryTask;
import app.listeners.ItemDetailRunnable;
import app.onboarding.ClickDispatcher;
import app.touch.FileCallback;
import com.caltetix.photo.editor.R;

import java.io.File;

public class VideoFragment extends Fragment implements FileCallback {

    /**
     * image is a drawable resource id, and the strings go under the keys that onCreate reads.
     */
    public static VideoFragment newInstance(int image, String title, String description, String url) {
        VideoFragment fragment = new VideoFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("description", description);
        args.putString("video_url", url);
        args.putInt("image", image);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Derived from videoUrl by URLUtil.guessFileName, so a URL ending in /clip.mp4 gives clip.mp4.
     * It names the file inside getFilesDir().
     */
    public String fileName;
    public VideoView videoView;
    public ImageView imageView;
    public String title, description, videoUrl;
    /**
     * Once this is true, onFileSaved, onClose and setMenuVisibility stop posting work. This class
     * only reads it.
     */
    public boolean fileSaved = false;
    public int imageRes;

    /**
     * Ignored once fileSaved is set or the page is detached; otherwise the file is handed to the UI
     * thread, so this may be called from any thread.
     */
    @Override
    public final void onFileSaved(File file) {
        if (fileSaved) {
            return;
        }
        Activity activity = getActivity();
        if (!fileSaved && activity != null) {
            activity.runOnUiThread(new GalleryTask(9, this, file));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            title = getArguments().getString("title");
            description = getArguments().getString("description");
            videoUrl = getArguments().getString("video_url");
            imageRes = getArguments().getInt("image");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);

        videoView = view.findViewById(R.id.videoView);
        imageView = view.findViewById(R.id.videoImageView);
        // imageRes stays 0 when no image argument was stored.
        imageView.setImageResource(imageRes);

        fileName = URLUtil.guessFileName(videoUrl, null, null);

        ((TextView) view.findViewById(R.id.comparisonTitle)).setText(title);
        ((TextView) view.findViewById(R.id.comparisonDescription)).setText(description);

        view.findViewById(R.id.clickDispatcher).setOnClickListener(new ClickDispatcher(this, 27));
        return view;
    }

    @Override
    public final void onPause() {
        if (videoView != null) {
            // Pausing before super.onPause and starting after super.onResume keeps playback inside
            // the resumed period.
            videoView.pause();
        }
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Runs on every visibility change, whether shown or hidden, but only once the view exists. An
     * existing file goes to a GalleryTask on the UI thread, and a missing one starts a download to
     * the same path with this fragment as the callback.
     */
    @Override
    public final void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (videoView != null) {
            File file = new File(requireContext().getFilesDir(), fileName);
            if (file.exists()) {
                if (fileSaved) return;
                requireActivity().runOnUiThread(new GalleryTask(9, this, file));
            } else {
                fileName = URLUtil.guessFileName(videoUrl, null, null);
                File f2 = new File(requireContext().getFilesDir(), fileName);
                new UrlDownloadTask(f2, this).execute(videoUrl);
            }
        }
    }

    @Override
    public final void onClose() {
        if (fileSaved) {
            return;
        }
        // Skipped once fileSaved is set or the page is detached; otherwise posted to the UI
        // thread, as in onFileSaved.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new ItemDetailRunnable(this, 13));
        }
    }
}
