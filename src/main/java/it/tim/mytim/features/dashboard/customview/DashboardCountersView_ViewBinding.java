/*
 * Looks up ll_content in the inflated tree, assigns it to the target's llContent field and sets it
 * back to null on unbind.
 */
package it.tim.mytim.features.dashboard.customview;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class DashboardCountersView_ViewBinding implements Unbinder {
  public DashboardCountersView target;

  public DashboardCountersView_ViewBinding(DashboardCountersView target, View source) {
    this.target = target;

    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    DashboardCountersView target = this.target;
    // A second unbind throws, because the first has already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContent = null;
  }
}
