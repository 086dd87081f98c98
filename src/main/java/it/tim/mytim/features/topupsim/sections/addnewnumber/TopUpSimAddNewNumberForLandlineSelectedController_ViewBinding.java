/*
 * Extends the add-number binding for the landline variant. The parent constructor runs first and
 * binds the number field, its listeners and the shared views; only then is the extra
 * choose-contact button bound onto the landline controller.
 */
package it.tim.mytim.features.topupsim.sections.addnewnumber;

import android.view.View;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimAddNewNumberForLandlineSelectedController_ViewBinding extends TopUpSimAddNewNumberController_ViewBinding {
  /**
   * Holds the same object as the parent's target field, but typed as the landline controller.
   */
  public TopUpSimAddNewNumberForLandlineSelectedController landlineTarget;

  public TopUpSimAddNewNumberForLandlineSelectedController_ViewBinding(TopUpSimAddNewNumberForLandlineSelectedController target,
      View source) {
    super(target, source);

    this.landlineTarget = target;

    target.btnChooseContact = ViewBinder.findRequiredViewAsType(source, R.id.btn_choose_contact, "field 'btnChooseContact'", TimButton.class);
  }
}
