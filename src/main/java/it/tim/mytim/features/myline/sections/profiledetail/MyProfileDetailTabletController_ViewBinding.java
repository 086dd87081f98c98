/*
 * Fills and clears the two views of MyProfileDetailTabletController: the constructor looks up the
 * cards list and the container in source, and unbind nulls them.
 */
package it.tim.mytim.features.myline.sections.profiledetail;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class MyProfileDetailTabletController_ViewBinding implements Unbinder {
  public MyProfileDetailTabletController target;

  public MyProfileDetailTabletController_ViewBinding(MyProfileDetailTabletController target,
      View source) {
    this.target = target;

    target.cardsRv = Utils.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    // The container id comes from the com.flyco.tablayout R class, just as in the phone
    // controller's binding.
    target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MyProfileDetailTabletController target = this.target;
    // The first unbind sets target to null, so a repeated call throws here rather than clearing
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRv = null;
    target.container = null;
  }
}
