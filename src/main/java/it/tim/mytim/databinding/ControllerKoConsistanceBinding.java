/*
 * Holds typed references to the views of the controller__ko_consistance layout: a ConstraintLayout
 * root, a ScrollView, an image, four text views, two buttons and a footer LinearLayout. inflate
 * builds the view tree and hands its root to bind. bind looks up each child by id in a fixed order
 * and either returns a binding whose fields are all non-null or throws, naming the first id it
 * could not find. The fields are final and set once in the constructor, so a binding describes one
 * inflated tree for its whole life.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerKoConsistanceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the view it is given to
   * ConstraintLayout, so binding a tree with a different root type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btn;

  @NonNull
  public final MaterialButton btnLink;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final AppCompatImageView img;

  @NonNull
  public final ScrollView mainContainer;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView tvOr;

  @NonNull
  public final MaterialTextView txt;

  @NonNull
  public final MaterialTextView wcbCtaTitle;

  public ControllerKoConsistanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btn, @NonNull MaterialButton btnLink, @NonNull LinearLayout footer,
      @NonNull AppCompatImageView img, @NonNull ScrollView mainContainer,
      @NonNull MaterialTextView title, @NonNull MaterialTextView tvOr, @NonNull MaterialTextView txt,
      @NonNull MaterialTextView wcbCtaTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnLink = btnLink;
    this.footer = footer;
    this.img = img;
    this.mainContainer = mainContainer;
    this.title = title;
    this.tvOr = tvOr;
    this.txt = txt;
    this.wcbCtaTitle = wcbCtaTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerKoConsistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than the parent, while parent still supplies layout params. That root is the view bind
    // expects, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.controller__ko_consistance, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here, so callers that attach must pass a
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerKoConsistanceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block with id still holding the id it was searching
    // for, so the code after the block sees exactly the first missing view. Example: if btn and
    // btnLink are found but footer is not, id is R.id.footer at the break and the message names
    // footer; later views are never looked up.
    missingId: {
      id = R.id.btn;
      MaterialButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.btn_link;
      MaterialButton btnLink = ViewBindings.findChildViewById(rootView, id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.img;
      AppCompatImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.main_container;
      ScrollView mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_or;
      MaterialTextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.txt;
      MaterialTextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      id = R.id.wcb_cta_title;
      MaterialTextView wcbCtaTitle = ViewBindings.findChildViewById(rootView, id);
      if (wcbCtaTitle == null) {
        break missingId;
      }

      return new ControllerKoConsistanceBinding((ConstraintLayout) rootView, btn, btnLink, footer,
          img, mainContainer, title, tvOr, txt, wcbCtaTitle);
    }
    // getResourceName gives the package-qualified entry name, so the exception text is readable
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
