/*
 * Binds the small mobile chart widget layout to typed references for its icon and its
 * ProgressWidgetView. inflate builds the layout and hands the root to bind, which looks up both
 * children by id and throws if either is missing, so a binding returned by bind holds all three
 * views.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.widget.custom_view.ProgressWidgetView;

public final class CustomWidgetMobileSmallChartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ProgressWidgetView progress;

  public CustomWidgetMobileSmallChartBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ProgressWidgetView progress) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWidgetMobileSmallChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout's own root, not the parent, and that root
    // is what bind receives; parent still supplies layout params, and the manual add below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_widget_mobile_small_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWidgetMobileSmallChartBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still naming that view: with the icon present but
    // progress absent, the message ends in id/progress.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressWidgetView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new CustomWidgetMobileSmallChartBinding((FrameLayout) rootView, ivIcon, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
