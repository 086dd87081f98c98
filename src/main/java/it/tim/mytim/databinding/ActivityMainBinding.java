/*
 * Wraps the activity__main layout, whose root FrameLayout serves as both the root and the main
 * container, so binding needs no child lookups. inflate builds the view tree and bind casts its
 * root into the holder.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import it.ixdevex.centodiciannove.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Same object as root, since bind passes the one FrameLayout for both.
   */
  @NonNull
  public final FrameLayout mainContainer;

  public ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContainer) {
    this.root = rootView;
    this.mainContainer = mainContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false, so parent only supplies layout params. Attaching is done
    // below, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.activity__main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts without any lookup; a root of another type throws ClassCastException.
    FrameLayout mainContainer = (FrameLayout) rootView;

    return new ActivityMainBinding((FrameLayout) rootView, mainContainer);
  }
}
