/*
 * Binds the tablet service detail screen's card list, four buttons and no-service placeholder to
 * the controller's fields by id, and clears the same six fields on unbind.
 */
package it.tim.mytim.features.myline.sections.servicedetail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyServiceDetailTabletController_ViewBinding implements Unbinder {
  public MyServiceDetailTabletController target;

  public MyServiceDetailTabletController_ViewBinding(MyServiceDetailTabletController target,
                                                     View source) {
    this.target = target;

    target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    target.btnDisableService = ViewBinder.findRequiredViewAsType(source, R.id.btn, "field 'btnDisableService'", TimButton.class);
    // The placeholder is fetched with the untyped findRequiredView because its field is a plain
    // View; showNoServiceView later searches inside it for its text and image.
    target.placeHolderNoServiceView = ViewBinder.findRequiredView(source, R.id.placeholder_no_service, "field 'placeHolderNoServiceView'");
    target.btnGoToApp = ViewBinder.findRequiredViewAsType(source, R.id.btn_goToApp, "field 'btnGoToApp'", TimButton.class);
    target.btnManage = ViewBinder.findRequiredViewAsType(source, R.id.btn_manage, "field 'btnManage'", TimButton.class);
    target.btnAssistance = ViewBinder.findRequiredViewAsType(source, R.id.btn_assistance, "field 'btnAssistance'", TimButton.class);
  }

  @Override
  public void unbind() {
    MyServiceDetailTabletController target = this.target;
    // Unlike MyServiceDetailController_ViewBinding, this unbind is one-shot: once target is
    // nulled, a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRv = null;
    target.btnDisableService = null;
    target.placeHolderNoServiceView = null;
    target.btnGoToApp = null;
    target.btnManage = null;
    target.btnAssistance = null;
  }
}
