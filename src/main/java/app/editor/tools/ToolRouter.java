/*
 * Turns tool identifiers into activity launches. Tool names arrive as strings from callers, and
 * home-grid tools arrive as ToolType values. openHomeTool logs the tap and either opens a screen
 * directly or defers to openToolGallery, which picks a picker or a dedicated screen. A picked
 * gallery item goes through openEditorFromGallery to startEditorTool, which passes the file path
 * as an extra. startEditorToolWithBitmap passes an in-memory image instead, through static fields
 * on the target activity classes. Routing also writes shared static state: AppUtils.cachedBitmap
 * and CollageGalleryActivity.darkMode.
 */
package app.editor.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.os.Build;

import com.caltetix.photo.editor.activities.AIImageGenerateActivity;
import com.caltetix.photo.editor.activities.AiImageEnhacerActivity;
import com.caltetix.photo.editor.activities.AiProcessingActivity;
import com.caltetix.photo.editor.activities.AllFeaturesActivity;
import com.caltetix.photo.editor.activities.BgBlurActivity;
import com.caltetix.photo.editor.activities.BlurActivity;
import com.caltetix.photo.editor.activities.BodyActivity;
import com.caltetix.photo.editor.activities.BorderActivity;
import com.caltetix.photo.editor.activities.ChangeHairStyleActivity;
import com.caltetix.photo.editor.activities.CollageGalleryActivity;
import com.caltetix.photo.editor.activities.CropActivity;
import com.caltetix.photo.editor.activities.CutOutActivity;
import com.caltetix.photo.editor.activities.DoubleActivity;
import com.caltetix.photo.editor.activities.DripActivity;
import com.caltetix.photo.editor.activities.FacesListActivity;
import com.caltetix.photo.editor.activities.HSlActivity;
import com.caltetix.photo.editor.activities.LogoGeneratorActivity;
import com.caltetix.photo.editor.activities.MosaicActivity;
import com.caltetix.photo.editor.activities.MotionActivity;
import com.caltetix.photo.editor.activities.NeonActivity;
import com.caltetix.photo.editor.activities.PhotoEditorActivity;
import com.caltetix.photo.editor.activities.PhotoEditorAllActivity;
import com.caltetix.photo.editor.activities.PortraitActivity;
import com.caltetix.photo.editor.activities.PresetActivity;
import com.caltetix.photo.editor.activities.PrismaActivity;
import com.caltetix.photo.editor.activities.RatioActivity;
import com.caltetix.photo.editor.activities.RemoveBgActivity;
import com.caltetix.photo.editor.activities.RemoveObjectsActivity;
import com.caltetix.photo.editor.activities.SignatureGeneratorActivity;
import com.caltetix.photo.editor.activities.SketchActivity;
import com.caltetix.photo.editor.activities.SplashActivity;
import com.caltetix.photo.editor.activities.SquareActivity;
import com.caltetix.photo.editor.activities.StableDiffusionActivity;
import com.caltetix.photo.editor.activities.TemplatesActivity;
import com.caltetix.photo.editor.activities.ToonifyActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAdvancedActivity;
import com.caltetix.photo.editor.gallery.activity.GalleryAlbumItemActivity;
import com.caltetix.photo.editor.gallery.model.GalleryImageItemModel;
import com.caltetix.photo.editor.model.TemplateModel;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import app.ads3.AdHelper;
import app.permission.PermissionErrorListener;
import app.tools.ToolType;
import app.wrapper.TypedDelegate;

/**
 * Maps tool identifiers and gallery picks to the editing activity that owns them.
 */
public abstract class ToolRouter {

