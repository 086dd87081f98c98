/*
 * Exposes the views of the big mobile chart widget layout, which has a FrameLayout root, as typed
 * final fields. inflate creates the layout as its own tree, adds it to the parent only on request,
 * and binds the new root. bind finds four required children, including a ProgressWidgetView, and
 * throws with the first missing id's resource name if one is absent. The root is cast to
 * FrameLayout after all children are found.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.widget.custom_view.ProgressWidgetView;

public final class CustomWidgetMobileBigChartBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Barrier contentBarrier;

  @NonNull
  public final ImageView ivIcon;

  /**
   * progress uses the app's ProgressWidgetView class, so the view with this id in the layout must
   * be that class or a subclass.
   */
  @NonNull
  public final ProgressWidgetView progress;

  @NonNull
  public final TextView tvDesc;

  public CustomWidgetMobileBigChartBinding(@NonNull FrameLayout rootView,
      @NonNull Barrier contentBarrier, @NonNull ImageView ivIcon,
      @NonNull ProgressWidgetView progress, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.contentBarrier = contentBarrier;
    this.ivIcon = ivIcon;
    this.progress = progress;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWidgetMobileBigChartBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own FrameLayout root while still letting parent
    // supply layout parameters.
    View root = inflater.inflate(R.layout.custom_widget_mobile_big_chart, parent, false);
    // addView is called on parent only when attachToParent is true, so parent may be null only
    // when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWidgetMobileBigChartBinding bind(@NonNull View rootView) {
    int id;
    // A missing child exits this labeled block with id still set to the failing value. The binding
    // is built only when all four lookups return non-null.
    missingId: {
      id = R.id.contentBarrier;
      Barrier contentBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBarrier == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.progress;
      // The generic lookup result is cast when assigned to ProgressWidgetView. A view with this id
      // but another class throws ClassCastException here, not the missing-view error.
      ProgressWidgetView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout. Any other root type fails here, after
      // every child was found.
      return new CustomWidgetMobileBigChartBinding((FrameLayout) rootView, contentBarrier, ivIcon,
          progress, tvDesc);
    }
    // Resolves the failing id to its resource name so the exception message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
