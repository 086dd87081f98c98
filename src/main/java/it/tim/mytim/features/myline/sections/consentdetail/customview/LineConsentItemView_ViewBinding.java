/*
 * Binds the consent line item's text view, found by its id and cast to TextView, to the item's
 * content field when the binding is constructed.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class LineConsentItemView_ViewBinding implements Unbinder {
  public LineConsentItemView target;

  public LineConsentItemView_ViewBinding(LineConsentItemView target, View source) {
    this.target = target;

    target.content = ViewBinder.findRequiredViewAs(source, R.id.txt_line, "field 'content'", TextView.class);
  }
}