    /**
     * Maps a tool name to its ToolType, COMING_SOON when the name is not known.
     */
    public static ToolType parseTool(String toolActivityName) {
        // A Java string switch matches exactly and case-sensitively, and it throws
        // NullPointerException on a null name. So "remove_objects" in lower case is not matched.
        switch (toolActivityName) {
            case "REMOVE_OBJECTS":
                return ToolType.REMOVE_OBJECTS;
            case "BG_CHANGE":
                return ToolType.BG_CHANGE;
            case "FACE_SWAP":
                return ToolType.FACE_SWAP;
            case "CHANGE_HAIR_STYLE":
                return ToolType.CHANGE_HAIR_STYLE;
            case "RESTORE_PHOTOS":
                return ToolType.RESTORE_PHOTOS;
            case "COLORIZE_PHOTOS":
                return ToolType.COLORIZE_PHOTOS;
            case "ENHANCE_PHOTOS":
                return ToolType.ENHANCE_PHOTOS;
            case "SIGNATURE_GENERATOR":
                return ToolType.SIGNATURE_GENERATOR;
            case "AI_IMAGE_TO_VIDEO":
                return ToolType.AI_IMAGE_TO_VIDEO;
            case "LOGO_GENERATOR":
                return ToolType.LOGO_GENERATOR;
            case "MINIATURE":
                return ToolType.MINIATURE;
            case "AI_TRENDING":
                return ToolType.AI_TRENDING;
            // Any unlisted name lands here, for example "CROP", which yields COMING_SOON rather
            // than an error.
            default:
                return ToolType.COMING_SOON;
        }
    }

    /**
     * Applies the tool to a gallery image: either finishes the picker with the
     * chosen path (ACTIVITY_RESULT flow) or starts the tool's editor directly.
     */
    public static void openEditorFromGallery(Activity activity,
                                             GalleryImageItemModel item,
                                             String tool,
                                             String openFrom,
                                             int tool_index) {

        // The check ignores case, so "activity_result" also takes the result path. A null tool
        // throws NullPointerException here.
        if (tool.equalsIgnoreCase("ACTIVITY_RESULT")) {
            // GalleryAdvancedActivity builds its own result through finishWithResult, while
            // GalleryAlbumItemActivity gets a plain RESULT_OK intent carrying the path under
            // "url".
            if (activity instanceof GalleryAdvancedActivity) {
                ((GalleryAdvancedActivity) activity).finishWithResult(item.getFilePath(), false);
            } else if (activity instanceof GalleryAlbumItemActivity) {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("url", item.getFilePath());
                activity.setResult(Activity.RESULT_OK, resultIntent);
                activity.finish();
            }
            // Returning here keeps a result pick from also launching an editor. If the activity is
            // neither gallery class, nothing is finished and no result is set.
            return;
        }
        // Any other tool value goes to the editor that owns it, with the picked file path passed
        // as the selected photo.
        startEditorTool(activity, item.getFilePath(), tool, openFrom, tool_index);

    }

