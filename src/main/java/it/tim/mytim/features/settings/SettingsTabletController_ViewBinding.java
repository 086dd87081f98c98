/*
 * Extends the settings binding with the tablet's title label and the detail container, writing
 * both into the tablet controller after the superclass has bound the list, root and version
 * fields. The container field receives the view in which the tablet controller builds its child
 * router.
 */
package it.tim.mytim.features.settings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SettingsTabletController_ViewBinding extends SettingsController_ViewBinding {
  public SettingsTabletController tabletTarget;

  public SettingsTabletController_ViewBinding(SettingsTabletController target, View source) {
    super(target, source);

    this.tabletTarget = target;

    tabletTarget.txtTitle = ViewBinder.findRequiredViewAsType(source, R.id.lists_type_top_up_title, "field 'txtTitle'", TextView.class);
    tabletTarget.pageContainer = ViewBinder.findRequiredViewAsType(source, R.id.fl_container, "field 'pageContainer'", FrameLayout.class);
  }
}
