/*
 * Holds typed references to the views of a scrolling detail screen: paired header and value text
 * views for three items, an image view with its own header and description, a title, a divider and
 * a toolbar inside an app bar. inflate builds the tree from R.layout.controller__esim and passes
 * it to bind, which finds fourteen children by id in a fixed order and throws a
 * NullPointerException naming the first one that is missing. A returned instance therefore has
 * every field set, and its root must be a ConstraintLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerEsimBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so a view of any class under this id satisfies the lookup without a
   * cast error.
   */
  @NonNull
  public final View codeDivider;

  @NonNull
  public final MaterialTextView codeHeader;

  @NonNull
  public final MaterialTextView codeTv;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final MaterialTextView expirationHeader;

  @NonNull
  public final MaterialTextView expirationTv;

  @NonNull
  public final AppBarLayout header;

  @NonNull
  public final MaterialTextView numHeader;

  @NonNull
  public final MaterialTextView numTv;

  /**
   * Bound as an image view only; nothing in this class sets its image.
   */
  @NonNull
  public final AppCompatImageView qrCode;

  @NonNull
  public final MaterialTextView qrCodeDescription;

  @NonNull
  public final MaterialTextView qrCodeHeader;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Assigns the fifteen views as given with no checks; bind is the path that confirms each child
   * exists first.
   */
  public ControllerEsimBinding(@NonNull ConstraintLayout rootView, @NonNull View codeDivider,
      @NonNull MaterialTextView codeHeader, @NonNull MaterialTextView codeTv,
      @NonNull NestedScrollView content, @NonNull MaterialTextView expirationHeader,
      @NonNull MaterialTextView expirationTv, @NonNull AppBarLayout header,
      @NonNull MaterialTextView numHeader, @NonNull MaterialTextView numTv,
      @NonNull AppCompatImageView qrCode, @NonNull MaterialTextView qrCodeDescription,
      @NonNull MaterialTextView qrCodeHeader, @NonNull MaterialTextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.codeDivider = codeDivider;
    this.codeHeader = codeHeader;
    this.codeTv = codeTv;
    this.content = content;
    this.expirationHeader = expirationHeader;
    this.expirationTv = expirationTv;
    this.header = header;
    this.numHeader = numHeader;
    this.numTv = numTv;
    this.qrCode = qrCode;
    this.qrCodeDescription = qrCodeDescription;
    this.qrCodeHeader = qrCodeHeader;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerEsimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and the attach is left to
    // attachToParent below.
    View root = inflater.inflate(R.layout.controller__esim, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerEsimBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one breaks out and is reported.
    int id;
    // With fourteen lookups in order, a missing title, for example, is reported only after the
    // twelve before it succeed; id then holds org.apache.cordova.R.id.title and no later lookup
    // runs.
    missingId: {
      id = R.id.code_divider;
      // Because the target type is View, this lookup can fail only when the id is absent, never
      // because of the view's type.
      View codeDivider = ViewBindings.findChildViewById(rootView, id);
      if (codeDivider == null) {
        break missingId;
      }

      id = R.id.code_header;
      MaterialTextView codeHeader = ViewBindings.findChildViewById(rootView, id);
      if (codeHeader == null) {
        break missingId;
      }

      id = R.id.code_tv;
      MaterialTextView codeTv = ViewBindings.findChildViewById(rootView, id);
      if (codeTv == null) {
        break missingId;
      }

      // content and title use constants from another package's R class; the lookup only compares
      // their int values with the ids in this tree.
      id = org.apache.cordova.R.id.content;
      // Here the view is cast to NestedScrollView, so a view of another type under this id throws
      // ClassCastException instead of the missing-view error.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.expiration_header;
      MaterialTextView expirationHeader = ViewBindings.findChildViewById(rootView, id);
      if (expirationHeader == null) {
        break missingId;
      }

      id = R.id.expiration_tv;
      MaterialTextView expirationTv = ViewBindings.findChildViewById(rootView, id);
      if (expirationTv == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.num_header;
      MaterialTextView numHeader = ViewBindings.findChildViewById(rootView, id);
      if (numHeader == null) {
        break missingId;
      }

      id = R.id.num_tv;
      MaterialTextView numTv = ViewBindings.findChildViewById(rootView, id);
      if (numTv == null) {
        break missingId;
      }

      id = R.id.qr_code;
      // The found view is cast to AppCompatImageView here, so the id must belong to a view of that
      // type.
      AppCompatImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_description;
      MaterialTextView qrCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeDescription == null) {
        break missingId;
      }

      id = R.id.qr_code_header;
      MaterialTextView qrCodeHeader = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeHeader == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout, and it runs
      // only once all fourteen lookups have found their views.
      return new ControllerEsimBinding((ConstraintLayout) rootView, codeDivider, codeHeader, codeTv,
          content, expirationHeader, expirationTv, header, numHeader, numTv, qrCode,
          qrCodeDescription, qrCodeHeader, title, toolbar);
    }
    // Runs only after a break, so id is the id whose lookup returned null, and getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
