/*
 * Runs one of several deferred jobs chosen by kind, casting payload and argument to whatever that
 * kind expects. Kind 0 takes an album picker fragment and an image path and first checks that the
 * file decodes. It then reads the intent extras to pick a route: return the path as an activity
 * result, start an editor, template or AI-processing screen, or pass the decoded bitmap back to
 * the host handler. Kind 8 plays a file in a VideoFragment2, and kinds 1 to 7 do nothing. Every
 * other kind plays a file in a VideoFragment with a fade-in.
 */
package app.gallery3;

import app.ads3.AdHelper;

import app.wrapper.TypedDelegate;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.BaseBundle;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.GalleryActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.activities.TemplateBgActivity;
import com.caltetix.photo.editor.activities.TemplateBgFrameActivity;




import app.gallery.GalleryHandler;

import app.imaging.BitmapDecoder;

import java.io.File;
import java.util.Locale;

import app.listeners.LoopingPreparedListener;
import app.listeners.MediaErrorListener;





import app.editor.fragments.VideoFragment;
import app.editor.fragments.VideoFragment2;

/** Runnable whose work is chosen by {@code kind}. */
public final class GalleryTask implements Runnable {
    /**
     * Selects the branch of run(). Values 1 to 7 do nothing, and anything outside 0 to 8,
     * negatives included, takes the VideoFragment branch.
     */
    public final int kind;
    /**
     * Cast in run() according to kind: an AlbumPickerFragment for 0, a VideoFragment2 for 8, and a
     * VideoFragment for every kind outside 0 to 8. A mismatch throws ClassCastException.
     */
    public final Object payload;
    /**
     * A String image path for kind 0 and a File for the video kinds.
     */
    public final Object argument;

