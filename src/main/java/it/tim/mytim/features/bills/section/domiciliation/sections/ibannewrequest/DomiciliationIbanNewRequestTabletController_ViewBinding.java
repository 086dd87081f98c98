/*
 * Extends the IBAN new-request binding with the tablet title view; super binds the toolbar and
 * form fields before titleTv is assigned.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.ibannewrequest;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DomiciliationIbanNewRequestTabletController_ViewBinding extends
    DomiciliationIbanNewRequestController_ViewBinding {

  public DomiciliationIbanNewRequestTabletController tabletController;

  public DomiciliationIbanNewRequestTabletController_ViewBinding(DomiciliationIbanNewRequestTabletController tabletController, View source) {
    super(tabletController, source);
    this.tabletController = tabletController;

    // titleTv must exist in the tablet layout, since a required lookup throws when the ID is
    // absent.
    tabletController.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'",
        TextView.class);
  }
}
