/*
 * Wires the member-get-member screen's views into its controller's public fields, after the
 * toolbar parent binding has bound its own views.
 */
package it.tim.mytim.features.member;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class MemberGetMemberController_ViewBinding extends ToolbarController_ViewBinding {

  public MemberGetMemberController target;

  public MemberGetMemberController_ViewBinding(MemberGetMemberController target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so the layout must
    // contain all three views.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_info, "field 'recyclerView'",
        RecyclerView.class);
    target.txtTerms = Utils.findRequiredViewAsType(source, R.id.txt_terms, "field 'txtTerms'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
  }
}
