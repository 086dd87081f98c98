/*
 * Binds the app icon, app name and container views of an item view to its fields by view id, and
 * releases the binding on unbind.
 */
package it.tim.mytim.features.bills.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class AppToSharePDFItemView_ViewBinding implements Unbinder {
  public AppToSharePDFItemView target;

  public AppToSharePDFItemView_ViewBinding(AppToSharePDFItemView target, View source) {
    this.target = target;

    // Each required lookup throws if the view is missing from the source or is of another type.
    target.appIconIv = Utils.findRequiredViewAsType(source, R.id.app_icon_iv, "field 'appIconIv'", ImageView.class);
    target.appNameTv = Utils.findRequiredViewAsType(source, R.id.app_name_tv, "field 'appNameTv'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, com.flyco.tablayout.R.id.container, "field 'container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AppToSharePDFItemView target = this.target;
    // A second unbind throws, because the first call clears target before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appIconIv = null;
    target.appNameTv = null;
  }
}
