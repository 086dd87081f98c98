/*
 * Binds a LineSelectorController's line list RecyclerView by id, on top of the toolbar bindings
 * made by ToolbarController_ViewBinding.
 */
package it.tim.mytim.features.profile.lineselector;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import it.tim.mytim.shared.binding.ViewBinder;

public class LineSelectorController_ViewBinding extends ToolbarController_ViewBinding {
  public LineSelectorController controller;

  public LineSelectorController_ViewBinding(LineSelectorController target, View source) {
    // The toolbar binding runs first, so the inherited toolbar fields are set before the recycler.
    super(target, source);

    this.controller = target;

    target.recycler = ViewBinder.findViewAs(source, R.id.recycler_lines, "field 'recycler'", RecyclerView.class);
  }
}
