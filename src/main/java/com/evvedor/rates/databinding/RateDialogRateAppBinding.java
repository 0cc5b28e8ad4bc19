/*
 * Gives typed access to the ten required views of the rate_dialog_rate_app layout under a
 * ConstraintLayout root. Both inflate overloads create the layout and delegate to bind. bind looks
 * up each child by id in a fixed order and returns a binding only when all ten are present.
 * Otherwise it throws, naming the first one missing.
 */
package com.evvedor.rates.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evvedor.rates.R;

public final class RateDialogRateAppBinding implements ViewBinding {
    /**
     * The root passed to bind. It is a separate object from the content field, which is a
     * ConstraintLayout found by id among the root's descendants.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView btnDismiss;

    @NonNull
    public final AppCompatButton btnRate;

    @NonNull
    public final ConstraintLayout content;

    @NonNull
    public final AppCompatImageView ivBestWay;

    @NonNull
    public final LottieAnimationView lavSmile;

    @NonNull
    public final RecyclerView rcvRating;

    @NonNull
    public final AppCompatTextView tvBest;

    @NonNull
    public final AppCompatTextView tvMessage;

    @NonNull
    public final AppCompatTextView tvTitle;

    @NonNull
    public final CardView viewCircle;

    /**
     * The constructor is private, so every instance comes from bind with all of its views already
     * found.
     */
    private RateDialogRateAppBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView btnDismiss, @NonNull AppCompatButton btnRate,
            @NonNull ConstraintLayout content, @NonNull AppCompatImageView ivBestWay,
            @NonNull LottieAnimationView lavSmile, @NonNull RecyclerView rcvRating,
            @NonNull AppCompatTextView tvBest, @NonNull AppCompatTextView tvMessage,
            @NonNull AppCompatTextView tvTitle, @NonNull CardView viewCircle) {
        this.rootView = rootView;
        this.btnDismiss = btnDismiss;
        this.btnRate = btnRate;
        this.content = content;
        this.ivBestWay = ivBestWay;
        this.lavSmile = lavSmile;
        this.rcvRating = rcvRating;
        this.tvBest = tvBest;
        this.tvMessage = tvMessage;
        this.tvTitle = tvTitle;
        this.viewCircle = viewCircle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateDialogRateAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no container layout params and is attached
        // nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateDialogRateAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, and addView below does it when asked, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.rate_dialog_rate_app, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RateDialogRateAppBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported
        int id;
        // A failed lookup breaks to the code after this block, with id naming the view that was
        // absent. Only a full run of successful lookups reaches the return.
        missingId: {
            id = R.id.btnDismiss;
            AppCompatImageView btnDismiss = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (btnDismiss == null) {
                break missingId;
            }

            id = R.id.btnRate;
            AppCompatButton btnRate = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (btnRate == null) {
                break missingId;
            }

            id = R.id.content;
            // content is searched for among the root's descendants, so a match is never the root
            // itself, even though both are ConstraintLayouts.
            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.ivBestWay;
            AppCompatImageView ivBestWay = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivBestWay == null) {
                break missingId;
            }

            id = R.id.lavSmile;
            LottieAnimationView lavSmile = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (lavSmile == null) {
                break missingId;
            }

            id = R.id.rcvRating;
            // A view with this id that is not a RecyclerView throws ClassCastException instead of
            // the missing-view error.
            RecyclerView rcvRating = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rcvRating == null) {
                break missingId;
            }

            id = R.id.tvBest;
            AppCompatTextView tvBest = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvBest == null) {
                break missingId;
            }

            id = R.id.tvMessage;
            AppCompatTextView tvMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvMessage == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AppCompatTextView tvTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.viewCircle;
            CardView viewCircle = (CardView) ViewBindings.findChildViewById(rootView, id);
            if (viewCircle == null) {
                break missingId;
            }

            // The top view is cast without a check, so a layout whose root is not a
            // ConstraintLayout fails here.
            return new RateDialogRateAppBinding((ConstraintLayout) rootView, btnDismiss, btnRate,
                    content, ivBestWay, lavSmile, rcvRating, tvBest, tvMessage, tvTitle, viewCircle);
        }
        // For example, if tvBest is absent, six lookups succeed and the seventh breaks out. The
        // message then names R.id.tvBest through its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
