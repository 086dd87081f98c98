/*
 * Assigns views from the inflated layout to ConsentsController fields, after the parent
 * constructor has bound the toolbar views. Each lookup passes the source view, the resource id, a
 * field description and the expected view type.
 */
package it.tim.mytim.features.profile.consents;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class ConsentsController_ViewBinding extends ToolbarController_ViewBinding {
  public ConsentsController controller;

  public ConsentsController_ViewBinding(ConsentsController target, View source) {
    super(target, source);

    // Keeps a reference to the controller that was bound.
    this.controller = target;

    // This recycler is the field that ConsentsTabletController later gives the settings list
    // adapter.
    target.recycler = ViewBinder.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.txtVersion = ViewBinder.findRequiredViewAsType(source, R.id.txt_version, "field 'txtVersion'", TextView.class);
  }
}
