/*
 * Binds the enabled-domiciliation controller's list and manage button to views found in a source
 * view, and clears them again on unbind; the binding holds the controller until unbind releases
 * it.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class DomiciliationEnabledController_ViewBinding implements Unbinder {
  public DomiciliationEnabledController target;

  public DomiciliationEnabledController_ViewBinding(DomiciliationEnabledController target,
      View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_domiciliation_enabled, "field 'rv'",
        EpoxyRecyclerView.class);
    target.manageBtn = Utils.findRequiredViewAsType(source, R.id.manage_btn, "field 'manageBtn'", TimButton.class);
  }

  @Override
  public void unbind() {
    DomiciliationEnabledController target = this.target;
    // A second unbind finds target already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.manageBtn = null;
  }
}
