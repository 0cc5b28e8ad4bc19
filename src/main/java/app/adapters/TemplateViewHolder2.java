/*
 * Row holder for TemplateAdapter type 0 that applies a text style on tap, but only while the
 * adapter holds a TextFragment in inflater. The holder stores its position as selectedIndex, shows
 * the adapter's LoadingDialog and applies the row's item to its own label through ColorPalette. It
 * then applies the palette name at the same index to the fragment's input and saves that font file
 * and index on the fragment. The list is redrawn after every click.
 */
package app.adapters;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentHolder;
import app.palette.ColorPalette;
import com.caltetix.photo.editor.R;
import fragments.TextFragment;
import app.editor.tools.LoadingDialog;
import com.airbnb.lottie.LottieAnimationView;

public final class TemplateViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ConstraintLayout card;
    public final TextView label;
    public final TemplateAdapter owner;

    public TemplateViewHolder2(TemplateAdapter adapter, View itemView) {
        super(itemView);
        this.owner = adapter;
        this.label = itemView.findViewById(R.id.shadowLabel);
        this.card = itemView.findViewById(R.id.shadowCard);
        LottieAnimationView animation = itemView.findViewById(R.id.animationView_2);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if ((TextFragment) this.owner.inflater != null) {
            this.owner.selectedIndex = this.getAdapterPosition();
            ((LoadingDialog) this.owner.listenerHolder).show();
            Context context = this.owner.context;
            // Math.max turns NO_POSITION (-1) into 0, so a click during a layout change uses the
            // first item instead of throwing.
            String item = (String) this.owner.items.get(Math.max(0, this.owner.selectedIndex));
            LoadingDialog dialog = (LoadingDialog) this.owner.listenerHolder;
            FragmentHolder holder = (FragmentHolder) this.owner.callbackHolder;
            ColorPalette.apply(context, this.label, item, dialog, holder);
            TextFragment inflater = (TextFragment) this.owner.inflater;
            int selectedIndex = this.owner.selectedIndex;
            inflater.getClass();
            if (selectedIndex == -1) {
                selectedIndex = 0;
            }
            // The row label uses the adapter's items, while the fragment uses
            // ColorPalette.getNames() at the same index, so the two match only when both lists
            // share order.
            ColorPalette.apply(inflater.requireContext(), inflater.input, (String) ColorPalette.getNames().get(selectedIndex), dialog, new FragmentHolder(inflater, 8));
            inflater.family = ColorPalette.fontFile(inflater.requireContext(), (String) ColorPalette.getNames().get(selectedIndex));
            inflater.styleIndex = selectedIndex;
        }
        this.owner.notifyDataSetChanged();
    }
}
