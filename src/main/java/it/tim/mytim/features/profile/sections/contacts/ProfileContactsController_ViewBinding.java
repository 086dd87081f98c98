/*
 * Finds the contacts RecyclerView by id and stores it in the controller after the toolbar binding
 * runs, and throws if the layout lacks that id.
 */
package it.tim.mytim.features.profile.sections.contacts;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class ProfileContactsController_ViewBinding extends ToolbarController_ViewBinding {
  public ProfileContactsController target;

  public ProfileContactsController_ViewBinding(ProfileContactsController target, View source) {
    super(target, source);

    this.target = target;

    target.profileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_contacts_recycler_view, "field 'profileRecyclerView'", RecyclerView.class);
  }
}
