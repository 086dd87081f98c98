/*
 * Binds eleven views of DashboardStoryModalController from the inflated root by id, and clears
 * them again in unbind. The controller field doubles as the binding's state: it is non-null while
 * the views are bound and null once they are cleared.
 */
package it.tim.mytim.features.dashboard.sections.storymodal;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardStoryModalController_ViewBinding implements Unbinder {
  public DashboardStoryModalController controller;

  public DashboardStoryModalController_ViewBinding(DashboardStoryModalController controller,
      View source) {
    this.controller = controller;
    // dialogBackground is declared as a plain View, so the untyped lookup is used with no cast.
    controller.dialogBackground = ViewBinder.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    // Typed lookups cast to the declared field type. The string names the field for the lookup's
    // failure message.
    controller.txtTitleUpper = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    controller.txtTitleLower = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
    controller.imgSymbol = ViewBinder.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
    controller.txtBody = ViewBinder.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
    controller.txtCenter = ViewBinder.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
    controller.imageView6 = ViewBinder.findRequiredViewAsType(source, R.id.imageView6, "field 'imageView6'", ImageView.class);
    controller.btnAlert = ViewBinder.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
    controller.imgClose = ViewBinder.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    controller.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    controller.storyProgressView = ViewBinder.findRequiredViewAsType(source, R.id.story_view, "field 'storyProgressView'", StoryProgressView.class);
  }

  /**
   * Unbind works once. A second call finds controller null and throws IllegalStateException.
   */
  @Override
  public void unbind() {
    DashboardStoryModalController target = controller;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding is already marked unbound while they are being
    // released.
    controller = null;

    // After this, any controller method that touches these views, such as a late presenter
    // callback, finds them null.
    target.dialogBackground = null;
    target.txtTitleUpper = null;
    target.txtTitleLower = null;
    target.imgSymbol = null;
    target.txtBody = null;
    target.txtCenter = null;
    target.imageView6 = null;
    target.btnAlert = null;
    target.imgClose = null;
    target.dialogWindow = null;
    target.storyProgressView = null;
  }
}
