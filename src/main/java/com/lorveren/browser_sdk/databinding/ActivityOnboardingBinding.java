/*
 * Gives typed access to the children of the activity_onboarding layout, which has a
 * ConstraintLayout root, two progress bars and a web view. Both inflate overloads create the
 * layout and hand its root to bind. bind finds each child by id and builds the instance, and it
 * can also be called on a root inflated elsewhere. A missing child ends binding with a
 * NullPointerException that names its resource.
 */
package com.lorveren.browser_sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.lorveren.browser_sdk.R;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingAuthProgress;

  @NonNull
  public final ProgressBar onboardingPageProgress;

  @NonNull
  public final WebView onboardingWebview;

  public ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loadingAuthProgress, @NonNull ProgressBar onboardingPageProgress,
      @NonNull WebView onboardingWebview) {
    this.rootView = rootView;
    this.loadingAuthProgress = loadingAuthProgress;
    this.onboardingPageProgress = onboardingPageProgress;
    this.onboardingWebview = onboardingWebview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout params are resolved against it. Attaching is
    // done separately below, and a true flag with a null parent throws.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed, and the
    // message below reports that id.
    missingId: {
      id = R.id.loading_auth_progress;
      ProgressBar loadingAuthProgress = (ProgressBar) rootView.findViewById(id);
      if (loadingAuthProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_page_progress;
      ProgressBar onboardingPageProgress = (ProgressBar) rootView.findViewById(id);
      if (onboardingPageProgress == null) {
        break missingId;
      }

      id = R.id.onboarding_webview;
      WebView onboardingWebview = (WebView) rootView.findViewById(id);
      if (onboardingWebview == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, loadingAuthProgress,
          onboardingPageProgress, onboardingWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
