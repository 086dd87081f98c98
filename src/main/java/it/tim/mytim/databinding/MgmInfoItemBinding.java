/*
 * Wraps the mgm_info_item layout: a ConstraintLayout root holding a bottom divider, an icon, a
 * title and a subtitle. inflate creates the views and passes the root to bind. bind searches the
 * root's descendants for four ids in a fixed order. It returns a binding only when all four are
 * found; otherwise it throws an error naming the first absent id.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class MgmInfoItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final MaterialTextView txtSubtitle;

  @NonNull
  public final MaterialTextView txtTitle;

  public MgmInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dividerBottom,
      @NonNull AppCompatImageView imgIcon, @NonNull MaterialTextView txtSubtitle,
      @NonNull MaterialTextView txtTitle) {
    this.rootView = rootView;
    this.dividerBottom = dividerBottom;
    this.imgIcon = imgIcon;
    this.txtSubtitle = txtSubtitle;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MgmInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params;
    // the view joins the parent only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.mgm_info_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MgmInfoItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is divider_bottom, img_icon, txt_subtitle, then txt_title; id is updated
    // before each lookup so the error below reports exactly where the chain stopped.
    missingId: {
      id = R.id.divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.img_icon;
      AppCompatImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.txt_subtitle;
      MaterialTextView txtSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtitle == null) {
        break missingId;
      }

      id = R.id.txt_title;
      MaterialTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new MgmInfoItemBinding((ConstraintLayout) rootView, dividerBottom, imgIcon,
          txtSubtitle, txtTitle);
    }
    // Example: a layout lacking txt_subtitle but holding everything else reaches here with id set
    // to R.id.txt_subtitle, giving a message ending in id/txt_subtitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
