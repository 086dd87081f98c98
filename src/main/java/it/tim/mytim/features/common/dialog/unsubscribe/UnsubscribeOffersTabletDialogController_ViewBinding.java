/*
 * Binds the tablet unsubscribe-offers dialog's views into its controller's fields and makes a
 * click on the shadow view call dismissDialog. unbind later clears those fields and the click
 * listener; it must follow construction and works only once.
 */
package it.tim.mytim.features.common.dialog.unsubscribe;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnsubscribeOffersTabletDialogController_ViewBinding implements Unbinder {
  public UnsubscribeOffersTabletDialogController target;

  /**
   * Kept here as well as in the target, so unbind can still remove the click listener after the
   * target reference is cleared.
   */
  public View viewShadow;

  public UnsubscribeOffersTabletDialogController_ViewBinding(final UnsubscribeOffersTabletDialogController target,
      View source) {
    this.target = target;

    target.offerTitleTv = Utils.findRequiredViewAsType(source, R.id.offer_title_tv, "field 'offerTitleTv'", TextView.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // Required lookups throw if the layout lacks the id, and the description string names the
    // field in that error.
    View view = Utils.findRequiredView(source, R.id.view_shadow, "field 'viewShadow' and method 'dismissDialog'");
    target.viewShadow = view;
    viewShadow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.dismissDialog();
      }
    });
    target.layPopup = Utils.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    UnsubscribeOffersTabletDialogController target = this.target;
    // A second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerTitleTv = null;
    target.root = null;
    target.rv = null;
    target.viewShadow = null;
    target.layPopup = null;

    viewShadow.setOnClickListener(null);
    viewShadow = null;
  }
}
