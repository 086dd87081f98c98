/*
 * Connects MyServiceListController's cardsRv to the RecyclerView with id cards_rv in an inflated
 * view and clears it again on unbind.
 */
package it.tim.mytim.features.myline.sections.myserviceslist;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class MyServiceListController_ViewBinding implements Unbinder {
  private MyServiceListController target;

  public MyServiceListController_ViewBinding(MyServiceListController target, View source) {
    this.target = target;

    // ButterKnife throws if the view is missing or is not a RecyclerView.
    target.cardsRv = Utils.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MyServiceListController target = this.target;
    // Unbinding works only once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRv = null;
  }
}
