/*
 * Gives typed access to the ten required views of the rate_activity_feedback layout and its
 * LinearLayout root. Both inflate overloads create the layout and hand the root to bind. bind
 * looks up each child by id in a fixed order. It either returns a binding holding all of them or
 * throws, naming the first view it could not find. Callers then use the public final fields for
 * the children and getRoot for the top view.
 */
package com.evvedor.rates.databinding;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.evvedor.rates.R;

public final class RateActivityFeedbackBinding implements ViewBinding {
    /**
     * The top view of the layout: it is the view passed to bind and is never looked up by id.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatEditText edtFeedback;

    @NonNull
    public final AppCompatImageView imgBack;

    @NonNull
    public final LottieAnimationView imgFeedback;

    @NonNull
    public final LinearLayout layoutContent;

    @NonNull
    public final RecyclerView rvMedia;

    @NonNull
    public final RecyclerView rvOptions;

    @NonNull
    public final AppCompatTextView txtDescription;

    @NonNull
    public final AppCompatButton txtSubmit;

    @NonNull
    public final AppCompatTextView txtTitle;

    @NonNull
    public final AppCompatTextView txtUpload;

    /**
     * The constructor is private, so an instance exists only after bind has found every view.
     */
    private RateActivityFeedbackBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatEditText edtFeedback, @NonNull AppCompatImageView imgBack,
            @NonNull LottieAnimationView imgFeedback, @NonNull LinearLayout layoutContent,
            @NonNull RecyclerView rvMedia, @NonNull RecyclerView rvOptions,
            @NonNull AppCompatTextView txtDescription, @NonNull AppCompatButton txtSubmit,
            @NonNull AppCompatTextView txtTitle, @NonNull AppCompatTextView txtUpload) {
        this.rootView = rootView;
        this.edtFeedback = edtFeedback;
        this.imgBack = imgBack;
        this.imgFeedback = imgFeedback;
        this.layoutContent = layoutContent;
        this.rvMedia = rvMedia;
        this.rvOptions = rvOptions;
        this.txtDescription = txtDescription;
        this.txtSubmit = txtSubmit;
        this.txtTitle = txtTitle;
        this.txtUpload = txtUpload;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RateActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RateActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false here and uses parent only to build layout params.
        // Attaching happens just below, so passing attachToParent as true requires a non-null
        // parent.
        View root = inflater.inflate(R.layout.rate_activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both overloads finish in bind, so the same required-view checks apply however the layout
        // was created.
        return bind(root);
    }

    @NonNull
    public static RateActivityFeedbackBinding bind(@NonNull View rootView) {
        // id holds the last looked-up view id so a missing view can be reported
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below, with id
        // still naming the missing view. The return inside the block is reached only when all ten
        // lookups succeed.
        missingId: {
            id = R.id.edtFeedback;
            // findChildViewById searches the descendants of rootView, so a match can sit at any
            // depth but is never the root itself. A view with this id but of another class throws
            // ClassCastException rather than being reported missing.
            AppCompatEditText edtFeedback = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
            if (edtFeedback == null) {
                break missingId;
            }

            id = R.id.imgBack;
            AppCompatImageView imgBack = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.imgFeedback;
            LottieAnimationView imgFeedback = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
            if (imgFeedback == null) {
                break missingId;
            }

            id = R.id.layoutContent;
            LinearLayout layoutContent = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (layoutContent == null) {
                break missingId;
            }

            id = R.id.rvMedia;
            RecyclerView rvMedia = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvMedia == null) {
                break missingId;
            }

            id = R.id.rvOptions;
            RecyclerView rvOptions = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvOptions == null) {
                break missingId;
            }

            id = R.id.txtDescription;
            AppCompatTextView txtDescription = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtDescription == null) {
                break missingId;
            }

            id = R.id.txtSubmit;
            AppCompatButton txtSubmit = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
            if (txtSubmit == null) {
                break missingId;
            }

            id = R.id.txtTitle;
            AppCompatTextView txtTitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtTitle == null) {
                break missingId;
            }

            id = R.id.txtUpload;
            AppCompatTextView txtUpload = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (txtUpload == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top view is not a LinearLayout
            // fails here with ClassCastException.
            return new RateActivityFeedbackBinding((LinearLayout) rootView, edtFeedback, imgBack,
                    imgFeedback, layoutContent, rvMedia, rvOptions, txtDescription, txtSubmit,
                    txtTitle, txtUpload);
        }
        // getResourceName turns the numeric id into its full resource name for the message. For
        // example, if rvMedia is absent, the first four lookups succeed, the fifth breaks out with
        // id equal to R.id.rvMedia, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
