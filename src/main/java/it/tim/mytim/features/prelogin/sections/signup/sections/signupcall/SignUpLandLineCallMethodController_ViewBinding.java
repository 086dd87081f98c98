/*
 * Fills the five @BindView fields of SignUpLandLineCallMethodController when ButterKnife.bind runs
 * in its onCreateView. These are the progress steps, a message text, the number text, the
 * wrong-number text view and the next button. The toolbar base binds first. No listeners are
 * attached here, because the controller sets its own click handlers afterwards in
 * setupClickListeners.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.signupcall;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.signup.customview.ProgressStepView;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class SignUpLandLineCallMethodController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpLandLineCallMethodController target;

  public SignUpLandLineCallMethodController_ViewBinding(
      SignUpLandLineCallMethodController target, View source) {
    super(target, source);

    this.target = target;

    target.psvProgressSteps = ViewBinder.findRequiredViewAsType(source, R.id.psv_progress_steps, "field 'psvProgressSteps'", ProgressStepView.class);
    target.tvCheckLineMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_check_line_message, "field 'tvCheckLineMessage'", TextView.class);
    // tvNumber must exist in the layout, since bindTexts writes the model's phone number into it
    // right after binding.
    target.tvNumber = ViewBinder.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.wrongNumberBtn = ViewBinder.findRequiredViewAsType(source, R.id.wrong_number_btn, "field 'wrongNumberBtn'", TextView.class);
    target.btnNext = ViewBinder.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
  }
}
