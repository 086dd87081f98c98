/*
 * Binds three required views from the source view onto the share-PDF menu controller: the cards
 * RecyclerView, the close TimButton and the dialog FrameLayout, each type-checked. unbind drops
 * the target reference and then nulls those fields, so the controller no longer holds the views.
 */
package it.tim.mytim.features.bills.section.sharepdf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class CustomMenuSharePDFController_ViewBinding implements Unbinder {
  public CustomMenuSharePDFController target;

  public CustomMenuSharePDFController_ViewBinding(CustomMenuSharePDFController target,
      View source) {
    this.target = target;

    target.cardsRv = ViewBinder.findRequiredViewAsType(source, R.id.cards_rv, "field 'cardsRv'", RecyclerView.class);
    target.closeBtn = ViewBinder.findRequiredViewAsType(source, R.id.close_btn, "field 'closeBtn'", TimButton.class);
    target.dialogWindow = ViewBinder.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    CustomMenuSharePDFController target = this.target;
    // Only the first unbind succeeds; a repeated call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardsRv = null;
    target.closeBtn = null;
    target.dialogWindow = null;
  }
}
