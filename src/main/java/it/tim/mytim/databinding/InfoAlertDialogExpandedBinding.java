/*
 * Wraps the expanded info alert dialog layout: a background view, a dialog container with top and
 * bottom guidelines, a RecyclerView for the data and a close image. inflate creates the layout
 * from its resource and hands the result to bind. bind resolves six child ids in order and either
 * returns a holder of final references or throws with the resource name of the first missing id.
 * getRoot returns the top-level ConstraintLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;

public final class InfoAlertDialogExpandedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView dataContainer;
    /**
     * Typed only as View, so any view class under the dialogBackground id is accepted without a
     * cast.
     */
    public final View dialogBackground;
    public final ConstraintLayout dialogContainer;
    public final Guideline guidelineBottom;
    public final Guideline guidelineTop;
    public final AppCompatImageView ivClose;

    public InfoAlertDialogExpandedBinding(ConstraintLayout rootView, RecyclerView dataContainer, View dialogBackground, ConstraintLayout dialogContainer, Guideline guidelineBottom, Guideline guidelineTop, AppCompatImageView ivClose) {
        this.rootView = rootView;
        this.dataContainer = dataContainer;
        this.dialogBackground = dialogBackground;
        this.dialogContainer = dialogContainer;
        this.guidelineBottom = guidelineBottom;
        this.guidelineTop = guidelineTop;
        this.ivClose = ivClose;
    }

    /**
     * The lookups run dataContainer, dialogBackground, dialogContainer, guidelineBottom,
     * guidelineTop and iv_close, in that order. i is updated before each one, so the exception
     * after the nested ifs names the one that came back null.
     */
    public static InfoAlertDialogExpandedBinding bind(View view) {
        int i = R.id.dataContainer;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.dataContainer);
        if (recyclerView != null) {
            i = R.id.dialogBackground;
            View dialogBackground = ViewBindings.findChildViewById(view, R.id.dialogBackground);
            if (dialogBackground != null) {
                i = R.id.dialogContainer;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.dialogContainer);
                if (constraintLayout != null) {
                    i = R.id.guidelineBottom;
                    Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineBottom);
                    if (guideline != null) {
                        i = R.id.guidelineTop;
                        Guideline guideline2 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineTop);
                        if (guideline2 != null) {
                            i = R.id.iv_close;
                            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.iv_close);
                            if (appCompatImageView != null) {
                                // The root is cast to ConstraintLayout only once all six children
                                // have been found.
                                return new InfoAlertDialogExpandedBinding((ConstraintLayout) view, recyclerView, dialogBackground, constraintLayout, guideline, guideline2, appCompatImageView);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * viewGroup may be null when attachToParent is false. When attachToParent is true it must be
     * non-null, because addView is called on it.
     */
    public static InfoAlertDialogExpandedBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false still uses viewGroup to build the child's layout
        // params. The attach is done explicitly below so that bind receives the inflated layout
        // root; inflate with true would return the parent instead, and bind would search the wrong
        // view.
        View inflate = layoutInflater.inflate(R.layout.info_alert_dialog_expanded, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
