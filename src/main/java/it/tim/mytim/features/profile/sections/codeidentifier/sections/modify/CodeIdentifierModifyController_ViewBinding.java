/*
 * Binds the modify code screen's new code input, criteria texts and confirm button into the
 * controller after the toolbar binding constructor runs.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.modify;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimTextInputEditText;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

/**
 * Unlike the first access and locked bindings, this one looks up no header title or message, so
 * this layout needs only six of their eight ids.
 */
public class CodeIdentifierModifyController_ViewBinding extends ToolbarController_ViewBinding {
  public CodeIdentifierModifyController target;

  public CodeIdentifierModifyController_ViewBinding(CodeIdentifierModifyController target,
                                                    View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is absent or belongs to another view type, so a mismatched
    // layout fails at bind time rather than later.
    target.tilNewCode = Utils.findRequiredViewAsType(source, R.id.til_new_code, "field 'tilNewCode'", TextInputLayout.class);
    target.etNewCode = Utils.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", TimTextInputEditText.class);
    target.tvCriteriaTitle = Utils.findRequiredViewAsType(source, R.id.tv_criteria_title, "field 'tvCriteriaTitle'", TextView.class);
    target.tvCriteria1 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_1, "field 'tvCriteria1'", TextView.class);
    target.tvCriteria2 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_2, "field 'tvCriteria2'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
