/*
 * Gives typed access to the views of the controller__widget_line_picker layout. inflate creates
 * the tree and hands it to bind. bind looks up four children by id, in order, and builds the
 * instance only when all are present; at the first null it stops and throws with that id's
 * resource name.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;

public final class ControllerWidgetLinePickerBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton btnConfirm;

  public final AppBarLayout header;

  public final RecyclerView rvContent;

  public final MaterialToolbar toolbar;

  /**
   * Stores the references as passed, without null checks; bind only calls it after all four
   * lookups have succeeded.
   */
  public ControllerWidgetLinePickerBinding(ConstraintLayout rootView,
      MaterialButton btnConfirm, AppBarLayout header,
      RecyclerView rvContent, MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.header = header;
    this.rvContent = rvContent;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is used only to derive layout params during inflation, with attach off. The root is
   * added to it afterwards when attachToParent is true, so parent must then be non-null.
   */
  public static ControllerWidgetLinePickerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__widget_line_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run button, header, list, toolbar, so when several are missing, the first in that
   * order is the one reported.
   */
  public static ControllerWidgetLinePickerBinding bind(View rootView) {
    int id;
    // A break here jumps past the constructor call straight to building the exception message.
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ControllerWidgetLinePickerBinding((ConstraintLayout) rootView, btnConfirm, header,
          rvContent, toolbar);
    }
    // For example, if rv_content is absent, id is still R.id.rv_content, and the message ends with
    // id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
