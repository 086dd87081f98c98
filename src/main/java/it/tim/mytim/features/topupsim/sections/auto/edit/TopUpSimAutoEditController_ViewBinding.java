/*
 * Fills the controller's bound view fields from the inflated layout. The parent binding handles
 * the toolbar and payment box fields. Here, each @BindView field is looked up by its id in source
 * and cast to its declared type. Butter Knife's findRequiredViewAsType throws if an id is missing
 * or has the wrong type, so the layout must contain all seven views. The fields are assigned
 * directly, which is why the controller declares them package-private.
 */
package it.tim.mytim.features.topupsim.sections.auto.edit;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class TopUpSimAutoEditController_ViewBinding extends WithAddPaymentBoxToolbarController_ViewBinding {

  /**
   * Holds the controller whose fields this binding filled.
   */
  private TopUpSimAutoEditController boundController;

  public TopUpSimAutoEditController_ViewBinding(TopUpSimAutoEditController target, View source) {
    // The parent binding runs first and fills the inherited fields before the fields of this
    // screen are set.
    super(target, source);
    boundController = target;

    target.boxNumber = Utils.findRequiredViewAsType(source, R.id.box_number, "field 'boxNumber'", RightIconView.class);
    target.boxMinThreshold = Utils.findRequiredViewAsType(source, R.id.box_min_threshold, "field 'boxMinThreshold'",
        RightIconView.class);
    target.txtTopup = Utils.findRequiredViewAsType(source, R.id.txt_topup, "field 'txtTopup'", TextView.class);
    target.recyclerAmounts = Utils.findRequiredViewAsType(source, R.id.recycler_amounts, "field 'recyclerAmounts'",
        RecyclerView.class);
    target.txtCheckboxValue = Utils
        .findRequiredViewAsType(source, R.id.txt_checkbox_value, "field 'txtCheckboxValue'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btnSave'", TimButton.class);
    target.switchRenewal = Utils
        .findRequiredViewAsType(source, R.id.switch_renewal, "field 'switchRenewal'", SwitchCompat.class);
  }
}