    /**
     * Opens the picker that belongs to the tool, selected by the ToolType ordinal.
     */
    public static void openToolGallery(int tool_index, ToolType getTool, Context context) {
        // The cases match enum ordinals, so they depend on the declaration order of ToolType.
        // Inserting or reordering constants there silently changes which screen each tool opens.
        switch (getTool.ordinal()) {
            // Java picks default only when no case matches, so placing it first does not matter.
            // Every tool without a dedicated screen opens GalleryAdvancedActivity, with its enum
            // name under both "tool" and "module".
            default:
                Intent intent = new Intent(context, GalleryAdvancedActivity.class);
                intent.putExtra("tool", getTool.name());
                intent.putExtra("tool_index", tool_index);
                intent.putExtra("module", getTool.name());
                context.startActivity(intent);
                break;
            // Ordinals 65, 64 and 66 skip the gallery and open the signature generator, logo
            // generator and hair-style screens directly, with the same three extras as the default
            // branch.
            case 65:
                Intent intentSignature = new Intent(context, SignatureGeneratorActivity.class);
                intentSignature.putExtra("tool", getTool.name());
                intentSignature.putExtra("tool_index", tool_index);
                intentSignature.putExtra("module", getTool.name());
                context.startActivity(intentSignature);
                break;
            case 64:
                Intent intentLogo = new Intent(context, LogoGeneratorActivity.class);
                intentLogo.putExtra("tool", getTool.name());
                intentLogo.putExtra("tool_index", tool_index);
                intentLogo.putExtra("module", getTool.name());
                context.startActivity(intentLogo);
                break;
            case 66:
                Intent intentChangeHairStyle = new Intent(context, ChangeHairStyleActivity.class);
                intentChangeHairStyle.putExtra("tool", getTool.name());
                intentChangeHairStyle.putExtra("tool_index", tool_index);
                intentChangeHairStyle.putExtra("module", getTool.name());
                context.startActivity(intentChangeHairStyle);
                break;
            case 56:
                // All three collage cases reset the static darkMode flag to false before
                // launching, so a value left over from an earlier launch is not carried into this
                // one.
                CollageGalleryActivity.darkMode = false;
                Intent intentCollageFrame = new Intent(context, CollageGalleryActivity.class);
                intentCollageFrame.putExtra("isBlur", false);
                intentCollageFrame.putExtra("isCollage", false);
                intentCollageFrame.putExtra("isScrapBook", false);
                intentCollageFrame.putExtra("isShape", false);
                // Only this collage-frame variant sets isCollage, isCollageFrame and a maxImages
                // limit of 3. The plain collage and scrapbook cases leave those extras unset.
                intentCollageFrame.putExtra("isCollageFrame", true);
                intentCollageFrame.putExtra("maxImages", 3);
                context.startActivity(intentCollageFrame);
                break;
            case 50:
                CollageGalleryActivity.darkMode = false;
                Intent intentCollage = new Intent(context, CollageGalleryActivity.class);
                intentCollage.putExtra("isBlur", false);
                intentCollage.putExtra("isScrapBook", false);
                intentCollage.putExtra("isShape", false);
                context.startActivity(intentCollage);
                break;
            case 35:
                CollageGalleryActivity.darkMode = false;
                Intent intentScrapBook = new Intent(context, CollageGalleryActivity.class);
                intentScrapBook.putExtra("isBlur", false);
                // The scrapbook case differs from the plain collage case only by isScrapBook being
                // true.
                intentScrapBook.putExtra("isScrapBook", true);
                intentScrapBook.putExtra("isShape", false);
                context.startActivity(intentScrapBook);
                break;
        }
    }

    /**
     * Opens the given bitmap in the tool's editor activity.
     */
    public static void startEditorToolWithBitmap(Activity activity, Bitmap bitmap,
                                                 String tool, String openFrom, int tool_index) {
        // Every case assigns intent, and the default branch covers unknown names, so intent is
        // always set before the shared extras below. A null tool throws NullPointerException at
        // the switch.
        Intent intent;
        switch (tool) {
            case "CROP":
                // Each editor case hands the bitmap over through a static field on the target
                // class instead of through the intent. The field must therefore be assigned before
                // startActivity.
                CropActivity.selectedBitmap = bitmap;
                // Most cases also save the bitmap as a temporary original through AdHelper.
                // PRESETS, FRAME, the AI tools, REMOVE_OBJECTS and the default branch do not.
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, CropActivity.class);
                intent.putExtra("openFrom", "crop");
                break;

            case "RATIO":
                RatioActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, RatioActivity.class);
                intent.putExtra("openFrom", "ratio");
                break;

