/*
 * Exposes the views of the mobile chart layout as typed fields, with a ConstraintLayout as the
 * root. inflate creates the layout as its own view tree and only optionally adds it to the parent,
 * then binds that new root. bind finds seven required children by id in a fixed order and throws,
 * naming the first missing id, if any is absent. It casts rootView to ConstraintLayout, so it must
 * receive this layout's top view.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class CustomViewMobileChartBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Barrier bundleTitle;

  @NonNull
  public final LinearProgressIndicator chartCounter;

  @NonNull
  public final AppCompatImageView chartIcon;

  @NonNull
  public final MaterialTextView chartProfileTitle;

  @NonNull
  public final MaterialTextView chartTitle;

  @NonNull
  public final FrameLayout counters;

  @NonNull
  public final ProgressBar gradientCounter;

  /**
   * Parameters are positional; chartProfileTitle and chartTitle share a type, so swapping them
   * compiles but mis-wires the fields.
   */
  public CustomViewMobileChartBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier bundleTitle, @NonNull LinearProgressIndicator chartCounter,
      @NonNull AppCompatImageView chartIcon, @NonNull MaterialTextView chartProfileTitle,
      @NonNull MaterialTextView chartTitle, @NonNull FrameLayout counters,
      @NonNull ProgressBar gradientCounter) {
    this.rootView = rootView;
    this.bundleTitle = bundleTitle;
    this.chartCounter = chartCounter;
    this.chartIcon = chartIcon;
    this.chartProfileTitle = chartProfileTitle;
    this.chartTitle = chartTitle;
    this.counters = counters;
    this.gradientCounter = gradientCounter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomViewMobileChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent supply layout parameters while still returning
    // the layout's own top view, which is what bind needs.
    View root = inflater.inflate(R.layout.custom_view_mobile_chart, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it; with
    // false, the inflated view stays detached and the caller must add it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the new root, not parent, so the search covers only this layout's views.
    return bind(root);
  }

  @NonNull
  public static CustomViewMobileChartBinding bind(@NonNull View rootView) {
    int id;
    // A missing child breaks out of this labeled block to the throw below, with id still set to
    // the value that failed. The binding is built only after all seven lookups succeed.
    missingId: {
      id = R.id.bundleTitle;
      // A Barrier is looked up by id like any other child view, so it must carry this id in the
      // layout even though it draws nothing.
      Barrier bundleTitle = ViewBindings.findChildViewById(rootView, id);
      if (bundleTitle == null) {
        break missingId;
      }

      id = R.id.chartCounter;
      LinearProgressIndicator chartCounter = ViewBindings.findChildViewById(rootView, id);
      if (chartCounter == null) {
        break missingId;
      }

      id = R.id.chartIcon;
      AppCompatImageView chartIcon = ViewBindings.findChildViewById(rootView, id);
      if (chartIcon == null) {
        break missingId;
      }

      id = R.id.chartProfileTitle;
      MaterialTextView chartProfileTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartProfileTitle == null) {
        break missingId;
      }

      id = R.id.chartTitle;
      MaterialTextView chartTitle = ViewBindings.findChildViewById(rootView, id);
      if (chartTitle == null) {
        break missingId;
      }

      id = R.id.counters;
      FrameLayout counters = ViewBindings.findChildViewById(rootView, id);
      if (counters == null) {
        break missingId;
      }

      id = R.id.gradientCounter;
      ProgressBar gradientCounter = ViewBindings.findChildViewById(rootView, id);
      if (gradientCounter == null) {
        break missingId;
      }

      // The cast runs only after every child was found, so a root of another type fails with
      // ClassCastException rather than the missing-view error.
      return new CustomViewMobileChartBinding((ConstraintLayout) rootView, bundleTitle,
          chartCounter, chartIcon, chartProfileTitle, chartTitle, counters, gradientCounter);
    }
    // Converts the failing integer id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
