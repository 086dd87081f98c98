/*
 * Binds the bottom-dialog layout, whose CoordinatorLayout root also serves as the dialog
 * background and contains a title text, a popup container and a RecyclerView. inflate builds the
 * layout and passes its root to bind. bind casts the root and looks up the three children in
 * order. It either returns a filled binding or throws naming the first id it could not find.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerActionBoxBottomDialogBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout dialogBackground;

  @NonNull
  public final MaterialTextView dialogTitleTxt;

  @NonNull
  public final LinearLayout layPopup;

  @NonNull
  public final RecyclerView rv;

  public ControllerActionBoxBottomDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout dialogBackground, @NonNull MaterialTextView dialogTitleTxt,
      @NonNull LinearLayout layPopup, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.dialogBackground = dialogBackground;
    this.dialogTitleTxt = dialogTitleTxt;
    this.layPopup = layPopup;
    this.rv = rv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerActionBoxBottomDialogBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    missingId: {
      // The background is the root itself, so rootView and dialogBackground hold the same object.
      // This step sets no id, and that is sound because it never breaks out of the block.
      CoordinatorLayout dialogBackground = (CoordinatorLayout) rootView;

      id = R.id.dialog_title_txt;
      MaterialTextView dialogTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleTxt == null) {
        break missingId;
      }

      id = R.id.lay_popup;
      LinearLayout layPopup = ViewBindings.findChildViewById(rootView, id);
      if (layPopup == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      // Reached only when the title, popup container and list were all found; the root is cast a
      // second time here for the rootView field.
      return new ControllerActionBoxBottomDialogBinding((CoordinatorLayout) rootView, dialogBackground, dialogTitleTxt, layPopup, rv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerActionBoxBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; it is added to parent only when attachToParent
    // is true, and that case then needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__action_box_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
