/*
 * Attaches the controller's view fields to the views in an inflated layout and detaches them
 * again. The constructor looks up each id in source and assigns it to the matching field on the
 * target; unbind nulls the same fields once and clears the target.
 */
package it.tim.mytim.features.quicktour;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class PopupQuickTourController_ViewBinding implements Unbinder {
  /**
   * Holds the controller until unbind, which sets it to null.
   */
  public PopupQuickTourController target;

  public PopupQuickTourController_ViewBinding(PopupQuickTourController target, View source) {
    this.target = target;

    // Each lookup passes the id, a field description and the expected class to ViewBinder, and the
    // result is assigned straight to the controller's public field.
    target.root = ViewBinder.findRequiredViewAsType(source, R.id.root_layout, "field 'root'", LinearLayout.class);
    target.arrowTriangleUp = ViewBinder.findRequiredViewAsType(source, R.id.arrow_triangle_top, "field 'arrowTriangleUp'", ImageView.class);
    target.arrowTriangleDown = ViewBinder.findRequiredViewAsType(source, R.id.arrow_triangle_down, "field 'arrowTriangleDown'", ImageView.class);
    target.imagePopup = ViewBinder.findRequiredViewAsType(source, R.id.image_popup_qt, "field 'imagePopup'", ImageView.class);
    target.tvTitleV1 = ViewBinder.findRequiredViewAsType(source, R.id.tv_title_popup_quicktour_v1, "field 'tvTitleV1'", TextView.class);
    target.tvDescr = ViewBinder.findRequiredViewAsType(source, R.id.tv_descr_popup_qt, "field 'tvDescr'", TextView.class);
    target.mainContainer = ViewBinder.findRequiredViewAsType(source, R.id.main_container_popup, "field 'mainContainer'", ConstraintLayout.class);
    target.innerContainer = ViewBinder.findRequiredViewAsType(source, R.id.inner_container_popup, "field 'innerContainer'", ConstraintLayout.class);
    target.containerPopup = ViewBinder.findRequiredViewAsType(source, R.id.container_popup, "field 'containerPopup'", ConstraintLayout.class);
    target.anchorViewCardLine = ViewBinder.findRequiredViewAsType(source, R.id.anchor_view_card_line, "field 'anchorViewCardLine'", CardView.class);
    target.anchorViewCardImg = ViewBinder.findRequiredViewAsType(source, R.id.anchor_view_card_img, "field 'anchorViewCardImg'", CardView.class);
    target.anchorViewImg = ViewBinder.findRequiredViewAsType(source, R.id.anchor_view_img, "field 'anchorViewImg'", AppCompatImageView.class);
    target.linearLayoutNumber = ViewBinder.findRequiredViewAsType(source, R.id.linear_layout_number, "field 'linearLayoutNumber'", LinearLayout.class);
    target.lineTvPopup = ViewBinder.findRequiredViewAsType(source, R.id.line_tv_popup, "field 'lineTvPopup'", TextView.class);
    target.usernameTvPopup = ViewBinder.findRequiredViewAsType(source, R.id.line_user_name_popup_tv, "field 'usernameTvPopup'", TextView.class);
    // The only optional lookup and the only one without a class argument, since the field is a
    // plain View.
    target.viewSpaceBottomBar = ViewBinder.findOptionalView(source, R.id.view_space_bottom_bar, "field 'viewSpaceBottomBar'");
    target.acceptBtn = ViewBinder.findRequiredViewAsType(source, R.id.accept_btn, "field 'acceptBtn'", TimButton.class);
    target.imageClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imageClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    PopupQuickTourController target = this.target;
    // Clearing target before the fields makes a second unbind fail with IllegalStateException
    // instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the controller's bound fields, including those its click handlers and layout code
    // read, are null and must not be used.
    target.root = null;
    target.arrowTriangleUp = null;
    target.arrowTriangleDown = null;
    target.imagePopup = null;
    target.tvTitleV1 = null;
    target.tvDescr = null;
    target.mainContainer = null;
    target.innerContainer = null;
    target.containerPopup = null;
    target.anchorViewCardLine = null;
    target.anchorViewCardImg = null;
    target.anchorViewImg = null;
    target.linearLayoutNumber = null;
    target.lineTvPopup = null;
    target.usernameTvPopup = null;
    target.viewSpaceBottomBar = null;
    target.acceptBtn = null;
    target.imageClose = null;
  }
}
