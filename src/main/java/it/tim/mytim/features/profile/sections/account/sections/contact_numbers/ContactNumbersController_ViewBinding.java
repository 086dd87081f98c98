/*
 * Fills the contact numbers controller's list and next button from the inflated view, after the
 * superclass has bound the toolbar views.
 */
package it.tim.mytim.features.profile.sections.account.sections.contact_numbers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class ContactNumbersController_ViewBinding extends ToolbarController_ViewBinding {

    public ContactNumbersController controller;

    public ContactNumbersController_ViewBinding(ContactNumbersController controller, View source) {
        super(controller, source);

        this.controller = controller;
        controller.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        // The button is fetched and cast to TimButton in one step, and a missing id or another
        // view type throws IllegalStateException.
        controller.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", TimButton.class);
    }
}
