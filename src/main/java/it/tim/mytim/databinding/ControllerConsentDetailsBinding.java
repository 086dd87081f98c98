/*
 * Binds the consent details screen layout, which has a toolbar header, a list and a confirm
 * button, to typed fields. inflate builds the tree and delegates to bind. bind resolves four
 * children by id and stops with an exception at the first missing one. consentListParentLay is the
 * root itself, so it aliases rootView.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerConsentDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  /**
   * This is the same instance as rootView, taken from the root in bind.
   */
  @NonNull
  public final ConstraintLayout consentListParentLay;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerConsentDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout consentListParentLay,
      @NonNull AppBarLayout header, @NonNull RecyclerView recycler,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.consentListParentLay = consentListParentLay;
    this.header = header;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing attachToParent true needs a non-null parent, because the root is inflated detached and
   * then added by hand.
   */
  @NonNull
  public static ControllerConsentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__consent_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerConsentDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any break from this block goes to the error path below, with id set to the lookup that
    // failed. For example, if recycler is missing, the message names R.id.recycler.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // This is assigned from the cast root rather than searched for, so no id is recorded for it
      // and it can never trigger the missing-view error.
      ConstraintLayout consentListParentLay = (ConstraintLayout) rootView;

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerConsentDetailsBinding((ConstraintLayout) rootView, btnConfirm,
          consentListParentLay, header, recycler, toolbar);
    }
    // Converts the remembered id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
