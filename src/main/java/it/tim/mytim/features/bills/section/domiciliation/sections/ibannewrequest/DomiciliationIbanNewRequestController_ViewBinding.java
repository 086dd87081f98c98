/*
 * Assigns the IBAN new-request controller's form views from the source view after the toolbar
 * binding in super has run. It covers the scroll container, two layouts, the explanation and terms
 * texts, the IBAN and BIC input fields with their layouts, and the confirm button. unbind is
 * inherited from the toolbar binding.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimTextInputEditText;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class DomiciliationIbanNewRequestController_ViewBinding extends
    ToolbarController_ViewBinding {
  public DomiciliationIbanNewRequestController controller;

  public DomiciliationIbanNewRequestController_ViewBinding(
      DomiciliationIbanNewRequestController controller, View source) {
    // The toolbar fields are bound by super before the form fields below.
    super(controller, source);

    this.controller = controller;

    // Each lookup throws if the ID is absent from source or the view is not of the given type,
    // naming the field in the message.
    controller.newRequestIbanContainer = Utils.findRequiredViewAsType(source, R.id.container_iban_new_request,
        "field 'newRequestIbanContainer'", NestedScrollView.class);
    controller.constraintLayout = Utils.findRequiredViewAsType(source, R.id.constraint_layout, "field 'constraintLayout'",
        ConstraintLayout.class);
    controller.ibanExplenationTxt = Utils.findRequiredViewAsType(source, R.id.txt_iban_explenation,
        "field 'ibanExplenationTxt'", TextView.class);
    controller.etIban = Utils.findRequiredViewAsType(source, R.id.et_iban, "field 'etIban'",
        TimTextInputEditText.class);
    controller.tilIban = Utils.findRequiredViewAsType(source, R.id.til_iban, "field 'tilIban'",
        TextInputLayout.class);
    // Field names and IDs differ here and below: termsAndConditionTxt comes from txt_info_link and
    // btnConfirmIban from btn_next, so search by the ID when changing the layout.
    controller.termsAndConditionTxt = Utils.findRequiredViewAsType(source, R.id.txt_info_link,
        "field 'termsAndConditionTxt'", TextView.class);
    controller.btnConfirmIban = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnConfirmIban'",
        TimButton.class);
    controller.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", LinearLayout.class);
    controller.etBic = Utils.findRequiredViewAsType(source, R.id.et_bic, "field 'etBic'", TimTextInputEditText.class);
    controller.tilBic = Utils.findRequiredViewAsType(source, R.id.til_bic, "field 'tilBic'", TextInputLayout.class);
  }
}
