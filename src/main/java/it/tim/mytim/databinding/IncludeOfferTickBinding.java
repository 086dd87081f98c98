/*
 * Holds typed references to the views of the offer tick layout: a header with title and subtitle
 * text, and a timer area with hour, minutes and seconds text fields and their separators. The
 * static bind method takes a root that has already been inflated and looks up each required child
 * by id in a fixed order. It builds the holder only when every lookup succeeds, and otherwise
 * throws an exception that names the first id it could not find. There is no inflate method, so
 * callers must pass in a root they inflated themselves. The field references are final once the
 * constructor has run.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class IncludeOfferTickBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * This field is not looked up by id: bind passes the root view into both this field and
     * rootView, so the two always refer to the same ConstraintLayout.
     */
    public final ConstraintLayout countDownContainer;
    public final LinearLayout header;
    public final MaterialTextView hourTv;
    public final MaterialTextView minutesSeparator;
    public final MaterialTextView minutesTv;
    public final MaterialTextView secondSeparator;
    public final MaterialTextView secondTv;
    public final MaterialTextView tickSubtitleTv;
    public final MaterialTextView tickTitleTv;
    public final ConstraintLayout timerContainer;

    public IncludeOfferTickBinding(ConstraintLayout rootView, ConstraintLayout countDownContainer, LinearLayout header, MaterialTextView hourTv, MaterialTextView minutesSeparator, MaterialTextView minutesTv, MaterialTextView secondSeparator, MaterialTextView secondTv, MaterialTextView tickSubtitleTv, MaterialTextView tickTitleTv, ConstraintLayout timerContainer) {
        this.rootView = rootView;
        this.countDownContainer = countDownContainer;
        this.header = header;
        this.hourTv = hourTv;
        this.minutesSeparator = minutesSeparator;
        this.minutesTv = minutesTv;
        this.secondSeparator = secondSeparator;
        this.secondTv = secondTv;
        this.tickSubtitleTv = tickSubtitleTv;
        this.tickTitleTv = tickTitleTv;
        this.timerContainer = timerContainer;
    }

    /**
     * Requires view to be a ConstraintLayout whose descendants contain all nine ids checked below.
     * ViewBindings.findChildViewById searches only the children of view, and each result is cast
     * to its field type. A view of the wrong class under a correct id therefore throws
     * ClassCastException rather than the NullPointerException at the end.
     */
    public static IncludeOfferTickBinding bind(View view) {
        // i always holds the id being looked up at that moment, so when a lookup returns null and
        // control falls out of the nested ifs, the exception reports that id. For example, if
        // header is found but hour_tv is missing, i is left at R.id.hour_tv.
        int i = R.id.header;
        // The root is cast before any lookup, so a root that is not a ConstraintLayout fails with
        // ClassCastException even when all the children exist.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.header);
        if (linearLayout != null) {
            i = R.id.hour_tv;
            MaterialTextView materialTextView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.hour_tv);
            if (materialTextView != null) {
                i = R.id.minutes_separator;
                MaterialTextView materialTextView2 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.minutes_separator);
                if (materialTextView2 != null) {
                    i = R.id.minutes_tv;
                    MaterialTextView materialTextView3 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.minutes_tv);
                    if (materialTextView3 != null) {
                        i = R.id.second_separator;
                        MaterialTextView materialTextView4 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.second_separator);
                        if (materialTextView4 != null) {
                            i = R.id.second_tv;
                            MaterialTextView materialTextView5 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.second_tv);
                            if (materialTextView5 != null) {
                                i = R.id.tick_subtitle_tv;
                                MaterialTextView materialTextView6 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tick_subtitle_tv);
                                if (materialTextView6 != null) {
                                    i = R.id.tick_title_tv;
                                    MaterialTextView materialTextView7 = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.tick_title_tv);
                                    if (materialTextView7 != null) {
                                        i = R.id.timerContainer;
                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.timerContainer);
                                        if (constraintLayout2 != null) {
                                            // constraintLayout is passed twice, filling both
                                            // rootView and countDownContainer.
                                            return new IncludeOfferTickBinding(constraintLayout, constraintLayout, linearLayout, materialTextView, materialTextView2, materialTextView3, materialTextView4, materialTextView5, materialTextView6, materialTextView7, constraintLayout2);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the int id into its
        // package:type/entry name, so the message ends with something like id/hour_tv. When
        // several ids are absent, the lookup order decides which one is reported.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Returns the same root that was passed to bind, typed as ConstraintLayout, to satisfy
     * ViewBinding.getRoot.
     */
    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
