/*
 * Binds the tablet assistance layout after the parent constructor binds the toolbar. assistanceRv
 * and frameLayout are both required, so a layout that lacks either id, or has the wrong view type
 * there, makes the constructor throw.
 */
package it.tim.mytim.features.assistance;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

public class AssistanceTabletController_ViewBinding extends ToolbarController_ViewBinding {
  public AssistanceTabletController target;

  public AssistanceTabletController_ViewBinding(AssistanceTabletController target, View source) {
    super(target, source);

    this.target = target;

    target.assistanceRv = Utils.findRequiredViewAsType(source, R.id.assistance_tablet_rv, "field 'assistanceRv'", RecyclerView.class);
    // frameLayout holds the child router that createView opens for the chat and web callback
    // screens.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.assistance_tablet_fl, "field 'frameLayout'", FrameLayout.class);
  }
}
