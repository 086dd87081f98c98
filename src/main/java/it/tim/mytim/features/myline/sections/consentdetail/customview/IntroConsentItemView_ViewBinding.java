/*
 * Binds the intro consent item's text view, found in the source view by its id as a TextView, to
 * the item's content field as soon as the binding is constructed.
 */
package it.tim.mytim.features.myline.sections.consentdetail.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class IntroConsentItemView_ViewBinding implements Unbinder {
  public IntroConsentItemView target;

  public IntroConsentItemView_ViewBinding(IntroConsentItemView target, View source) {
    this.target = target;

    target.content = ViewBinder.findRequiredViewAs(source, R.id.txt_intro, "field 'content'", TextView.class);
  }
}
