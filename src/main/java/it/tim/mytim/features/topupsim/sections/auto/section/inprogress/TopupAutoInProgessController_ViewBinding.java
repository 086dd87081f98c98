/*
 * Binds the three views of the auto top-up in-progress screen into TopupAutoInProgessController
 * and clears them on unbind. It is a standalone ButterKnife Unbinder with no parent binding.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.inprogress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class TopupAutoInProgessController_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  public TopupAutoInProgessController targetController;

  public TopupAutoInProgessController_ViewBinding(TopupAutoInProgessController target, View source) {
    targetController = target;
    target.inProgressImg = Utils.findRequiredViewAsType(source, R.id.inProgress_img, "field 'inProgressImg'", ImageView.class);
    target.messageTxt = Utils.findRequiredViewAsType(source, R.id.message_txt, "field 'messageTxt'", TextView.class);
    target.submessageTxt = Utils.findRequiredViewAsType(source, R.id.submessage_txt, "field 'submessageTxt'", TextView.class);
  }

  @Override
  public void unbind() {
    TopupAutoInProgessController controller = targetController;
    // A second unbind throws instead of passing silently, because the reference has already been
    // cleared.
    if (controller == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is dropped before the fields, so the check above catches any repeated call.
    targetController = null;
    controller.inProgressImg = null;
    controller.messageTxt = null;
    controller.submessageTxt = null;
  }
}
