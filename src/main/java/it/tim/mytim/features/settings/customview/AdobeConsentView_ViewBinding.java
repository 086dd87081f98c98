/*
 * Binds the consent view's radio container, radio group and agree and disagree buttons from the
 * source view into its public fields, and nulls them again on unbind.
 */
package it.tim.mytim.features.settings.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.TimRadioButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class AdobeConsentView_ViewBinding implements Unbinder {
  public AdobeConsentView target;

  public AdobeConsentView_ViewBinding(AdobeConsentView target, View source) {
    this.target = target;

    target.linRadio = ViewBinder.findRequiredViewAsType(source, R.id.linRadio, "field 'linRadio'", LinearLayout.class);
    target.rdGroup = ViewBinder.findRequiredViewAsType(source, R.id.rdGroup, "field 'rdGroup'", RadioGroup.class);
    target.rd_agree = ViewBinder.findRequiredViewAsType(source, R.id.rd_agree, "field 'rd_agree'", TimRadioButton.class);
    target.rd_disagree = ViewBinder.findRequiredViewAsType(source, R.id.rd_disagree, "field 'rd_disagree'", TimRadioButton.class);
  }

  @Override
  public void unbind() {
    AdobeConsentView target = this.target;
    // A second unbind throws because the first call has already cleared target, so each binding
    // can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the view's fields are nulled, so the binding drops its reference to
    // the view as soon as unbind starts.
    this.target = null;

    target.linRadio = null;
    target.rdGroup = null;
    target.rd_agree = null;
    target.rd_disagree = null;
  }
}
