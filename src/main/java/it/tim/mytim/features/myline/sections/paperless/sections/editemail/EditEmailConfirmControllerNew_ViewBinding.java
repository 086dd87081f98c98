/*
 * Copies the new-email input layout, its edit text and the confirm button into
 * EditEmailConfirmControllerNew, after the superclass has bound the toolbar views. All three
 * lookups are required, so inflating a layout without one of these ids, or with a view of another
 * type under one of them, throws IllegalStateException at once.
 */
package it.tim.mytim.features.myline.sections.paperless.sections.editemail;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class EditEmailConfirmControllerNew_ViewBinding extends ToolbarController_ViewBinding {
  public EditEmailConfirmControllerNew controller;

  public EditEmailConfirmControllerNew_ViewBinding(EditEmailConfirmControllerNew controller,
      View source) {
    // The superclass binding comes first so the toolbar fields are ready before the form fields.
    super(controller, source);

    this.controller = controller;

    // The TextInputLayout and the TextInputEditText inside it are stored as two separate fields.
    controller.tilNewEmail = Utils.findRequiredViewAsType(source, R.id.til_new_email, "field 'tilNewEmail'", TextInputLayout.class);
    controller.etNewEmail = Utils.findRequiredViewAsType(source, R.id.et_new_email, "field 'etNewEmail'", TextInputEditText.class);
    controller.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
