/*
 * Wires a MemberPinListController's title, subtitle, info button, generate button and PIN list
 * fields to views found by id under a source view, on top of the toolbar bindings the superclass
 * sets up, and clears them on unbind. The constructor must run before unbind, and unbind works
 * only once.
 */
package it.tim.mytim.features.member.section.pin_list;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class MemberPinListController_ViewBinding extends ToolbarController_ViewBinding {
  public MemberPinListController target14;

  public MemberPinListController_ViewBinding(MemberPinListController target14, View source14) {
    super(target14, source14);

    this.target14 = target14;

    target14.txtTitle = ViewBinder.findRequiredViewAsType(source14, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target14.txtSubtitle = ViewBinder.findRequiredViewAsType(source14, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    target14.icInfo = ViewBinder.findRequiredViewAsType(source14, R.id.ic_info, "field 'icInfo'", ImageButton.class);
    // The generate button field is looked up under the btn_confirm id, so the layout must carry
    // that id rather than one named after the field.
    target14.btnGenerate = ViewBinder.findRequiredViewAsType(source14, R.id.btn_confirm, "field 'btnGenerate'", TimButton.class);
    target14.recyclerView = ViewBinder.findRequiredViewAsType(source14, R.id.recycler_pin_list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MemberPinListController target14 = this.target14;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // twice.
    if (target14 == null) throw new IllegalStateException("Bindings already cleared.");
    this.target14 = null;

    target14.txtTitle = null;
    target14.txtSubtitle = null;
    target14.icInfo = null;
    target14.btnGenerate = null;
    target14.recyclerView = null;

    // This class clears its own fields first, then the superclass clears the toolbar fields it
    // bound.
    super.unbind();
  }
}
