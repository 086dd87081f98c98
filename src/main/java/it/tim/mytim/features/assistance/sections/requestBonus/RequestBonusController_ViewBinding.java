/*
 * Looks up seven views in an inflated layout by resource id and assigns them to fields of a
 * RequestBonusController, each with a field label that ViewBinder is given for its error message.
 * The unbind method only drops this binder's reference to the controller.
 */
package it.tim.mytim.features.assistance.sections.requestBonus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class RequestBonusController_ViewBinding implements Unbinder {
  public RequestBonusController target;

  /**
   * Each lookup is required, so the layout must contain all seven ids with compatible view types.
   * The assignments run in constructor order straight into the controller's public fields.
   */
  public RequestBonusController_ViewBinding(RequestBonusController target, View source) {
    this.target = target;

    target.btnClose = ViewBinder.findRequiredView(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.container = ViewBinder.findRequiredView(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.btnRequestBonusBottom = ViewBinder.findRequiredView(source, R.id.btn_request_bonus_bottom, "field 'btnRequestBonusBottom'", TimButton.class);
    target.btnRequestBonusCenter = ViewBinder.findRequiredView(source, R.id.btn_request_bonus_center, "field 'btnRequestBonusCenter'", TimButton.class);
    target.tvFirstRequestBonus = ViewBinder.findRequiredView(source, R.id.tv_first_request_bonus, "field 'tvFirstRequestBonus'", TextView.class);
    target.tvSecondRequestBonus = ViewBinder.findRequiredView(source, R.id.tv_second_request_bonus, "field 'tvSecondRequestBonus'", TextView.class);
    target.tvBottomRequestBonus = ViewBinder.findRequiredView(source, R.id.tv_bottom_request_bonus, "field 'tvBottomRequestBonus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Only the reference held here is cleared. The controller's view fields keep pointing at the
    // old views, and a second call does not throw.
    this.target = null;
  }
}
