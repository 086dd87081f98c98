/*
 * Binds the app search screen: a ConstraintLayout root with an app bar header, a search toolbar, a
 * search box, a search icon, a text input and a RecyclerView for results. inflate builds the
 * layout and passes the root to bind. bind resolves the six children by id in order and throws
 * naming the first one missing. Otherwise it returns a binding with every field set.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import it.ixdevex.centodiciannove.R;

public final class ControllerAppSearchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final RecyclerView searchContent;

  @NonNull
  public final AppCompatImageView searchIcon;

  /**
   * The query field is a TextInputEditText, so the view under searchInput must be of that class or
   * bind fails with ClassCastException when it is assigned.
   */
  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final MaterialToolbar searchToolbar;

  public ControllerAppSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout header, @NonNull LinearLayout searchBox,
      @NonNull RecyclerView searchContent, @NonNull AppCompatImageView searchIcon,
      @NonNull TextInputEditText searchInput, @NonNull MaterialToolbar searchToolbar) {
    this.rootView = rootView;
    this.header = header;
    this.searchBox = searchBox;
    this.searchContent = searchContent;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchToolbar = searchToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerAppSearchBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run header, searchBox, searchContent, searchIcon, searchInput, searchToolbar. If
    // only searchInput is absent, the first four succeed, id is left at R.id.searchInput, and the
    // break sends control to the throw naming it.
    missingId: {
      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.searchBox;
      LinearLayout searchBox = ViewBindings.findChildViewById(rootView, id);
      if (searchBox == null) {
        break missingId;
      }

      id = R.id.searchContent;
      RecyclerView searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchToolbar;
      MaterialToolbar searchToolbar = ViewBindings.findChildViewById(rootView, id);
      if (searchToolbar == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the root cast happens here, so a root that is
      // not a ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new ControllerAppSearchBinding((ConstraintLayout) rootView, header, searchBox,
          searchContent, searchIcon, searchInput, searchToolbar);
    }
    // The message joins the fixed prefix with the full resource name of the failed id.
    // NullPointerException is the type thrown to signal that a required view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ControllerAppSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root; it is added to parent only when attachToParent is true.
    // That case needs a non-null parent, while a null parent with false is accepted.
    View root = inflater.inflate(R.layout.controller__app_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
