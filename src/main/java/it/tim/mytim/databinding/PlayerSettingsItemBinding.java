/*
 * Binds the player settings row layout: inflate builds and optionally attaches it, and bind
 * resolves four children by id before constructing the object. A missing id stops bind with a
 * NullPointerException naming it. The root must be a ConstraintLayout, cast only at the end.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class PlayerSettingsItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout after all four lookups succeed.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView selected;

  @NonNull
  public final MaterialTextView title;

  public PlayerSettingsItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull View divider, @NonNull AppCompatImageView selected,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.content = content;
    this.divider = divider;
    this.selected = selected;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerSettingsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The imported R belongs to another package, so the layout is referenced through its fully
    // qualified R class.
    View root = inflater.inflate(it.ixdevex.centodiciannove.R.layout.player_settings_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerSettingsItemBinding bind(@NonNull View rootView) {
    // The id of each lookup is kept so a missing view can be reported by name.
    int id;
    // A break leaves id set to the failed lookup; the ids below mix R classes and each lookup uses
    // only the integer value.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = com.flyco.tablayout.R.id.selected;
      AppCompatImageView selected = ViewBindings.findChildViewById(rootView, id);
      if (selected == null) {
        break missingId;
      }

      id = R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after every lookup
      // has passed.
      return new PlayerSettingsItemBinding((ConstraintLayout) rootView, content, divider, selected,
          title);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
