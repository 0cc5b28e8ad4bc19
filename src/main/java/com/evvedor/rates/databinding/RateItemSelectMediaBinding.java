/*
 * Gives typed access to the three required views of the rate_item_select_media layout and its
 * ConstraintLayout root. Both inflate overloads create the layout and pass it to bind. bind finds
 * each child by id in a fixed order and returns a complete binding, or throws naming the first one
 * absent.
 */
package com.evvedor.rates.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.evvedor.rates.R;

public final class RateItemSelectMediaBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CardView cvMedia;

    @NonNull
    public final AppCompatImageView imgMedia;

    @NonNull
    public final AppCompatImageView imgRemoveMedia;

    /**
     * The constructor is private, so instances are made only by bind after all three views are
     * found.
     */
    private RateItemSelectMediaBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cvMedia,
            @NonNull AppCompatImageView imgMedia, @NonNull AppCompatImageView imgRemoveMedia) {
        this.rootView = rootView;
        this.cvMedia = cvMedia;
        this.imgMedia = imgMedia;
        this.imgRemoveMedia = imgRemoveMedia;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateItemSelectMediaBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no container layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateItemSelectMediaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.rate_item_select_media, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateItemSelectMediaBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported
        int id;
        // A failed lookup breaks out of this block with id still set to the view that was absent.
        // The return inside is reached only when cvMedia, imgMedia and imgRemoveMedia are all
        // found.
        missingId: {
            id = R.id.cvMedia;
            // Only the descendants of rootView are searched. A view with this id of the wrong
            // class throws ClassCastException rather than being reported missing.
            CardView cvMedia = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (cvMedia == null) {
                break missingId;
            }

            id = R.id.imgMedia;
            AppCompatImageView imgMedia = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgMedia == null) {
                break missingId;
            }

            id = R.id.imgRemoveMedia;
            AppCompatImageView imgRemoveMedia = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgRemoveMedia == null) {
                break missingId;
            }

            return new RateItemSelectMediaBinding((ConstraintLayout) rootView, cvMedia, imgMedia,
                    imgRemoveMedia);
        }
        // For example, if imgMedia is absent, the first lookup succeeds and the second breaks out.
        // The exception then names R.id.imgMedia by its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
