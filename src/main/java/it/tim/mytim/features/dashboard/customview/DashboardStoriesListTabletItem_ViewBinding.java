/*
 * Connects a DashboardStoriesListTabletItem to the views of its inflated layout and later detaches
 * them. The constructor fills thirteen public fields of the target with views found under source
 * through ViewBinder, each by resource id and with a description naming the field. unbind sets the
 * same fields back to null. The binding needs the layout to be present in source when it is
 * created, and unbind may be called only once.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.story_progress_view.StoryProgressView;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class DashboardStoriesListTabletItem_ViewBinding implements Unbinder {
  /**
   * Item whose fields this binding fills. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public DashboardStoriesListTabletItem target;

  /**
   * Every listed id is looked up as a required view, so source must already hold the whole layout.
   * The target's fields are assigned in the order listed here.
   */
  public DashboardStoriesListTabletItem_ViewBinding(DashboardStoriesListTabletItem target,
      View source) {
    this.target = target;

    target.txtTitleUpper = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_upper, "field 'txtTitleUpper'", TextView.class);
    target.txtTitleLower = ViewBinder.findRequiredViewAsType(source, R.id.txt_title_lower, "field 'txtTitleLower'", TextView.class);
    target.imgSymbol = ViewBinder.findRequiredViewAsType(source, R.id.img_symbol, "field 'imgSymbol'", ImageView.class);
    target.txtBody = ViewBinder.findRequiredViewAsType(source, R.id.txt_body, "field 'txtBody'", TextView.class);
    target.txtCenter = ViewBinder.findRequiredViewAsType(source, R.id.txt_center, "field 'txtCenter'", TextView.class);
    target.btnAlert = ViewBinder.findRequiredViewAsType(source, R.id.btn_alert, "field 'btnAlert'", TimButton.class);
    target.storyProgressView = ViewBinder.findRequiredViewAsType(source, R.id.story_view, "field 'storyProgressView'", StoryProgressView.class);
    target.frameLayout = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'frameLayout'", FrameLayout.class);
    target.cardView = ViewBinder.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.placeholderTitle = ViewBinder.findRequiredViewAsType(source, R.id.text_placeholder_title, "field 'placeholderTitle'", TextView.class);
    target.placeholderBody = ViewBinder.findRequiredViewAsType(source, R.id.text_placeholder_body, "field 'placeholderBody'", TextView.class);
    target.placeholderContainer = ViewBinder.findRequiredViewAsType(source, R.id.placeholder_container, "field 'placeholderContainer'", LinearLayout.class);
    target.constraintLayoutContainer = ViewBinder.findRequiredViewAsType(source, R.id.constraint_layout_container, "field 'constraintLayoutContainer'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // The target is read and cleared before any field is touched. A second unbind then finds null
    // and throws IllegalStateException instead of clearing fields on a detached item.
    DashboardStoriesListTabletItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, so after unbind the item no longer refers to these
    // views. This list must stay in step with the constructor's.
    target.txtTitleUpper = null;
    target.txtTitleLower = null;
    target.imgSymbol = null;
    target.txtBody = null;
    target.txtCenter = null;
    target.btnAlert = null;
    target.storyProgressView = null;
    target.frameLayout = null;
    target.cardView = null;
    target.placeholderTitle = null;
    target.placeholderBody = null;
    target.placeholderContainer = null;
    target.constraintLayoutContainer = null;
  }
}
