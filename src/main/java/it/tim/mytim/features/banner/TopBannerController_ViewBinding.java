/*
 * Looks up the four views of the top banner layout by id and assigns them to TopBannerController's
 * fields, checking each type. The unbind method nulls those fields once and throws if it is called
 * again.
 */
package it.tim.mytim.features.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopBannerController_ViewBinding implements Unbinder {
  public TopBannerController target;

  /**
   * Every lookup is required, so the layout must provide all four ids with compatible types.
   */
  public TopBannerController_ViewBinding(TopBannerController target, View source) {
    this.target = target;

    target.backgroundArea = ViewBinder.findRequiredViewAsType(source, R.id.backgroundArea, "field 'backgroundArea'", ImageView.class);
    target.btnClose = ViewBinder.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.layPopup = ViewBinder.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    TopBannerController target = this.target;
    // The target reference is cleared on the first call, so a repeat call fails here instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundArea = null;
    target.btnClose = null;
    target.container = null;
    target.layPopup = null;
  }
}
