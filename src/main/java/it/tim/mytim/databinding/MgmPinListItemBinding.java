/*
 * Wraps the mgm_pin_list_item layout, a ConstraintLayout root with a share button, a status image,
 * a nested top container and four text views. inflate builds the layout and hands its root to
 * bind. bind resolves the seven children by id, in declaration order. This binding is also reused
 * by MgmPinListItemTitleBinding, which binds an included copy of this layout through bind.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class MgmPinListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton ibShareCode;

  @NonNull
  public final AppCompatImageView imgStatus;

  /**
   * A ConstraintLayout nested inside the root; only the container is bound here, not its own
   * children beyond those listed as separate fields.
   */
  @NonNull
  public final ConstraintLayout topContainer;

  @NonNull
  public final MaterialTextView txtCodiceOfferta;

  @NonNull
  public final MaterialTextView txtDesc;

  @NonNull
  public final MaterialTextView txtLink;

  @NonNull
  public final MaterialTextView txtScadenza;

  public MgmPinListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton ibShareCode, @NonNull AppCompatImageView imgStatus,
      @NonNull ConstraintLayout topContainer, @NonNull MaterialTextView txtCodiceOfferta,
      @NonNull MaterialTextView txtDesc, @NonNull MaterialTextView txtLink,
      @NonNull MaterialTextView txtScadenza) {
    this.rootView = rootView;
    this.ibShareCode = ibShareCode;
    this.imgStatus = imgStatus;
    this.topContainer = topContainer;
    this.txtCodiceOfferta = txtCodiceOfferta;
    this.txtDesc = txtDesc;
    this.txtLink = txtLink;
    this.txtScadenza = txtScadenza;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MgmPinListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends only layout params here; the root is added to it only when attachToParent
    // is true, in which case the parent must be non-null.
    View root = inflater.inflate(R.layout.mgm_pin_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MgmPinListItemBinding bind(@NonNull View rootView) {
    int id;
    // Children are searched among rootView's descendants, so views inside topContainer are found
    // as well; id always holds the id being looked up, so a break leaves it on the first missing
    // view.
    missingId: {
      id = R.id.ibShareCode;
      AppCompatImageButton ibShareCode = ViewBindings.findChildViewById(rootView, id);
      if (ibShareCode == null) {
        break missingId;
      }

      id = R.id.imgStatus;
      AppCompatImageView imgStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgStatus == null) {
        break missingId;
      }

      id = R.id.topContainer;
      ConstraintLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.txtCodiceOfferta;
      MaterialTextView txtCodiceOfferta = ViewBindings.findChildViewById(rootView, id);
      if (txtCodiceOfferta == null) {
        break missingId;
      }

      id = R.id.txtDesc;
      MaterialTextView txtDesc = ViewBindings.findChildViewById(rootView, id);
      if (txtDesc == null) {
        break missingId;
      }

      id = R.id.txtLink;
      MaterialTextView txtLink = ViewBindings.findChildViewById(rootView, id);
      if (txtLink == null) {
        break missingId;
      }

      id = R.id.txtScadenza;
      MaterialTextView txtScadenza = ViewBindings.findChildViewById(rootView, id);
      if (txtScadenza == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException; every
      // argument is non-null at this point because each null lookup broke out earlier.
      return new MgmPinListItemBinding((ConstraintLayout) rootView, ibShareCode, imgStatus,
          topContainer, txtCodiceOfferta, txtDesc, txtLink, txtScadenza);
    }
    // Example: if txtLink is missing, lookups for ibShareCode through txtDesc succeed, id is left
    // at R.id.txtLink, and the message ends in id/txtLink.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
