/*
 * Binds a PreOnBoardingController to its layout: the title, subtitle and discover button go into
 * the controller's fields, and a click on the button calls goNext. unbind clears those fields and
 * the click listener, and throws if the bindings were already cleared.
 */
package it.tim.mytim.features.prelogin.sections.preonboarding;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreOnBoardingController_ViewBinding implements Unbinder {
  public PreOnBoardingController target;

  /**
   * Kept so unbind can detach the listener after target.btnDiscoverApp is nulled.
   */
  public View clickView;

  public PreOnBoardingController_ViewBinding(final PreOnBoardingController target, View source) {
    this.target = target;

    target.titleTxt = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTxt'", TextView.class);
    target.subtitleTxt = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'subtitleTxt'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_discover_app, "field 'btnDiscoverApp' and method 'goNext'");
    target.btnDiscoverApp = Utils.castView(view, R.id.btn_discover_app, "field 'btnDiscoverApp'", TimButton.class);
    clickView = view;
    // The debouncing listener drops repeated taps that arrive before its reset runs, so a fast
    // double tap calls goNext only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goNext();
      }
    });
  }

  @Override
  public void unbind() {
    PreOnBoardingController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTxt = null;
    target.subtitleTxt = null;
    target.btnDiscoverApp = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
