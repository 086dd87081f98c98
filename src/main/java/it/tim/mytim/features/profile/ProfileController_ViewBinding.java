/*
 * Binds ProfileController's views with Butter Knife helpers. The constructor first lets the
 * toolbar binding run, then looks up the profile recycler view and root layout in the target view
 * and stores them on the controller. unbind clears those fields before handing over to the
 * superclass.
 */
package it.tim.mytim.features.profile;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

public class ProfileController_ViewBinding extends ToolbarController_ViewBinding {
  public ProfileController controller;

  public ProfileController_ViewBinding(ProfileController profileController, View target) {
    super(profileController, target);

    this.controller = profileController;

    // findRequiredViewAsType fails when the id is absent or the view has another type, and the
    // quoted string names the field in that failure.
    profileController.profileRecyclerView = Utils.findRequiredViewAsType(target, R.id.profile_recycler_view, "field 'profileRecyclerView'", RecyclerView.class);
    profileController.root = Utils.findRequiredViewAsType(target, R.id.root, "field 'root'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ProfileController target = this.controller;
    // The reference is cleared before the fields are reset, so a second unbind finds null and
    // skips the reset.
    this.controller = null;
    if (target != null) {
      target.profileRecyclerView = null;
      target.root = null;
    }
    super.unbind();
  }
}
