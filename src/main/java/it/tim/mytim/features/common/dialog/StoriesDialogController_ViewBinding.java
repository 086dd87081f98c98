/*
 * Binds StoriesDialogController's views and sends taps on both the cancel and the CTA tap areas to
 * a single onClick, which tells them apart by view id. Each clickable view is also kept in this
 * binding's own fields. That lets unbind remove its listener after the controller's fields are
 * nulled. All lookups are required, so a missing id or a wrong view class throws
 * IllegalStateException while binding.
 */
package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StoriesDialogController_ViewBinding implements Unbinder {
  public StoriesDialogController target;

  public View cancelTapAreaView;

  public View ctaTapAreaView;

  public StoriesDialogController_ViewBinding(final StoriesDialogController target, View source) {
    this.target = target;

    target.dialogBackground = Utils.findRequiredView(source, R.id.dialog_background, "field 'dialogBackground'");
    target.alertIv = Utils.findRequiredViewAsType(source, R.id.alert_iv, "field 'alertIv'", ImageView.class);
    target.dialogWindow = Utils.findRequiredViewAsType(source, R.id.dialog_window, "field 'dialogWindow'", FrameLayout.class);
    View cancelTapAreaView2 = Utils.findRequiredView(source, R.id.cancel_tap_area_view, "field 'cancelTapAreaView' and method 'onClick'");
    target.cancelTapAreaView = cancelTapAreaView2;
    cancelTapAreaView = cancelTapAreaView2;
    // The debounced listener passes the tapped view on, so onClick sees the cancel_tap_area_view
    // id and can switch on it.
    cancelTapAreaView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    View ctaTapAreaView2 = Utils.findRequiredView(source, R.id.cta_tap_area_view, "field 'ctaTapAreaView' and method 'onClick'");
    target.ctaTapAreaView = ctaTapAreaView2;
    ctaTapAreaView = ctaTapAreaView2;
    // The CTA area uses the same routing. target is final so that the anonymous listeners can
    // capture it.
    ctaTapAreaView2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind() {
    StoriesDialogController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dialogBackground = null;
    target.alertIv = null;
    target.dialogWindow = null;
    target.cancelTapAreaView = null;
    target.ctaTapAreaView = null;

    // Listeners are removed through the stored views, not through target's fields, which are
    // already null at this point.
    cancelTapAreaView.setOnClickListener(null);
    cancelTapAreaView = null;
    ctaTapAreaView.setOnClickListener(null);
    ctaTapAreaView = null;
  }
}
