/*
 * Binds and unbinds the three views MyShopController needs. The constructor looks up the card
 * list, the view-more container and the show-more link by id and writes them into the controller's
 * fields. unbind clears them again.
 */
package it.tim.mytim.features.shop.sections.myshop;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MyShopController_ViewBinding implements Unbinder {
  public MyShopController controller;

  public MyShopController_ViewBinding(MyShopController controller, View view) {
    this.controller = controller;

    controller.cardsRv = ViewBinder.findRequiredViewAsType(view, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    controller.viewMoreContainer = ViewBinder.findRequiredViewAsType(view, R.id.view_more_container, "field 'viewMoreContainer'", FrameLayout.class);
    controller.showMoreLink = ViewBinder.findRequiredViewAsType(view, R.id.my_shop_show_more, "field 'showMoreLink'", TextView.class);
  }

  @Override
  public void unbind() {
    MyShopController controller = this.controller;
    // A second unbind returns here, because the first one already cleared the controller
    // reference.
    if (controller == null) return;
    // The reference is dropped before the fields are cleared, so the binding no longer holds the
    // controller either.
    this.controller = null;

    controller.cardsRv = null;
    controller.viewMoreContainer = null;
    controller.showMoreLink = null;
  }
}
