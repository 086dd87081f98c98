/*
 * Collects the views of the layout controller__offer_webcallback into one holder. These are a
 * toolbar in an app bar, a header, a scrolling content area, a text input layout with an edit
 * text, informational texts, a title, a button, a footer, an inner layout and an included
 * placeholder. inflate builds the tree and always passes it to bind, and bind can also be used
 * alone. bind looks up the children one after another, wraps the placeholder include in its own
 * binding, and throws at the first absent child with its id name. No field other than rootView
 * points at the root, which is a FrameLayout.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerOfferWebcallbackBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final AppBarLayout headerToolbar;

  @NonNull
  public final MaterialTextView infoData;

  @NonNull
  public final MaterialTextView infoPrivacy;

  @NonNull
  public final ConstraintLayout mainContent;

  /**
   * A nested binding for the included placeholder, not a plain view; its own views are reached
   * through it.
   */
  @NonNull
  public final ComponentPlaceholderWcbBinding noServiceContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputLayout wcbLineNumber;

  @NonNull
  public final TextInputEditText wcbLineNumberInput;

  public ControllerOfferWebcallbackBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton button, @NonNull NestedScrollView content,
      @NonNull LinearLayout footer, @NonNull LinearLayout header,
      @NonNull AppBarLayout headerToolbar, @NonNull MaterialTextView infoData,
      @NonNull MaterialTextView infoPrivacy, @NonNull ConstraintLayout mainContent,
      @NonNull ComponentPlaceholderWcbBinding noServiceContainer,
      @NonNull MaterialTextView title, @NonNull MaterialToolbar toolbar,
      @NonNull TextInputLayout wcbLineNumber, @NonNull TextInputEditText wcbLineNumberInput) {
    this.rootView = rootView;
    this.button = button;
    this.content = content;
    this.footer = footer;
    this.header = header;
    this.headerToolbar = headerToolbar;
    this.infoData = infoData;
    this.infoPrivacy = infoPrivacy;
    this.mainContent = mainContent;
    this.noServiceContainer = noServiceContainer;
    this.title = title;
    this.toolbar = toolbar;
    this.wcbLineNumber = wcbLineNumber;
    this.wcbLineNumberInput = wcbLineNumberInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerOfferWebcallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach set to false keeps root as the new layout instead of parent; a requested attach is
    // done next and needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__offer_webcallback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerOfferWebcallbackBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Every null result breaks out of this labeled block to the throw, with id left on the view
    // just tried; only a full pass reaches the return.
    missingId: {
      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // This id, like the one for title, is read from the Cordova library's R class instead of the
      // app's R, so the lookup finds only a view whose id equals that class's value.
      id = org.apache.cordova.R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerToolbar;
      AppBarLayout headerToolbar = ViewBindings.findChildViewById(rootView, id);
      if (headerToolbar == null) {
        break missingId;
      }

      id = R.id.infoData;
      MaterialTextView infoData = ViewBindings.findChildViewById(rootView, id);
      if (infoData == null) {
        break missingId;
      }

      id = R.id.infoPrivacy;
      MaterialTextView infoPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (infoPrivacy == null) {
        break missingId;
      }

      id = R.id.mainContent;
      ConstraintLayout mainContent = ViewBindings.findChildViewById(rootView, id);
      if (mainContent == null) {
        break missingId;
      }

      id = R.id.noServiceContainer;
      // Found as a plain View because it is an include; it is converted to a binding just below.
      View noServiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (noServiceContainer == null) {
        break missingId;
      }
      // The placeholder's own bind produces the binding stored in noServiceContainer.
      ComponentPlaceholderWcbBinding bindingNoServiceContainer = ComponentPlaceholderWcbBinding.bind(noServiceContainer);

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

      id = R.id.wcbLineNumber;
      TextInputLayout wcbLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (wcbLineNumber == null) {
        break missingId;
      }

      // The text field and its input are separate lookups from the root, so if either one is
      // missing, the error names that view's own id.
      id = R.id.wcbLineNumberInput;
      TextInputEditText wcbLineNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (wcbLineNumberInput == null) {
        break missingId;
      }

      // The FrameLayout cast comes only after every lookup, so a root of another type fails with
      // ClassCastException only when all thirteen children were found; a missing child is reported
      // first.
      return new ControllerOfferWebcallbackBinding((FrameLayout) rootView, button, content, footer,
          header, headerToolbar, infoData, infoPrivacy, mainContent, bindingNoServiceContainer,
          title, toolbar, wcbLineNumber, wcbLineNumberInput);
    }
    // Example: if the toolbar is absent, id is R.id.toolbar and the message ends with a name of
    // the form package:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
