/*
 * Fills the terms screen's nine layout fields into its controller and nulls them on unbind. It
 * stands alone as an Unbinder, with no parent binding and no listeners, so the click handlers that
 * the controller attaches in code are not removed here.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class TermsAndConditionController_ViewBinding implements Unbinder {
  public TermsAndConditionController target;

  public TermsAndConditionController_ViewBinding(TermsAndConditionController target, View source) {
    this.target = target;

    // The lookups are required, so a missing id or a view of the wrong type throws while binding
    // instead of leaving a null field for later code to hit.
    target.container = Utils.findRequiredViewAsType(source, R.id.container_terms_conditions, "field 'container'", ConstraintLayout.class);
    target.tvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions_title, "field 'tvToolbarTitle'", TextView.class);
    target.tvToolbarSkip = Utils.findRequiredViewAsType(source, R.id.tv_terms_conditions_skip, "field 'tvToolbarSkip'", TextView.class);
    target.imgTab = Utils.findRequiredViewAsType(source, R.id.img_tab, "field 'imgTab'", ImageView.class);
    target.tvTesTitle = Utils.findRequiredViewAsType(source, R.id.tv_tes_title, "field 'tvTesTitle'", TextView.class);
    target.tvTesMessage = Utils.findRequiredViewAsType(source, R.id.tv_tes_message, "field 'tvTesMessage'", TextView.class);
    target.tvTesLink = Utils.findRequiredViewAsType(source, R.id.tv_tes_link, "field 'tvTesLink'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", TimButton.class);
    target.btnDisagree = Utils.findRequiredViewAsType(source, R.id.btn_disagree, "field 'btnDisagree'", TimButton.class);
  }

  @Override
  public void unbind() {
    TermsAndConditionController target = this.target;
    // target is cleared before the fields, so calling unbind twice throws rather than repeating
    // the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the controller keeps no reference to views from the released
    // layout.
    target.container = null;
    target.tvToolbarTitle = null;
    target.tvToolbarSkip = null;
    target.imgTab = null;
    target.tvTesTitle = null;
    target.tvTesMessage = null;
    target.tvTesLink = null;
    target.btnLogin = null;
    target.btnDisagree = null;
  }
}
