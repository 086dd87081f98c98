/*
 * Looks up six views of the fullscreen banner layout by id and assigns them to BannerController's
 * fields, checking each one's type through findRequiredViewAsType. The unbind method clears the
 * binder's reference and sets all six fields back to null, and it may run once only.
 */
package it.tim.mytim.features.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class BannerController_ViewBinding implements Unbinder {
  public BannerController target;

  /**
   * Every lookup is required, so a missing id or a wrong view type fails here, before the
   * controller uses any field.
   */
  public BannerController_ViewBinding(BannerController target, View source) {
    this.target = target;

    target.backgroundArea = ViewBinder.findRequiredViewAsType(source, R.id.backgroundArea, "field 'backgroundArea'", ImageView.class);
    target.btnClose = ViewBinder.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.skipBtn = ViewBinder.findRequiredViewAsType(source, R.id.skip_btn, "field 'skipBtn'", TextView.class);
    target.showNoMoreBtn = ViewBinder.findRequiredViewAsType(source, R.id.show_no_more_btn, "field 'showNoMoreBtn'", AppCompatCheckBox.class);
    target.ctaBtn = ViewBinder.findRequiredViewAsType(source, R.id.cta_btn, "field 'ctaBtn'", TimButton.class);
    target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    BannerController target = this.target;
    // A second unbind throws, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the binder's own order, so the controller's views cannot be used
    // after unbind.
    target.backgroundArea = null;
    target.btnClose = null;
    target.skipBtn = null;
    target.showNoMoreBtn = null;
    target.ctaBtn = null;
    target.container = null;
  }
}
