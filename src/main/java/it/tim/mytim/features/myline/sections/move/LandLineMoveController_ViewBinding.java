/*
 * Binds the landline-move controller's views: after the superclass constructor does the toolbar
 * bindings, it finds the cards container as a RecyclerView through the optional lookup and stores
 * it in the controller's dataListView.
 */
package it.tim.mytim.features.myline.sections.move;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public final class LandLineMoveController_ViewBinding extends ToolbarController_ViewBinding {
  public LandLineMoveController controller;

  public LandLineMoveController_ViewBinding(LandLineMoveController controller, View source) {
    super(controller, source);
    this.controller = controller;
    controller.dataListView = ViewBinder.findOptionalViewAsType(source, R.id.landline_move_cards_container, "field 'dataListView'", RecyclerView.class);
  }
}
