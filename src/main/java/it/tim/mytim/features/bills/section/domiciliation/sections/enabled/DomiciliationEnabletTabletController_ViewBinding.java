/*
 * Extends the enabled-controller binding with the tablet title view, binding the base fields first
 * through super.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.enabled;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DomiciliationEnabletTabletController_ViewBinding extends
    DomiciliationEnabledController_ViewBinding {
  public DomiciliationEnabletTabletController tabletController;

  public DomiciliationEnabletTabletController_ViewBinding(
      DomiciliationEnabletTabletController tabletController, View source) {
    super(tabletController, source);
    this.tabletController = tabletController;

    tabletController.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The title is cleared only on the first unbind; a repeated call skips it and then throws from
    // super.unbind, which also clears rv and manageBtn.
    if (tabletController != null) {
      tabletController.titleTv = null;
      tabletController = null;
    }
    super.unbind();
  }
}
