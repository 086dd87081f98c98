/*
 * Binds the first onboarding card's three text views into its fields and clears them on unbind.
 * All three lookups are required and cast to TextView. The target reference is nulled first, so a
 * second unbind throws IllegalStateException. The card's setters write to these fields directly,
 * so they only work between bind and unbind.
 */
package it.tim.mytim.features.prelogin.sections.onboarding.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OnBoardingFirtsItemView_ViewBinding implements Unbinder {
  public OnBoardingFirtsItemView target;

  public OnBoardingFirtsItemView_ViewBinding(OnBoardingFirtsItemView target, View source) {
    this.target = target;

    target.txtDescription = ViewBinder.findRequiredViewAsType(source, R.id.txt_description, "field 'txtDescription'", TextView.class);
    target.tvTitle = ViewBinder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMessage = ViewBinder.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    OnBoardingFirtsItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDescription = null;
    target.tvTitle = null;
    target.tvMessage = null;
  }
}
