/*
 * Copies the cards RecyclerView and the container ConstraintLayout into MyProfileDetailController,
 * after the superclass has bound the toolbar views. Both lookups are required and throw
 * IllegalStateException if the id is missing or the view has another type.
 */
package it.tim.mytim.features.myline.sections.profiledetail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class MyProfileDetailController_ViewBinding extends ToolbarController_ViewBinding {
  public MyProfileDetailController controller;

  public MyProfileDetailController_ViewBinding(MyProfileDetailController controller, View source) {
    super(controller, source);

    this.controller = controller;

    controller.cardsRv = Utils.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    // The container id is taken from the com.flyco.tablayout R class, not the app's own R, so the
    // view is found under whatever value that class holds for container.
    controller.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }
}
