/*
 * Supplies a RecyclerView with a fixed palette of 101 color swatches and keeps at most one of them
 * highlighted. The constructor parses the palette once into mAdapter, whose order defines adapter
 * positions. onCreateViewHolder registers the adapter as each row's click listener,
 * onBindViewHolder paints the swatch and the row background, and onClick moves the highlight and
 * reports the chosen color to the listener. selectedPosition drives the background on every bind,
 * so rows scrolled back into view show the right highlight. onAttachedToRecyclerView must run
 * before any click, because onClick looks up holders through the stored RecyclerView.
 */
package app.gallery2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.play_billing.ScreenHelpers;

import app.adapters.OnItemSelectedListener2;
import com.caltetix.photo.editor.R;

import java.util.ArrayList;

public final class ColorPickerAdapter extends SelectionAdapter implements View.OnClickListener {
    /**
     * Row background for unselected rows; selectedColor is used for the selected one.
     */
    public final int defaultColor;
    public final OnItemSelectedListener2 listener;
    public RecyclerView recyclerView;
    public final int selectedColor;
    /**
     * Adapter position of the highlighted row, or -1 when nothing is selected; each bind compares
     * its position against it.
     */
    public int selectedPosition = -1;
    /**
     * Last clicked row view; clearSelection resets it, and onClick only checks it for null.
     */
    public View selectedView;
    /**
     * Raw list of boxed Integer ARGB colors; an item's index is its adapter position.
     */
    public final ArrayList mAdapter = new ArrayList();

    public ColorPickerAdapter(OnItemSelectedListener2 listener, int defaultColor, int selectedColor) {
        this.listener = listener;
        this.defaultColor = defaultColor;
        this.selectedColor = selectedColor;
        // Slot order is display order, so slot 0 becomes position 0.
        String[] strArr = new String[101];
        strArr[0] = "#FFFFFF";
        strArr[1] = "#BBBBBB";
        strArr[2] = "#4E4E4E";
        strArr[3] = "#212121";
        strArr[4] = "#000000";
        strArr[5] = "#FFD7CD";
        strArr[6] = "#F9AB9D";
        strArr[7] = "#EC5C60";
        strArr[8] = "#CB3243";
        strArr[9] = "#CD181F";
        strArr[10] = "#FF0000";
        strArr[11] = "#FFF2CA";
        strArr[12] = "#FDE472";
        strArr[13] = "#F3AF59";
        strArr[14] = "#FC7F3D";
        strArr[15] = "#ED3F0F";
        strArr[16] = "#FFF1F1";
        strArr[17] = "#FFE1E4";
        strArr[18] = "#FFA4B9";
        strArr[19] = "#FF679F";
        strArr[20] = "#FB2C78";
        strArr[21] = "#E7D5E7";
        strArr[22] = "#D3A6D8";
        strArr[23] = "#BA66AF";
        strArr[24] = "#A53B8E";
        strArr[25] = "#65218C";
        strArr[26] = "#99D2F9";
        strArr[27] = "#81ADEA";
        strArr[28] = "#2961A9";
        strArr[29] = "#0E2E89";
        strArr[30] = "#171982";
        strArr[31] = "#A5E7F6";
        strArr[32] = "#7CE3FF";
        strArr[33] = "#00B0D0";
        strArr[34] = "#058BC0";
        strArr[35] = "#08447E";
        strArr[36] = "#DEEEE9";
        strArr[37] = "#B3D0C5";
        strArr[38] = "#4DAF9D";
        strArr[39] = "#21887C";
        strArr[40] = "#0F664E";
        strArr[41] = "#D3E5A6";
        strArr[42] = "#AACE87";
        strArr[43] = "#A3AF38";
        strArr[44] = "#6D822B";
        strArr[45] = "#366131";
        strArr[46] = "#E4D9C0";
        strArr[47] = "#D6C392";
        strArr[48] = "#A3815A";
        strArr[49] = "#72462F";
        strArr[50] = "#3E3129";
        strArr[51] = "#A7A7A7";
        strArr[52] = "#995452";
        strArr[53] = "#E1D6D7";
        strArr[54] = "#CCBFD4";
        strArr[55] = "#A67C80";
        strArr[56] = "#D4D3CF";
        strArr[57] = "#7A7185";
        strArr[58] = "#6E5055";
        strArr[59] = "#666563";
        strArr[60] = "#F0E4FB";
        strArr[61] = "#EED0D5";
        strArr[62] = "#E1CCD1";
        strArr[63] = "#C3C9DF";
        strArr[64] = "#929493";
        strArr[65] = "#807D5C";
        strArr[66] = "#E2E4E1";
        strArr[67] = "#8596A4";
        strArr[68] = "#ECECEC";
        strArr[69] = "#96A48C";
        strArr[70] = "#AFB0B2";
        strArr[71] = "#BEC0BF";
        strArr[72] = "#B7C5B3";
        strArr[73] = "#A0A7BA";
        strArr[74] = "#FFFAF7";
        strArr[75] = "#7D8970";
        strArr[76] = "#FF7063";
        strArr[77] = "#FF3274";
        strArr[78] = "#3EA2D7";
        strArr[79] = "#FFA258";
        strArr[80] = "#F22D52";
        strArr[81] = "#F2A0B6";
        strArr[82] = "#7285F2";
        strArr[83] = "#3ADB7C";
        strArr[84] = "#F2C4CD";
        strArr[85] = "#129AEF";
        strArr[86] = "#0278A6";
        strArr[87] = "#0D8C39";
        strArr[88] = "#5639A5";
        strArr[89] = "#A482F4";
        strArr[90] = "#4AE3D2";
        strArr[91] = "#00D28E";
        strArr[92] = "#FA4848";
        strArr[93] = "#434882";
        strArr[94] = "#730068";
        strArr[95] = "#729D38";
        strArr[96] = "#C6E377";
        strArr[97] = "#022D3C";
        strArr[98] = "#900C3F";
        strArr[99] = "#FF5733";

        strArr[100] = "#FFC300";
        // The bound must match the array length of 101: a smaller bound drops colors and a larger
        // one throws ArrayIndexOutOfBoundsException.
        for (int index = 0; index < 101; index++) {
            // Color.parseColor turns each #RRGGBB string into an opaque ARGB int and throws
            // IllegalArgumentException on a malformed one.
            this.mAdapter.add(Integer.valueOf(Color.parseColor(strArr[index])));
        }
    }

