/*
 * Extends the ProfileKeyItemView binding so a tablet item view also gets its selector layout bound
 * by id.
 */
package it.tim.mytim.features.profile.customview;

import android.view.View;
import android.widget.RelativeLayout;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ProfileKeyItemTabletView_ViewBinding extends ProfileKeyItemView_ViewBinding {
  public ProfileKeyItemTabletView tabletTarget;

  public ProfileKeyItemTabletView_ViewBinding(ProfileKeyItemTabletView target, View source) {
    // The superclass constructor binds the shared item fields first, so only the selector is
    // looked up here.
    super(target, source);

    this.tabletTarget = target;

    // The selector is read as a RelativeLayout to match the field's declared type.
    target.profileItemSelector = ViewBinder.findViewAs(source, R.id.profile_item_selector, "field 'profileItemSelector'", RelativeLayout.class);
  }
}
