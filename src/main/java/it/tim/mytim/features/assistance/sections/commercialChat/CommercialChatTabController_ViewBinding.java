/*
 * Fills the commercial chat tab controller's four widget fields from the inflated view, and nulls
 * them on unbind. The target reference is held from construction until unbind.
 */
package it.tim.mytim.features.assistance.sections.commercialChat;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class CommercialChatTabController_ViewBinding implements Unbinder {
  public CommercialChatTabController target;

  public CommercialChatTabController_ViewBinding(CommercialChatTabController target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, with the field name in the message.
    target.btnActivate = Utils.findRequiredViewAsType(source, R.id.btn_activate, "field 'btnActivate'", TimButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.ivCommercialChat = Utils.findRequiredViewAsType(source, R.id.iv_commercial_chat, "field 'ivCommercialChat'", ImageView.class);
  }

  @Override
  public void unbind() {
    CommercialChatTabController target = this.target;
    // After the first unbind the target is null, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the controller from keeping the old view hierarchy reachable.
    target.btnActivate = null;
    target.tvTitle = null;
    target.tvMessage = null;
    target.ivCommercialChat = null;
  }
}
