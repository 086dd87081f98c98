/*
 * Extends the account screen binding for the tablet controller. The superclass constructor first
 * sets the recycler view and root, then this one sets the title text view and the delete label.
 */
package it.tim.mytim.features.profile.sections.account;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class ProfileAccountTabletController_ViewBinding extends ProfileAccountController_ViewBinding {

    public ProfileAccountTabletController tabletController;

    public ProfileAccountTabletController_ViewBinding(ProfileAccountTabletController tabletController, View source) {
        super(tabletController, source);

        this.tabletController = tabletController;
        // Both lookups are required, so a layout without either id fails here with
        // IllegalStateException.
        tabletController.profileTitleAccountTv = Utils.findRequiredViewAsType(source, R.id.profile_account_title_tv, "field 'profileTitleAccountTv'", TextView.class);
        tabletController.profileAccountDeleteLabel = Utils.findRequiredViewAsType(source, R.id.profile_account_delete_label, "field 'profileAccountDeleteLabel'", TextView.class);
    }
}
