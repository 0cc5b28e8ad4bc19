/*
 * Binds the rate_item_rating layout, whose only view is its AppCompatImageView root. getRoot and
 * ivRating therefore return the same view object.
 */
package com.evvedor.rates.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.evvedor.rates.R;

public final class RateItemRatingBinding implements ViewBinding {
    @NonNull
    private final AppCompatImageView rootView;

    @NonNull
    public final AppCompatImageView ivRating;

    private RateItemRatingBinding(@NonNull AppCompatImageView rootView,
            @NonNull AppCompatImageView ivRating) {
        this.rootView = rootView;
        this.ivRating = ivRating;
    }

    @Override
    @NonNull
    public AppCompatImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static RateItemRatingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateItemRatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater attaches nothing; addView below does that when attachToParent is true,
        // which then requires a non-null parent.
        View root = inflater.inflate(R.layout.rate_item_rating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateItemRatingBinding bind(@NonNull View rootView) {
        // No child lookup is done, so the only checks are this null test and the casts below. A
        // root of another type throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        AppCompatImageView ivRating = (AppCompatImageView) rootView;

        return new RateItemRatingBinding((AppCompatImageView) rootView, ivRating);
    }
}
