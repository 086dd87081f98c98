/*
 * Adds the tablet line selector's title TextView to the bindings that
 * LineSelectorController_ViewBinding already makes.
 */
package it.tim.mytim.features.profile.lineselector;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class LineSelectorTabletController_ViewBinding extends LineSelectorController_ViewBinding {
  public LineSelectorTabletController tabletController;

  public LineSelectorTabletController_ViewBinding(LineSelectorTabletController target, View source) {
    super(target, source);

    this.tabletController = target;

    // The title comes from line_selector_title after the superclass has bound the recycler and
    // toolbar.
    target.screenTitle = ViewBinder.findViewAs(source, R.id.line_selector_title, "field 'screenTitle'", TextView.class);
  }
}
