/*
 * Wraps the mgm_title_item layout, whose root is itself a single text view. The binding exposes
 * that one view under two fields, with no child lookups.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class MgmTitleItemBinding implements ViewBinding {
  @NonNull
  public final MaterialTextView rootView;

  @NonNull
  public final MaterialTextView titleSection;

  public MgmTitleItemBinding(@NonNull MaterialTextView rootView,
      @NonNull MaterialTextView txtTitleSection) {
    this.rootView = rootView;
    this.titleSection = txtTitleSection;
  }

  @Override
  @NonNull
  public MaterialTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MgmTitleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mgm_title_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MgmTitleItemBinding bind(@NonNull View rootView) {
    // Explicit check so a null root fails with a message naming rootView rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The title is the root itself, so titleSection and rootView always refer to the same object;
    // a root that is not a MaterialTextView throws ClassCastException here.
    MaterialTextView titleSection = (MaterialTextView) rootView;

    return new MgmTitleItemBinding((MaterialTextView) rootView, titleSection);
  }
}
