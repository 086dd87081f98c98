/*
 * Binds the line picker's list and confirm button. The toolbar binding runs first through super,
 * then this class fills the two fields below from the same inflated view.
 */
package it.tim.mytim.features.prelogin.sections.widget.widgetpicker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class WidgetLinePickerController_ViewBinding extends ToolbarController_ViewBinding {
  public WidgetLinePickerController controller;

  public WidgetLinePickerController_ViewBinding(WidgetLinePickerController target, View source) {
    super(target, source);

    this.controller = target;

    // Both lookups throw if the layout lacks the id or the view has the wrong type.
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
