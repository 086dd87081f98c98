/*
 * Binds ScrollTextView's text field to the TextView with id text under a root view, throwing if it
 * is missing or of another type; unbind() clears it and throws on a repeat call.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class ScrollTextView_ViewBinding implements Unbinder {
  public ScrollTextView target;

  public ScrollTextView_ViewBinding(ScrollTextView target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
  }

  @Override
  public void unbind() {
    ScrollTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
  }
}
