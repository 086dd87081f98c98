/*
 * Binds the onboarding page's icon, image and two text views into its public fields, and nulls
 * them on unbind. Every lookup is required and casts to the declared field type. Because the
 * target is cleared first, a second unbind throws instead of running again.
 */
package it.tim.mytim.features.prelogin.sections.onboarding.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class OnBoardingItemView_ViewBinding implements Unbinder {
  public OnBoardingItemView target;

  public OnBoardingItemView_ViewBinding(OnBoardingItemView target, View source) {
    this.target = target;

    // The icon is cast to AppCompatImageView, so the layout's img_big element must be that type.
    target.icon = ViewBinder.findRequiredViewAsType(source, R.id.img_big, "field 'icon'", AppCompatImageView.class);
    target.image = ViewBinder.findRequiredViewAsType(source, R.id.iv_body, "field 'image'", ImageView.class);
    target.txtBig = ViewBinder.findRequiredViewAsType(source, R.id.tv_body_big, "field 'txtBig'", TextView.class);
    target.txtSmall = ViewBinder.findRequiredViewAsType(source, R.id.tv_body_small, "field 'txtSmall'", TextView.class);
  }

  @Override
  public void unbind() {
    OnBoardingItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.image = null;
    target.txtBig = null;
    target.txtSmall = null;
  }
}
