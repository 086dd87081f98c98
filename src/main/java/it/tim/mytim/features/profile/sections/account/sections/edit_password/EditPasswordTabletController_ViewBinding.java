/*
 * Adds the tablet-only title view to the password screen's bindings, after the parent binding has
 * set up all the shared views and listeners.
 */
package it.tim.mytim.features.profile.sections.account.sections.edit_password;

import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class EditPasswordTabletController_ViewBinding extends EditPasswordController_ViewBinding {
    public EditPasswordTabletController tabletTarget;

    public EditPasswordTabletController_ViewBinding(EditPasswordTabletController target, View source) {
        super(target, source);

        this.tabletTarget = target;

        // This is bound after super() returns, so the title is available once the whole binding is
        // built, while it is still null during the parent's lookups.
        target.profileEditPasswordTitle = Utils.findRequiredViewAsType(source, R.id.profile_edit_password_title, "field 'profileEditPasswordTitle'", TextView.class);
    }
}
