/*
 * Holds typed references to the touch-ID input screen's five required views. inflate builds the
 * activity__touchid_input tree and hands its root to bind, which looks up each view by id in a
 * fixed order and returns the holder only once all are found. The first absent view stops the
 * lookup and becomes a NullPointerException naming its resource, so callers get either a complete
 * binding or an exception, never a holder with null fields.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.textview.MaterialTextView;

import org.apache.cordova.R;

public final class ActivityTouchidInputBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LottieAnimationView loader;

  @NonNull
  public final AppCompatImageView touchIdIcon;

  @NonNull
  public final FrameLayout touchIdLoader;

  @NonNull
  public final MaterialTextView touchIdMessage;

  public ActivityTouchidInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull LottieAnimationView loader,
      @NonNull AppCompatImageView touchIdIcon, @NonNull FrameLayout touchIdLoader,
      @NonNull MaterialTextView touchIdMessage) {
    this.root = rootView;
    this.content = content;
    this.loader = loader;
    this.touchIdIcon = touchIdIcon;
    this.touchIdLoader = touchIdLoader;
    this.touchIdMessage = touchIdMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityTouchidInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTouchidInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes the layout params here. The view is added to it afterwards
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(
        it.ixdevex.centodiciannove.R.layout.activity__touchid_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTouchidInputBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so when a break leaves the block id still holds the
    // id that failed. For example, a missing touchIdIcon leaves id at R.id.touchIdIcon after
    // content and loader have passed.
    missingId: {
      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.touchIdIcon;
      AppCompatImageView touchIdIcon = ViewBindings.findChildViewById(rootView, id);
      if (touchIdIcon == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.touchIdLoader;
      FrameLayout touchIdLoader = ViewBindings.findChildViewById(rootView, id);
      if (touchIdLoader == null) {
        break missingId;
      }

      id = it.ixdevex.centodiciannove.R.id.touchIdMessage;
      MaterialTextView touchIdMessage = ViewBindings.findChildViewById(rootView, id);
      if (touchIdMessage == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityTouchidInputBinding((ConstraintLayout) rootView, content, loader,
          touchIdIcon, touchIdLoader, touchIdMessage);
    }
    // Converts the failing id to its full package:type/entry resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
