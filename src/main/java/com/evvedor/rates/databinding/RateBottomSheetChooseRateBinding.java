/*
 * Gives typed access to the seven required views of the rate_bottom_sheet_choose_rate layout and
 * its ConstraintLayout root. Both inflate overloads create the layout and pass it to bind. bind
 * finds each child by id in a fixed order and returns a complete binding, or throws for the first
 * view that is absent.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.evvedor.rates.R;

public final class RateBottomSheetChooseRateBinding implements ViewBinding {
    /**
     * This field holds the view bind was given, which is not found by id. getRoot returns it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView btnSatisfied;

    @NonNull
    public final AppCompatTextView btnUnsatisfied;

    /**
     * Guidelines are views inside the ConstraintLayout, so they are found and required in the same
     * way as the visible widgets.
     */
    @NonNull
    public final Guideline guidelineEnd;

    @NonNull
    public final Guideline guidelineStart;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LottieAnimationView lavCanRate;

    @NonNull
    public final AppCompatTextView tvDescription;

    /**
     * The constructor is private, so instances come only from bind, once all seven views are
     * known.
     */
    private RateBottomSheetChooseRateBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView btnSatisfied, @NonNull AppCompatTextView btnUnsatisfied,
            @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineStart,
            @NonNull AppCompatImageView ivClose, @NonNull LottieAnimationView lavCanRate,
            @NonNull AppCompatTextView tvDescription) {
        this.rootView = rootView;
        this.btnSatisfied = btnSatisfied;
        this.btnUnsatisfied = btnUnsatisfied;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.ivClose = ivClose;
        this.lavCanRate = lavCanRate;
        this.tvDescription = tvDescription;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateBottomSheetChooseRateBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no container layout params and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateBottomSheetChooseRateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the view itself. When attachToParent is true, addView does
        // the attaching, so parent must then be non-null.
        View root = inflater.inflate(R.layout.rate_bottom_sheet_choose_rate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateBottomSheetChooseRateBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported
        int id;
        // Breaking out of this block skips the return and reaches the error code with id set to
        // the lookup that failed. Because the lookups run in a fixed order, only the first missing
        // view is reported, even if several are absent.
        missingId: {
            id = R.id.btnSatisfied;
            // Lookups search only the children of rootView. A view that has the right id but the
            // wrong class fails the cast with ClassCastException, not the missing-view error.
            AppCompatTextView btnSatisfied = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnSatisfied == null) {
                break missingId;
            }

            id = R.id.btnUnsatisfied;
            AppCompatTextView btnUnsatisfied = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (btnUnsatisfied == null) {
                break missingId;
            }

            id = R.id.guidelineEnd;
            Guideline guidelineEnd = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineEnd == null) {
                break missingId;
            }

            id = R.id.guidelineStart;
            Guideline guidelineStart = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guidelineStart == null) {
                break missingId;
            }

            id = R.id.ivClose;
            AppCompatImageView ivClose = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.lavCanRate;
            LottieAnimationView lavCanRate = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lavCanRate == null) {
                break missingId;
            }

            id = R.id.tvDescription;
            AppCompatTextView tvDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDescription == null) {
                break missingId;
            }

            // The unchecked cast requires the layout's top view to be a ConstraintLayout.
            return new RateBottomSheetChooseRateBinding((ConstraintLayout) rootView, btnSatisfied,
                    btnUnsatisfied, guidelineEnd, guidelineStart, ivClose, lavCanRate,
                    tvDescription);
        }
        // For example, if ivClose is missing, four lookups pass and the fifth breaks out. The
        // message then ends with the resource name of R.id.ivClose.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
