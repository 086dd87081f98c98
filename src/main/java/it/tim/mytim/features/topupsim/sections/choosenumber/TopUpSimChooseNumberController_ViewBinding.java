/*
 * Binds three required views from the inflated layout onto the choose-number controller's fields:
 * the insert-number button, the choose-contact button and the number list. Each lookup passes the
 * quoted field name along as a description.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpSimChooseNumberController_ViewBinding
    extends ToolbarController_ViewBinding {
  public TopUpSimChooseNumberController target;

  public TopUpSimChooseNumberController_ViewBinding(TopUpSimChooseNumberController target, View source) {
    // The superclass binds the toolbar views first, so the inherited fields are set before the
    // three below.
    super(target, source);
    this.target = target;
    target.btnInsertNumber = ViewBinder.findRequiredViewAsType(source,
        R.id.btn_insert_number, "field 'btnInsertNumber'", TimButton.class);
    target.btnChooseContact = ViewBinder.findRequiredViewAsType(source,
        R.id.btn_choose_contact, "field 'btnChooseContact'", TimButton.class);
    target.recyclerNumbers = ViewBinder.findRequiredViewAsType(source,
        R.id.recycler_numbers, "field 'recyclerNumbers'", RecyclerView.class);
  }
}
