/*
 * Extends the profile binding to also bind the tablet detail container. It keeps its own reference
 * in controller7, so unbind clears the tablet field before the parent binding clears the shared
 * ones.
 */
package it.tim.mytim.features.profile;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;

public class ProfileTabletController_ViewBinding extends ProfileController_ViewBinding {
  public ProfileTabletController controller7;

  public ProfileTabletController_ViewBinding(ProfileTabletController profileTabletController, View target) {
    super(profileTabletController, target);

    this.controller7 = profileTabletController;

    // This runs after the super constructor, so the toolbar and profile views are already bound
    // when the container is looked up.
    profileTabletController.detailContainer = Utils.findRequiredViewAsType(target, R.id.profile_frame_layout_detail_container, "field 'detailContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ProfileTabletController target = this.controller7;
    // Nulling the reference first makes a repeated unbind skip the field reset.
    this.controller7 = null;
    if (target != null) {
      target.detailContainer = null;
    }
    super.unbind();
  }
}
