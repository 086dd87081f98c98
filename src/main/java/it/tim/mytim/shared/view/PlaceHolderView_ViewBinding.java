/*
 * Fills PlaceHolderView's text, image, container and update button from a root view, each through
 * a required, type-checked lookup that throws when the view is missing or of another class. The
 * image comes from id imageView4 and the container must be a ConstraintLayout. unbind() nulls all
 * four fields and throws if called after the binding was already cleared.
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

public class PlaceHolderView_ViewBinding implements Unbinder {
  public PlaceHolderView target;

  public PlaceHolderView_ViewBinding(PlaceHolderView target, View source) {
    this.target = target;

    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.imageView4, "field 'img'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
    target.btnUpdate = Utils.findRequiredViewAsType(source, R.id.btn_update, "field 'btnUpdate'", TimButton.class);
  }

  @Override
  public void unbind() {
    PlaceHolderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt = null;
    target.img = null;
    target.container = null;
    target.btnUpdate = null;
  }
}
