/*
 * Fills the contract data controller's recycler view and root from the inflated view, after the
 * toolbar binding in the superclass.
 */
package it.tim.mytim.features.profile.sections.account.sections.contract_data;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;

import butterknife.internal.Utils;

public class ContractDataController_ViewBinding extends ToolbarController_ViewBinding {

    public ContractDataController controller;

    public ContractDataController_ViewBinding(ContractDataController controller, View source) {
        super(controller, source);

        this.controller = controller;
        // findOptionalViewAsType returns null for an id the layout lacks, so either of these two
        // fields may be null afterwards and code reading them has to handle that.
        controller.profileRecyclerView = Utils.findOptionalViewAsType(source, R.id.profile_recycler_view, "field 'profileRecyclerView'", RecyclerView.class);
        controller.root = Utils.findOptionalViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }
}