    /**
     * Stores the three values without checking them; a type mismatch only surfaces when run()
     * casts them.
     */
    public GalleryTask(int kind, Object payload, Object argument) {
        this.kind = kind;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // args stays null when the picker is detached from its activity, which makes tool default
        // to editor below.
        BaseBundle args = null;
        switch (this.kind) {
            case 0:
                AlbumPickerFragment picker = (AlbumPickerFragment) this.payload;
                if (picker.getActivity() != null) {
                    args = picker.getActivity().getIntent().getExtras();
                }
                // tool starts as the picker activity's tool extra, or editor when there are no
                // extras or no tool entry; the host's extras can replace it further down.
                String tool = (args == null || args.get("tool") == null) ? "editor" : args.getString("tool");
                // The file is decoded at a sampled size only to test that it can be read. A null
                // result ends the task here: it clears picker.busy, closes the loading dialog and
                // shows a toast.
                int targetSize = BitmapDecoder.targetSize(3);
                String path = (String) this.argument;
                if (BitmapDecoder.decodeSampled(targetSize, path, false) == null) {
                    picker.busy = false;
                    picker.loadingDialog.dismiss();
                    Toast.makeText(picker.activity, "Unsupported File!!!", Toast.LENGTH_LONG).show();
                    return;
                }
                // When a host exists, every route below returns, so the fragment-removal block
                // after this if runs only when the picker has no host.
                GalleryHandler handler = picker.host;
                if (handler != null) {
                    GalleryActivity activity = (GalleryActivity) handler.owner;
                    // This delegate, built from the host activity, is used only for the
                    // tool-action logging calls in the AI routes.
                    TypedDelegate helper = new TypedDelegate(activity, 17);
                    String route = "ENHANCE_PHOTOS";
                    // If the host's extras hold a tool, tool and the template fields are read from
                    // them, with tool defaulting to an empty string. Otherwise the earlier tool
                    // stands and the template strings stay empty.
                    BaseBundle extras = activity.getIntent().getExtras();
                    String templateUrl = "";
                    String templateCode = "";
                    String foregroundUrl = "";
                    int toolIndex = 0;
                    if (extras != null && extras.get("tool") != null) {
                        templateUrl = extras.getString("template_url", "");
                        templateCode = extras.getString("template_code", "");
                        foregroundUrl = extras.getString("template_foreground_url", "");
                        tool = extras.getString("tool", "");
                        toolIndex = extras.getInt("tool_index", 0);
                    }
                    // Seven names are matched case-insensitively and kept in upper case; any other
                    // tool is lower-cased. For example, Sticker becomes sticker and hits the
                    // editor-tool case, editor hits the plain editor case, and an empty or unknown
                    // tool falls to default.
                    if (tool.equalsIgnoreCase("FACE_SWAP")) {
                        route = "FACE_SWAP";
                    } else if (tool.equalsIgnoreCase("RESTORE_PHOTOS")) {
                        route = "RESTORE_PHOTOS";
                    } else if (tool.equalsIgnoreCase("COLORIZE_PHOTOS")) {
                        route = "COLORIZE_PHOTOS";
                    } else if (tool.equalsIgnoreCase("REMOVE_BG")) {
                        route = "REMOVE_BG";
                    } else if (tool.equalsIgnoreCase("REMOVE_OBJECTS")) {
                        route = "REMOVE_OBJECTS";
                    } else if (!tool.equalsIgnoreCase("ENHANCE_PHOTOS")) {
                        route = tool.equalsIgnoreCase("TOONIFY_PHOTOS") ? "TOONIFY_PHOTOS" : tool.toLowerCase(Locale.ROOT);
                    }
                    switch (route) {
                        // Hands the chosen path back under url with RESULT_OK and closes the
                        // gallery, so the caller gets the picked image.
                        case "activity_result":
                            Intent resultIntent = new Intent();
                            resultIntent.putExtra("url", path);
                            activity.setResult(Activity.RESULT_OK, resultIntent);
                            activity.finish();
                            return;
                        case "REMOVE_OBJECTS":
                            // Only the AI routes log a tool action, each with its own route name
                            // and the same GALLERY and IMAGE_SELECT labels.
                            helper.logAiToolsAction("REMOVE_OBJECTS", "GALLERY", "IMAGE_SELECT");
                            Intent removeIntent = new Intent(activity, RemoveObjectsActivity.class);
                            // Only the path is passed, with use_bitmap false, and no bitmap is
                            // decoded for this route here.
                            removeIntent.putExtra("SELECTED_PHOTOS", path);
                            removeIntent.putExtra("use_bitmap", false);
                            activity.startActivity(removeIntent);
                            return;
                        case "paint":
                            Intent paintIntent = new Intent(activity, PhotoEditorActivity.class);
                            paintIntent.putExtra("openFrom", "openPaint");
                            // paint opens the editor with openFrom set to openPaint and the
                            // lower-cased tool; presets further down opens PresetActivity with the
                            // same openFrom.
                            paintIntent.putExtra("tool", tool.toLowerCase(Locale.ROOT));
                            paintIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(paintIntent);
                            return;
                        case "template_bg":
                            // The three template routes share one sequence. Each loads the full
                            // bitmap, deletes the temp cropped image and mask, saves the new
                            // bitmap as the temp original, and hands it to the next screen through
                            // a static field rather than the intent. Any exception along the way
                            // shows the unsupported-file toast and starts nothing.
                            try {
                                Bitmap templateBitmap = BitmapDecoder.loadBitmap(activity, path);
                                AdHelper.deleteTempCroppedBitmap(activity);
                                AdHelper.deleteTempCroppedMaskBitmap(activity);
                                AdHelper.saveTempOriginalBitmap(activity, templateBitmap);
                                TemplateBgActivity.pickedBitmap = templateBitmap;
                                Intent templateBgIntent = new Intent(activity, TemplateBgActivity.class);
                                templateBgIntent.putExtra("template_url", templateUrl);
                                templateBgIntent.putExtra("template_code", templateCode);
                                templateBgIntent.putExtra("openFrom", "openBg");
                                templateBgIntent.putExtra("booleanServicfeStatus", true);
                                activity.startActivity(templateBgIntent);
                                return;
                            } catch (Exception exception) {
                                Toast.makeText(activity, "Unsupported File!!!", Toast.LENGTH_LONG).show();
                                exception.printStackTrace();
                                return;
                            }
                        case "template_bg_frame":
                            try {
                                Bitmap templateBitmap = BitmapDecoder.loadBitmap(activity, path);
                                AdHelper.deleteTempCroppedBitmap(activity);
                                AdHelper.deleteTempCroppedMaskBitmap(activity);
                                AdHelper.saveTempOriginalBitmap(activity, templateBitmap);
                                // Same as template_bg, except the bitmap goes to
                                // TemplateBgFrameActivity and the foreground URL is forwarded too.
                                TemplateBgFrameActivity.sourceBitmap = templateBitmap;
                                Intent bgFrameIntent = new Intent(activity, TemplateBgFrameActivity.class);
                                bgFrameIntent.putExtra("template_url", templateUrl);
                                bgFrameIntent.putExtra("template_code", templateCode);
                                bgFrameIntent.putExtra("template_foreground_url", foregroundUrl);
                                bgFrameIntent.putExtra("openFrom", "openBg");
                                bgFrameIntent.putExtra("booleanServicfeStatus", true);
                                activity.startActivity(bgFrameIntent);
                                return;
                            } catch (Exception exception) {
                                Toast.makeText(activity, "Unsupported File!!!", Toast.LENGTH_LONG).show();
                                exception.printStackTrace();
                                return;
                            }
                        case "template_frame":
                            try {
                                Bitmap templateBitmap = BitmapDecoder.loadBitmap(activity, path);
                                AdHelper.deleteTempCroppedBitmap(activity);
                                AdHelper.deleteTempCroppedMaskBitmap(activity);
                                AdHelper.saveTempOriginalBitmap(activity, templateBitmap);
                                // Here the bitmap goes to PhotoEditorAllActivity, with openFrom
                                // set to openFrame.
                                PhotoEditorAllActivity.loadedBitmap = templateBitmap;
                                Intent frameIntent = new Intent(activity, PhotoEditorAllActivity.class);
                                frameIntent.putExtra("template_url", templateUrl);
                                frameIntent.putExtra("template_code", templateCode);
                                frameIntent.putExtra("openFrom", "openFrame");
                                frameIntent.putExtra("booleanServicfeStatus", true);
                                activity.startActivity(frameIntent);
                                return;
                            } catch (Exception exception) {
                                Toast.makeText(activity, "Unsupported File!!!", Toast.LENGTH_LONG).show();
                                exception.printStackTrace();
                                return;
                            }
                        case "RESTORE_PHOTOS":
                            helper.logAiToolsAction("RESTORE_PHOTOS", "GALLERY", "IMAGE_SELECT");
                            Intent restoreIntent = new Intent(activity, AiProcessingActivity.class);
                            restoreIntent.putExtra("module", "RESTORE_PHOTOS");
                            restoreIntent.putExtra("tool", "RESTORE_PHOTOS");
                            restoreIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(restoreIntent);
                            return;
                        case "FACE_SWAP":
                            helper.logAiToolsAction("FACE_SWAP", "GALLERY", "IMAGE_SELECT");
                            // image_url is read from the host's extras and defaults to an empty
                            // string.
                            String imageUrl = extras.getString("image_url", "");
                            Intent faceSwapIntent = new Intent(activity, AiProcessingActivity.class);
                            faceSwapIntent.putExtra("module", "FACE_SWAP");
                            faceSwapIntent.putExtra("tool", "FACE_SWAP");
                            faceSwapIntent.putExtra("image_url", imageUrl);
                            faceSwapIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(faceSwapIntent);
                            return;
                        case "COLORIZE_PHOTOS":
                            helper.logAiToolsAction("COLORIZE_PHOTOS", "GALLERY", "IMAGE_SELECT");
                            Intent colorizeIntent = new Intent(activity, AiProcessingActivity.class);
                            colorizeIntent.putExtra("module", "COLORIZE_PHOTOS");
                            colorizeIntent.putExtra("tool", "COLORIZE_PHOTOS");
                            colorizeIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(colorizeIntent);
                            return;
                        case "presets":
                            Intent presetIntent = new Intent(activity, PresetActivity.class);
                            presetIntent.putExtra("SELECTED_PHOTOS", path);
                            presetIntent.putExtra("openFrom", "openPaint");
                            activity.startActivity(presetIntent);
                            return;
                        case "REMOVE_BG":
                            helper.logAiToolsAction("REMOVE_BG", "GALLERY", "IMAGE_SELECT");
                            Intent removeBgIntent = new Intent(activity, AiProcessingActivity.class);
                            removeBgIntent.putExtra("module", "REMOVE_BG");
                            removeBgIntent.putExtra("tool", "REMOVE_BG");
                            removeBgIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(removeBgIntent);
                            return;
                        case "ENHANCE_PHOTOS":
                            helper.logAiToolsAction("ENHANCE_PHOTOS", "GALLERY", "IMAGE_SELECT");
                            Intent enhanceIntent = new Intent(activity, AiProcessingActivity.class);
                            enhanceIntent.putExtra("module", "ENHANCE_PHOTOS");
                            enhanceIntent.putExtra("tool", "ENHANCE_PHOTOS");
                            enhanceIntent.putExtra("SELECTED_PHOTOS", path);
                            activity.startActivity(enhanceIntent);
                            return;
                        case "TOONIFY_PHOTOS":
                            helper.logAiToolsAction("TOONIFY_PHOTOS", "GALLERY", "IMAGE_SELECT");
                            // style_index defaults to 0 when the extras do not hold it.
                            String styleType = extras.getString("style_type", "");
                            int styleIndex = extras.getInt("style_index");
                            // The editor's TOONIFY_PHOTOS tool sends the photo with this style.
                            Intent toonifyIntent = new Intent(activity, PhotoEditorActivity.class);
                            toonifyIntent.putExtra("module", "TOONIFY_PHOTOS");
                            toonifyIntent.putExtra("tool", "TOONIFY_PHOTOS");
                            toonifyIntent.putExtra("SELECTED_PHOTOS", path);
                            toonifyIntent.putExtra("style_type", styleType);
                            toonifyIntent.putExtra("style_index", styleIndex);
                            activity.startActivity(toonifyIntent);
                            return;
                        case "sticker":
                        case "adjust":
                        case "effect":
                        case "filter":
                        case "overlay":
                        case "mirror":
                        case "square":
                        case "draw":
                        case "text":
                        case "magic":
                        case "e_tools":
                            // These eleven tools open the editor with the lower-cased tool name
                            // and the tool_index from the host's extras; tool_index is 0 when no
                            // tool extra was present.
                            Intent toolIntent = new Intent(activity, PhotoEditorActivity.class);
                            toolIntent.putExtra("tool", tool.toLowerCase(Locale.ROOT));
                            toolIntent.putExtra("tool_index", toolIndex);
                            toolIntent.putExtra("SELECTED_PHOTOS", path);
                            toolIntent.putExtra("openFrom", "openPaint");
                            if (tool.toLowerCase(Locale.ROOT).equalsIgnoreCase("mirror") || tool.toLowerCase(Locale.ROOT).equalsIgnoreCase("text")) {
                                activity.startActivity(toolIntent);
                                return;
                            } else {
                                activity.startActivity(toolIntent);
                                return;
                            }
                        case "editor":
                            // Reached when neither activity supplied a tool: the full editor opens
                            // with only the path.
                            Intent editorIntent = new Intent(activity, PhotoEditorActivity.class);
                            editorIntent.putExtra("SELECTED_PHOTOS", path);
                            editorIntent.putExtra("openFrom", "openPaint");
                            activity.startActivity(editorIntent);
                            return;
                        default:
                            try {
                                // Any other route, an empty tool included, decodes the full bitmap
                                // and passes it to the host handler together with the raw tool
                                // string; a decode failure shows the toast instead.
                                handler.onImageSelected(BitmapDecoder.loadBitmap(activity, path), tool);
                                return;
                            } catch (Exception exception) {
                                Toast.makeText(activity, "Unsupported File!!!", Toast.LENGTH_LONG).show();
                                exception.printStackTrace();
                                return;
                            }
                    }
                }
                try {
                    // Reached only without a host. The picker removes itself in a transaction that
                    // tolerates state loss, and any failure, such as a detached fragment, is
                    // printed and ignored. The loading dialog is closed either way.
                    FragmentManager fragmentManager = picker.getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(picker);
                    transaction.commitAllowingStateLoss();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                picker.loadingDialog.dismiss();
                return;
            // These kinds return at once without touching payload or argument.
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Kinds 1-7 (Firebase Performance, components, executors, Unity store) moved to
                // src/pending/java/app/gallery3/GalleryTask.library.java.
                return;
            case 8:
                ((VideoFragment2) this.payload).playVideo((File) this.argument);
                return;
            // Any other kind, negatives included, lands here and needs a VideoFragment payload.
            // The view fades from 0.1 to full opacity over 1000 ms. Playback starts before the
            // prepared and error listeners are attached.
            default:
                VideoFragment videoFragment = (VideoFragment) this.payload;
                videoFragment.videoView.setVideoURI(Uri.fromFile((File) this.argument));
                videoFragment.videoView.start();
                videoFragment.videoView.setAlpha(0.1f);
                videoFragment.videoView.animate().alpha(1.0f).setDuration(1000L);
                videoFragment.videoView.requestFocus();
                videoFragment.videoView.setOnPreparedListener(new LoopingPreparedListener(2));
                videoFragment.videoView.setOnErrorListener(new MediaErrorListener(2));
                return;
        }
    }

}
