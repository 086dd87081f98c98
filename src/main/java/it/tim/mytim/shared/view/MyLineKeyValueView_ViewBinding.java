/*
 * Binds MyLineKeyValueView's title and value labels (ids key_tv and value_tv) and its divider from
 * a root view; unbind() clears all three and rejects a second call.
 */
package it.tim.mytim.shared.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class MyLineKeyValueView_ViewBinding implements Unbinder {
  public MyLineKeyValueView target;

  public MyLineKeyValueView_ViewBinding(MyLineKeyValueView target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.key_tv, "field 'tvTitle'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.value_tv, "field 'tvValue'", TextView.class);
    // The divider is fetched with findRequiredView, which checks only that the view exists, so any
    // View type fits it.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    MyLineKeyValueView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvValue = null;
    target.divider = null;
  }
}
