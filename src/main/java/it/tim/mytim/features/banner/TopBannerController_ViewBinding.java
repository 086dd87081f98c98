package it.tim.mytim.features.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

/**
 * Binds the top banner layout, including lay_popup, which showPopup and goBack animate.
 */
public class TopBannerController_ViewBinding implements Unbinder {
  public TopBannerController target;

  public TopBannerController_ViewBinding(TopBannerController target, View source) {
    this.target = target;

    target.backgroundArea = ViewBinder.findRequiredView(source, R.id.backgroundArea, "field 'backgroundArea'", ImageView.class);
    target.btnClose = ViewBinder.findRequiredView(source, R.id.btn_close, "field 'btnClose'", ImageView.class);
    // Same library-provided container id as the other banner layouts.
    target.container = ViewBinder.findRequiredView(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.layPopup = ViewBinder.findRequiredView(source, R.id.lay_popup, "field 'layPopup'", ConstraintLayout.class);
  }
}
