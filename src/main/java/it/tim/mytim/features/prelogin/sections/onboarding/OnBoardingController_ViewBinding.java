/*
 * Binds the onboarding screen's root layout, pager, indicator and enter button into the
 * controller's public fields, and nulls them on unbind. Every lookup is required and typed, so the
 * casts to ConstraintLayout, RecyclerView, PageIndicatorView and TimButton happen at bind time.
 * The target is dropped first, so unbinding twice throws.
 */
package it.tim.mytim.features.prelogin.sections.onboarding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.rd.PageIndicatorView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class OnBoardingController_ViewBinding implements Unbinder {
  public OnBoardingController target;

  public OnBoardingController_ViewBinding(OnBoardingController target, View source) {
    this.target = target;

    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.rvPager = ViewBinder.findRequiredViewAsType(source, R.id.recycler_pager, "field 'rvPager'", RecyclerView.class);
    target.indicator = ViewBinder.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", PageIndicatorView.class);
    target.btnTimEnter = ViewBinder.findRequiredViewAsType(source, R.id.btn_enter, "field 'btnTimEnter'", TimButton.class);
  }

  @Override
  public void unbind() {
    OnBoardingController target = this.target;
    // A null target means unbind already ran. After the throw nothing is cleared a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.rvPager = null;
    target.indicator = null;
    target.btnTimEnter = null;
  }
}
