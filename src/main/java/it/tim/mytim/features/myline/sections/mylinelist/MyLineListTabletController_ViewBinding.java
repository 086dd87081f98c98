/*
 * Binds the tablet list controller's views without a superclass, so no toolbar views are bound:
 * the constructor finds cards_rv and line_layout through required lookups and stores them in the
 * controller's fields. unbind clears the back-reference and both fields, so later access to the
 * controller's views before a new bind sees null.
 */
package it.tim.mytim.features.myline.sections.mylinelist;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyLineListTabletController_ViewBinding implements Unbinder {
  public MyLineListTabletController controller;

  public MyLineListTabletController_ViewBinding(MyLineListTabletController controller, View source) {
    this.controller = controller;
    controller.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    controller.lineLayout = ViewBinder.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyLineListTabletController controller = this.controller;
    if (controller == null) {
      // A second unbind throws because the first clears controller and the bound view fields on
      // the controller.
      throw new IllegalStateException("Unbinding already cleared");
    }


    // The back-reference is cleared before the fields, so the controller reference stays local for
    // the two lines below.
    this.controller = null;

    controller.cardsRv = null;
    controller.lineLayout = null;
  }
}
