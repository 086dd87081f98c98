/*
 * Holds the views of a confirmation screen. Its constraint root contains an app-bar header with a
 * toolbar, a nested scroll view, content and data groups, title and description texts, and a
 * confirm button. inflate creates the tree and passes it to bind. bind looks up eight children by
 * id and reuses the root for mainLayout. The holder is built only when all of them exist.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerDomiciliationConfirmBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnConfirm;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final ConstraintLayout data;

  @NonNull
  public final AppBarLayout header;

  /**
   * The same object as rootView, obtained by a cast in bind rather than by an id search.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * A NestedScrollView found by id. Content placed in it scrolls under the header, while the
   * header stays outside the search order's dependencies.
   */
  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialTextView txtDescription;

  @NonNull
  public final MaterialTextView txtTitle;

  public ControllerDomiciliationConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnConfirm, @NonNull ConstraintLayout content,
      @NonNull ConstraintLayout data, @NonNull AppBarLayout header,
      @NonNull ConstraintLayout mainLayout, @NonNull NestedScrollView nestedScrollview,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialTextView txtDescription,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.content = content;
    this.data = data;
    this.header = header;
    this.mainLayout = mainLayout;
    this.nestedScrollview = nestedScrollview;
    this.toolbar = toolbar;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerDomiciliationConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent decides only whether the view is added below. Inflation always uses parent
    // for layout params, if given.
    View root = inflater.inflate(R.layout.controller__domiciliation_confirm, parent, false);
    // A null parent with true makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerDomiciliationConfirmBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it names the first missing view among
    // btn_confirm, content, data, header, nested_scrollview, toolbar, txt_description and
    // txt_title, in that order.
    int id;
    missingId: {
      id = R.id.btn_confirm;
      MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.data;
      ConstraintLayout data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // This cast sits between lookups and sets no id. If the root is not a ConstraintLayout, the
      // method throws ClassCastException after the first four views are found and before
      // nested_scrollview is checked.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.nested_scrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_description;
      MaterialTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // rootView and mainLayout are passed the same object, so getRoot and mainLayout return one
      // view.
      return new ControllerDomiciliationConfirmBinding((ConstraintLayout) rootView, btnConfirm,
          content, data, header, mainLayout, nestedScrollview, toolbar, txtDescription, txtTitle);
    }
    // If txt_title alone is missing, id still equals R.id.txt_title here, and the message carries
    // that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
