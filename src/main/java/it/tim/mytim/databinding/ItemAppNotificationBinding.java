/*
 * Binds a swipeable notification row. The root is a SwipeRevealLayout with twelve required
 * children: front and actions containers, text views for title, message, date and a delete label,
 * two icons, a divider, an unread flag and two barriers. inflate creates the row from its layout
 * and passes it to bind, which resolves the twelve ids in a fixed order and builds the holder only
 * when all are present. When a lookup fails, control falls through to a single throw that reports
 * the last id assigned to i.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.swipelayout.view.SwipeRevealLayout;

public final class ItemAppNotificationBinding implements ViewBinding {
    public final SwipeRevealLayout rootView;
    public final AppCompatImageView action;
    public final ConstraintLayout actionsContainer;
    /**
     * contentEnd and contentStart are ConstraintLayout Barriers. They are bound like the other
     * children and must be present, or bind throws.
     */
    public final Barrier contentEnd;
    public final Barrier contentStart;
    public final MaterialTextView date;
    public final AppCompatImageView deleteIcon;
    public final MaterialTextView deleteLabel;
    public final View divider;
    public final ConstraintLayout frontView;
    public final MaterialTextView message;
    /**
     * Same object as rootView, because bind passes the cast root into both constructor parameters.
     */
    public final SwipeRevealLayout swipeLayout;
    public final MaterialTextView title;
    public final View unreadFlag;

    public ItemAppNotificationBinding(SwipeRevealLayout rootView, AppCompatImageView action, ConstraintLayout actionsContainer, Barrier contentEnd, Barrier contentStart, MaterialTextView date, AppCompatImageView deleteIcon, MaterialTextView deleteLabel, View divider, ConstraintLayout frontView, MaterialTextView message, SwipeRevealLayout swipeLayout, MaterialTextView title, View unreadFlag) {
        this.rootView = rootView;
        this.action = action;
        this.actionsContainer = actionsContainer;
        this.contentEnd = contentEnd;
        this.contentStart = contentStart;
        this.date = date;
        this.deleteIcon = deleteIcon;
        this.deleteLabel = deleteLabel;
        this.divider = divider;
        this.frontView = frontView;
        this.message = message;
        this.swipeLayout = swipeLayout;
        this.title = title;
        this.unreadFlag = unreadFlag;
    }

    /**
     * Each lookup is cast to its field type. divider and unreadFlag are kept as plain View, so any
     * view class is accepted under those ids.
     */
    public static ItemAppNotificationBinding bind(View view) {
        // i is reassigned before each lookup so that, if a result is null, the exception after the
        // nested ifs names that id. For example, if everything up to frontView exists but message
        // is absent, i holds the message id.
        int i = R.id.action;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.action);
        if (appCompatImageView != null) {
            i = R.id.actionsContainer;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.actionsContainer);
            if (constraintLayout != null) {
                i = R.id.contentEnd;
                Barrier barrier = (Barrier) ViewBindings.findChildViewById(view, R.id.contentEnd);
                if (barrier != null) {
                    i = R.id.contentStart;
                    Barrier barrier2 = (Barrier) ViewBindings.findChildViewById(view, R.id.contentStart);
                    if (barrier2 != null) {
                        i = R.id.date;
                        MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.date);
                        if (materialTextView != null) {
                            i = R.id.deleteIcon;
                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.deleteIcon);
                            if (appCompatImageView2 != null) {
                                i = R.id.deleteLabel;
                                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.deleteLabel);
                                if (materialTextView2 != null) {
                                    i = R.id.divider;
                                    View divider = ViewBindings.findChildViewById(view, R.id.divider);
                                    if (divider != null) {
                                        i = R.id.frontView;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.frontView);
                                        if (constraintLayout2 != null) {
                                            // message and title use id constants from
                                            // org.apache.cordova.R, while the rest use the app's
                                            // R. Those two lookups depend on the layout using ids
                                            // equal to those constants.
                                            i = org.apache.cordova.R.id.message;
                                            MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, org.apache.cordova.R.id.message);
                                            if (materialTextView3 != null) {
                                                // The root cast sits between the message and title
                                                // lookups. A root that is not a SwipeRevealLayout
                                                // throws ClassCastException here, after ten lookups
                                                // have succeeded and before title and unreadFlag are
                                                // checked.
                                                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) view;
                                                i = org.apache.cordova.R.id.title;
                                                MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, org.apache.cordova.R.id.title);
                                                if (materialTextView4 != null) {
                                                    i = R.id.unreadFlag;
                                                    View unreadFlag = ViewBindings.findChildViewById(view, R.id.unreadFlag);
                                                    if (unreadFlag != null) {
                                                        // swipeRevealLayout fills both rootView and
                                                        // swipeLayout.
                                                        return new ItemAppNotificationBinding(swipeRevealLayout, appCompatImageView, constraintLayout, barrier, barrier2, materialTextView, appCompatImageView2, materialTextView2, divider, constraintLayout2, materialTextView3, swipeRevealLayout, materialTextView4, unreadFlag);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any of the twelve lookups returned null. getResourceName converts the
        // int id to its full package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public SwipeRevealLayout getRoot() {
        return this.rootView;
    }

    /**
     * With attachToParent true, viewGroup must be non-null, since addView is called on it
     * directly.
     */
    public static ItemAppNotificationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflated without attaching, so the returned View is the row root itself, which is what
        // bind needs. viewGroup is still passed so that its layout params apply.
        View inflate = layoutInflater.inflate(R.layout.item_app_notification, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
