/*
 * Binds the locked code screen's header, new code field, criteria texts and confirm button into
 * the controller after the inherited toolbar binding runs.
 */
package it.tim.mytim.features.profile.sections.codeidentifier.sections.locked;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.TimTextInputEditText;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

/**
 * Uses the same eight ids and field names as the first access binding, but fills a different
 * controller type.
 */
public class CodeIdentifierLockedController_ViewBinding extends ToolbarController_ViewBinding {
  public CodeIdentifierLockedController target;

  public CodeIdentifierLockedController_ViewBinding(CodeIdentifierLockedController target,
                                                    View source) {
    super(target, source);

    this.target = target;

    target.tvHeaderTitle = Utils.findRequiredViewAsType(source, R.id.tv_header_title, "field 'tvHeaderTitle'", TextView.class);
    target.tvHeaderMessage = Utils.findRequiredViewAsType(source, R.id.tv_header_message, "field 'tvHeaderMessage'", TextView.class);
    // The edit text is looked up as TimTextInputEditText, so a plain edit text under et_new_code
    // makes the lookup throw.
    target.tilNewCode = Utils.findRequiredViewAsType(source, R.id.til_new_code, "field 'tilNewCode'", TextInputLayout.class);
    target.etNewCode = Utils.findRequiredViewAsType(source, R.id.et_new_code, "field 'etNewCode'", TimTextInputEditText.class);
    target.tvCriteriaTitle = Utils.findRequiredViewAsType(source, R.id.tv_criteria_title, "field 'tvCriteriaTitle'", TextView.class);
    target.tvCriteria1 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_1, "field 'tvCriteria1'", TextView.class);
    target.tvCriteria2 = Utils.findRequiredViewAsType(source, R.id.tv_criteria_2, "field 'tvCriteria2'", TextView.class);
    // No unbind is defined here, so these fields stay set after binding.
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
