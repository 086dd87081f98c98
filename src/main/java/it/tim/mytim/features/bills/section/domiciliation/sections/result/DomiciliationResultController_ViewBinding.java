/*
 * Binds the result screen's placeholder image, message text and send-request button from a
 * container view, and clears all three on unbind.
 */
package it.tim.mytim.features.bills.section.domiciliation.sections.result;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class DomiciliationResultController_ViewBinding implements Unbinder {

  public DomiciliationResultController controller;

  public DomiciliationResultController_ViewBinding(DomiciliationResultController controller,
      View container) {
    this.controller = controller;
    // Each required lookup throws if its ID is missing or the view has another type, naming the
    // field in the message.
    controller.imgPlaceHolder = Utils
        .findRequiredViewAsType(container, R.id.placeholder_img, "field 'imgPlaceHolder'", ImageView.class);
    controller.txtMessage = Utils
        .findRequiredViewAsType(container, R.id.message_txt, "field 'txtMessage'", TextView.class);
    controller.btnSendRequest = Utils
        .findRequiredViewAsType(container, R.id.send_request_btn, "field 'btnSendRequest'", TimButton.class);
  }

  @Override
  public void unbind() {
    DomiciliationResultController content = this.controller;
    // unbind works once; a second call finds controller null and throws.
    if (content == null) throw new IllegalStateException("Bindings already cleared.");
    this.controller = null;

    content.imgPlaceHolder = null;
    content.txtMessage = null;
    content.btnSendRequest = null;
  }
}
