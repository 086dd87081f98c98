/*
 * Tablet variant of the card-entry screen. When card data is submitted, it first runs the parent's
 * handling. It then hides the spacer, the alternative-method list and the "or" label, and
 * re-anchors the confirm button to the bottom of its ConstraintLayout. The two extra views are
 * filled by the tablet view binding, so that binding must run before onCardDataSubmitted is
 * called.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import payment.PaymentCallback;

public class AddPaymentMethodTabletController extends AddPaymentMethodController {
  @BindView
  public View viewSpace;
  @BindView
  public ConstraintLayout containerConstraint;

  public AddPaymentMethodTabletController(Bundle args) {
    super(args);
  }

  public AddPaymentMethodTabletController(Bundle bundle, PaymentCallback callback) {
    super(bundle, callback);
  }

  @Override
  public void onCardDataSubmitted(String cardNumberString, String cardHolderName, String cardHolderSurname) {
    // The parent handles the submitted data first; the layout changes only follow it.
    super.onCardDataSubmitted(cardNumberString, cardHolderName, cardHolderSurname);
    viewSpace.setVisibility(View.GONE);
    altPaymentMethodRv.setVisibility(View.GONE);
    tvOr.setVisibility(View.GONE);
    constrainConfirmButton();
  }

  // Detaches the confirm button's top and pins it to the bottom of the container.
  public final void constrainConfirmButton() {
    ConstraintSet constraintSet = new ConstraintSet();
    // Cloning first keeps every other constraint in the container, so applyTo changes only the
    // button's top and bottom.
    constraintSet.clone(containerConstraint);
    constraintSet.clear(btnConfirm.getId(), ConstraintSet.TOP);
    // 30 dp is converted to pixels because ConstraintSet margins are given in pixels.
    constraintSet.connect(btnConfirm.getId(), ConstraintSet.BOTTOM, containerConstraint.getId(), ConstraintSet.BOTTOM, DimensionUtils.dpToPx(30));
    constraintSet.applyTo(containerConstraint);
  }
}
