/*
 * Connects AssistanceWCBTabletController's public view fields to an inflated view tree and later
 * disconnects them, as a ButterKnife Unbinder. The constructor looks up sixteen views by id in
 * source and assigns each to the matching field on the target. unbind nulls every one of those
 * fields and drops the controller reference. Creating the binding and calling unbind must happen
 * in that order, once each.
 */
package it.tim.mytim.features.myline.sections.webcallback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class AssistanceWCBTabletController_ViewBinding implements Unbinder {
    /**
     * Also works as the bound flag: it is non-null from construction until unbind runs.
     */
    public AssistanceWCBTabletController controller;

    public AssistanceWCBTabletController_ViewBinding(AssistanceWCBTabletController target, View source) {
        this.controller = target;

        target.title = ViewBinder.findRequiredViewAsType(source, R.id.cw_title, "field 'title'", TextView.class);
        target.subtitle = ViewBinder.findRequiredViewAsType(source, R.id.cw_subtitle, "field 'subtitle'", TextView.class);
        target.numberDesc = ViewBinder.findRequiredViewAsType(source, R.id.cw_number_desc, "field 'numberDesc'", TextView.class);
        target.etLineNumber = ViewBinder.findRequiredViewAsType(source, R.id.et_wcb_line_number, "field 'etLineNumber'", TextInputEditText.class);
        target.tilLineNumber = ViewBinder.findRequiredViewAsType(source, R.id.til_wcb_line_number, "field 'tilLineNumber'", TextInputLayout.class);
        target.infoLabel = ViewBinder.findRequiredViewAsType(source, R.id.cw_info, "field 'infoLabel'", TextView.class);
        target.privacyLink = ViewBinder.findRequiredViewAsType(source, R.id.cw_privacy_link, "field 'privacyLink'", TextView.class);
        target.privacyInfo = ViewBinder.findRequiredViewAsType(source, R.id.cw_privacy_info, "field 'privacyInfo'", TextView.class);
        target.confirmBtn = ViewBinder.findRequiredViewAsType(source, R.id.confirm_btn, "field 'confirmBtn'", TimButton.class);
        target.placeHolderNoServiceView = ViewBinder.findRequiredViewAsType(source, R.id.placeholder_no_service, "field 'placeHolderNoServiceView'", ConstraintLayout.class);
        target.placeholderSubtitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'placeholderSubtitle'", TextView.class);
        target.placeholderDescription = ViewBinder.findRequiredViewAsType(source, R.id.txt, "field 'placeholderDescription'", TextView.class);
        target.placeHolderBtn = ViewBinder.findRequiredViewAsType(source, R.id.btn_update, "field 'placeHolderBtn'", TimButton.class);
        target.placeholderImage = ViewBinder.findRequiredViewAsType(source, R.id.imageView4, "field 'placeholderImage'", ImageView.class);
        target.labelInfoButton = ViewBinder.findRequiredViewAsType(source, R.id.label_info_button, "field 'labelInfoButton'", TextView.class);
        target.containerAssistance = ViewBinder.findRequiredViewAsType(source, R.id.container_assistance, "field 'containerAssistance'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        AssistanceWCBTabletController target = this.controller;
        // The reference is cleared before the fields, so a second call to unbind always throws
        // instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.controller = null;

        // Once this runs, controller code that reads these view fields gets null, so handlers that
        // touch views must not run after unbinding.
        target.title = null;
        target.subtitle = null;
        target.numberDesc = null;
        target.etLineNumber = null;
        target.tilLineNumber = null;
        target.infoLabel = null;
        target.privacyLink = null;
        target.privacyInfo = null;
        target.confirmBtn = null;
        target.placeHolderNoServiceView = null;
        target.placeholderSubtitle = null;
        target.placeholderDescription = null;
        target.placeHolderBtn = null;
        target.placeholderImage = null;
        target.labelInfoButton = null;
        target.containerAssistance = null;
    }
}
