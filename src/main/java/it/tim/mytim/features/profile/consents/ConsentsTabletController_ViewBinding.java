/*
 * Adds the tablet-only detail container to the consents binding. After the parent has bound the
 * toolbar views, recycler, root and txtVersion, this assigns pageContainer from fl_container.
 */
package it.tim.mytim.features.profile.consents;

import android.view.View;
import android.widget.FrameLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentsTabletController_ViewBinding extends ConsentsController_ViewBinding {
  public ConsentsTabletController target39;

  public ConsentsTabletController_ViewBinding(ConsentsTabletController target, View source) {
    super(target, source);

    // target39 keeps a reference to the tablet controller, alongside the parent's controller
    // field.
    this.target39 = target;

    target.pageContainer = ViewBinder.findRequiredViewAsType(source, R.id.fl_container, "field 'pageContainer'", FrameLayout.class);
  }
}
