/*
 * Binds the controller__login_switch layout: a FrameLayout root with one Lottie animation view.
 * bind finds that view by id and wraps it, throwing a NullPointerException naming the id if it is
 * absent.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import it.ixdevex.centodiciannove.R;

public final class ControllerLoginSwitchBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Lottie view found under R.id.loader. The binding only holds the reference; starting or
   * stopping the animation is up to callers.
   */
  @NonNull
  public final LottieAnimationView loader;

  public ControllerLoginSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull LottieAnimationView loader) {
    this.rootView = rootView;
    this.loader = loader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerLoginSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind gets the FrameLayout root; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.controller__login_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerLoginSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loader;
      LottieAnimationView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      return new ControllerLoginSwitchBinding((FrameLayout) rootView, loader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
