/*
 * Binds ResizeblePlaceHolderView's txt, img, container and btnUpdate from a root view, each with a
 * required, type-checked lookup that throws if the view is missing or of another class, so the
 * container must be a ConstraintLayout and the button a TimButton. unbind() drops all four
 * references.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ResizeblePlaceHolderView_ViewBinding implements Unbinder {
  public ResizeblePlaceHolderView target;

  public ResizeblePlaceHolderView_ViewBinding(ResizeblePlaceHolderView target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'img'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", TimButton.class);
  }

  @Override
  public void unbind() {
    ResizeblePlaceHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() fails at the check above instead of nulling
    // the fields twice.
    this.target = null;

    target.txt = null;
    target.img = null;
    target.container = null;
    target.btnUpdate = null;
  }
}
