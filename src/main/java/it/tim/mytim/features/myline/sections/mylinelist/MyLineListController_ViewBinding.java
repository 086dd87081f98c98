/*
 * Binds the line-list controller's views: after the superclass toolbar bindings, it finds cards_rv
 * through the required lookup and stores it in the controller's cardsRv.
 */
package it.tim.mytim.features.myline.sections.mylinelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyLineListController_ViewBinding extends ToolbarController_ViewBinding {
  public MyLineListController controller;

  public MyLineListController_ViewBinding(MyLineListController controller, View source) {
    super(controller, source);
    this.controller = controller;
    controller.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
  }
}
