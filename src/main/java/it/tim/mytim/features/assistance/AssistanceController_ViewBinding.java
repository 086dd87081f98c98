/*
 * Binds the phone assistance list. The parent constructor binds the toolbar views first, then
 * assistanceRv is looked up by id, and the lookup throws if that view is missing or is not a
 * RecyclerView.
 */
package it.tim.mytim.features.assistance;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

public class AssistanceController_ViewBinding extends ToolbarController_ViewBinding {
  public AssistanceController target;

  public AssistanceController_ViewBinding(AssistanceController target, View source) {
    super(target, source);

    this.target = target;

    target.assistanceRv = Utils.findRequiredViewAsType(source, R.id.assistance_rv, "field 'assistanceRv'", RecyclerView.class);
  }
}
