/*
 * Opens the home screen from an item on the uninstall screen, with extras chosen by the item's
 * code. The codes "template", "edit" and "face_swap" set fromShortcut to true and add a source
 * value. "reload" and any other code start the home screen with no extras. The adapter's context
 * must be an UninstallActivity, because both the Intent constructor and startActivity cast it.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import com.caltetix.photo.editor.activities.HomeNewActivity;
import com.caltetix.photo.editor.activities.UninstallActivity;
import com.caltetix.photo.editor.model.UninstallItem;

public final class ShortcutClickListener implements View.OnClickListener {
    public final UninstallItem item;
    public final MultiTypeAdapter2 owner;

    public ShortcutClickListener(MultiTypeAdapter2 uninstallAdapter, UninstallItem item) {
        this.owner = uninstallAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Intent intent;
        String valueOf = this.item.getCode();
        MultiTypeAdapter2 uninstallAdapter = this.owner;
        // A switch on a String throws NullPointerException if getCode returns null.
        switch (valueOf) {
            case "template":
                intent = new Intent((UninstallActivity) uninstallAdapter.context, HomeNewActivity.class);
                intent.putExtra("fromShortcut", true);
                intent.putExtra("source", "template");
                break;
            case "edit":
                intent = new Intent((UninstallActivity) uninstallAdapter.context, HomeNewActivity.class);
                intent.putExtra("fromShortcut", true);
                // Codes and source values differ in case: "edit" maps to "EDITOR" and "face_swap"
                // to "FACE_SWAP", while "template" stays lowercase.
                intent.putExtra("source", "EDITOR");
                break;
            case "face_swap":
                intent = new Intent((UninstallActivity) uninstallAdapter.context, HomeNewActivity.class);
                intent.putExtra("fromShortcut", true);
                intent.putExtra("source", "FACE_SWAP");
                break;
            case "reload":
                intent = new Intent((UninstallActivity) uninstallAdapter.context, HomeNewActivity.class);
                break;
            default:
                intent = new Intent((UninstallActivity) uninstallAdapter.context, HomeNewActivity.class);
                break;
        }
        ((UninstallActivity) uninstallAdapter.context).startActivity(intent);
    }
}
