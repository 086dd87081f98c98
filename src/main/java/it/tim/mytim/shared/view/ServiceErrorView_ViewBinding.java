/*
 * Fetches ServiceErrorView's image, message, button, link label and title from a root view by id,
 * each through a required lookup that throws if the view is absent or has another type. The button
 * must be a TimButton, the image an ImageView and the rest TextViews. unbind() clears all five
 * fields, and a second call throws because target is already null.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ServiceErrorView_ViewBinding implements Unbinder {
  public ServiceErrorView target;

  public ServiceErrorView_ViewBinding(ServiceErrorView target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, R.id.txt, "field 'txt'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.btn, "field 'btn'", TimButton.class);
    target.linkTv = Utils.findRequiredViewAsType(source, R.id.link_tv, "field 'linkTv'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.txt = null;
    target.btn = null;
    target.linkTv = null;
    target.title = null;
  }
}
