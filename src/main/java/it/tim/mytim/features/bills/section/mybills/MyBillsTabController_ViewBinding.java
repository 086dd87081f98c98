/*
 * Binds the required cards RecyclerView from the source view into the controller's cardsRv, and
 * unbind later clears it along with the held target.
 */
package it.tim.mytim.features.bills.section.mybills;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyBillsTabController_ViewBinding implements Unbinder {
  public MyBillsTabController target;

  public MyBillsTabController_ViewBinding(MyBillsTabController target, View source) {
    this.target = target;

    target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyBillsTabController target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRv = null;
  }
}
