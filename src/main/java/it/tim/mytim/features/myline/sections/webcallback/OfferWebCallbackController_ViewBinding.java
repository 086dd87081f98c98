/*
 * Binds OfferWebCallbackController's view fields to an inflated view tree. The parent
 * ToolbarController_ViewBinding constructor runs first with the same target and source. This class
 * then looks up fifteen views, using the same ids, field names and view types as the tablet
 * binding. container_assistance is not among them, so the layout used by
 * OfferWebCallbackController does not need that id for binding.
 */
package it.tim.mytim.features.myline.sections.webcallback;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class OfferWebCallbackController_ViewBinding extends ToolbarController_ViewBinding {
    /**
     * Set only after the parent constructor has finished its own binding of the same target.
     */
    public OfferWebCallbackController controller;

    public OfferWebCallbackController_ViewBinding(OfferWebCallbackController target, View source) {
        super(target, source);

        this.controller = target;

        // Any layout inflated for OfferWebCallbackController must contain every id below with a
        // view of the stated type.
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
    }
}
