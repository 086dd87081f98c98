/*
 * Binds the views of SignUpLandLineChooseMethodController after the toolbar base has bound its
 * own. These are a progress step view, two message texts, three further text views and a divider.
 * Each lookup is required and typed to the field's class.
 */
package it.tim.mytim.features.prelogin.sections.signup.sections.landline;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.prelogin.sections.signup.customview.ProgressStepView;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class SignUpLandLineChooseMethodController_ViewBinding extends ToolbarController_ViewBinding {
  public SignUpLandLineChooseMethodController target;

  public SignUpLandLineChooseMethodController_ViewBinding(
      SignUpLandLineChooseMethodController target, View source) {
    super(target, source);

    this.target = target;

    target.psvProgressSteps = ViewBinder.findRequiredViewAsType(source, R.id.psv_progress_steps, "field 'psvProgressSteps'", ProgressStepView.class);
    target.tvCheckLineMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_check_line_message, "field 'tvCheckLineMessage'", TextView.class);
    target.insertMobileNumberBtn = ViewBinder.findRequiredViewAsType(source, R.id.insert_mobile_number_btn, "field 'insertMobileNumberBtn'", TextView.class);
    target.tvCheckLineMessage2 = ViewBinder.findRequiredViewAsType(source, R.id.tv_check_line_message2, "field 'tvCheckLineMessage2'", TextView.class);
    target.connectToWifiBtn = ViewBinder.findRequiredViewAsType(source, R.id.connect_to_wifi_btn, "field 'connectToWifiBtn'", TextView.class);
    // The divider is fetched with findRequiredView and no type argument, so it is held as a plain
    // View with no cast to a subclass.
    target.divider = ViewBinder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.callMeBtn = ViewBinder.findRequiredViewAsType(source, R.id.call_me_btn, "field 'callMeBtn'", TextView.class);
  }
}
