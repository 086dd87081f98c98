/*
 * Fills the account profile controller's recycler view and root layout from the inflated source
 * view, after the superclass constructor has bound the toolbar views.
 */
package it.tim.mytim.features.profile.sections.account;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class ProfileAccountController_ViewBinding extends ToolbarController_ViewBinding {

    public ProfileAccountController controller;

    public ProfileAccountController_ViewBinding(ProfileAccountController controller, View source) {
        super(controller, source);

        this.controller = controller;
        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type, so both fields are set once construction returns.
        controller.profileRecyclerView = Utils.findRequiredViewAsType(source, R.id.profile_account_recycler_view, "field 'profileRecyclerView'", RecyclerView.class);
        controller.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }
}
