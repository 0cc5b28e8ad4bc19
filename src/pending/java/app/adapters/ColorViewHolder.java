/*
 * Swatch holder for a shadow-color list. A tap makes the swatch the adapter's selection and copies
 * its color into the ColorPickerFragment's shadow settings. It also turns the shadow and its
 * switch on, enables the apply button, and redraws the preview as a rounded rectangle using the
 * shadow's alpha and radius. The adapter's items field must hold that fragment and data must hold
 * the ColorItem list, since both are cast on every tap.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.fragments.ColorPickerFragment;
import app.editor.tools.AppUtils;
import app.ui.adapter.MultiViewTypeAdapter;

import com.caltetix.photo.editor.R;
import com.quarkworks.roundedframelayout.RoundedFrameLayout;

import java.util.ArrayList;

public final class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final MultiViewTypeAdapter adapter;
    public final RoundedFrameLayout leftCorner;
    public final RoundedFrameLayout rightCorner;
    public final View selectionRing;
    public final View checkmark;
    public final ImageView swatch;

    public ColorViewHolder(MultiViewTypeAdapter a, View v) {
        super(v);
        adapter = a;
        ImageView ivBG = v.findViewById(R.id.iv_bg);
        swatch = v.findViewById(R.id.color_swatch);
        selectionRing = v.findViewById(R.id.selection_ring);
        checkmark = v.findViewById(R.id.checkmark);
        leftCorner = v.findViewById(R.id.leftCorner);
        rightCorner = v.findViewById(R.id.rightCorner);
        v.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int position = getAdapterPosition();
        // This position also indexes the ColorItem list in adapter.data below.
        adapter.selectedPosition = position; // update adapter state
        ((ColorPickerFragment) adapter.items).previewView.setBackgroundColor(((ColorItem) ((ArrayList) adapter.data).get(position)).color);
        ((ColorPickerFragment) adapter.items).shadow.color = ((ColorItem) ((ArrayList) adapter.data).get(position)).color;
        ((ColorPickerFragment) adapter.items).applyButton.setEnabled(true);
        ((ColorPickerFragment) adapter.items).shadow.enabled = true;
        // The switch is turned on only if it is off.
        if (!((ColorPickerFragment) adapter.items).shadowSwitch.isChecked())
            ((ColorPickerFragment) adapter.items).shadowSwitch.setChecked(true);
        // The swatch's RGB is combined with the shadow's own alpha; e.g. color 0xFF336699 with
        // alpha 128 gives argb(128, 0x33, 0x66, 0x99). The shadow radius is converted from dp to
        // pixels for the corner.
        int r = Color.red(((ColorPickerFragment) adapter.items).shadow.color);
        int g = Color.green(((ColorPickerFragment) adapter.items).shadow.color);
        int b = Color.blue(((ColorPickerFragment) adapter.items).shadow.color);
        int a = (((ColorPickerFragment) adapter.items).shadow.alpha);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.argb(a, r, g, b));
        drawable.setCornerRadius(AppUtils.dpToPxContext(
                ((ColorPickerFragment) adapter.items).requireContext(), (((ColorPickerFragment) adapter.items).shadow.radius)));
        ((ColorPickerFragment) adapter.items).previewView.setBackground(drawable);
        // Every row is rebound so the selection ring and checkmark follow the new position.
        adapter.notifyDataSetChanged();
    }
}
