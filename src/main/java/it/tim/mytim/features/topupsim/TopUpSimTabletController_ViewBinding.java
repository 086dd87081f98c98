/*
 * Extends the tab and pager binding for the tablet controller. It binds the outer constraint
 * layout, the frame that hosts the page router, the list of top-up types and its title. Every
 * lookup is required, so a tablet layout without any one of these ids fails while the binding is
 * built, before onCreateView creates the child router in pageContainer.
 */
package it.tim.mytim.features.topupsim;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.Utils;

public class TopUpSimTabletController_ViewBinding extends TopUpSimController_ViewBinding {

    public TopUpSimTabletController tabletController;

    public TopUpSimTabletController_ViewBinding(
            TopUpSimTabletController target,
            View source) {
        super(target, source);
        this.tabletController = target;
        target.containerLayout = Utils.findRequiredViewAsType(source, R.id.container_layout, "field 'containerLayout'",
                ConstraintLayout.class);
        target.pageContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'pageContainer'",
                FrameLayout.class);
        target.recyclerViewTypeRecharge = Utils.findRequiredViewAsType(source, R.id.recycler_type_recharge,
                "field 'recyclerViewTypeRecharge'",
                RecyclerView.class);
        target.listsTypeTopUpTitle = Utils.findRequiredViewAsType(source, R.id.lists_type_top_up_title,
                "field 'listsTypeTopUpTitle'",
                TextView.class);
    }
}
