/*
 * Connects AdobeConsentsController's view fields to the views in its inflated layout and later
 * releases them. The constructor finds each required view by id, checks its type and assigns it to
 * the matching field. unbind clears every field so the controller holds no view after its layout
 * is gone.
 */
package it.tim.mytim.features.prelogin.sections.termsandcondition.consents;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class AdobeConsentsController_ViewBinding implements Unbinder {
  public AdobeConsentsController controller;

  public AdobeConsentsController_ViewBinding(AdobeConsentsController target, View source) {
    this.controller = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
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
  @CallSuper
  public void unbind() {
    AdobeConsentsController target = this.controller;
    // A second unbind throws, because the reference is cleared on the first call before any field
    // is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.controller = null;

    // Each view field assigned in the constructor is nulled here; a new bound field needs a line
    // in both places.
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
