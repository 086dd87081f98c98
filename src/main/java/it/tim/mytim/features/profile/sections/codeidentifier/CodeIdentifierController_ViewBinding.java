/*
 * Looks up the code identifier screen's status, show, modify and delete rows by their layout ids
 * and stores them in the controller's public fields. This runs after the parent binding's
 * constructor has run on the same target and view. Each lookup goes through ButterKnife's
 * findRequiredViewAsType, which throws when an id is absent or the view has another type.
 */
package it.tim.mytim.features.profile.sections.codeidentifier;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class CodeIdentifierController_ViewBinding extends ToolbarController_ViewBinding {
  /**
   * Keeps a reference to the controller this binding filled; this class adds no unbind of its own,
   * so it never clears these fields.
   */
  public CodeIdentifierController target;

  public CodeIdentifierController_ViewBinding(CodeIdentifierController target, View source) {
    super(target, source);

    this.target = target;

    // The quoted field name only appears in the error message when the lookup fails.
    target.clStatus = Utils.findRequiredViewAsType(source, R.id.cl_status, "field 'clStatus'", ConstraintLayout.class);
    target.tvStatusTitle = Utils.findRequiredViewAsType(source, R.id.tv_status_title, "field 'tvStatusTitle'", TextView.class);
    target.tvStatusMessage = Utils.findRequiredViewAsType(source, R.id.tv_status_message, "field 'tvStatusMessage'", TextView.class);
    target.tvHandleTitle = Utils.findRequiredViewAsType(source, R.id.tv_handle_title, "field 'tvHandleTitle'", TextView.class);
    target.clShow = Utils.findRequiredViewAsType(source, R.id.cl_show, "field 'clShow'", ConstraintLayout.class);
    target.tvShow = Utils.findRequiredViewAsType(source, R.id.tv_show, "field 'tvShow'", TextView.class);
    target.clModify = Utils.findRequiredViewAsType(source, R.id.cl_modify, "field 'clModify'", ConstraintLayout.class);
    target.tvModify = Utils.findRequiredViewAsType(source, R.id.tv_modify, "field 'tvModify'", TextView.class);
    target.tvLastModify = Utils.findRequiredViewAsType(source, R.id.tv_last_modify, "field 'tvLastModify'", TextView.class);
    target.clDelete = Utils.findRequiredViewAsType(source, R.id.cl_delete, "field 'clDelete'", ConstraintLayout.class);
    target.tvDelete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tvDelete'", TextView.class);
  }
}
