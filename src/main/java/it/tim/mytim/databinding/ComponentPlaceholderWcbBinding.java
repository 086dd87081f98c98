/*
 * Wraps an already-inflated placeholder layout and hands out typed references to its root, inner
 * container, icon, title and subtitle texts, bottom label, button and text container. The static
 * bind method looks up each child by id in a fixed order. It stops at the first one that is absent
 * and throws an exception naming it; otherwise it passes every reference to the constructor.
 * Callers inflate the layout themselves and then call bind on its root view.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ComponentPlaceholderWcbBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView bottomLabel;

  @NonNull
  public final MaterialButton button;

  /**
   * Holds the same object as rootView: bind casts the root itself instead of looking up a child,
   * so both fields point to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout containerPlaceholder;

  @NonNull
  public final ConstraintLayout containerWcbInner;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final MaterialTextView noServiceSubtitle;

  @NonNull
  public final MaterialTextView noServiceTitle;

  @NonNull
  public final LinearLayout textContainer;

  public ComponentPlaceholderWcbBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView bottomLabel, @NonNull MaterialButton button,
      @NonNull ConstraintLayout containerPlaceholder,
      @NonNull ConstraintLayout containerWcbInner, @NonNull AppCompatImageView icon,
      @NonNull MaterialTextView noServiceSubtitle, @NonNull MaterialTextView noServiceTitle,
      @NonNull LinearLayout textContainer) {
    this.rootView = rootView;
    this.bottomLabel = bottomLabel;
    this.button = button;
    this.containerPlaceholder = containerPlaceholder;
    this.containerWcbInner = containerWcbInner;
    this.icon = icon;
    this.noServiceSubtitle = noServiceSubtitle;
    this.noServiceTitle = noServiceTitle;
    this.textContainer = textContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Requires rootView to be a ConstraintLayout that contains all seven looked-up children. A root
   * of another type fails with ClassCastException at the cast. A child whose view class differs
   * from its field's type fails the same way when it is assigned.
   */
  @NonNull
  public static ComponentPlaceholderWcbBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labelled block with id still set to the view just
    // searched, so control falls through to the throw below; only a run with no failures reaches
    // the return. For example, if bottomLabel is found but button is not, id equals R.id.button
    // when the block exits.
    missingId: {
      id = R.id.bottomLabel;
      MaterialTextView bottomLabel = ViewBindings.findChildViewById(rootView, id);
      if (bottomLabel == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // No lookup happens here, so id is left unchanged and this step cannot trigger the throw;
      // the cast fails only if the root is not a ConstraintLayout.
      ConstraintLayout containerPlaceholder = (ConstraintLayout) rootView;

      id = R.id.container_wcb_inner;
      ConstraintLayout containerWcbInner = ViewBindings.findChildViewById(rootView, id);
      if (containerWcbInner == null) {
        break missingId;
      }

      // The icon id comes from the org.apache.cordova R class rather than the app's own R, so the
      // layout's icon must carry that id for the lookup to find it.
      id = org.apache.cordova.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.noServiceSubtitle;
      MaterialTextView noServiceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (noServiceSubtitle == null) {
        break missingId;
      }

      id = R.id.noServiceTitle;
      MaterialTextView noServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (noServiceTitle == null) {
        break missingId;
      }

      id = R.id.textContainer;
      LinearLayout textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      return new ComponentPlaceholderWcbBinding((ConstraintLayout) rootView, bottomLabel, button,
          containerPlaceholder, containerWcbInner, icon, noServiceSubtitle, noServiceTitle,
          textContainer);
    }
    // getResourceName turns the numeric id into its full resource name for the message; if the id
    // has no name, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
