/*
 * Binds a toolbar layout rooted at a LinearLayout to typed fields for its app bar, toolbar and
 * right-side icon. inflate creates the layout and delegates to bind. bind searches three children
 * by ID and throws naming the first missing one. The top container is not looked up: it is the
 * root itself, so llTopContainer and rootView always hold the same LinearLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import it.ixdevex.centodiciannove.R;

public final class ControllerToolbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout header;

  /**
   * Always the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout llTopContainer;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final MaterialToolbar toolbar;

  public ControllerToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout header, @NonNull LinearLayout llTopContainer,
      @NonNull AppCompatImageView rightIcon, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.llTopContainer = llTopContainer;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; the explicit addView does when attachToParent is true, and then
    // parent must be non-null.
    View root = inflater.inflate(R.layout.controller__toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerToolbarBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup so that the exception below names the view that was
    // missing.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root view itself is the top container
      LinearLayout llTopContainer = (LinearLayout) rootView;

      // The icon's ID comes from org.apache.cordova.R, not the app's R. The layout's icon view
      // must carry that same integer ID for this lookup to find it.
      id = org.apache.cordova.R.id.right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as llTopContainer; a root that is not a
      // LinearLayout fails at the earlier cast.
      return new ControllerToolbarBinding((LinearLayout) rootView, header, llTopContainer,
          rightIcon, toolbar);
    }
    // Reached only via break; getResourceName turns the stored id into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
