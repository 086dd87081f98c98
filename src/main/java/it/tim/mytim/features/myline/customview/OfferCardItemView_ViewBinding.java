/*
 * Binds the eighteen child views of an OfferCardItemView by resource id, and nulls them again on
 * unbind. The rows are the title and subtitle, the minutes, data and SMS rows, the offer
 * container, and the recharge-not-in-use block. It matches the tablet binding except that it has
 * no selector and looks up title and subtitle through different ids. target is cleared before the
 * fields, so unbind runs once and a second call throws IllegalStateException. A new field on the
 * card needs both a lookup here and a matching null assignment in unbind.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferCardItemView_ViewBinding implements Unbinder {
    public OfferCardItemView target;

    public OfferCardItemView_ViewBinding(OfferCardItemView target, View view) {
        this.target = target;
        // The phone card uses txt_title_offer and txt_subtitle_offer, where the tablet binding
        // uses offer_title_tv and label_detail.
        target.txtTitleOffer = ViewBinder.findRequiredViewAsType(view, R.id.txt_title_offer, "field 'txtTitleOffer'", TextView.class);
        target.txtSubtitleOffer = ViewBinder.findRequiredViewAsType(view, R.id.txt_subtitle_offer, "field 'txtSubtitleOffer'", TextView.class);
        target.imgMinutes = ViewBinder.findRequiredViewAsType(view, R.id.img_minutes, "field 'imgMinutes'", ImageView.class);
        target.progressMinutes = ViewBinder.findRequiredViewAsType(view, R.id.progress_minutes, "field 'progressMinutes'", ProgressBar.class);
        target.txtMinutes = ViewBinder.findRequiredViewAsType(view, R.id.txt_minutes, "field 'txtMinutes'", TextView.class);
        target.relativeLayMinutesContainer = ViewBinder.findRequiredViewAsType(view, R.id.relative_lay_minutes_container, "field 'relativeLayMinutesContainer'", ConstraintLayout.class);
        target.imgData = ViewBinder.findRequiredViewAsType(view, R.id.img_data, "field 'imgData'", ImageView.class);
        target.progressData = ViewBinder.findRequiredViewAsType(view, R.id.progress_data, "field 'progressData'", ProgressBar.class);
        target.txtData = ViewBinder.findRequiredViewAsType(view, R.id.txt_data, "field 'txtData'", TextView.class);
        target.relativeLayGigaContainer = ViewBinder.findRequiredViewAsType(view, R.id.relative_lay_giga_container, "field 'relativeLayGigaContainer'", ConstraintLayout.class);
        target.imgSms = ViewBinder.findRequiredViewAsType(view, R.id.img_sms, "field 'imgSms'", ImageView.class);
        target.progressSms = ViewBinder.findRequiredViewAsType(view, R.id.progress_sms, "field 'progressSms'", ProgressBar.class);
        target.txtSms = ViewBinder.findRequiredViewAsType(view, R.id.txt_sms, "field 'txtSms'", TextView.class);
        target.relativeLaySmsContainer = ViewBinder.findRequiredViewAsType(view, R.id.relative_lay_sms_container, "field 'relativeLaySmsContainer'", ConstraintLayout.class);
        // Only the offer container is bound here; this card has no selector view.
        target.relativeLayOfferContainer = ViewBinder.findRequiredViewAsType(view, R.id.relative_lay_offer_container, "field 'relativeLayOfferContainer'", RelativeLayout.class);
        target.rechargeNotInUseContainer = ViewBinder.findRequiredViewAsType(view, R.id.recharge_not_in_use_container, "field 'rechargeNotInUseContainer'", ConstraintLayout.class);
        // The divider is bound as a plain View with no type check.
        target.dividerRechargeNotInUse = ViewBinder.findRequiredView(view, R.id.divider_recharge_not_in_use, "field 'dividerRechargeNotInUse'");
        target.txtRechargeNotInUse = ViewBinder.findRequiredViewAsType(view, R.id.txt_recharge_not_in_use, "field 'txtRechargeNotInUse'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy is taken so that target can be cleared before the fields; a second call
        // then finds null and throws.
        OfferCardItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After these assignments, any card code that touches one of these fields throws
        // NullPointerException.
        target.txtTitleOffer = null;
        target.txtSubtitleOffer = null;
        target.imgMinutes = null;
        target.progressMinutes = null;
        target.txtMinutes = null;
        target.relativeLayMinutesContainer = null;

        target.imgData = null;
        target.progressData = null;
        target.txtData = null;
        target.relativeLayGigaContainer = null;

        target.imgSms = null;
        target.progressSms = null;
        target.txtSms = null;
        target.relativeLaySmsContainer = null;

        target.relativeLayOfferContainer = null;

        target.rechargeNotInUseContainer = null;
        target.dividerRechargeNotInUse = null;
        target.txtRechargeNotInUse = null;
    }
}
