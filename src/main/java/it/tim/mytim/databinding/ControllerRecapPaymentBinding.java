/*
 * Binds the payment recap layout, which has a ConstraintLayout root, to typed references for its
 * confirm button, footer containers, item list, toolbar and price and total texts. inflate creates
 * the view tree and passes it to bind. bind checks ten child ids in a fixed order and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id. The root itself needs no lookup and is only cast.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerRecapPaymentBinding implements ViewBinding {
  /**
   * Top of the layout and the value getRoot returns, set from the cast in bind rather than from a
   * lookup.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final LinearLayout footerTop;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout llFooter;

  @NonNull
  public final RecyclerView rvItem;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView tvPrice;

  @NonNull
  public final MaterialTextView tvRecapPaymentFooter;

  @NonNull
  public final MaterialTextView tvTotal;

  public ControllerRecapPaymentBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout footer,
      @NonNull LinearLayout footerTop, @NonNull AppBarLayout header,
      @NonNull LinearLayout llFooter, @NonNull RecyclerView rvItem,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView tvPrice,
      @NonNull MaterialTextView tvRecapPaymentFooter, @NonNull MaterialTextView tvTotal) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.footer = footer;
    this.footerTop = footerTop;
    this.header = header;
    this.llFooter = llFooter;
    this.rvItem = rvItem;
    this.toolbar = toolbar;
    this.tvPrice = tvPrice;
    this.tvRecapPaymentFooter = tvRecapPaymentFooter;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerRecapPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout root instead of the parent. The attach is
    // done by hand below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.controller__recap_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerRecapPaymentBinding bind(@NonNull View rootView) {
    int id;
    // This labelled block serves as an early exit: every failed lookup breaks out with id still
    // set to the view just searched. For example, a missing tv_price leaves id at R.id.tv_price
    // after the seven earlier checks passed.
    missingId: {
      id = R.id.btn_confirm;
      // findChildViewById searches beneath rootView and returns null when nothing there has the
      // id. The result is cast to the variable's type, so a view of another class under that id
      // fails with ClassCastException, not null.
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerTop;
      LinearLayout footerTop = ViewBindings.findChildViewById(rootView, id);
      if (footerTop == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ll_footer;
      LinearLayout llFooter = ViewBindings.findChildViewById(rootView, id);
      if (llFooter == null) {
        break missingId;
      }

      id = R.id.rv_item;
      RecyclerView rvItem = ViewBindings.findChildViewById(rootView, id);
      if (rvItem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_price;
      MaterialTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_recap_payment_footer;
      MaterialTextView tvRecapPaymentFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvRecapPaymentFooter == null) {
        break missingId;
      }

      id = R.id.tv_total;
      MaterialTextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Only reached when all ten lookups succeeded, and casting rootView here requires the layout
      // root to be a ConstraintLayout.
      return new ControllerRecapPaymentBinding((ConstraintLayout) rootView, btnConfirm, footer,
          footerTop, header, llFooter, rvItem, toolbar, tvPrice, tvRecapPaymentFooter, tvTotal);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
