/*
 * Turns a tap on a ToolsListAdapter row into an action on the TemplateBackgroundActivity that owns
 * the list. The row's layout position becomes adapter.selectedIndex, inactive tools are ignored,
 * and the tool's ToolType ordinal picks the branch. The branches open the text editor, start a
 * filter task, show the sticker, adjust or template panels, or save the selected sticker as a
 * JPEG. Others swap the active image layer with its previous or next neighbour, or replace,
 * delete, add or mirror an image layer. The layer branches keep two parallel lists index-aligned:
 * the sticker editor's stickers and the activity's templateBitmaps. Every branch except an
 * unmatched ordinal sets activity.currentMode, and the tool list is rebound at the end.
 */
package app.adapters;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Toast;

import app.tools.ToolType;
import app.editor.tools.AppUtils;

import com.caltetix.photo.editor.R;
import com.caltetix.photo.editor.activities.TemplateBackgroundActivity;
import com.caltetix.photo.editor.activities.TextEditorActivity;
import com.caltetix.photo.editor.model.TemplateBitmapModel;
import com.caltetix.photo.editor.model.ToolModel;

import app.listeners.SaveBitmapTask;
import app.listeners.TemplateListCallback;

import sticker.StickerLayer;
import sticker.StickerView2;

import api.ApiClient;
import api.ApiService;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ToolActionClickListener implements View.OnClickListener {
    /**
     * Row whose clicks this listener handles; its adapter and layout position are read again on
     * every tap.
     */
    public final ToolItemViewHolder2 holder;

    public ToolActionClickListener(ToolItemViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        ToolItemViewHolder2 holder = this.holder;
        // The position is stored before the active check, so a tap on an inactive tool still
        // changes selectedIndex, but nothing else runs and the list is not rebound.
        holder.adapter.selectedIndex = holder.getLayoutPosition();
        ToolsListAdapter adapter = holder.adapter;
        ToolModel model = (ToolModel) adapter.tools.get(adapter.selectedIndex);
        if (!model.active) {
            return;
        }
        // The target activity comes from the adapter's listener, so every branch below acts on
        // that one activity's state.
        TemplateBackgroundActivity activity = adapter.listener.activity;
        // The result of getClass() is unused; the call throws a NullPointerException here if the
        // listener's activity is null.
        activity.getClass();
        // Tool types are matched by their enum position
        int ordinal = model.toolType.ordinal();
        // Because branches compare raw ordinals, inserting or reordering ToolType constants
        // changes which action each tool triggers. Ordinal 11 fails the first test and lands in
        // the final else, which opens the text editor.
        if (ordinal != 11) {
            // Loop index for the delete branch; starting at 0 makes that scan begin at the first
            // templateBitmaps entry.
            int i = 0;
            if (ordinal != 12) {
                if (ordinal != 19) {
                    if (ordinal != 20) {
                        if (ordinal != 52) {
                            if (ordinal != 106) {
                                // toolsList is the activity's own tools adapter, whose active
                                // states the two swap branches update; bitmapModels is the
                                // templateBitmaps list kept index-aligned with the editor's
                                // stickers.
                                ToolsListAdapter toolsList = activity.toolsAdapter;
                                ArrayList bitmapModels = activity.templateBitmaps;
                                if (ordinal != 77) {
                                    if (ordinal != 78) {
                                        switch (ordinal) {
                                            case 72:
                                                // Replacing needs an image to have been chosen and
                                                // at least one sticker present; otherwise only a
                                                // toast is shown. The replace flag is set and the
                                                // add flag cleared before the gallery opens.
                                                if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                                                    activity.replacingImage = true;
                                                    activity.addingImage = false;
                                                    activity.openGallery();
                                                } else {
                                                    Toast.makeText(activity, "please select image from album", Toast.LENGTH_SHORT).show();
                                                }
                                                activity.currentMode = ToolType.NONE;
                                                break;
                                            case 73:
                                                // Deletion needs at least two stickers, so the last
                                                // remaining image layer is never removed; with
                                                // exactly one the user only gets a toast.
                                                if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                                                    if (activity.stickerEditor.getStickers().size() > 1) {
                                                        StickerView2 currentSticker;
                                                        // With no sticker currently selected, activeSticker
                                                        // is made the handling sticker and redrawn first,
                                                        // and it is then the one removed.
                                                        if (activity.stickerEditor.getCurrentSticker() != null) {
                                                            currentSticker = activity.stickerEditor.getCurrentSticker();
                                                            activity.stickerEditor.remove(currentSticker);
                                                        } else {
                                                            activity.stickerEditor.setHandlingSticker(activity.activeSticker);
                                                            activity.stickerEditor.invalidate();
                                                            currentSticker = activity.activeSticker;
                                                            activity.stickerEditor.remove(currentSticker);
                                                        }
                                                        // Drops the templateBitmaps entries whose sticker is
                                                        // the removed object, compared by reference, so the
                                                        // bitmap list follows the sticker list.
                                                        for (; i < bitmapModels.size(); i++) {
                                                            if (currentSticker
                                                                    == ((TemplateBitmapModel) bitmapModels.get(i)).getSticker()) {
                                                                bitmapModels.remove(i);
                                                            }
                                                        }
                                                    } else {
                                                        Toast.makeText(activity, "you can't delete default image", Toast.LENGTH_SHORT).show();
                                                    }
                                                } else {
                                                    Toast.makeText(activity, "please select image from album", Toast.LENGTH_SHORT).show();
                                                }
                                                activity.currentMode = ToolType.NONE;
                                                break;
                                            case 74:
                                                // Adding is allowed while the count is at most 10:
                                                // with 10 stickers present the gallery still opens,
                                                // and with 11 the limit toast is shown instead.
                                                if (activity.stickerEditor.getStickers().size() <= 10) {
                                                    // When no image has been chosen yet, the gallery
                                                    // opens without touching the replace and add flags,
                                                    // so they keep whatever values they already held.
                                                    if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                                                        activity.replacingImage = false;
                                                        activity.addingImage = true;
                                                        activity.openGallery();
                                                    } else {
                                                        activity.openGallery();
                                                    }
                                                } else {
                                                    Toast.makeText(activity, "Max limit reached", Toast.LENGTH_SHORT).show();
                                                }
                                                activity.currentMode = ToolType.NONE;
                                                break;
                                            case 75:
                                                if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                                                    Bitmap bitmap;
                                                    // The bitmap to mirror comes from the selected
                                                    // sticker, or from activeSticker after it is made
                                                    // the handling sticker when none is selected; both
                                                    // casts require a BitmapDrawable.
                                                    if (activity.stickerEditor.getCurrentSticker() != null) {
                                                        bitmap = ((BitmapDrawable) activity.stickerEditor.getCurrentSticker().getDrawable())
                                                                .getBitmap();
                                                    } else {
                                                        activity.stickerEditor.setHandlingSticker(activity.activeSticker);
                                                        activity.stickerEditor.invalidate();
                                                        bitmap = ((BitmapDrawable) activity.activeSticker.getDrawable()).getBitmap();
                                                    }
                                                    Matrix matrix = new Matrix();
                                                    // Scale (-1, 1) mirrors horizontally. A pixel at x
                                                    // in a 100-pixel-wide bitmap maps to -x, and
                                                    // createBitmap shifts the mapped bounds back to the
                                                    // origin, so the flipped copy is still 100 wide; the
                                                    // final true turns on filtering.
                                                    matrix.setScale(-1.0F, 1.0F);
                                                    Bitmap flipped = Bitmap.createBitmap(bitmap, 0, 0,
                                                            bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                                                    // The mirrored bitmap goes into a new StickerLayer
                                                    // that copies the highlighted flag from
                                                    // activeSticker; the cast requires activeSticker to
                                                    // be a StickerLayer.
                                                    StickerLayer newSticker = new StickerLayer(new BitmapDrawable(activity.getResources(), flipped));
                                                    if (((StickerLayer) activity.activeSticker).highlighted) {
                                                        newSticker.highlighted = true;
                                                    }
                                                    // After the editor gets the new layer, activeSticker
                                                    // is pointed at it so indexOfSticker looks up the
                                                    // new object rather than the old one.
                                                    activity.stickerEditor.replace(newSticker);
                                                    activity.activeSticker = newSticker;
                                                    int index = activity.indexOfSticker(newSticker);
                                                    // The matching templateBitmaps entry gets the
                                                    // mirrored bitmap as both its processed and its
                                                    // original image, plus the new sticker reference; a
                                                    // negative index leaves the list untouched.
                                                    if (index >= 0) {
                                                        Bitmap processed = ((BitmapDrawable) activity.activeSticker.getDrawable()).getBitmap();
                                                        ((TemplateBitmapModel) bitmapModels.get(index)).setProcessed(processed);
                                                        ((TemplateBitmapModel) bitmapModels.get(index)).setOriginal(processed);
                                                        ((TemplateBitmapModel) bitmapModels.get(index)).setSticker(activity.activeSticker);
                                                    }
                                                } else {
                                                    Toast.makeText(activity, "please select image from album", Toast.LENGTH_SHORT).show();
                                                }
                                                activity.currentMode = ToolType.NONE;
                                                break;
                                            default:
                                                break;
                                        }
                                    } else {
                                        // Swapping with the previous entry needs at least two
                                        // stickers and a chosen image; otherwise only currentMode
                                        // is reset.
                                        if (activity.stickerEditor.getStickers().size() >= 2 && activity.imageSelected) {
                                            int index = activity.indexOfSticker(activity.activeSticker);
                                            // index > 0 guarantees otherPos = pos - 1 is a valid
                                            // entry; for example, an active layer at 2 swaps with
                                            // the one at 1.
                                            if (index > 0) {
                                                int pos = activity.indexOfSticker(activity.activeSticker);
                                                int otherPos = pos - 1;
                                                if (pos > 0) {
                                                    StickerView2 otherSticker = (StickerView2) activity.stickerEditor.getStickers().get(otherPos);
                                                    StickerView2 selectedSticker = (StickerView2) activity.stickerEditor.getStickers().get(pos);
                                                    StickerView2 selectedCopy = (StickerView2) activity.stickerEditor.getStickers().get(pos);
                                                    // The sticker list and templateBitmaps are swapped
                                                    // at the same two positions so their entries keep
                                                    // matching.
                                                    activity.stickerEditor.getStickers().set(pos, otherSticker);
                                                    activity.stickerEditor.getStickers().set(otherPos, selectedSticker);
                                                    TemplateBitmapModel otherModel = (TemplateBitmapModel) bitmapModels.get(otherPos);
                                                    TemplateBitmapModel selectedModel = (TemplateBitmapModel) bitmapModels.get(pos);
                                                    bitmapModels.set(pos, otherModel);
                                                    bitmapModels.set(otherPos, selectedModel);
                                                    // After the swap the active layer sits at otherPos,
                                                    // and the tool states follow from that position.
                                                    // With 3 layers and the active one at 1, it moves to
                                                    // 0 and the states become (true, false); from 2 it
                                                    // moves to 1 and they become (true, true).
                                                    if (otherPos == 0) {
                                                        toolsList.setActiveStates(true, false);
                                                    } else if (otherPos == bitmapModels.size() - 1) {
                                                        toolsList.setActiveStates(false, true);
                                                    } else {
                                                        toolsList.setActiveStates(true, true);
                                                    }
                                                }
                                            } else if (index == 0) {
                                                toolsList.setActiveStates(true, false);
                                            } else if (index == bitmapModels.size() - 1) {
                                                toolsList.setActiveStates(false, true);
                                            }
                                        }
                                        activity.currentMode = ToolType.NONE;
                                    }
                                } else {
                                    // Swaps with the next entry instead. index < size - 1 ensures
                                    // pos + 1 exists, and an active sticker not found (index -1)
                                    // passes that test but is stopped by pos >= 0. With 3 layers,
                                    // an active layer at 1 moves to 2 and the states become
                                    // (false, true).
                                    if (activity.stickerEditor.getStickers().size() >= 2 && activity.imageSelected) {
                                        int index = activity.indexOfSticker(activity.activeSticker);
                                        if (index < bitmapModels.size() - 1) {
                                            int pos = activity.indexOfSticker(activity.activeSticker);
                                            int otherPos = pos + 1;
                                            if (pos >= 0) {
                                                StickerView2 otherSticker = (StickerView2) activity.stickerEditor.getStickers().get(otherPos);
                                                StickerView2 selectedSticker = (StickerView2) activity.stickerEditor.getStickers().get(pos);
                                                activity.stickerEditor.getStickers().set(pos, otherSticker);
                                                activity.stickerEditor.getStickers().set(otherPos, selectedSticker);
                                                TemplateBitmapModel otherModel = (TemplateBitmapModel) bitmapModels.get(otherPos);
                                                TemplateBitmapModel selectedModel = (TemplateBitmapModel) bitmapModels.get(pos);
                                                bitmapModels.set(pos, otherModel);
                                                bitmapModels.set(otherPos, selectedModel);
                                                if (otherPos == 0) {
                                                    toolsList.setActiveStates(true, false);
                                                } else if (otherPos == bitmapModels.size() - 1) {
                                                    toolsList.setActiveStates(false, true);
                                                } else {
                                                    toolsList.setActiveStates(true, true);
                                                }
                                            }
                                        } else if (index == 0) {
                                            toolsList.setActiveStates(true, false);
                                        } else if (index == bitmapModels.size() - 1) {
                                            toolsList.setActiveStates(false, true);
                                        }
                                    }
                                    activity.currentMode = ToolType.NONE;
                                }
                            } else {
                                // Saving takes the selected sticker's bitmap, or activeSticker's
                                // after making it the handling sticker, and writes it as a JPEG
                                // into a Stickers subfolder whose path is built with
                                // File.separator.
                                if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                                    Bitmap bitmap;
                                    if (activity.stickerEditor.getCurrentSticker() != null) {
                                        bitmap = ((BitmapDrawable) activity.stickerEditor.getCurrentSticker().getDrawable()).getBitmap();
                                    } else {
                                        activity.stickerEditor.setHandlingSticker(activity.activeSticker);
                                        activity.stickerEditor.invalidate();
                                        bitmap = ((BitmapDrawable) activity.activeSticker.getDrawable()).getBitmap();
                                    }
                                    try {
                                        // isFirstLoad stays true while saving and is cleared on
                                        // both return paths and when the save throws.
                                        TemplateBackgroundActivity.isFirstLoad = true;
                                        // The file name is the current time in yyyyMMdd_HHmmss
                                        // form; Locale.ENGLISH keeps its digits ASCII whatever the
                                        // device locale is.
                                        if (AppUtils.saveBitmapAsJpeg(activity, bitmap,
                                                new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH)
                                                .format(new Date()), "PicShiner" + File.separator + "Stickers") != null) {
                                            TemplateBackgroundActivity.isFirstLoad = false;
                                            Toast.makeText(activity, "Sticker Saved Successfully", Toast.LENGTH_SHORT).show();
                                        } else {
                                            TemplateBackgroundActivity.isFirstLoad = false;
                                            Toast.makeText(activity, "There was an error while saving sticker", Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (IOException e) {
                                        // An IOException leads to the same error toast as a null
                                        // return.
                                        TemplateBackgroundActivity.isFirstLoad = false;
                                        Toast.makeText(activity, "There was an error while saving sticker", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Unlike the other branches, this one only tells the user to
                                    // select an image first; currentMode is reset to NONE either
                                    // way.
                                    Toast.makeText(activity, "please select image first ", Toast.LENGTH_SHORT).show();
                                }
                                activity.currentMode = ToolType.NONE;
                            }
                        } else {
                            // The template branch needs a network connection. The template list is
                            // requested only while templateList is still null, with the loading
                            // dialog shown and TemplateListCallback receiving the response.
                            if (AppUtils.isInternetConnected(activity)) {
                                if (activity.closeButton.getVisibility() == View.VISIBLE) {
                                    activity.closeButton.setVisibility(View.GONE);
                                }
                                if (activity.templateList == null) {
                                    activity.loadingDialog.show();
                                    (activity.apiService = ApiClient.getRetrofit().create(ApiService.class)).getTemplates().enqueue(new TemplateListCallback(activity));
                                }
                                // The menu panel is shown even when templates were already loaded;
                                // when offline only the toast appears, but currentMode still
                                // becomes TEMPLATE.
                                activity.slideDown(activity.toolsRecycler);
                                activity.menuPanel.setVisibility(View.VISIBLE);
                                activity.bottomBar.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(activity, activity.getString(R.string.no_internet_connection_label), Toast.LENGTH_SHORT).show();
                            }
                            activity.currentMode = ToolType.TEMPLATE;
                        }
                    } else {
                        if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                            // The adjust branch turns off sticker switching, stores a fresh
                            // EditorMenuAdapter on the activity and the tertiary list, resets the
                            // degree bar to 0, and at once applies the filter built from that
                            // adapter's adjust formula before swapping panels.
                            activity.stickerEditor.setIsSwitchAllowed(false);
                            EditorMenuAdapter editorMenuAdapter = activity.editorMenuAdapter = new EditorMenuAdapter(activity, activity);
                            activity.tertiaryRecycler.setAdapter(editorMenuAdapter);
                            activity.degreeSeekBar.setCurrentDegrees(0);
                            activity.showEditIconOnly();
                            activity.applyFilterByName(activity.editorMenuAdapter.buildAdjustFormula());
                            activity.slideDown(activity.toolsRecycler);
                            activity.slideUp(activity.adjustPanel);
                            activity.bottomBar.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(activity, "please select image from album", Toast.LENGTH_SHORT).show();
                        }
                        // currentMode becomes ADJUST even when only the toast was shown.
                        activity.currentMode = ToolType.ADJUST;
                    }
                } else {
                    // The sticker branch has no image or sticker checks; it always shows the
                    // sticker tool panel and slides the bottom panel up.
                    activity.stickerToolPanel.setVisibility(View.VISIBLE);
                    activity.slideUp(activity.bottomPanel);
                    activity.currentMode = ToolType.STICKER;
                }
            } else {
                if (activity.imageSelected && activity.stickerEditor.getStickers().size() > 0) {
                    activity.stickerEditor.setIsSwitchAllowed(false);
                    // The filter branch starts a SaveBitmapTask with mode argument 0 and an empty
                    // Void array. currentMode becomes FILTER whether or not the task started.
                    new SaveBitmapTask(activity, 0).execute(new Void[0]);
                } else {
                    Toast.makeText(activity, "please select image from album", Toast.LENGTH_SHORT).show();
                }
                activity.currentMode = ToolType.FILTER;
            }
        } else {
            activity.slideDown(activity.toolsRecycler);
            // The text editor opens with request code 567, and the activity receives its result
            // under that same code.
            activity.startActivityForResult(new Intent(activity, TextEditorActivity.class), 567);
            activity.currentMode = ToolType.NONE;
        }
        // Reached by every active tool, including the toast-only paths, so the whole tool list is
        // rebound after any action.
        adapter.notifyDataSetChanged();
    }
}
