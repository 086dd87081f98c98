/*
 * Binds the controller__block_sim_typ layout: a root ConstraintLayout holding a header, an icon, a
 * title and a message, plus two buttons. inflate inflates that layout and hands the result to
 * bind. bind resolves seven children by ID, in order, and throws a NullPointerException naming the
 * first one it cannot find. The unqualified R here is the com.flyco.tablayout one from the import,
 * so the layout and most IDs are written with their full package.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

/**
 * Unlike the other screens, header here is a LinearLayout, and there is no toolbar field, so code
 * shared between bindings cannot treat header as one type.
 */
public final class ControllerBlockSimTypBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LinearLayout container;

  public final MaterialButton firstButton;

  public final LinearLayout header;

  public final AppCompatImageView icon;

  public final MaterialTextView message;

  public final MaterialButton secondButton;

  public final MaterialTextView title;

  /**
   * Keeps the seven children and the root as given; only bind ensures that none of them is null.
   */
  public ControllerBlockSimTypBinding(ConstraintLayout rootView,
      LinearLayout container, MaterialButton firstButton,
      LinearLayout header, AppCompatImageView icon,
      MaterialTextView message, MaterialButton secondButton,
      MaterialTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.firstButton = firstButton;
    this.header = header;
    this.icon = icon;
    this.message = message;
    this.secondButton = secondButton;
    this.title = title;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The layout ID must be fully qualified because R here refers to the imported library class, not
   * the app's.
   */
  public static ControllerBlockSimTypBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.controller__block_sim_typ,
        parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each branch records its ID in id before searching, so a break leaves id set to the missing
   * view's ID. If every lookup succeeds, the block returns and the throw below is never reached.
   */
  public static ControllerBlockSimTypBinding bind(View rootView) {
    int id;
    missingId: {
      // Unqualified, so this ID comes from com.flyco.tablayout.R; the layout must use that same ID
      // for the container.
      id = R.id.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.firstButton;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.header;
      LinearLayout header = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.icon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.message;
      MaterialTextView message = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.secondButton;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Returned only when all seven views were found; rootView is cast to ConstraintLayout, which
      // fails for any other root type.
      return new ControllerBlockSimTypBinding((ConstraintLayout) rootView, container, firstButton,
          header, icon, message, secondButton, title);
    }
    // getResourceName turns the failing ID into readable package:type/name text for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
