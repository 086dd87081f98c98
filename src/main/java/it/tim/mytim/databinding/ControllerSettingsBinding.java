/*
 * Binds the settings screen layout into typed references. `inflate` builds the tree from its
 * resource and passes the root to `bind`. `bind` checks six children by id, takes the root itself
 * as `mainLayout`, and constructs the binding only when all six are present. The first missing
 * child in lookup order ends binding with a NullPointerException naming its resource.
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
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerSettingsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView appVersion;

  @NonNull
  public final MaterialTextView clientID;

  @NonNull
  public final AppBarLayout header;

  /**
   * Refers to the same ConstraintLayout as `rootView`; it is never searched for by id.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout versionContainer;

  public ControllerSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView appVersion, @NonNull MaterialTextView clientID,
      @NonNull AppBarLayout header, @NonNull ConstraintLayout mainLayout,
      @NonNull RecyclerView rv, @NonNull MaterialToolbar toolbar,
      @NonNull LinearLayout versionContainer) {
    this.rootView = rootView;
    this.appVersion = appVersion;
    this.clientID = clientID;
    this.header = header;
    this.mainLayout = mainLayout;
    this.rv = rv;
    this.toolbar = toolbar;
    this.versionContainer = versionContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, with `parent` used only for layout params. It is added
    // afterwards only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.controller__settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookup order decides which id is reported: if both `header` and `toolbar` are missing,
    // `header` is named because it is checked first.
    missingId: {
      id = R.id.appVersion;
      MaterialTextView appVersion = ViewBindings.findChildViewById(rootView, id);
      if (appVersion == null) {
        break missingId;
      }

      id = R.id.clientID;
      MaterialTextView clientID = ViewBindings.findChildViewById(rootView, id);
      if (clientID == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken by casting the root, which throws ClassCastException if the layout's root is not a
      // ConstraintLayout.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.versionContainer;
      LinearLayout versionContainer = ViewBindings.findChildViewById(rootView, id);
      if (versionContainer == null) {
        break missingId;
      }

      // The two MaterialTextView arguments `appVersion` and `clientID` share a type, so their
      // order must follow the constructor's parameters or they would bind swapped without a
      // compile error.
      return new ControllerSettingsBinding((ConstraintLayout) rootView, appVersion, clientID, header,
          mainLayout, rv, toolbar, versionContainer);
    }
    // `getResourceName` gives the readable name of whichever id was being checked when the block
    // was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