    @Override
    public final void clearSelection() {
        // Only the fields are reset; rows already drawn keep their selected background until they
        // are rebound.
        this.selectedView = null;
        this.selectedPosition = -1;
    }

    @Override
    public final int getItemCount() {
        return this.mAdapter.size();
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColorViewHolder colorViewHolder = (ColorViewHolder) holder;
        int intValue = ((Integer) this.mAdapter.get(position)).intValue();
        colorViewHolder.swatch.setBackgroundColor(intValue);
        // Both branches set the background because a recycled view may still carry the highlight
        // from another position.
        if (this.selectedPosition == position) {
            colorViewHolder.itemView.setBackgroundColor(this.selectedColor);
        } else {
            colorViewHolder.itemView.setBackgroundColor(this.defaultColor);
        }
    }

    @Override
    public void onClick(View view) {
        // Dereferencing recyclerView throws NullPointerException here if the adapter was never
        // attached, before any selection state changes.
        this.recyclerView.getClass();
        RecyclerView.ViewHolder clickedHolder = this.recyclerView.getChildViewHolder(view);
        // The clicked view is the row itself, because the adapter is registered on the inflated
        // row; a missing holder yields -1.
        int absoluteAdapterPosition = clickedHolder != null ? clickedHolder.getAbsoluteAdapterPosition() : -1;
        // Un-highlights the previous row only while it is laid out; rows that are off screen are
        // reset later by onBindViewHolder.
        RecyclerView.ViewHolder previousHolder = this.recyclerView.findViewHolderForLayoutPosition(this.selectedPosition);
        if (!(previousHolder == null || previousHolder.itemView == null)) {
            previousHolder.itemView.setBackgroundColor(this.defaultColor);
        }
        View previousView = this.selectedView;
        if (previousView != null) {
            ScreenHelpers.logWithPosition(absoluteAdapterPosition, "selectedListItem ", "Adapter");
        }
        ScreenHelpers.logWithPosition(absoluteAdapterPosition, "onClick ", "Adapter");
        // The listener receives the chosen color before the selection fields are updated.
        int intValue = ((Integer) this.mAdapter.get(absoluteAdapterPosition)).intValue();
        this.listener.onItemSelected(intValue);
        this.selectedPosition = absoluteAdapterPosition;
        // Highlights the clicked row directly instead of rebinding it; later binds keep the
        // highlight because selectedPosition now matches.
        view.setBackgroundColor(this.selectedColor);
        this.selectedView = view;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the layout root's own layout parameters are not
        // applied.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color, (ViewGroup) null);
        ColorViewHolder colorViewHolder = new ColorViewHolder(inflate);
        colorViewHolder.swatch = inflate.findViewById(R.id.swatch);
        // One adapter instance handles clicks for every row.
        inflate.setOnClickListener(this);
        return colorViewHolder;
    }
}
