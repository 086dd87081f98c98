/*
 * Binds the number row's icon, number label and container from the source view into its public
 * fields, and nulls all three on unbind.
 */
package it.tim.mytim.features.settings.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class SelectNumberPushView_ViewBinding implements Unbinder {
  public SelectNumberPushView target;

  public SelectNumberPushView_ViewBinding(SelectNumberPushView target, View source) {
    this.target = target;

    target.selectedImg = ViewBinder.findRequiredViewAsType(source, R.id.selected_img, "field 'selectedImg'", ImageView.class);
    target.txtNumber = ViewBinder.findRequiredViewAsType(source, R.id.txt_number, "field 'txtNumber'", TextView.class);
    // The container id comes from the tab layout library's R class, so the row layout must use
    // that id for the lookup to find the view.
    target.container = ViewBinder.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    SelectNumberPushView target = this.target;
    // Unbinding twice throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectedImg = null;
    target.txtNumber = null;
    target.container = null;
  }
}
