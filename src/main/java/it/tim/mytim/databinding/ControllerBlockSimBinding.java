/*
 * Gives typed, final references to the views in the controller__block_sim layout. inflate builds
 * that layout without attaching it, adds it to the parent only if asked, and then passes it to
 * bind. bind looks up each required child by ID and returns a binding only when all of them are
 * found. Otherwise it throws a NullPointerException that names the first ID it could not find, so
 * a caller never gets a binding with a null field.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

/**
 * Every field is set once in the constructor, so the view references stay the same for the life of
 * the binding and follow the inflated hierarchy they were taken from.
 */
public final class ControllerBlockSimBinding implements ViewBinding {
  /**
   * getRoot returns this view, and bind fills it by casting the passed view, so a root that is not
   * a ConstraintLayout fails with ClassCastException before any binding exists.
   */
  public final ConstraintLayout rootView;

  public final MaterialButton cancelBtn;

  public final MaterialButton confirmBtn;

  public final MaterialTextView description;

  public final ConstraintLayout firstContainerTrial;

  public final AppBarLayout header;

  public final AppCompatImageView imageView;

  public final LinearLayout linearLayout;

  public final ConstraintLayout mainContainer;

  public final ScrollView scrollView;

  public final MaterialTextView title;

  public final MaterialToolbar toolbar;

  /**
   * Stores the references with no null checks; bind is the path that checks that each one exists
   * before calling this.
   */
  public ControllerBlockSimBinding(ConstraintLayout rootView,
      MaterialButton cancelBtn, MaterialButton confirmBtn,
      MaterialTextView description, ConstraintLayout firstContainerTrial,
      AppBarLayout header, AppCompatImageView imageView,
      LinearLayout linearLayout, ConstraintLayout mainContainer,
      ScrollView scrollView, MaterialTextView title,
      MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.description = description;
    this.firstContainerTrial = firstContainerTrial;
    this.header = header;
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.mainContainer = mainContainer;
    this.scrollView = scrollView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing false to the inflater still lets it size the root from the parent's layout params but
   * leaves attaching to the explicit addView; with attachToParent true, parent must be non-null or
   * addView throws.
   */
  public static ControllerBlockSimBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.controller__block_sim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step writes the resource ID into id before the lookup, so when a break leaves the
   * labelled block, id still holds the ID that failed. The lookups search the views below
   * rootView, and their order decides which ID is reported: if both confirmBtn and toolbar were
   * absent, the message names confirmBtn because its check runs first.
   */
  public static ControllerBlockSimBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cancelBtn;
      MaterialButton cancelBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      MaterialButton confirmBtn = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.first_container_trial;
      ConstraintLayout firstContainerTrial = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (firstContainerTrial == null) {
        break missingId;
      }

      id = R.id.header;
      AppBarLayout header = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The field name and the layout ID differ here, so renaming either one means editing only
      // this line and the field, not matching them by name.
      id = R.id.imageView9;
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      ConstraintLayout mainContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = org.apache.cordova.R.id.title;
      MaterialTextView title = (MaterialTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups return non-null.
      return new ControllerBlockSimBinding((ConstraintLayout) rootView, cancelBtn, confirmBtn,
          description, firstContainerTrial, header, imageView, linearLayout, mainContainer,
          scrollView, title, toolbar);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message; it
    // throws Resources.NotFoundException instead if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
