/*
 * Looks up the accordion item's title, details text, detail container and outer container in the
 * source view by id through ViewBinder.findRequiredViewAsType, checking each against its expected
 * class, and stores them on the target; unbind clears the same four fields.
 */
package it.tim.mytim.features.myline.sections.profiledetail.customview;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class AccordionItemView_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the view; it is null after unbind.
   */
  public AccordionItemView target;

  public AccordionItemView_ViewBinding(AccordionItemView target, View source) {
    this.target = target;

    target.txtAccordionTitle = ViewBinder.findRequiredViewAsType(source, R.id.txt_accordion_title, "field 'txtAccordionTitle'", TextView.class);
    target.txtDetails = ViewBinder.findRequiredViewAsType(source, R.id.txt_details, "field 'txtDetails'", TextView.class);
    target.viewAccordionDetailContainer = ViewBinder.findRequiredViewAsType(source, R.id.view_accordion_detail_container, "field 'viewAccordionDetailContainer'", LinearLayout.class);
    target.relativeLayContainer = ViewBinder.findRequiredViewAsType(source, R.id.relative_lay_container, "field 'relativeLayContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccordionItemView target = this.target;
    // Clearing this.target first makes unbind one-shot: a second call finds it null and throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtAccordionTitle = null;
    target.txtDetails = null;
    target.viewAccordionDetailContainer = null;
    target.relativeLayContainer = null;
  }
}
