/*
 * Fills the PIN generation controller's view fields from its inflated layout, after the toolbar
 * parent binding has run. Each lookup is required, so the layout must hold every id listed here
 * with a matching view type. The controller then reaches the title texts, the generate button, the
 * counter and the two card boxes through these fields.
 */
package it.tim.mytim.features.member.section.generate_pin;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class MemberGeneratePinController_ViewBinding extends ToolbarController_ViewBinding {

  public MemberGeneratePinController target;

  public MemberGeneratePinController_ViewBinding(MemberGeneratePinController target,
      View source) {
    super(target, source);

    this.target = target;

    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtSubtitle = Utils.findRequiredViewAsType(source, R.id.txt_subtitle, "field 'txtSubtitle'", TextView.class);
    target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
    target.txtCheck = Utils.findRequiredViewAsType(source, R.id.txt_check_code, "field 'txtCheck'", TextView.class);
    // The field name and the layout id differ in casing, so the id must stay as it is written in
    // the layout file.
    target.txtOneshot = Utils.findRequiredViewAsType(source, R.id.txtoneShot, "field 'txtOneshot'", TextView.class);
    target.txtDescCode = Utils.findRequiredViewAsType(source, R.id.txt_desc_code, "field 'txtDescCode'", TextView.class);
    // The field name differs from its id: the same view is btnPin in the controller and
    // btn_generate in the layout.
    target.btnPin = Utils.findRequiredViewAsType(source, R.id.btn_generate, "field 'btnPin'", TimButton.class);
    target.icInfo = Utils.findRequiredViewAsType(source, R.id.ic_info, "field 'icInfo'", ImageButton.class);
    target.txtCounter = Utils.findRequiredViewAsType(source, R.id.txt_counter, "field 'txtCounter'", TextView.class);
    // cardViewBottom and cardViewMaxPin are bound to the ids secondBox and MaxPinBox, so a search
    // by field name will not find their layout ids.
    target.cardViewBottom = Utils.findRequiredViewAsType(source, R.id.secondBox, "field 'cardViewBottom'", CardView.class);
    target.cardViewMaxPin = Utils.findRequiredViewAsType(source, R.id.MaxPinBox, "field 'cardViewMaxPin'", CardView.class);
    target.txtPinTitle = Utils.findRequiredViewAsType(source, R.id.txtMaxPinTitle, "field 'txtPinTitle'", TextView.class);
    target.txtPinSubtitle = Utils.findRequiredViewAsType(source, R.id.txtMaxPinSubTitle, "field 'txtPinSubtitle'",
        TextView.class);
    target.txtLink = Utils.findRequiredViewAsType(source, R.id.txtLink, "field 'txtLink'", TextView.class);
    target.imgMaxPin = Utils.findRequiredViewAsType(source, R.id.imgMaxPin, "field 'imgMaxPin'", ImageView.class);
  }
}
