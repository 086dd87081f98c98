/*
 * Fills the first access code screen's header texts, new code input and its layout wrapper, two
 * criteria lines and confirm button from the inflated view, after the toolbar binding constructor
 * has run. The locked screen's binding looks up the same eight ids under the same field names.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.firstaccess;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimTextInputEditText;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class CodeIdentifierFirstAccessController_ViewBinding extends ToolbarController_ViewBinding {
  public CodeIdentifierFirstAccessController target;

  public CodeIdentifierFirstAccessController_ViewBinding(CodeIdentifierFirstAccessController target,
                                                         View source) {
    super(target, source);

    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderMessage = Utils.findRequiredViewAsType(source, R.id.tv_header_message, "field 'tvHeaderMessage'", TextView.class);
    // The TextInputLayout and the edit text inside it are bound separately, as til_new_code and
    // et_new_code, so both ids must exist in the layout.
    target.tilNewCode = Utils.findRequiredViewAsType(source, R.id.til_new_code, "field 'tilNewCode'", TextInputLayout.class);
    target.etNewCode = Utils.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", TimTextInputEditText.class);
    target.tvCriteriaTitle = Utils.findRequiredViewAsType(source, R.id.tv_criteria_title, "field 'tvCriteriaTitle'", TextView.class);
    target.tvCriteria1 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_1, "field 'tvCriteria1'", TextView.class);
    target.tvCriteria2 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_2, "field 'tvCriteria2'", TextView.class);
    // Each call throws if its id is missing or if the view is not of the given class.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