            // Three tool names share SquareActivity, and toolName tells it which one was chosen.
            // For example, "BLUR_SQ" arrives with toolName "BLUR_SQ".
            case "SPLASH_SQ":
            case "BLUR_SQ":
            case "SKETCH_SQ":
                SquareActivity.sourceBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, SquareActivity.class);
                intent.putExtra("openFrom", "square");
                intent.putExtra("toolName", tool);
                intent.putExtra("booleanServicfeStatus", true);
                break;

            // PRESETS marks use_bitmap and skips the temporary save.
            case "PRESETS":
                PresetActivity.sharedBitmap = bitmap;
                intent = new Intent(activity, PresetActivity.class);
                intent.putExtra("openFrom", "openBg");
                intent.putExtra("use_bitmap", true);
                break;

            case "CUTOUT":
                CutOutActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, CutOutActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "HSL":
                HSlActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, HSlActivity.class);
                intent.putExtra("openFrom", "hsl");
                break;

            case "BLUR":
                BlurActivity.sourceBitmap = bitmap;
                // BLUR clears the shared cached bitmap before launching, while SPLASH below stores
                // its bitmap there. Opening BLUR after SPLASH therefore drops the SPLASH image
                // from that cache.
                if (AppUtils.cachedBitmap != null) AppUtils.cachedBitmap = null;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, BlurActivity.class);
                intent.putExtra("openFrom", "openBlur");
                break;

            case "PRISMA":
                PrismaActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, PrismaActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "BG_BLUR":
                BgBlurActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, BgBlurActivity.class);
                intent.putExtra("openFrom", "openBg");
                break;

            case "BODY":
                BodyActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, BodyActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "SPLASH":
                SplashActivity.sourceBitmap = bitmap;
                AppUtils.cachedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                break;

            case "MOTION":
                MotionActivity.sourceBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, MotionActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            // PORTRAIT and ART open the same activity with identical extras, so the activity
            // cannot tell them apart except through the shared "tool" extra added after the
            // switch.
            case "PORTRAIT":
            case "ART":
                PortraitActivity.sourceBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, PortraitActivity.class);
                intent.putExtra("openFrom", "openPortrait");
                break;

            case "MOSAIC":
                MosaicActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, MosaicActivity.class);
                intent.putExtra("openFrom", "crop");
                intent.putExtra("booleanServicfeStatus", true);
                break;

            case "DRIP":
                DripActivity.sourceBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, DripActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                break;

            case "DOUBLE":
                DoubleActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, DoubleActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                break;

            case "NEON":
                NeonActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, NeonActivity.class);
                intent.putExtra("openFrom", "openNeon");
                break;

            // FRAME stores the bitmap in its static field without saving a temporary copy.
            case "FRAME":
                BorderActivity.sourceBitmap = bitmap;
                intent = new Intent(activity, BorderActivity.class);
                intent.putExtra("openFrom", "openFrame");
                break;

            case "SKETCH_OUT":
                SketchActivity.sharedPhoto = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, SketchActivity.class);
                intent.putExtra("openFrom", "sketch_out");
                break;

            case "TEMPLATE_FRAME":
                // The temporary cropped image and cropped mask are deleted before the new original
                // is saved, so the template editor does not pick up crops from an earlier session.
                AdHelper.deleteTempCroppedBitmap(activity);
                AdHelper.deleteTempCroppedMaskBitmap(activity);
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                PhotoEditorAllActivity.loadedBitmap = bitmap;
                // Reads template data from the intent that started the current activity.
                // getExtras() returns null when that intent carried no extras, so a template
                // launch requires them. Missing url or code strings fall back to "".
                BaseBundle templateExtras = activity.getIntent().getExtras();
                String template_url = templateExtras.getString("template_url", "");
                String template_code = templateExtras.getString("template_code", "");
                intent = new Intent(activity, PhotoEditorAllActivity.class);
                // The stored extra is cast to TemplateModel. A null extra passes through as null,
                // but an extra of any other type throws ClassCastException.
                intent.putExtra("temp_obj", (TemplateModel) activity.getIntent().getSerializableExtra("temp_obj"));
                intent.putExtra("template_url", template_url);
                intent.putExtra("template_code", template_code);
                intent.putExtra("openFrom", "openFrame");
                intent.putExtra("booleanServicfeStatus", true);
                break;

            // REMOVE_BG and BG_CHANGE share RemoveBgActivity with the same static field and
            // extras.
            case "REMOVE_BG":
            case "BG_CHANGE":
                RemoveBgActivity.selectedBitmap = bitmap;
                AdHelper.saveTempOriginalBitmap(activity, bitmap);
                intent = new Intent(activity, RemoveBgActivity.class);
                intent.putExtra("openFrom", "openBg");
                break;

            // ── AI tools — go straight to AiProcessingActivity, no bitmap needed ──
            case "AI_FILTERS":
            // The bitmap is not stored anywhere for these tools. MINIATURE, AI_TRENDING and
            // AI_IMAGE_TO_VIDEO are not listed here, unlike in startEditorTool, so they reach the
            // default PhotoEditorActivity branch.
            case "ENHANCE_PHOTOS":
            case "RESTORE_PHOTOS":
            case "COLORIZE_PHOTOS":
            case "FACE_SWAP":
                intent = new Intent(activity, AiProcessingActivity.class);
                break;

            case "REMOVE_OBJECTS":
                // The bitmap goes the way RemoveObjects reads it with use_bitmap (its static field).
                RemoveObjectsActivity.sourceBitmap = bitmap;
                intent = new Intent(activity, RemoveObjectsActivity.class);
                intent.putExtra("use_bitmap", true);
                break;

            // Unrecognised names, including TEXT and MIRROR, open PhotoEditorActivity with the
            // bitmap preloaded and use_bitmap set.
            default:
                PhotoEditorActivity.preloadedBitmap = bitmap;
                intent = new Intent(activity, PhotoEditorActivity.class);
                intent.putExtra("use_bitmap", true);
                intent.putExtra("openFrom", "openPaint");
                break;
        }

        // These extras apply to every branch. module and tool both carry the raw tool string.
        // Putting booleanServicfeStatus again just rewrites the same true value that some cases
        // already set.
        intent.putExtra("module", tool);
        intent.putExtra("tool", tool);
        intent.putExtra("tool_index", tool_index);
        // The openFrom parameter travels as "image_url". The per-case "openFrom" extra set above
        // is a separate key that the parameter does not touch.
        intent.putExtra("image_url", openFrom);
        intent.putExtra("booleanServicfeStatus", true);

        if (tool.equalsIgnoreCase("TEXT") || tool.equalsIgnoreCase("MIRROR")) {
            activity.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Fires the home-grid tool, selected by the ToolType ordinal.
     */
    public static void openHomeTool(int tool_index, ToolType getTool, Context context) {
        // One delegate per call handles all the analytics logging below. It is created even for
        // branches that end up only opening a screen.
        TypedDelegate typedDelegate = new TypedDelegate(context, 17);
        // Ordinal cases here overlap with openToolGallery. Several branches log the tap and then
        // call that method, so changing the ToolType order affects both methods.
        switch (getTool.ordinal()) {
            // ── More ──────────────────────────────────────────────────────────
            case 2:
                // Ordinal 2 opens the full feature list and bypasses any gallery.
                typedDelegate.logButtonClick("HOME", "MORE");
                Intent allFeaturesIntent = new Intent(context, AllFeaturesActivity.class);
                context.startActivity(allFeaturesIntent);
                break;

            // ── Camera ────────────────────────────────────────────────────────
            case 55: {
                typedDelegate.logButtonClick("HOME", "TOOL_CAMERA");
                MultiplePermissionsListener dexterListener = new PermissionListener(context, 0);
                PermissionRequestErrorListener errorListener = new PermissionErrorListener(context);
                String[] permissions;
                // From Android Q onward only CAMERA is requested. Older versions also need read
                // and write storage, so the permission array holds three entries there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    permissions = new String[]{Manifest.permission.CAMERA};
                } else {
                    permissions = new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    };
                }
                // Dexter reports the result to the listener and reports request errors to the
                // error listener. onSameThread delivers those callbacks on the calling thread
                // rather than on the main thread.
                Dexter.withContext(context)
                        .withPermissions(permissions)
                        .withListener(dexterListener)
                        .withErrorListener(errorListener)
                        .onSameThread()
                        .check();
                break;
            }

            // ── Grid tools ───────────────────────────────────────────────────
            case 52:
                // Templates, text-to-image, AI generate, toonify, face swap and image enhance each
                // open a fixed screen with no picker. Only toonify and face swap also log an
                // AI-tool action.
                typedDelegate.logButtonClick("HOME", "TOOL_TEMPLATE");
                Intent templateIntent = new Intent(context, TemplatesActivity.class);
                context.startActivity(templateIntent);
                break;

            case 57:
                typedDelegate.logButtonClick("HOME", "TEXT_TO_IMAGE");
                Intent intent = new Intent(context, StableDiffusionActivity.class);
                context.startActivity(intent);
                break;

            case 58:
                typedDelegate.logButtonClick("HOME", "AI_GENERATE");
                Intent aiTrendingIntent = new Intent(context, AIImageGenerateActivity.class);
                context.startActivity(aiTrendingIntent);
                break;

            case 61:
                typedDelegate.logButtonClick("HOME", "TOON_ART");
                typedDelegate.logAiToolsAction("TOONIFY_PHOTOS", "HOME", "CLICK");
                Intent toonifyIntent = new Intent(context, ToonifyActivity.class);
                context.startActivity(toonifyIntent);
                break;

            case 60:
                typedDelegate.logButtonClick("HOME", "FACE_SWAP");
                typedDelegate.logAiToolsAction("FACE_SWAP", "HOME", "CLICK");
                Intent faceSwapIntent = new Intent(context, FacesListActivity.class);
                context.startActivity(faceSwapIntent);
                break;

            case 59:
                typedDelegate.logButtonClick("HOME", "AI_Image_Enhance");
                Intent aiImageIntent = new Intent(context, AiImageEnhacerActivity.class);
                context.startActivity(aiImageIntent);
                break;

            // ── AI tools: logged as AI tool actions, then opened via the tool's picker ──
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 71:
            case 116:
            case 117:
                // The enum's toString value is used as both the button label and the AI-tool name.
                // The gallery step then routes ordinals 64, 65 and 66 to their dedicated screens,
                // and the rest of this group to GalleryAdvancedActivity.
                typedDelegate.logButtonClick("HOME", getTool.toString());
                typedDelegate.logAiToolsAction(getTool.toString(), "HOME", "CLICK");
                openToolGallery(tool_index, getTool, context);
                break;

            // ── Fallback ──────────────────────────────────────────────────────
            default:
                // The fallback logs only the button click, with no AI-tool action, before opening
                // the tool's picker.
                typedDelegate.logButtonClick("HOME", getTool.toString());
                openToolGallery(tool_index, getTool, context);
                break;
        }
    }

    /**
     * Launches the editor for a tool by file path, mirroring the case set of
     * startEditorToolWithBitmap but without static bitmap fields or temporary saves. The path
     * travels in the SELECTED_PHOTOS extra. Matching is exact and case-sensitive, and a null tool
     * throws at the switch.
     */
    public static void startEditorTool(Activity activity, String selectedPhotos, String tool, String openFrom, int tool_index){
        Intent intent;
        switch (tool){
            case "CROP":
                intent = new Intent(activity, CropActivity.class);
                intent.putExtra("openFrom", "crop");
                break;
            case "RATIO":
                intent = new Intent(activity, RatioActivity.class);
                intent.putExtra("openFrom", "ratio");
                break;
            // Three square tools share SquareActivity, and toolName carries the specific choice.
            case "SPLASH_SQ":
            case "BLUR_SQ":
            case "SKETCH_SQ":
                intent = new Intent(activity, SquareActivity.class);
                intent.putExtra("openFrom", "square");
                intent.putExtra("toolName", tool);
                intent.putExtra("booleanServicfeStatus", true);
                break;

            // Unlike the bitmap route, PRESETS does not set use_bitmap here, so the activity gets
            // only the path.
            case "PRESETS":
                intent = new Intent(activity, PresetActivity.class);
                intent.putExtra("openFrom", "openBg");
                break;

            case "CUTOUT":
                intent = new Intent(activity, CutOutActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "HSL":
                intent = new Intent(activity, HSlActivity.class);
                intent.putExtra("openFrom", "hsl");
                break;

            case "BLUR":
                intent = new Intent(activity, BlurActivity.class);
                intent.putExtra("openFrom", "openBlur");
                break;

            case "PRISMA":
                intent = new Intent(activity, PrismaActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "BG_BLUR":
                intent = new Intent(activity, BgBlurActivity.class);
                intent.putExtra("openFrom", "openBg");
                break;

            case "BODY":
                intent = new Intent(activity, BodyActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "SPLASH":
                intent = new Intent(activity, SplashActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                break;

            case "MOTION":
                intent = new Intent(activity, MotionActivity.class);
                intent.putExtra("openFrom", "openFromRemove");
                break;

            case "ART":
            case "PORTRAIT":
                intent = new Intent(activity, PortraitActivity.class);
                intent.putExtra("openFrom", "openPortrait");
                break;

            case "MOSAIC":
                intent = new Intent(activity, MosaicActivity.class);
                intent.putExtra("openFrom", "crop");
                intent.putExtra("booleanServicfeStatus", true);
                break;

            case "DRIP":
                intent = new Intent(activity, DripActivity.class);
                intent.putExtra("openFrom", "openDripItem");
                break;

            case "DOUBLE":
                intent = new Intent(activity, DoubleActivity.class);
                intent.putExtra("openFrom", "openFromTool");
                break;

            case "NEON":
                intent = new Intent(activity, NeonActivity.class);
                intent.putExtra("openFrom", "openNeon");
                break;

            case "FRAME":
                intent = new Intent(activity, BorderActivity.class);
                intent.putExtra("openFrom", "openFrame");
                break;

            case "SKETCH_OUT":
                intent = new Intent(activity, SketchActivity.class);
                intent.putExtra("openFrom", "sketch_out");
                break;

            case "TEMPLATE_FRAME":
                // Only the template case touches temporary files. It clears the cropped image and
                // mask, but no new original is saved because no bitmap is available here.
                AdHelper.deleteTempCroppedBitmap(activity);
                AdHelper.deleteTempCroppedMaskBitmap(activity);

                // The current activity's intent must carry extras, because getExtras() returns
                // null otherwise and getString would then throw. Missing strings default to "".
                BaseBundle templateExtras = activity.getIntent().getExtras();
                String template_url = templateExtras.getString("template_url", "");
                String template_code = templateExtras.getString("template_code", "");
                intent = new Intent(activity, PhotoEditorAllActivity.class);
                // The template object is copied from the incoming intent. A non-TemplateModel
                // value throws ClassCastException, while a missing one is passed on as null.
                intent.putExtra("temp_obj", (TemplateModel) activity.getIntent().getSerializableExtra("temp_obj"));
                intent.putExtra("template_url", template_url);
                intent.putExtra("template_code", template_code);
                intent.putExtra("openFrom", "openFrame");
                intent.putExtra("booleanServicfeStatus", true);
                break;

            case "REMOVE_BG":
            case "BG_CHANGE":
                intent = new Intent(activity, RemoveBgActivity.class);
                intent.putExtra("openFrom", "openBg");
                break;

            // ── AI tools — single launcher for all AI-feature routes ──────────
            case "AI_FILTERS":
            // This list is wider than the bitmap route's AI list. MINIATURE, AI_TRENDING and
            // AI_IMAGE_TO_VIDEO also open AiProcessingActivity here, which matches the names
            // parseTool recognises.
            case "ENHANCE_PHOTOS":
            case "RESTORE_PHOTOS":
            case "COLORIZE_PHOTOS":
            case "FACE_SWAP":
            case "MINIATURE":
            case "AI_TRENDING":
            case "AI_IMAGE_TO_VIDEO":
                intent = new Intent(activity, AiProcessingActivity.class);
                break;

            // No use_bitmap flag is set, so RemoveObjectsActivity receives only the path through
            // SELECTED_PHOTOS.
            case "REMOVE_OBJECTS":
                intent = new Intent(activity, RemoveObjectsActivity.class);
                break;

            // Unrecognised tools, for example "TEXT", open PhotoEditorActivity in openPaint mode
            // with the path and no preloaded bitmap.
            default:
                intent = new Intent(activity, PhotoEditorActivity.class);
                intent.putExtra("openFrom", "openPaint");
                break;
        }
        // These shared extras apply to every case. The openFrom parameter goes under "image_url",
        // separate from the per-case "openFrom" extra.
        intent.putExtra("module", tool);
        intent.putExtra("tool", tool);
        intent.putExtra("tool_index", tool_index);
        intent.putExtra("image_url", openFrom);
        intent.putExtra("booleanServicfeStatus", true);
        // Both branches add the selected path under SELECTED_PHOTOS and start the intent, so every
        // tool receives the path the same way.
        if(tool.equalsIgnoreCase("TEXT") || tool.equalsIgnoreCase("MIRROR")){
            intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
            activity.startActivity(intent);
        }else {
            intent.putExtra("SELECTED_PHOTOS", selectedPhotos);
            activity.startActivity(intent);
        }
    }
}
